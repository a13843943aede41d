/*
 * Names the phone screens' string resources as constants in a holder that cannot be instantiated.
 */
package res;

import jp.norriza.user.R;

/** Texts of the phone screens. */
public final class StringRes {
    public static final int unknownCaller = R.string.phone_unknown_caller;
    public static final int micOn = R.string.phone_mic_on;
    public static final int micOff = R.string.phone_mic_off;
    public static final int deviceSwitchFailed = R.string.phone_device_switch_failed;
    public static final int connectFailed = R.string.phone_connect_failed;
    public static final int channelName = R.string.phone_channel_name;
    public static final int audioNormal = R.string.phone_audio_normal;
    public static final int audioSpeakerOn = R.string.phone_audio_speaker_on;
    public static final int audioBluetooth = R.string.phone_audio_bluetooth;
    /**
     * Its text is what the toast shows when the microphone permission is refused, as
     * AudioPermissionActivityTest expects.
     */
    public static final int permissionDenied = R.string.phone_permission_denied;

    private StringRes() {
    }
}
