/*
 * A dialog fragment that lists audio devices and reports the one tapped. Companion.newInstance
 * sets the activity, the device list sorted with DeviceComparator, and the current device, and
 * makes the activity the listener. onCreateDialog builds an AlertDialog around the adapter from
 * buildDeviceAdapter, and onClick maps the tapped position back into the same sorted list. Adapter
 * rows and the list share one order, so a position means the same device in both. The fields are
 * set only in newInstance; an instance created any other way throws an uninitialized-property
 * exception when they are read.
 */
package jp.norriza.phone.view;

import adapter.AudioDeviceAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.twilio.audioswitch.AudioDevice;


import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.ThemeRes;

public final class AudioDeviceDialog extends DialogFragment implements DialogInterface.OnClickListener {

    public static final Companion Companion = new Companion(null);

    public interface DeviceSelectListener {
        void onDeviceSelected(AudioDevice audioDevice);
    }

    private PhoneActivity activity;
    private List<? extends AudioDevice> availableDevices;
    private com.twilio.audioswitch.AudioDevice selectedDevice;
    private DeviceSelectListener listener;

    /**
     * Builds one item per device, in list order, with the device's DeviceType and whether that
     * type matches the current device; selectedDevice may be null here.
     */
    private final AudioDeviceAdapter buildDeviceAdapter() {
        List<? extends AudioDevice> list = availableDevices;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availableDevices");
            list = null;
        }
        // The list is presized to the device count.
        ArrayList<AudioDeviceAdapter.Item> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (com.twilio.audioswitch.AudioDevice device : list) {
            AudioDeviceAdapter.DeviceType type = AudioDeviceAdapter.DeviceType.Companion.from(device);
            boolean isSelected = type.matches(selectedDevice);
            items.add(new AudioDeviceAdapter.Item(type, isSelected));
        }
        PhoneActivity owner = activity;
        if (owner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            owner = null;
        }
        return new AudioDeviceAdapter(owner, items);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeviceSelectListener listener = this.listener;
        if (listener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listener");
            listener = null;
        }
        List<? extends AudioDevice> devices = availableDevices;
        if (devices == null) {
            Intrinsics.throwUninitializedPropertyAccessException("availableDevices");
            devices = null;
        }
        listener.onDeviceSelected(devices.get(which));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PhoneActivity phoneActivity = activity;
        if (phoneActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            phoneActivity = null;
        }
        // The builder is themed with the dialog's own theme, and the activity serves as its
        // context.
        AlertDialog.Builder builder = new AlertDialog.Builder(phoneActivity, ThemeRes.audioDeviceDialog);
        builder.setAdapter(buildDeviceAdapter(), this);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    public static AudioDeviceDialog newInstance(PhoneActivity activity, List<? extends AudioDevice> availableDevices, com.twilio.audioswitch.AudioDevice selectedDevice) {
        return Companion.newInstance(activity, availableDevices, selectedDevice);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AudioDeviceDialog newInstance(PhoneActivity activity, List<? extends AudioDevice> availableDevices, com.twilio.audioswitch.AudioDevice selectedDevice) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(availableDevices, "availableDevices");
            AudioDeviceDialog instance = new AudioDeviceDialog();
            instance.activity = activity;
            // Sorting here fixes the single order that both the adapter rows and onClick depend
            // on.
            instance.availableDevices = CollectionsKt.sortedWith(availableDevices, new DeviceComparator<>());
            // Not null-checked, so a dialog may open with no current device.
            instance.selectedDevice = selectedDevice;
            // The activity also receives the selection, which requires PhoneActivity to implement
            // DeviceSelectListener.
            instance.listener = activity;
            return instance;
        }
    }
}
