/*
 * Shows the audio device dialog over a PhoneActivity started for an outgoing call, then checks its
 * rows and what a choice does. showDialog builds the activity, shows the dialog with the four
 * devices and a selected one, idles the looper and returns the latest dialog. The rows come out in
 * a fixed order that differs from the input order, and only the selected device gets an end-side
 * marker. tearDown resets CallLauncher's call state, which is held on the companion and shared
 * across tests.
 */
package jp.norriza.phone.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.twilio.audioswitch.AudioDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.norriza.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import state.CallState;

@RunWith(RobolectricTestRunner.class)
public class AudioDeviceDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // The constructors are Kotlin-internal in AudioSwitch, open to Java only.
    private final List<AudioDevice> devices = Arrays.asList(new AudioDevice.Speakerphone(), new AudioDevice.Earpiece(),
            new AudioDevice.BluetoothHeadset("Buds"), new AudioDevice.WiredHeadset());

    @After
    public void tearDown() {
        CallLauncher.Companion.setCallState(CallState.IDLE);
    }

    @Test
    public void devicesAreListedBluetoothWiredEarpieceSpeakerWithTheSelectedOneMarked() {
        // devices.get(1) is the earpiece, so the earpiece row should carry the marker.
        ListView list = showDialog(devices.get(1)).getListView();
        List<String> labels = new ArrayList<>();
        List<Boolean> marked = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            labels.add(row.getText().toString());
            // Index 2 of the relative compound drawables is the end drawable, which marks the
            // selected row.
            marked.add(row.getCompoundDrawablesRelative()[2] != null);
        }
        assertEquals(Arrays.asList(app.getString(R.string.phone_device_bluetooth), app.getString(R.string.phone_device_wired),
                app.getString(R.string.phone_device_earpiece), app.getString(R.string.phone_device_speaker)), labels);
        // The earpiece is listed third, so only index 2 is true.
        assertEquals(Arrays.asList(false, false, true, false), marked);
    }

    @Test
    public void choosingADeviceThatIsGoneSaysSo() {
        // The call's audio has not started, so no device is there to switch to.
        shadowOf(showDialog(null).getListView()).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is reported with a toast carrying the switch-failed text.
        assertEquals(app.getString(R.string.phone_device_switch_failed), ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog showDialog(AudioDevice selected) {
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class,
                new Intent(app, PhoneActivity.class).setAction("USER_ACTION_OUTGOING_CALL")).setup().get();
        // Shown through the fragment manager, so the dialog appears only after the looper is idled
        // next.
        AudioDeviceDialog.newInstance(activity, devices, selected).show(activity.getSupportFragmentManager(), "AudioSettingsDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
