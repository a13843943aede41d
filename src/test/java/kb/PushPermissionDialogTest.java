/*
 * Checks the notification popup that MainActivity adds under the tag "PUSH_PERMISSION_TAG" when
 * notifications are not allowed. The test grants nothing first, since a granted permission means
 * no popup. Tapping the positive button must ask the system for POST_NOTIFICATIONS alone and store
 * false for "show_push_permission_dialog" in the default preferences. A second MainActivity, built
 * in the same test, reads that stored false and must not add the popup again.
 */
package kb;

import static jp.norriza.user.RobolectricHost.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-launch notification popup (Android 13+, notifications not allowed). */
@RunWith(RobolectricTestRunner.class)
public class PushPermissionDialogTest {

    @Test
    public void answeringAsksTheOsOnceAndTheDialogDoesNotReturn() throws Exception {
        MainActivity activity = RobolectricHost.launchMainActivity();
        // Cast to DialogFragment so requireDialog can reach the AlertDialog and its button.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PUSH_PERMISSION_TAG");
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("show_push_permission_dialog", true));

        // A fresh activity sharing the same preferences stands in for the next app launch.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("PUSH_PERMISSION_TAG"));
    }
}
