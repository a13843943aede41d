/*
 * A call-screen image button that shows one of four audio states and reports taps to a listener.
 * setState stores the state and redraws through updateIcon, which takes its drawable from the
 * State enum, while onClick picks the listener callback from that same state. Tapping never
 * changes the state itself, so the owner must call setState after acting on a callback, or the
 * icon and the next tap stay on the old state. The button starts as NORMAL and registers itself as
 * its own click listener.
 */
package jp.norriza.phone.view;

import res.DrawableRes;
import res.StringRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class AudioButton extends AppCompatImageButton implements View.OnClickListener {

    public interface AudioButtonListener {
        void onEnableSpeaker();
        void onDisableSpeaker();
        void onAudioDeviceSelect();
    }

    /**
     * Each state carries an icon and a label; the two Bluetooth states share one label and differ
     * only in their icon.
     */
    public enum State {
        NORMAL,
        SPEAKER_ON,
        BLUETOOTH_UNUSED,
        BLUETOOTH_IN_USE;

        public final int getIconRes() {
            switch (this) {
                case NORMAL:
                    return DrawableRes.audioNormal;
                case SPEAKER_ON:
                    return DrawableRes.audioSpeakerOn;
                case BLUETOOTH_UNUSED:
                    return DrawableRes.audioBluetoothUnused;
                case BLUETOOTH_IN_USE:
                    return DrawableRes.audioBluetoothInUse;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        /**
         * Resolves the label through the given context, so the text follows that context's
         * resources; a null context throws before any lookup.
         */
        public final String getLabel(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            int id;
            switch (this) {
                case NORMAL:
                    id = StringRes.audioNormal;
                    break;
                case SPEAKER_ON:
                    id = StringRes.audioSpeakerOn;
                    break;
                case BLUETOOTH_UNUSED:
                case BLUETOOTH_IN_USE:
                    id = StringRes.audioBluetooth;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            String string = context.getString(id);
            Intrinsics.checkNotNull(string);
            return string;
        }
    }

    /**
     * Starts as NORMAL and changes only through setState; both updateIcon and onClick read it.
     */
    private State state;
    /**
     * May stay null, and then taps do nothing.
     */
    private AudioButtonListener listener;

    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The state is set before updateIcon runs at the end of the constructor, which reads it to
        // pick the first icon.
        this.state = State.NORMAL;
        Intrinsics.checkNotNullParameter(context, "context");
        setOnClickListener(this);
        updateIcon();
    }

    private final void updateIcon() {
        setImageResource(state.getIconRes());
    }

    public final void setState(State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        updateIcon();
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // NORMAL asks to turn the speaker on and SPEAKER_ON asks to turn it off, while either
        // Bluetooth state opens device selection instead of toggling.
        switch (state) {
            case NORMAL:
                AudioButtonListener l0 = listener;
                if (l0 != null) {
                    l0.onEnableSpeaker();
                }
                break;
            case SPEAKER_ON:
                AudioButtonListener l1 = listener;
                if (l1 != null) {
                    l1.onDisableSpeaker();
                }
                break;
            case BLUETOOTH_UNUSED:
            case BLUETOOTH_IN_USE:
                AudioButtonListener l2 = listener;
                if (l2 != null) {
                    l2.onAudioDeviceSelect();
                }
                break;
            default:
        }
    }

    /**
     * Passing null detaches the current listener.
     */
    public final void setListener(AudioButtonListener listener) {
        this.listener = listener;
    }
}
