/*
 * Checks whether the activity holds a location permission. When it holds neither fine nor coarse,
 * it shows a dialog whose confirm button opens this app's page in system settings. No runtime
 * permission request is made here, so the user has to grant access in settings. Both buttons
 * dismiss the dialog, and the confirm handler starts settings before dismissing.
 */
package app.support;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import jp.norriza.user.R;

public final class LocationPermissionHelper {

    private final Activity activity;

    public LocationPermissionHelper(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    // True when neither fine nor coarse location has been granted
    private final boolean lacksLocationPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    private final void openAppSettings() {
        // The "package:" URI points ACTION_APPLICATION_DETAILS_SETTINGS at this app's own details
        // page.
        String packageUri = "package:" + activity.getPackageName();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse(packageUri));
        activity.startActivity(intent);
    }

    private final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog.Builder messageBuilder = builder.setMessage(R.string.open_setting_app_content);
        if (messageBuilder != null) {
            messageBuilder.setTitle(R.string.open_setting_app_title);
        }

        // Handlers are static helpers; the settings handler receives this helper explicitly so it
        // can reach the activity.
        builder.setPositiveButton(R.string.open_setting_app_button_ok, (dialogInterface, which) -> {
            onSettingsClicked(this, dialogInterface, which);
        });

        builder.setNegativeButton(R.string.open_setting_app_button_cancel, (dialogInterface, which) -> {
            onCancelClicked(dialogInterface, which);
        });

        Dialog dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    private static final void onSettingsClicked(LocationPermissionHelper helper, DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(helper, "this$0");
        helper.openAppSettings();
        dialogInterface.dismiss();
    }

    private static final void onCancelClicked(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Called from WebAppBridge. It does nothing when either permission is granted, so repeated
     * calls prompt only while both are missing.
     */
    public final void checkLocationPermission() {
        if (lacksLocationPermission()) {
            showPermissionDialog();
        }
    }
}
