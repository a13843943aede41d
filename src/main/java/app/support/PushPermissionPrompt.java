/*
 * Shows a dialog asking for notification permission, at most once every seven days, while the app
 * cannot post notifications. showPushPromptIfDue checks the permission first. showPushPrompt then
 * compares today with the date stored in the default shared preferences, shows the dialog, records
 * today and logs an analytics event.
 */
package app.support;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import dialog.PushPromptDialog;

import androidx.preference.PreferenceManager;

public final class PushPermissionPrompt {
    private final AppCompatActivity activity;

    public PushPermissionPrompt(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Below API 33, posting notifications needs no runtime permission, so the prompt never shows
     * there.
     */
    private final boolean canPostNotifications() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(this.activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    private final void showPushPrompt() {
        // Epoch day 0 is the default when no date is stored, so on the first check the gap is far
        // beyond seven days and the prompt shows.
        String date = LocalDate.ofEpochDay(0L).toString();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
        String lastShown = prefs.getString("last_push_prompt_shown_date", date);
        LocalDate today = LocalDate.now();
        // The stored value is the ISO form written by LocalDate.toString, which LocalDate.parse
        // reads back; any other text throws DateTimeParseException.
        LocalDate lastShownDate = LocalDate.parse(lastShown);

        // Counts whole days between the dates: last shown on the 1st with today the 7th gives 6
        // and no dialog, while the 8th gives 7 and the dialog shows. A clock set back makes the
        // count negative, so nothing shows.
        long daysBetween = ChronoUnit.DAYS.between(lastShownDate, today);
        if (daysBetween >= 7) {
            // 7日経過したのでポップアップ表示
            PushPromptDialog dialog = new PushPromptDialog();
            dialog.show(this.activity.getSupportFragmentManager(), "PUSH_PROMPT_TAG");

            // 表示した日付を更新
            prefs.edit().putString("last_push_prompt_shown_date", today.toString()).apply();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
            firebaseAnalytics.logEvent("android_show_popup_of_push_permission", null);
        }
    }

    public final void showPushPromptIfDue() {
        if (!canPostNotifications()) {
            // 通知権限が許可されていなければ
            showPushPrompt();
        }
    }
}
