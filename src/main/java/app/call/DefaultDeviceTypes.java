/*
 * Supplies, as a Kotlin Function0, the ordered AudioDevice classes used by CallAudioController.
 * Its INSTANCE is passed to LazyKt.lazy, so each controller builds the list once, on its first
 * getDeviceTypes() call.
 */
package app.call;

import com.twilio.audioswitch.AudioDevice;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultDeviceTypes extends Lambda<List<? extends Class<? extends AudioDevice>>> implements Function0<List<? extends Class<? extends AudioDevice>>> {
    public static final DefaultDeviceTypes INSTANCE = new DefaultDeviceTypes();

    DefaultDeviceTypes() {
        super(0);
    }

    // Device preference order handed to AudioSwitch.
    @Override
    public final List<Class<? extends AudioDevice>> invoke() {
        // routeToDevice(null) walks this order, so a Bluetooth headset wins over wired, then
        // earpiece, then speakerphone.
        return CollectionsKt.listOf(AudioDevice.BluetoothHeadset.class, AudioDevice.WiredHeadset.class, AudioDevice.Earpiece.class, AudioDevice.Speakerphone.class);
    }
}
