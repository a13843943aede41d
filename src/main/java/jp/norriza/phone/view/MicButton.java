/*
 * An image button that shows whether the microphone is on or off and asks a listener to flip it
 * when tapped. The current MicState picks both the icon, through updateIcon, and the callback in
 * onClick: MIC_ON requests onMute and MIC_OFF requests onUnmute. A tap does not change the state,
 * so the owner must call setState once muting has taken effect, or the icon and the next tap stay
 * as before.
 */
package jp.norriza.phone.view;

import res.DrawableRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MicButton extends AppCompatImageButton implements View.OnClickListener {

    public interface MicListener {
        void onUnmute();
        void onMute();
    }

    public enum MicState {
        MIC_ON,
        MIC_OFF;

        public final int getIconRes() {
            switch (this) {
                case MIC_ON:
                    return DrawableRes.micOn;
                case MIC_OFF:
                    return DrawableRes.micOff;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
    }

    private MicState state;
    /**
     * May be null, and then taps are ignored.
     */
    private MicListener listener;

    public MicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts as MIC_ON, so the first tap requests onMute.
        this.state = MicState.MIC_ON;
        Intrinsics.checkNotNullParameter(context, "context");
        setOnClickListener(this);
        updateIcon();
    }

    private final void updateIcon() {
        setImageResource(state.getIconRes());
    }

    public final void setState(MicState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        updateIcon();
    }

    /**
     * Returns what the button currently shows, which can differ from the real microphone if
     * setState was not called.
     */
    public final MicState getState() {
        return state;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (state) {
            case MIC_ON:
                MicListener l0 = listener;
                if (l0 != null) {
                    l0.onMute();
                }
                break;
            case MIC_OFF:
                MicListener l1 = listener;
                if (l1 != null) {
                    l1.onUnmute();
                }
                break;
            default:
        }
    }

    public final void setMicListener(MicListener listener) {
        this.listener = listener;
    }
}
