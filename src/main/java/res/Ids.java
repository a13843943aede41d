/*
 * Exposes the view ids of the call screen layout under the same names they have in R.id, so code
 * can use these constants in place of the generated fields. Each constant is a plain copy of its
 * R.id value. The class holds no state and cannot be instantiated.
 */
package res;

import jp.norriza.user.R;

/** View ids of the call screen layout (phone_activity). */
public final class Ids {
    public static final int icon_image = R.id.icon_image;
    public static final int name_text = R.id.name_text;
    public static final int control_bar = R.id.control_bar;
    public static final int label_text = R.id.label_text;
    public static final int avatar_image = R.id.avatar_image;
    public static final int call_timer = R.id.call_timer;
    public static final int main_layout = R.id.main_layout;
    public static final int button_row = R.id.button_row;
    public static final int mic_button = R.id.mic_button;
    public static final int hint_text = R.id.hint_text;
    public static final int bottom_bar = R.id.bottom_bar;
    public static final int audio_button = R.id.audio_button;
    public static final int status_text = R.id.status_text;
    public static final int info_layout = R.id.info_layout;
    public static final int end_call_button = R.id.end_call_button;
    public static final int speaker_button = R.id.speaker_button;

    private Ids() {
    }
}
