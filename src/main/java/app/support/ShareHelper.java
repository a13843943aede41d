/*
 * Opens the system share chooser for a SharePayload, sent as plain text.
 */
package app.support;

import androidx.core.app.ShareCompat;

import jp.norriza.user.model.SharePayload;
import jp.norriza.user.view.activity.MainActivity;

public final class ShareHelper {
    private final MainActivity activity;

    public ShareHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void share(SharePayload sharePayload) {
        ShareCompat.IntentBuilder builder = new ShareCompat.IntentBuilder(activity);
        builder.setChooserTitle(sharePayload.getText());
        // Text T and URL U are sent as T, a newline, then U, and T also serves as the chooser
        // title.
        builder.setText(sharePayload.getText() + "\n" + sharePayload.getUrl());
        builder.setType("text/plain");
        builder.startChooser();
    }
}
