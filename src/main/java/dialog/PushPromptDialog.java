package dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.norriza.user.R;

/**
 * Asks a user whose notifications are off to turn them on; "設定を開く" opens this app's
 * notification settings.
 */
public final class PushPromptDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.push_prompt_dialog_title)
                .setMessage(R.string.push_prompt_dialog_message)
                .setPositiveButton(R.string.push_prompt_dialog_positive, (dialog, which) -> openNotificationSettings())
                .setNegativeButton(R.string.push_prompt_dialog_negative, null)
                .create();
    }

    private void openNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
        startActivity(intent);
    }
}
