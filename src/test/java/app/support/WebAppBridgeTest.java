/*
 * Covers the androidWebViewContext bridge on the MainActivity that setUp launches. JSON events
 * passed to processWebAppEvent pick a review flow or a location-settings dialog, and plain calls
 * open the campaign list or the share sheet. Each test reads what the activity started through
 * Robolectric's shadow, so setUp clears anything launch started. Dialogs are found through
 * ShadowDialog and ShadowAlertDialog, which track the latest one shown.
 */
package app.support;

import static jp.norriza.user.RobolectricHost.idle;
import static jp.norriza.user.RobolectricHost.jsInterface;
import static jp.norriza.user.RobolectricHost.launchMainActivity;
import static jp.norriza.user.RobolectricHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.google.android.play.core.review.ReviewException;

import jp.norriza.user.R;
import jp.norriza.user.view.activity.MainActivity;
import jp.norriza.user.view.briradex.activity.PushCampaignsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The page's "androidWebViewContext" bridge, as MainActivity registers it. */
@RunWith(RobolectricTestRunner.class)
public class WebAppBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private WebAppBridge bridge;

    @Before
    public void setUp() throws Exception {
        // Notifications allowed, so no permission dialog stands in front of the ones under test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = launchMainActivity();
        bridge = jsInterface(activity, "androidWebViewContext");
        // Launch may start activities, and clearing them makes getNextStartedActivity return only
        // what the test triggers.
        shadowOf(activity).clearNextStartedActivities();
    }

    @Test
    public void fiveStarsGoToThePlayReviewOtherRatingsToTheOpinionDialog() {
        // Captured so the test can show that five stars opens no dialog in the app.
        Dialog before = ShadowDialog.getLatestDialog();
        // The event JSON carries a name and a body with the device and the star rating, and a
        // rating of 5 takes the Play review path.
        bridge.processWebAppEvent("{\"name\":\"ReviewPostedWithUserApp\",\"body\":{\"device\":\"android\",\"star\":5}}");
        // No Play Store here: the review flow that was asked for fails, and its failure is logged.
        waitUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(
                log -> log.msg.equals("showReviewManager:onFailure") && log.throwable instanceof ReviewException));
        // The latest dialog is unchanged, so the five-star path showed nothing of its own.
        assertSame(before, ShadowDialog.getLatestDialog());

        // A rating of 4 is handled by the opinion dialog instead.
        bridge.processWebAppEvent("{\"name\":\"ReviewPostedWithUserApp\",\"body\":{\"device\":\"android\",\"star\":4}}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The write-opinion button opens the channel_io_url string in a view intent and closes the
        // dialog.
        dialog.findViewById(R.id.writeOpinion).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(app.getString(R.string.channel_io_url), opened.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void locationErrorOffersTheAppSettingsWhileLocationIsDenied() {
        // With no location permission granted, the error event shows a dialog that offers the app
        // settings.
        bridge.processWebAppEvent("{\"name\":\"ErrorLocationWithUserApp\"}");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.open_setting_app_content), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details screen is addressed by a "package:" URI for this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Resets the tracked latest alert dialog, so a null afterwards means no new dialog was
        // shown.
        ShadowAlertDialog.reset();
        // Coarse location alone is enough to suppress the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        bridge.processWebAppEvent("{\"name\":\"ErrorLocationWithUserApp\"}");
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void goCampaignPageOpensTheCampaignList() {
        bridge.goCampaignPage();
        // Only the class name of the started component is compared.
        assertEquals(PushCampaignsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharePageOpensTheShareSheetWithTheTextThenTheUrl() {
        // The page passes a single JSON object with text and url fields.
        bridge.sharePage("{\"text\":\"Look\",\"url\":\"https://service.example/shop/1/\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text comes first, and the URL follows after a single newline.
        assertEquals("Look\nhttps://service.example/shop/1/", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
