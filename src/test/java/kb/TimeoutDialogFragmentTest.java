/*
 * Shows TimeoutDialogFragment on a running MainActivity twice under the same tag that MainActivity
 * uses for it. Each time, it counts WebView reload calls against a baseline taken after launch:
 * the negative button must leave the count unchanged, and the positive button must add exactly
 * one. Notifications are granted first, so MainActivity adds no permission popup of its own
 * alongside the dialogs under test.
 */
package kb;

import static jp.norriza.user.RobolectricHost.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The load-timeout dialog as MainActivity shows it: retry reloads the page, close does not. */
@RunWith(RobolectricTestRunner.class)
public class TimeoutDialogFragmentTest {

    @Test
    public void retryReloadsThePage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = RobolectricHost.launchMainActivity();
        WebView webView = RobolectricHost.webView(activity);
        // The baseline is taken after launch, so any reloads made during start-up are not counted
        // against the dialog.
        int reloads = shadowOf(webView).getReloadInvocations();

        TimeoutDialogFragment closed = new TimeoutDialogFragment();
        // Shown directly rather than through a stalled load, so the test does not depend on the
        // 30-second timer.
        closed.show(activity.getSupportFragmentManager(), "TIMEOUT_DIALOG_TAG");
        idle();
        ((AlertDialog) closed.requireDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(reloads, shadowOf(webView).getReloadInvocations());

        TimeoutDialogFragment retried = new TimeoutDialogFragment();
        retried.show(activity.getSupportFragmentManager(), "TIMEOUT_DIALOG_TAG");
        idle();
        ((AlertDialog) retried.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());
    }
}
