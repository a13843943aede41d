package kb;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import jp.norriza.user.R;

/**
 * The first-launch notification popup (Android 13+). Either answer goes to the hosting activity's
 * DialogResultListener and turns "show_push_permission_dialog" off, so it is shown once.
 */
public final class PushPermissionDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.push_permission_dialog_title)
                .setMessage(R.string.push_permission_dialog_message)
                .setPositiveButton(R.string.push_permission_dialog_positive, (dialog, which) -> answer(true))
                .setNegativeButton(R.string.push_permission_dialog_negative, (dialog, which) -> answer(false))
                .create();
    }

    private void answer(boolean positive) {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                .putBoolean("show_push_permission_dialog", false).apply();
        ((DialogResultListener) requireActivity()).onPushPermissionDialogResult(this, positive);
    }
}
