/*
 * Decides which runtime permissions an audio screen still needs and requests only those. On
 * Android 11 to 13 (API 30 to 33) only RECORD_AUDIO is checked. On other versions Bluetooth is
 * checked too: BLUETOOTH_CONNECT above API 30 and BLUETOOTH below it. checkAudioPermissions picks
 * a PermissionGroup for whatever is missing, and the group asks the system using its code as the
 * request code. onRequestPermissionsResult then maps the answer back to the subclass callbacks.
 */
package app.permission;

import res.StringRes;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;

/**
 * Subclasses call checkAudioPermissions and then get one outcome callback, either at once or from
 * onRequestPermissionsResult. A Bluetooth denial is reported before it.
 */
public abstract class AudioPermissionActivity extends AppCompatActivity {
    protected abstract void onPermissionsGranted();
    protected abstract void onAudioPermissionDenied();
    protected abstract void onBluetoothPermissionDenied();

    /**
     * Each constant's code is the request code sent with its permissions. The result handler
     * ignores codes above BLUETOOTH's 2, so it only handles answers to these three groups.
     */
    private enum PermissionGroup {
        AUDIO(0),
        MIC(1),
        BLUETOOTH(2);

        private final int code;

        private PermissionGroup(int code) {
            this.code = code;
        }

        /**
         * On API 30 to 33 every group asks only for RECORD_AUDIO, BLUETOOTH included. Otherwise
         * the Bluetooth permission depends on the version: SDK_INT > R picks BLUETOOTH_CONNECT on
         * API 34 and above, and BLUETOOTH is used on API 29 and below.
         */
        private final String[] getPermissions() {
            String bluetoothPermission;
            // Android 11 to 13 only ask for the microphone
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.R:
                case Build.VERSION_CODES.S:
                case Build.VERSION_CODES.S_V2:
                case Build.VERSION_CODES.TIRAMISU:
                    return new String[] {"android.permission.RECORD_AUDIO"};
            }
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                bluetoothPermission = "android.permission.BLUETOOTH_CONNECT";
            } else {
                bluetoothPermission = "android.permission.BLUETOOTH";
            }
            switch (this) {
                case AUDIO:
                    return new String[]{"android.permission.RECORD_AUDIO", bluetoothPermission};
                case MIC:
                    return new String[]{"android.permission.RECORD_AUDIO"};
                case BLUETOOTH:
                    return new String[]{bluetoothPermission};
            }
            throw new NoWhenBranchMatchedException();
        }

        /**
         * The system answers through onRequestPermissionsResult, with this group's code as
         * requestCode.
         */
        public final void requestPermissions(AppCompatActivity activity) {
            activity.requestPermissions(getPermissions(), code);
        }
    }

    protected final void checkAudioPermissions() {
        boolean permissionAudio = true;
        // RECORD_AUDIO is checked on every version; on API 30 to 33 the early return below skips
        // the Bluetooth check.
        boolean micStatus = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED;

        // Android 11 to 13 only need the microphone
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.R:
            case Build.VERSION_CODES.S:
            case Build.VERSION_CODES.S_V2:
            case Build.VERSION_CODES.TIRAMISU:
                if (micStatus) {
                    onPermissionsGranted();
                    return;
                }
                if (micStatus) {
                    throw new NoWhenBranchMatchedException();
                }
                PermissionGroup.MIC.requestPermissions(this);
                return;
        }
        boolean bluetoothStatus = ContextCompat.checkSelfPermission(this, Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? "android.permission.BLUETOOTH_CONNECT" : "android.permission.BLUETOOTH") == PackageManager.PERMISSION_GRANTED;
        if (!micStatus || !bluetoothStatus) {
            permissionAudio = false;
        }
        // Asks only for what is missing: if both are missing it uses AUDIO (code 0), if only the
        // microphone is missing it uses MIC (1), and if only Bluetooth is missing it uses
        // BLUETOOTH (2). With both granted, the callback runs at once and no request is made.
        if (permissionAudio) {
            onPermissionsGranted();
        } else {
            (!micStatus && !bluetoothStatus ? PermissionGroup.AUDIO : !micStatus ? PermissionGroup.MIC : PermissionGroup.BLUETOOTH).requestPermissions(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on, turn it on and show over the lock screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permissionsResult;
        int index;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array arrives when the request was interrupted, and a request code
        // above the groups' codes belongs to another request. In both cases no callback runs.
        if (permissions.length == 0 || requestCode > PermissionGroup.BLUETOOTH.code) {
            permissionsResult = true;
        } else {
            permissionsResult = false;
        }
        if (!permissionsResult) {
            String bluetoothPermission;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                bluetoothPermission = "android.permission.BLUETOOTH_CONNECT";
            } else {
                bluetoothPermission = "android.permission.BLUETOOTH";
            }
            // indexOf returns -1 when the request did not include the Bluetooth permission, as for
            // a MIC request, so no Bluetooth callback runs then.
            index = ArraysKt.indexOf(permissions, bluetoothPermission);
            // A Bluetooth denial does not end processing; the microphone result below still
            // decides the next callback.
            if (index != -1 && grantResults[index] == PackageManager.PERMISSION_DENIED) {
                onBluetoothPermissionDenied();
            }
            String micPermission = "android.permission.RECORD_AUDIO";
            index = ArraysKt.indexOf(permissions, micPermission);
            if (index != -1) {
                // Only DENIED and GRANTED are handled. On denial a long toast is shown before
                // onAudioPermissionDenied, and the return skips the grant callback.
                switch (grantResults[index]) {
                    case PackageManager.PERMISSION_DENIED:
                        Toast.makeText(this, getString(StringRes.permissionDenied), Toast.LENGTH_LONG).show();
                        onAudioPermissionDenied();
                        return;
                    case PackageManager.PERMISSION_GRANTED:
                        onPermissionsGranted();
                }
            } else {
                // Reached when the request held no microphone permission, as for a BLUETOOTH group
                // request. onPermissionsGranted runs whether or not Bluetooth was granted, so a
                // Bluetooth denial gives onBluetoothPermissionDenied followed by
                // onPermissionsGranted.
                onPermissionsGranted();
            }
        }
    }
}
