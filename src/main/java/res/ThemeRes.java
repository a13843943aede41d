/*
 * Names the style resource used by the audio device dialog.
 */
package res;

import jp.norriza.user.R;

/** Styles of the phone screens. */
public final class ThemeRes {
    public static final int audioDeviceDialog = R.style.PhoneAudioDeviceDialog;

    private ThemeRes() {
    }
}
