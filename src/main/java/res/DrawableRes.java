/*
 * Names the phone screens' drawable resources as constants. Each value is copied from its
 * R.drawable field, and the private constructor keeps the class from being instantiated.
 */
package res;

import jp.norriza.user.R;

/** Icons of the phone screens. */
public final class DrawableRes {
    public static final int userIcon = R.drawable.phone_ic_user;
    public static final int shopIcon = R.drawable.phone_ic_shop;
    public static final int smallIcon = R.drawable.phone_ic_notification;
    public static final int audioNormal = R.drawable.phone_ic_audio_normal;
    public static final int audioSpeakerOn = R.drawable.phone_ic_audio_speaker_on;
    public static final int audioBluetoothUnused = R.drawable.phone_ic_audio_bt_unused;
    public static final int audioBluetoothInUse = R.drawable.phone_ic_audio_bt_in_use;
    /**
     * micOn and micOff pair with the StringRes texts of the same names.
     */
    public static final int micOn = R.drawable.phone_ic_mic_on;
    public static final int micOff = R.drawable.phone_ic_mic_off;

    private DrawableRes() {
    }
}
