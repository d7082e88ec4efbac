package host;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velreria.multiscreenvideoplayer.Activity.MainActivity;
import com.velreria.multiscreenvideoplayer.Activity.Select_Option;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host glue, not a test: the app's start on this machine, where Robolectric is its host. It starts
 * MainActivity (the launcher activity) with the media-store stand-in in place, answers its
 * storage-permission request with granted as a user would, lets the splash's 3 s pass, then opens
 * the screen the splash started and prints it with the ids of its visible views. Run it with
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        System.out.println("Showing " + splash.getClass().getSimpleName() + ", asked for "
                + String.join(", ", request.requestedPermissions) + ": granted");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity next = Robolectric.buildActivity(Select_Option.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        System.out.println("after 3 s the splash " + (splash.isFinishing() ? "finished" : "stayed") + "; showing "
                + next.getClass().getSimpleName() + " with views:");
        print(next.findViewById(android.R.id.content), next);
    }

    private static void print(View view, Activity activity) {
        if (view.getId() != View.NO_ID && view.isShown() && view.getId() != android.R.id.content) {
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
