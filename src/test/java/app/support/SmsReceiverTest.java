/*
 * Checks that an SMS Retriever broadcast ends in JavaScript that hands the one-time code to the
 * page. createRetriever on the smsHelper interface starts listening. The test then sends
 * SMS_RETRIEVED_ACTION broadcasts built by retrieved and reads the last script the WebView
 * evaluated. A timeout status must not produce the code call, and a success status carrying the
 * message must.
 */
package app.support;

import static jp.norriza.user.RobolectricHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's smsHelper.createRetriever(): the code of the retrieved SMS goes into the page. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void retrievedSmsCodeIsHandedToThePage() throws Exception {
        // Granted up front so that no notification permission dialog appears at launch.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = RobolectricHost.launchMainActivity();
        WebView webView = RobolectricHost.webView(activity);
        SmsWebBridge smsHelper = RobolectricHost.jsInterface(activity, "smsHelper");
        smsHelper.createRetriever();
        // Lets the retriever setup and receiver registration finish before any broadcast arrives.
        idle();
        // The broadcast comes from Play services, which holds the retriever's send permission.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION);

        app.sendBroadcast(retrieved(CommonStatusCodes.TIMEOUT, null));
        idle();
        // Uses not-equals because another script may still be the last one evaluated after a
        // timeout; what matters is that the code call is absent.
        assertNotEquals("receiveSmsCode('482913')", shadowOf(webView).getLastEvaluatedJavascript());

        // The six digits 482913 are taken from the message body and passed to receiveSmsCode as a
        // quoted string.
        app.sendBroadcast(retrieved(CommonStatusCodes.SUCCESS, "<#> 認証コード: 482913\nFA+9qCX9VSu"));
        idle();
        assertEquals("receiveSmsCode('482913')", shadowOf(webView).getLastEvaluatedJavascript());
    }

    private static Intent retrieved(int statusCode, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The status travels as a Status parcelable under EXTRA_STATUS, and the timeout case puts
        // a null message extra.
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(statusCode));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        return intent;
    }
}
