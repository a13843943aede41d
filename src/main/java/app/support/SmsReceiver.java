/*
 * Handles the SMS Retriever's result broadcast. It checks the status, pulls the first code out of
 * the message and calls a function in the page loaded in the WebView it was created with. Each
 * failed step returns without telling the page.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS that the SMS Retriever matched for this app and hands its one-time code to the
 * page in the given WebView.
 */
public final class SmsReceiver extends BroadcastReceiver {

    // The code is the first standalone run of 4 to 8 digits; the app hash at the end of the
    // message never matches because its digits sit between letters.
    private static final Pattern CODE_PATTERN = Pattern.compile("\\b(\\d{4,8})\\b");

    private final WebView webView;

    public SmsReceiver(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        // A timeout (no SMS within 5 minutes) delivers nothing to the page.
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;

        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        // A missing message is matched as empty text, so nothing is found and the method returns.
        Matcher matcher = CODE_PATTERN.matcher(message != null ? message : "");
        // Example: "Your code is 482913" yields 482913, while a lone run of 3 or 11 digits yields
        // nothing.
        if (!matcher.find()) return;

        // The page's receiving function is not known from the app; receiveSmsCode(code) is the
        // plainest name for it.
        webView.evaluateJavascript("receiveSmsCode('" + matcher.group(1) + "')", null);
    }
}
