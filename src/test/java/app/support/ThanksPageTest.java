/*
 * Checks that the WebView client logs a distinct analytics event when certain completion pages
 * finish loading. finish loads a URL and calls onPageFinished directly on the client MainActivity
 * installed, while GaAppBridgeTest's listener collects the events. Each expected event carries
 * page_location and page_title, and both equal the URL here.
 */
package app.support;

import static jp.norriza.user.RobolectricHost.BASE;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A finished thanks page logs its own analytics event with the page's title and location. */
@RunWith(RobolectricTestRunner.class)
public class ThanksPageTest {
    @Test
    public void eachThanksPageLogsItsEvent() throws Exception {
        MainActivity activity = RobolectricHost.launchMainActivity();
        WebView webView = RobolectricHost.webView(activity);
        List<String> events = GaAppBridgeTest.listen(activity.getApplication());

        // A query string does not prevent the match, and it is kept in the logged page_location.
        finish(webView, BASE + "order/thanks/?id=9");
        GaAppBridgeTest.awaitEvent(events, "order_login_user_appli{page_location=" + BASE + "order/thanks/?id=9, page_title="
                + BASE + "order/thanks/?id=9}");
        // The reserve thanks page logs a purchase event, not the order event.
        finish(webView, BASE + "reserve/thanks/");
        GaAppBridgeTest.awaitEvent(events, "purchase_login_user_appli{page_location=" + BASE + "reserve/thanks/, page_title="
                + BASE + "reserve/thanks/}");
        // A sendmail page for reservations is counted alongside the thanks pages and has its own
        // event name.
        finish(webView, BASE + "regist/sendmail/reservation/");
        GaAppBridgeTest.awaitEvent(events, "sendmail_purchase_appli{page_location=" + BASE
                + "regist/sendmail/reservation/, page_title=" + BASE + "regist/sendmail/reservation/}");
    }

    /** Plays the page: loaded (Robolectric's WebView then reports the URL as its title) and finished. */
    private static void finish(WebView webView, String url) {
        webView.loadUrl(url);
        // Takes the client MainActivity set on the WebView, so that the app's own onPageFinished
        // is the one that runs.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, url);
    }
}
