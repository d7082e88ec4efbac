package com.velreria.multiscreenvideoplayer.Helper;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.velreria.multiscreenvideoplayer.Model.BucketModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Reads the device's videos from the media store, and a video's length.
 */
public class SCOTT_Helper {

    /**
     * One BucketModel per folder that holds videos, in the order the media store lists them. The
     * path is the folder's first video.
     */
    public static ArrayList<BucketModel> getImageBuckets(Context mContext) {
        ArrayList<BucketModel> bucketModels = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA};
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                if (!ids.contains(id)) {
                    ids.add(id);
                    bucketModels.add(new BucketModel(id, cursor.getString(1), cursor.getString(2)));
                }
            }
            cursor.close();
        }
        return bucketModels;
    }

    /**
     * The file paths of the videos in one bucket.
     */
    public static ArrayList<String> getImagesByBucket(Context mContext, String bucketId) {
        ArrayList<String> strings = new ArrayList<>();
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{bucketId}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                strings.add(cursor.getString(0));
            }
            cursor.close();
        }
        return strings;
    }

    /**
     * The video's length as "mm:ss", the players' time format: 95400 ms gives "01:35". A file
     * that reports no length gives "00:00".
     */
    public static String getduration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
        long ms = duration == null ? 0 : Long.parseLong(duration);
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms)));
    }
}
