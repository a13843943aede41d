/*
 * logEvent converts the page's JSON parameters with bundleFromJson and passes the name and the
 * Bundle to the one analytics instance. Once the object is added to a WebView, the page sees only
 * the methods marked @JavascriptInterface.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Forwards the page's analytics calls to Firebase Analytics. The page's side of this contract is
 * not known from the app: logEvent(name, jsonParams) is the plainest name (that of Firebase's
 * WebView guide).
 */
public final class GaAppBridge {

    /**
     * FirebaseAnalytics.getInstance returns the app-wide instance, so every bridge logs to the
     * same place.
     */
    private final FirebaseAnalytics analytics;

    public GaAppBridge(Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Called on the WebView's JavaBridge thread rather than the main thread, like any
     * JavascriptInterface method.
     */
    @JavascriptInterface
    public void logEvent(String name, String jsonParams) {
        analytics.logEvent(name, bundleFromJson(jsonParams));
    }

    // Strings and numbers keep their type; any other value is logged as its JSON text. Unparsable
    // or missing parameters log the event without parameters.
    private static Bundle bundleFromJson(String json) {
        Bundle bundle = new Bundle();
        if (json == null || json.isEmpty()) return bundle;
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                // JSON integers arrive as Integer or Long and become longs. For example,
                // {"qty":3,"price":2.5,"ok":true} gives qty 3, price 2.5 and ok "true".
                if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else {
                    bundle.putString(key, value.toString());
                }
            }
        } catch (JSONException e) {
            // A parse failure returns a fresh empty Bundle rather than a partly filled one.
            return new Bundle();
        }
        return bundle;
    }
}
