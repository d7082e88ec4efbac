/*
 * Opens each player activity with a "videoPath" extra and checks, pane by pane, the video path on
 * its VideoView, end time, seek bar, ticking start time, play/pause and mute controls, and
 * replacing videos through the picker. Views are looked up by resource names built from a base
 * name plus the pane number. Lengths are registered with the metadata shadow before each test, and
 * the test builds one MediaPlayer per pane and hands it to the pane's OnPreparedListener, so the
 * activity's volume handling acts on a player the test can inspect. Replace results are fed back
 * through the activity's result path.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.velreria.multiscreenvideoplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The players, opened as the gallery opens them, with the device's part played by
 * Robolectric's shadows. Video N lasts N minutes and 35.4 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * The paths need not exist; metadata and media info are keyed by the path string.
     */
    private static String video(int n) {
        return "/storage/Movies/video" + n + ".mp4";
    }

    /**
     * Video n lasts n·60000 + 35400 ms, so video 3 runs 215400 ms, 3 min 35 s, and its end time
     * reads "03:35".
     */
    @Before
    public void giveVideosTheirLengths() {
        for (int n = 1; n <= 8; n++) {
            ShadowMediaMetadataRetriever.addMetadata(video(n), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(n * 60_000 + 35_400));
        }
    }

    private static ArrayList<String> videos(int... numbers) {
        ArrayList<String> paths = new ArrayList<>();
        for (int n : numbers) {
            paths.add(video(n));
        }
        return paths;
    }

    /**
     * Puts the list under "videoPath", the key the gallery's Done uses, and runs the activity
     * through create, start and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> player, ArrayList<String> paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), player);
        intent.putExtra("videoPath", paths);
        return Robolectric.buildActivity(player, intent).setup();
    }

    /**
     * A view of pane 1 to 4. The single player's ids carry no number, except start1.
     */
    static View view(Activity player, String name, int pane) {
        // For example name "seekbar" and pane 2 on TwoVideoActivity looks up R.id.seekbar2, while
        // on SingleVideoActivity it looks up R.id.seekbar.
        String suffix = player instanceof SingleVideoActivity && !name.equals("start") ? "" : String.valueOf(pane);
        return player.findViewById(player.getResources().getIdentifier(name + suffix, "id", player.getPackageName()));
    }

    private static String text(Activity player, String name, int pane) {
        return ((TextView) view(player, name, pane)).getText().toString();
    }

    private static int icon(Activity player, String name, int pane) {
        return shadowOf(((ImageView) view(player, name, pane)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pane p must show video numbers[p−1]: for {6, 2}, pane 1 shows video6 with end time "06:35".
     */
    private static void assertPanesShow(Activity player, int... numbers) {
        for (int pane = 1; pane <= numbers.length; pane++) {
            assertEquals(video(numbers[pane - 1]), shadowOf((VideoView) view(player, "videoView", pane)).getVideoPath());
            assertEquals(String.format("%02d:35", numbers[pane - 1]), text(player, "end_time", pane));
        }
    }

    /**
     * Asserts that a laid-out control has a width and lies wholly inside its pane on screen.
     */
    private static void assertShownInside(View control, View pane) {
        // Both rectangles come from on-screen top-left corners plus width and height, so the check
        // compares positions in one coordinate space.
        int[] at = new int[2];
        int[] paneAt = new int[2];
        control.getLocationOnScreen(at);
        pane.getLocationOnScreen(paneAt);
        assertTrue(control.getWidth() > 0);
        assertTrue(new Rect(paneAt[0], paneAt[1], paneAt[0] + pane.getWidth(), paneAt[1] + pane.getHeight())
                .contains(new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight())));
    }

    @Test
    public void eachPaneShowsItsVideoWithTimesSeekPlayPauseAndMute() throws IOException {
        List<Class<? extends Activity>> players = Arrays.asList(SingleVideoActivity.class, TwoVideoActivity.class,
                ThreeVideoActivity.class, FourVideoActivity.class);
        for (int panes = 1; panes <= 4; panes++) {
            // The first `panes` numbers, so the two-pane player gets videos 1 and 2.
            int[] numbers = Arrays.copyOf(new int[]{1, 2, 3, 4}, panes);
            ActivityController<? extends Activity> controller = open(players.get(panes - 1), videos(numbers));
            Activity player = controller.get();
            assertPanesShow(player, numbers);
            List<MediaPlayer> mediaPlayers = new ArrayList<>();
            for (int pane = 1; pane <= panes; pane++) {
                VideoView videoView = (VideoView) view(player, "videoView", pane);
                ShadowVideoView video = shadowOf(videoView);
                // The view's length and the registered media info both match pane's video, so the
                // seek bar and the prepared player agree.
                int length = pane * 60_000 + 35_400;
                video.setDuration(length);
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video(pane)), new ShadowMediaPlayer.MediaInfo(length, 0));
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayers.add(mediaPlayer);
                // EMULATE makes the shadow follow MediaPlayer's state rules as Robolectric
                // emulates them, which matters for the calls that may reach it after its release
                // below.
                shadowOf(mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
                mediaPlayer.setDataSource(video(pane));
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1f, 1f); // a new player's volume
                // Mute tapped before the video is prepared holds once it is.
                view(player, "mute", pane).performClick();
                // Delivering the prepared callback hands the activity this player; the earlier
                // mute tap must now apply, giving left volume 0.
                video.getOnPreparedListener().onPrepared(mediaPlayer);
                assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 1e-6);
                // Unmutes again so the later mute checks start from full volume.
                view(player, "mute", pane).performClick();
                SeekBar seekbar = (SeekBar) view(player, "seekbar", pane);
                // The seek bar counts whole seconds: pane 2 lasts 155400 ms, so 155 = 2·60 + 35.
                assertEquals(pane * 60 + 35, seekbar.getMax());

                // Seeks to (65 + pane) s; after one second of main-looper time the periodic update
                // shows it, for pane 2 "01:07" and progress 67.
                videoView.seekTo((65 + pane) * 1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(String.format("01:%02d", 5 + pane), text(player, "start_time", pane));
                assertEquals(65 + pane, seekbar.getProgress());

                View playPause = view(player, "play_pause", pane);
                // The play control must be laid out with a width and lie wholly inside its pane's
                // mainlay.
                assertShownInside(playPause, view(player, "mainlay", pane));
                // Each tap toggles playback and the icon: playing shows pause_p, paused shows
                // play_p.
                playPause.performClick();
                assertTrue(videoView.isPlaying());
                assertEquals(R.drawable.pause_p, icon(player, "play_pause", pane));
                playPause.performClick();
                assertFalse(videoView.isPlaying());
                assertEquals(R.drawable.play_p, icon(player, "play_pause", pane));

                // Mute drops the volume to 0 and shows the unmute icon; a second tap restores 1
                // and the mute icon.
                view(player, "mute", pane).performClick();
                assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 1e-6);
                assertEquals(R.drawable.unmute, icon(player, "mute", pane));
                view(player, "mute", pane).performClick();
                assertEquals(1f, shadowOf(mediaPlayer).getRightVolume(), 1e-6);
                assertEquals(R.drawable.mute, icon(player, "mute", pane));
            }

            // Hidden, each video view releases its player: a mute tapped on return, before the next
            // one is prepared, must not reach the released one. Once the screen is gone, its times
            // stop ticking.
            controller.pause().stop();
            // Releases the test's players as the video views release theirs once hidden.
            for (MediaPlayer mediaPlayer : mediaPlayers) {
                mediaPlayer.release();
            }
            // Back on screen, these mute taps come before any new prepared callback, so they must
            // not reach the released players.
            controller.restart().resume();
            for (int pane = 1; pane <= panes; pane++) {
                view(player, "mute", pane).performClick();
            }
            controller.pause().stop().destroy();
            // After destroy, a seek plus one second of idling must leave each start time as it
            // was.
            for (int pane = 1; pane <= panes; pane++) {
                String shown = text(player, "start_time", pane);
                ((VideoView) view(player, "videoView", pane)).seekTo(3000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(shown, text(player, "start_time", pane));
            }
        }
    }

    /**
     * Taps a pane's replace, checks that the picker opens for a result, and hands it that result.
     */
    private static void replace(Activity player, int pane, int resultCode, Intent data) {
        view(player, "replace", pane).performClick();
        // Pops the started intent and fails unless it targets the picker.
        ShadowActivity.IntentForResult picker = shadowOf(player).getNextStartedActivityForResult();
        assertEquals(GalleryActivityForExtraVideo.class.getName(), picker.intent.getComponent().getClassName());
        // Delivers the result to the player as the answer to that same request.
        shadowOf(player).receiveResult(picker.intent, resultCode, data);
    }

    @Test
    public void singlePlayerReplacesItsVideoWithThePickersPath() {
        Activity player = open(SingleVideoActivity.class, videos(1)).get();
        // A cancelled pick leaves video 1 in place; an OK result with "Path" swaps in video 5.
        replace(player, 1, Activity.RESULT_CANCELED, null);
        assertPanesShow(player, 1);
        replace(player, 1, Activity.RESULT_OK, new Intent().putExtra("Path", video(5)));
        assertPanesShow(player, 5);
    }

    @Test
    public void twoPanePlayerHandsItsPairToThePickerAndReloadsBothPanes() {
        Activity player = open(TwoVideoActivity.class, videos(1, 2)).get();
        GalleryActivity.selectedImageShow = new ArrayList<>();
        // Replace copies the player's pair into the shared selection before opening the picker, so
        // the picker starts counting both.
        view(player, "replace", 2).performClick();
        assertEquals(videos(1, 2), GalleryActivity.selectedImageShow);
        // Consumes that picker start so replace's own check sees the next one.
        shadowOf(player).getNextStartedActivityForResult();
        // The returned list [6, 2] reloads both panes and becomes the new shared selection.
        replace(player, 1, Activity.RESULT_OK, new Intent().putExtra("videoPath", videos(6, 2)));
        assertPanesShow(player, 6, 2);
        assertEquals(videos(6, 2), GalleryActivity.selectedImageShow);
    }

    @Test
    public void threePanePlayerReloadsAllPanesFromThePickersList() {
        Activity player = open(ThreeVideoActivity.class, videos(1, 2, 3)).get();
        // The three-pane player reloads every pane from the returned list, here swapping only pane
        // 3 to video 7.
        replace(player, 3, Activity.RESULT_OK, new Intent().putExtra("videoPath", videos(1, 2, 7)));
        assertPanesShow(player, 1, 2, 7);
        assertEquals(videos(1, 2, 7), GalleryActivity.selectedImageShow);
    }

    @Test
    public void fourPanePlayerReloadsAllPanesFromThePickersList() {
        Activity player = open(FourVideoActivity.class, videos(1, 2, 3, 4)).get();
        // All four panes reload from the list, and the list becomes the shared selection.
        replace(player, 2, Activity.RESULT_OK, new Intent().putExtra("videoPath", videos(8, 5, 3, 4)));
        assertPanesShow(player, 8, 5, 3, 4);
        assertEquals(videos(8, 5, 3, 4), GalleryActivity.selectedImageShow);
    }
}
