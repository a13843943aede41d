/*
 * Forwards a page's call requests and cookie refresh to PhoneManager and reports the app version;
 * the WebView held here is the one updateCookie hands on.
 */
package app.support;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import phone.PhoneManager;

public final class PhoneCallBridge {
    private final PhoneManager phoneManager;
    private final WebView webView;

    public PhoneCallBridge(PhoneManager phoneManager, WebView webView) {
        this.phoneManager = phoneManager;
        this.webView = webView;
    }

    /**
     * When resourceInfo is absent, an empty string goes in its place. The argument before it is
     * empty in both variants.
     */
    @JavascriptInterface
    public final void makePhoneCall(String storeCode, String name, String type, String threadId) {
        // Both overloads share one name, so the number of arguments the page passes decides which
        // one runs.
        this.phoneManager.makePhoneCall(storeCode, name, type, threadId, "", "");
    }

    @JavascriptInterface
    public final void makePhoneCall(String storeCode, String name, String type, String threadId, String resourceInfo) {
        this.phoneManager.makePhoneCall(storeCode, name, type, threadId, "", resourceInfo);
    }

    @JavascriptInterface
    public final String getAppVersion() {
        // Returned as a constant rather than read from package info.
        return "1.8.4";
    }

    @JavascriptInterface
    public final void updateCookie() {
        // Passes the WebView this bridge was built with, never one named by the page.
        this.phoneManager.updateCookie(this.webView);
    }
}
