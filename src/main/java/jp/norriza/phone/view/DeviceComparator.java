/*
 * Casts both arguments to AudioDevice and compares the ordinals of their DeviceType from
 * DeviceType.Companion.from, so any other element type throws ClassCastException. Two devices of
 * the same type compare as 0.
 */
package jp.norriza.phone.view;

import adapter.AudioDeviceAdapter;

import com.twilio.audioswitch.AudioDevice;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders audio devices by the declaration order of their device type.
public final class DeviceComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        com.twilio.audioswitch.AudioDevice d1 = (AudioDevice) obj;
        com.twilio.audioswitch.AudioDevice d2 = (AudioDevice) obj2;
        AudioDeviceAdapter.DeviceType.Companion companion = AudioDeviceAdapter.DeviceType.Companion;
        return ComparisonsKt.compareValues(companion.from(d1).ordinal(), companion.from(d2).ordinal());
    }
}
