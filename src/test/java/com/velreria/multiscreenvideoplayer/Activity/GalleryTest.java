/*
 * Drives GalleryActivity and GalleryActivityForExtraVideo against empty video files created on
 * external storage before each test and served through a MediaStoreProvider registered for the
 * media-store authority. Each test taps list items through RecyclerView view holders, then checks
 * the bucket and video lists, the static selection GalleryActivity.selectedImageShow, toasts, the
 * "( n )" counter and the intents started or returned. Selection, mode and framed bucket live in
 * static fields (selectedImageShow, Constant.from, BucketAdapter.border), so state can carry
 * between screens and tests. For that reason some tests reset selectedImageShow themselves before
 * opening a screen.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velreria.multiscreenvideoplayer.Adapter.BucketAdapter;
import com.velreria.multiscreenvideoplayer.Helper.Constant;
import com.velreria.multiscreenvideoplayer.Helper.SCOTT_Helper;
import com.velreria.multiscreenvideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import host.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Browsing the device's video folders, selecting, Done and Back, and the replacement picker,
 * with the media-store stand-in serving files made here.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Paths of the three test videos: a and b share the Camera folder and c is alone in Movies, so
     * the first bucket lists two videos and the second one.
     */
    String a, b, c;

    /**
     * Creates an empty file at external storage/folder/name and returns its absolute path; mkdirs
     * makes the folder on first use, and createNewFile returns false if the file already exists,
     * which fails the test here.
     */
    private static String video(String folder, String name) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        return file.getAbsolutePath();
    }

    /**
     * Runs before each test, creating a, b and c in that order; the tests expect Camera before
     * Movies and a before b.
     */
    @Before
    public void makeVideos() throws IOException {
        a = video("Camera", "a.mp4");
        b = video("Camera", "b.mp4");
        c = video("Movies", "c.mp4");
        // Registers the provider under the "media" authority, the one
        // MediaStore.Video.Media.EXTERNAL_CONTENT_URI names, so SCOTT_Helper's queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Mode two is the default; tests that need another mode call mode again.
        mode(R.string.two);
    }

    /**
     * Stores the resource's text, not its id, because Constant.from holds the mode as a string.
     */
    private static void mode(int mode) {
        Constant.from = RuntimeEnvironment.getApplication().getString(mode);
    }

    /**
     * Idling the main looper first lets pending adapter updates and layout run; otherwise the
     * holder for the position may not exist yet and findViewHolderForAdapterPosition returns null,
     * failing with a NullPointerException.
     */
    private static View item(Activity activity, int list, int position, int view) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(list);
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private static void tap(Activity activity, int list, int position, int view) {
        item(activity, list, position, view).performClick();
    }

    /**
     * The selected-count label, which reads "( n )".
     */
    private static String count(Activity activity) {
        return ((TextView) activity.findViewById(R.id.selected_size_tv)).getText().toString();
    }

    @Test
    public void listsTheFoldersAndShowsTheTappedFoldersVideos() {
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = controller.get();
        assertEquals("Camera", ((TextView) item(gallery, R.id.BucketRecycler, 0, R.id.name)).getText().toString());
        assertEquals("Movies", ((TextView) item(gallery, R.id.BucketRecycler, 1, R.id.name)).getText().toString());
        assertEquals(Arrays.asList(a, b), gallery.strings);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.imageRecycler)).getAdapter().getItemCount());
        // A background on the bucket's linear view marks the framed, current bucket.
        assertNotNull(item(gallery, R.id.BucketRecycler, 0, R.id.linear).getBackground());

        // Tapping Movies swaps the video list to c alone and moves the frame, with
        // BucketAdapter.border holding the framed position, 1.
        tap(gallery, R.id.BucketRecycler, 1, R.id.bucket_image);
        assertEquals(Arrays.asList(c), gallery.strings);
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.imageRecycler)).getAdapter().getItemCount());
        assertEquals(1, BucketAdapter.border);
        assertNull(item(gallery, R.id.BucketRecycler, 0, R.id.linear).getBackground());
        assertNotNull(item(gallery, R.id.BucketRecycler, 1, R.id.linear).getBackground());

        // Back from a player, the first folder's videos show, and so does its frame.
        controller.pause().resume();
        // Resuming reloads the first bucket, so the list returns to a and b.
        assertEquals(Arrays.asList(a, b), gallery.strings);
        assertNotNull(item(gallery, R.id.BucketRecycler, 0, R.id.linear).getBackground());
        assertNull(item(gallery, R.id.BucketRecycler, 1, R.id.linear).getBackground());
    }

    @Test
    public void withNoVideosBothGalleriesOpenEmpty() {
        // With all three files gone, both galleries must open with no buckets and no videos.
        for (String path : Arrays.asList(a, b, c)) {
            assertTrue(new File(path).delete());
        }
        // Cleared because the picker counts selectedImageShow in its label, which must read "( 0
        // )" here.
        GalleryActivity.selectedImageShow = new ArrayList<>();
        for (Activity gallery : Arrays.asList(Robolectric.buildActivity(GalleryActivity.class).setup().get(),
                Robolectric.buildActivity(GalleryActivityForExtraVideo.class).setup().get())) {
            assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.BucketRecycler)).getAdapter().getItemCount());
            assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.imageRecycler)).getAdapter().getItemCount());
            assertEquals("( 0 )", count(gallery));
        }
    }

    @Test
    public void selectionTogglesIsCappedByTheModeAndCancelRemovesFromTheStrip() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // A first tap frames the video and a second tap unframes it, leaving the count at zero.
        tap(gallery, R.id.imageRecycler, 0, R.id.image);
        assertNotNull(item(gallery, R.id.imageRecycler, 0, R.id.linear).getBackground());
        tap(gallery, R.id.imageRecycler, 0, R.id.image);
        assertNull(item(gallery, R.id.imageRecycler, 0, R.id.linear).getBackground());
        assertEquals("( 0 )", count(gallery));

        // Selects a and b, switches to Movies and taps c: a third pick exceeds mode two's cap, so
        // a toast shows and the selection stays [a, b].
        tap(gallery, R.id.imageRecycler, 0, R.id.image);
        tap(gallery, R.id.imageRecycler, 1, R.id.image);
        tap(gallery, R.id.BucketRecycler, 1, R.id.bucket_image);
        tap(gallery, R.id.imageRecycler, 0, R.id.image);
        assertEquals("You Can Select Only Two Video", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(a, b), GalleryActivity.selectedImageShow);
        assertEquals("( 2 )", count(gallery));

        // Cancel on the strip's first entry removes a, so selection, counter and strip all drop to
        // one item.
        tap(gallery, R.id.selected_image, 0, R.id.cancleBtn);
        assertEquals(Arrays.asList(b), GalleryActivity.selectedImageShow);
        assertEquals("( 1 )", count(gallery));
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.selected_image)).getAdapter().getItemCount());
    }

    @Test
    public void doneNeedsTheModesCountThenOpensItsPlayerAndBackClears() {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Only b selected in mode two: Done shows a toast and starts nothing.
        tap(gallery, R.id.imageRecycler, 1, R.id.image);
        gallery.findViewById(R.id.done).performClick();
        assertEquals("You Have To Select Two Videos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // Selecting a second makes the selection [b, a], and Done passes it in that order as the
        // "videoPath" extra.
        tap(gallery, R.id.imageRecycler, 0, R.id.image);
        gallery.findViewById(R.id.done).performClick();
        Intent player = shadowOf(gallery).getNextStartedActivity();
        assertEquals(TwoVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(Arrays.asList(b, a), player.getStringArrayListExtra("videoPath"));

        // Back finishes the gallery and empties the shared selection.
        gallery.findViewById(R.id.back).performClick();
        assertTrue(gallery.isFinishing());
        assertTrue(GalleryActivity.selectedImageShow.isEmpty());
    }

    @Test
    public void pickerHandsBackPathInModeOneAndTheListOtherwise() {
        // In mode one the picker returns the single chosen path under the "Path" extra.
        mode(R.string.one);
        GalleryActivity.selectedImageShow = new ArrayList<>();
        GalleryActivityForExtraVideo picker = Robolectric.buildActivity(GalleryActivityForExtraVideo.class).setup().get();
        tap(picker, R.id.imageRecycler, 1, R.id.image);
        assertNotNull(item(picker, R.id.imageRecycler, 1, R.id.linear).getBackground());
        picker.findViewById(R.id.done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(b, shadowOf(picker).getResultIntent().getStringExtra("Path"));

        mode(R.string.two);
        // Seeded as a player seeds it, so the picker opens counting one video and, after c is
        // added, returns [a, c] under "videoPath".
        GalleryActivity.selectedImageShow = new ArrayList<>(Arrays.asList(a));
        picker = Robolectric.buildActivity(GalleryActivityForExtraVideo.class).setup().get();
        assertEquals("( 1 )", count(picker));
        tap(picker, R.id.BucketRecycler, 1, R.id.bucket_image);
        tap(picker, R.id.imageRecycler, 0, R.id.image);
        picker.findViewById(R.id.done).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(a, c), shadowOf(picker).getResultIntent().getStringArrayListExtra("videoPath"));
    }

    @Test
    public void durationReadsAsMinutesAndSeconds() {
        // Metadata is keyed by the same path getduration sets as its data source; 95400 ms gives
        // toMinutes 1 and toSeconds 95, and 95 − 60 = 35, so "01:35".
        ShadowMediaMetadataRetriever.addMetadata(a, MediaMetadataRetriever.METADATA_KEY_DURATION, "95400");
        assertEquals("01:35", SCOTT_Helper.getduration(a));
    }
}
