/*
 * Success handler for requestReviewFlow. Given the ReviewInfo, it launches the Play review flow on
 * the activity held by an AppReviewManager. When that task succeeds, ReviewLoggingCallback logs an
 * analytics event. The typed invoke does the work; the Object overload meets the Function1
 * contract by casting and returning Unit.
 */
package app.support;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ReviewFlow extends Lambda implements Function1 {
    final ReviewManager reviewManager;
    final AppReviewManager appReviewManager;
    final FirebaseAnalytics analytics;

    ReviewFlow(ReviewManager reviewManager, AppReviewManager appReviewManager, FirebaseAnalytics analytics) {
        super(1);
        this.reviewManager = reviewManager;
        this.appReviewManager = appReviewManager;
        this.analytics = analytics;
    }

    private static final void invokeCallback(Function1 callback, Object arg) {
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        callback.invoke(arg);
    }

    public final void invoke(ReviewInfo reviewInfo) {
        // Success of this task means only that the flow finished. It does not say whether a review
        // was shown or written, so the logged event does not confirm a posted review.
        Task<Void> flow = reviewManager.launchReviewFlow(
                AppReviewManager.getActivity(appReviewManager), reviewInfo);

        ReviewLoggingCallback callback = new ReviewLoggingCallback(analytics);
        flow.addOnSuccessListener(result -> invokeCallback(callback, result));
    }

    @Override
    public Object invoke(Object p1) {
        invoke((ReviewInfo) p1);
        return Unit.INSTANCE;
    }
}
