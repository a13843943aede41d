/*
 * Exercises the once-a-week notification prompt that is reached through the page's
 * androidWebViewContext bridge. The date the prompt was last shown is kept as an ISO date string
 * in the default SharedPreferences under LAST_SHOWN. The test rewrites that date between calls to
 * walk through the cases in order: the first showing, accepting it to open notification settings,
 * then six days later, seven days later, and finally after notification permission is granted.
 * Each step relies on the state the step before it left behind.
 */
package app.support;

import static jp.norriza.user.RobolectricHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import java.time.LocalDate;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's sendUserMessage(): the push prompt, at most once a week while notifications are off. */
@RunWith(RobolectricTestRunner.class)
public class PushPermissionPromptTest {
    /**
     * Must match the key the prompt code writes, because the test both reads it and backdates it.
     */
    private static final String LAST_SHOWN = "last_push_prompt_shown_date";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void promptShowsWhenNotificationsAreOffAndSevenDaysHavePassed() throws Exception {
        MainActivity activity = RobolectricHost.launchMainActivity();
        WebAppBridge bridge = RobolectricHost.jsInterface(activity, "androidWebViewContext");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        bridge.sendUserMessage();
        DialogFragment prompt = shownPrompt(activity);
        assertNotNull(prompt);
        // Showing the prompt stamps today's date, which starts the seven-day wait.
        assertEquals(LocalDate.now().toString(), prefs.getString(LAST_SHOWN, null));
        // Clears the activities started during launch, so the next started activity is the one
        // opened by the positive button.
        shadowOf(activity).clearNextStartedActivities();
        ((AlertDialog) prompt.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The positive button opens this app's notification settings, which are identified by the
        // package name extra.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertNull(shownPrompt(activity));

        // commit() writes synchronously, so the date is in place before sendUserMessage reads it.
        // Six days is one day short, so no prompt appears.
        prefs.edit().putString(LAST_SHOWN, LocalDate.now().minusDays(6).toString()).commit();
        bridge.sendUserMessage();
        assertNull(shownPrompt(activity));

        // Exactly seven days ago is enough, so the boundary is inclusive.
        prefs.edit().putString(LAST_SHOWN, LocalDate.now().minusDays(7).toString()).commit();
        bridge.sendUserMessage();
        prompt = shownPrompt(activity);
        assertNotNull(prompt);
        // Dismissed now so that this fragment cannot be found by the next lookup.
        prompt.dismissNow();

        // Once POST_NOTIFICATIONS is granted, the prompt stays hidden even 30 days after it was
        // last shown.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putString(LAST_SHOWN, LocalDate.now().minusDays(30).toString()).commit();
        bridge.sendUserMessage();
        assertNull(shownPrompt(activity));
    }

    private static DialogFragment shownPrompt(MainActivity activity) {
        // Runs pending main-looper work first, because fragment transactions are not committed at
        // once.
        idle();
        // Looks the prompt up by its fragment tag, and null means it is not showing.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PUSH_PROMPT_TAG");
    }
}
