package gb;

import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the opening of a Firebase Dynamic Link as a campaign event, with the link's utm_source,
 * utm_medium and utm_campaign (absent ones are left out).
 */
public final class DynamicLinkLogger {

    private DynamicLinkLogger() {}

    public static void logOpen(FirebaseAnalytics firebaseAnalytics, Uri link) {
        if (link == null) return;
        Bundle params = new Bundle();
        putIfPresent(params, FirebaseAnalytics.Param.SOURCE, link.getQueryParameter("utm_source"));
        putIfPresent(params, FirebaseAnalytics.Param.MEDIUM, link.getQueryParameter("utm_medium"));
        putIfPresent(params, FirebaseAnalytics.Param.CAMPAIGN, link.getQueryParameter("utm_campaign"));
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.CAMPAIGN_DETAILS, params);
    }

    private static void putIfPresent(Bundle params, String key, String value) {
        if (value != null) params.putString(key, value);
    }
}
