/*
 * Clicking a pane's start button on a two-pane player sets Constant.video_path and starts
 * VideoService. Creating and starting the service adds a CustomVideoView window showing that path.
 * The second pane's button stops the running service and starts it again with its own path.
 * Tapping the window makes the service stop itself, and destroying it removes the window. Windows
 * are counted through the window manager's shadow against a count taken before the popup.
 */
package com.velreria.multiscreenvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.velreria.multiscreenvideoplayer.Helper.Constant;
import com.velreria.multiscreenvideoplayer.Helper.CustomVideoView;
import com.velreria.multiscreenvideoplayer.Helper.VideoService;
import com.velreria.multiscreenvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A pane's start button sends its video to the popup player.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupPlayerTest {

    /**
     * Lists every view Robolectric records as added to the application's window manager, including
     * ones the test did not add, hence the before count.
     */
    private static List<View> windows() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews();
    }

    @Test
    public void startSendsThePanesVideoToAFloatingWindowThatStoppingCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TwoVideoActivity.class);
        intent.putExtra("videoPath", new ArrayList<>(Arrays.asList("/storage/a.mp4", "/storage/b.mp4")));
        TwoVideoActivity player = Robolectric.buildActivity(TwoVideoActivity.class, intent).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        player.findViewById(R.id.start1).performClick();
        Intent started = app.getNextStartedService();
        assertEquals(VideoService.class.getName(), started.getComponent().getClassName());
        assertEquals("/storage/a.mp4", Constant.video_path);
        int before = windows().size();
        // Robolectric does not run started services on its own, so the test builds the service
        // from the started intent; create runs onCreate, which adds the window.
        ServiceController<VideoService> popup = Robolectric.buildService(VideoService.class, started).create().startCommand(0, 1);
        assertEquals(before + 1, windows().size());
        // The popup's view is the latest added, so it is last in the list.
        View window = windows().get(windows().size() - 1);
        assertEquals("/storage/a.mp4", shadowOf((CustomVideoView) window).getVideoPath());

        // Start on pane 2 stops the running popup before starting it again with b.
        player.findViewById(R.id.start2).performClick();
        assertEquals(VideoService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertEquals(VideoService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals("/storage/b.mp4", Constant.video_path);

        // The tap makes the service stop itself; destroy then runs onDestroy, bringing the window
        // count back.
        window.performClick();
        assertTrue(shadowOf(popup.get()).isStoppedBySelf());
        popup.destroy();
        assertEquals(before, windows().size());
    }
}
