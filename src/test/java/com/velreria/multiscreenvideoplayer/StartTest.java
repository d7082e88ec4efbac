/*
 * MainActivity requests two permissions when set up; the tests answer through
 * onRequestPermissionsResult and advance the main looper's clock to check that Select_Option opens
 * three seconds later only when both are granted. Leaving the splash during the delay must open
 * nothing. Select_Option opens the overlay-permission settings unless overlays are already
 * allowed, and its gallery and multiple buttons set Constant.from before starting GalleryActivity.
 * The multiple button shows a dialog whose screen counts choose the mode and whose outside area
 * dismisses it.
 */
package com.velreria.multiscreenvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.velreria.multiscreenvideoplayer.Activity.GalleryActivity;
import com.velreria.multiscreenvideoplayer.Activity.MainActivity;
import com.velreria.multiscreenvideoplayer.Activity.Select_Option;
import com.velreria.multiscreenvideoplayer.Helper.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash and the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set up must request exactly two permissions; the answer is then passed back with that
     * request's code, as the system would pass it.
     */
    private static MainActivity answerSplash(ActivityController<MainActivity> controller, int... grantResults) {
        MainActivity splash = controller.setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        return splash;
    }

    @Test
    public void splashOpensStartScreenThreeSecondsAfterPermissionsAreGranted() {
        MainActivity splash = answerSplash(Robolectric.buildActivity(MainActivity.class), PERMISSION_GRANTED, PERMISSION_GRANTED);
        // At 2900 ms nothing has started; another 100 ms reaches 3000 ms and the start screen
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Select_Option.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashFinishesWithoutStartingWhenAPermissionIsDeniedOrTheAnswerIsEmpty() {
        // One denial, or an empty result as returned for an interrupted request, makes the splash
        // finish with nothing started, even after four seconds.
        for (int[] answer : new int[][]{{PERMISSION_GRANTED, PERMISSION_DENIED}, {}}) {
            MainActivity splash = answerSplash(Robolectric.buildActivity(MainActivity.class), answer);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertTrue(splash.isFinishing());
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void splashLeftDuringItsDelayOpensNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity splash = answerSplash(controller, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // Back after one second and then destroy; idling past the three-second mark must still
        // start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        splash.onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void startScreenOpensNoOverlaySettingsOnceTheyAreGranted() {
        // With overlays allowed, the start screen opens no settings screen.
        ShadowSettings.setCanDrawOverlays(true);
        assertNull(shadowOf(Robolectric.buildActivity(Select_Option.class).setup().get()).getNextStartedActivity());
    }

    private static Select_Option startScreen() {
        Select_Option start = Robolectric.buildActivity(Select_Option.class).setup().get();
        // Consumes the overlay settings intent so the next started activity is the one a button
        // opens.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(start).getNextStartedActivity().getAction());
        return start;
    }

    private static void assertGalleryStartedIn(Activity start, int mode) {
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(start.getString(mode), Constant.from);
    }

    @Test
    public void galleryOpensTheGalleryForOneScreen() {
        Select_Option start = startScreen();
        // Cleared first to show that the gallery button itself sets mode one.
        Constant.from = null;
        start.findViewById(R.id.gallery).performClick();
        assertGalleryStartedIn(start, R.string.one);
    }

    @Test
    public void multipleOffersTheScreenCountsAndATapOutsideItsPanelDismissesIt() {
        Select_Option start = startScreen();
        start.findViewById(R.id.multiple).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Choosing four starts the gallery in mode four and dismisses the dialog.
        dialog.findViewById(R.id.four).performClick();
        assertGalleryStartedIn(start, R.string.four);
        assertFalse(dialog.isShowing());

        start.findViewById(R.id.multiple).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A tap on mainlay keeps the dialog open; a tap on real1 dismisses it and starts nothing.
        dialog.findViewById(R.id.mainlay).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.real1).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
