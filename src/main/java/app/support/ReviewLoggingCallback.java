/*
 * Logs the googlePlayReviewSuccess analytics event with no parameters on each call and ignores the
 * Void result of launchReviewFlow. The Object overload adapts it to Function1.
 */
package app.support;

import kotlin.jvm.functions.Function1;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ReviewLoggingCallback extends Lambda implements Function1 {
    final FirebaseAnalytics analytics;

    ReviewLoggingCallback(FirebaseAnalytics analytics) {
        super(1);
        this.analytics = analytics;
    }

    public final void invoke(Void value) {
        analytics.logEvent("googlePlayReviewSuccess", null);
    }

    @Override
    public Object invoke(Object p1) {
        invoke((Void) p1);
        return Unit.INSTANCE;
    }
}
