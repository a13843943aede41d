package app.support;

import androidx.core.app.r0_2;

import jp.norriza.user.model.SharePayload;
import jp.norriza.user.view.activity.MainActivity;

public final class ShareHelper {
    private final MainActivity activity;

    public ShareHelper(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Java string concatenation turns a null text or url into the word "null" in the joined
     * string.
     */
    public final void share(SharePayload sharePayload) {
        r0_2 builder = new r0_2(activity);
        builder.d(sharePayload.getText());
        // The URL goes on its own line after the text: text "Look" and url u become "Look", a
        // newline, then u.
        builder.e(sharePayload.getText() + "\n" + sharePayload.getUrl());
        builder.f("text/plain");
        builder.g();
    }
}
