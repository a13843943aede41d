package kb;

import androidx.fragment.app.DialogFragment;

/**
 * Implemented by the activity that shows a PushPermissionDialog; positive is true for the
 * "設定する" button.
 */
public interface DialogResultListener {
    void onPushPermissionDialogResult(DialogFragment dialog, boolean positive);
}
