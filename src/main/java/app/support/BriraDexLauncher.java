/*
 * Starts PushCampaignsActivity from the activity given at construction, using a plain intent with
 * no extras or flags.
 */
package app.support;

import android.content.Intent;

import jp.norriza.user.view.briradex.activity.PushCampaignsActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class BriraDexLauncher {
    private final AppCompatActivity activity;

    public BriraDexLauncher(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final void openPushCampaigns() {
        Intent intent = new Intent(activity, PushCampaignsActivity.class);
        activity.startActivity(intent);
    }
}
