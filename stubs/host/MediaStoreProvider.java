package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in, not part of the app: the device's media store for videos, which Robolectric does
 * not have. It answers queries on MediaStore.Video.Media from real files: each folder directly
 * under the device's external storage (Environment.getExternalStorageDirectory()) is one bucket,
 * and each file in it one video. A selection of "column = ?" terms joined by AND is honoured with
 * its arguments; other selections are refused. Register it for the authority "media" with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        long id = 0;
        for (File folder : sorted(Environment.getExternalStorageDirectory())) {
            for (File file : sorted(folder)) {
                if (!file.isFile()) {
                    continue;
                }
                Map<String, String> row = new HashMap<>();
                row.put(MediaStore.Video.Media._ID, String.valueOf(++id));
                row.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                row.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
                // As on a device: the bucket id is the hash of the folder's lower-case path.
                row.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(folder.getAbsolutePath().toLowerCase().hashCode()));
                row.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder.getName());
                if (matches(row, selection, selectionArgs)) {
                    Object[] values = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        values[i] = column(row, columns[i]);
                    }
                    cursor.addRow(values);
                }
            }
        }
        return cursor;
    }

    private static boolean matches(Map<String, String> row, String selection, String[] selectionArgs) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        String[] terms = selection.trim().split("(?i)\\s+AND\\s+");
        if (selectionArgs == null || selectionArgs.length != terms.length) {
            throw new IllegalArgumentException("one argument per term expected: " + selection);
        }
        for (int i = 0; i < terms.length; i++) {
            String[] sides = terms[i].split("=");
            if (sides.length != 2 || !sides[1].trim().equals("?")) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            if (!column(row, sides[0].trim()).equals(selectionArgs[i])) {
                return false;
            }
        }
        return true;
    }

    private static String column(Map<String, String> row, String name) {
        if (!row.containsKey(name)) {
            throw new IllegalArgumentException("no such column: " + name);
        }
        return row.get(name);
    }

    private static File[] sorted(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    @Override
    public String getType(Uri uri) {
        return "video/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
