/*
 * Starts an SMS Retriever session and registers an SmsReceiver, built around the given WebView,
 * for the retrieved-message broadcast. Each call registers another receiver on the held context
 * and starts another session.
 */
package app.support;

import android.content.Context;
import android.content.IntentFilter;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class SmsRetrieverManager {

    private final Context context;

    public SmsRetrieverManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final void startRetriever(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        SmsReceiver smsReceiver = new SmsReceiver(webView);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver is exported so the Play services broadcast can reach it, and accepts only
        // senders holding SmsRetriever.SEND_PERMISSION. The null scheduler means onReceive runs on
        // the main thread.
        ContextCompat.registerReceiver(context, smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);

        SmsRetrieverClient client = SmsRetriever.getClient(context);
        // The receiver is registered before the session starts, so a message arriving right after
        // the start is not missed.
        Task<Void> task = client.startSmsRetriever();
        Function1 onSuccess = NoOpVoidCallback.INSTANCE;
        task.addOnSuccessListener(result -> onSuccess.invoke(result));
        // A failure is ignored, and the page gets no signal that the session could not start.
        task.addOnFailureListener((Exception ex) -> {
            Intrinsics.checkNotNullParameter(ex, "it");
        });
    }
}
