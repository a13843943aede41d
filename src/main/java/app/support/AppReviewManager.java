/*
 * Routes a review event from the web app by its star rating. A rating of exactly 5 asks Google
 * Play for its in-app review flow; any other rating shows a custom dialog that offers a link to a
 * feedback page. The Play path is asynchronous: requestReviewFlow returns a Task whose success
 * hands the ReviewInfo to ReviewFlow, which launches the review on the held MainActivity and has
 * ReviewLoggingCallback log a success event. A failure of that Task is logged and sent to
 * Crashlytics. The dialog path is posted to the UI thread because handleReview is reached from a
 * JavaScript bridge call, which runs on a WebView background thread.
 */
package app.support;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.databinding2.WriteOpinionBinding;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import jp.norriza.user.R;
import jp.norriza.user.model.WebAppEventPayload;
import jp.norriza.user.view.activity.MainActivity;

public final class AppReviewManager {

    private final MainActivity context;

    public AppReviewManager(MainActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Static accessor so that ReviewFlow, a separate class, can reach the private activity it must
     * pass to launchReviewFlow.
     */
    public static final MainActivity getActivity(AppReviewManager manager) {
        return manager.context;
    }

    /**
     * Builds an implicit ACTION_VIEW intent, so the system chooses which app opens the URL.
     */
    private final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Shows the custom feedback dialog, not the Play review sheet. runOnUiThread is needed because
     * the dialog must be built and shown on the main thread.
     */
    private final void showInAppReview() {
        context.runOnUiThread(() -> showDissatisfactionDialog(this));
    }

    private static final void showDissatisfactionDialog(AppReviewManager manager) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(manager.context);
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");

        // Inflated with a null parent and attachToParent false, because the AlertDialog supplies
        // its own container through setView.
        WriteOpinionBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(manager.context), R.layout.view_dissatisfaction_dialog, null, false);

        // Being cancelable, the dialog also closes on back press or an outside tap, and then
        // nothing is logged.
        AlertDialog dialog = new AlertDialog.Builder(manager.context, R.style.AlertDialogStyle)
                .setView(binding.getRoot())
                .setCancelable(true)
                .create();

        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

        // The notWriteOpinion view only dismisses. The writeOpinionLayout view logs an analytics
        // event, opens the URL and then dismisses.
        binding.notWriteOpinion.setOnClickListener(view -> dismissDialog(dialog, view));
        binding.writeOpinionLayout.setOnClickListener(view -> onChannelIoClicked(analytics, manager, dialog, view));

        dialog.show();
    }

    private static final void dismissDialog(AlertDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }

    private static final void onChannelIoClicked(FirebaseAnalytics analytics, AppReviewManager manager, AlertDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(analytics, "$analytics");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        // Logged before openUrl, so the event is recorded even when starting the viewer fails.
        analytics.logEvent("goto_channel_io_from_user_android", null);
        String url = manager.context.getString(R.string.channel_io_url);
        Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
        manager.openUrl(url);
        dialog.dismiss();
    }

    private final void requestGooglePlayReview() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(analytics, "getInstance(...)");

        ReviewManager reviewManager = ReviewManagerFactory.create(context);
        Intrinsics.checkNotNullExpressionValue(reviewManager, "create(...)");

        // Nothing is shown yet. The ReviewInfo from this task must be handed to launchReviewFlow,
        // which ReviewFlow does on success.
        Task<ReviewInfo> requestReviewFlow = reviewManager.requestReviewFlow();

        Function1 onReviewInfo = new ReviewFlow(reviewManager, this, analytics);
        requestReviewFlow.addOnSuccessListener(reviewInfo -> onReviewInfo.invoke(reviewInfo))
                .addOnFailureListener(e -> logReviewFailure(e));
    }

    /**
     * A failure to obtain ReviewInfo is only logged. The user sees nothing, and no dialog is shown
     * instead.
     */
    private static final void logReviewFailure(Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Log.w("MainActivity", "showReviewManager:onFailure", it);
        FirebaseCrashlytics.getInstance().recordException(it);
    }

    public final void handleReview(WebAppEventPayload payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        // Only a star value of exactly 5 takes the Play route; 4, 1, 0 or any other value goes to
        // the dialog.
        if (payload.getStar() == 5) {
            requestGooglePlayReview();
            return;
        }
        showInAppReview();
    }
}
