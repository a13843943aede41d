package kb;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.norriza.user.R;

/**
 * Shown when a page load stalls; "再読み込み" asks the hosting activity's Listener to retry,
 * "閉じる" only closes.
 */
public final class TimeoutDialogFragment extends DialogFragment {

    public interface Listener {
        void onRetryRequested(DialogFragment dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.timeout_dialog_message)
                .setPositiveButton(R.string.timeout_dialog_retry,
                        (dialog, which) -> ((Listener) requireActivity()).onRetryRequested(this))
                .setNegativeButton(R.string.timeout_dialog_cancel, null)
                .create();
    }
}
