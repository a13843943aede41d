/*
 * Bridge for WebView JavaScript that lets the page start SMS retrieval for the WebView given at
 * construction. Every createRetriever call starts a new session through SmsRetrieverManager.
 */
package app.support;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

public final class SmsWebBridge {

    private final SmsRetrieverManager smsManager;
    private final WebView webView;

    public SmsWebBridge(SmsRetrieverManager smsManager, WebView webView) {
        Intrinsics.checkNotNullParameter(smsManager, "smsManager");
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.smsManager = smsManager;
        this.webView = webView;
    }

    @JavascriptInterface
    public final void createRetriever() {
        smsManager.startRetriever(webView);
    }
}
