/*
 * Each completion page pairs an analytics event name with its site path. logPageView sends the
 * event to Firebase Analytics with the title and location the caller passes.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThanksPage {
    RESERVE_THANKS("purchase_login_user_appli", "/reserve/thanks/"),
    ORDER_THANKS("order_login_user_appli", "/order/thanks/"),
    SENDMAIL_RESERVATION("sendmail_purchase_appli", "/regist/sendmail/reservation/");

    /**
     * Lists all the constants in declaration order, built once from values().
     */
    private static final EnumEntries<ThanksPage> entries = EnumEntriesKt.enumEntries(values());
    private final String eventName;
    private final String pagePath;

    ThanksPage(String eventName, String pagePath) {
        this.eventName = eventName;
        this.pagePath = pagePath;
    }

    public static EnumEntries<ThanksPage> getEntries() {
        return entries;
    }

    public final String getPagePath() {
        return pagePath;
    }

    /**
     * Uses this constant's eventName as the Firebase event name; for example, ORDER_THANKS logs
     * order_login_user_appli with page_title and page_location set.
     */
    public final void logPageView(Context context, String pageTitle, String pageLocation) {
        Bundle params = new Bundle();
        params.putString("page_title", pageTitle);
        params.putString("page_location", pageLocation);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        firebaseAnalytics.logEvent(eventName, params);
    }
}
