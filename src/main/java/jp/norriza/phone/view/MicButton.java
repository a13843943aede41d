package jp.norriza.phone.view;

import res.DrawableRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.p_2;

import dc.l_2;

/**
 * Mic toggle whose click asks the listener for the opposite state. The button keeps showing its
 * current state until setState is called.
 */
public final class MicButton extends p_2 implements View.OnClickListener {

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
                    throw new qb.l_2();
            }
        }
    }

    private MicState state;
    private MicListener listener;

    public MicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts unmuted. It is set before updateIcon so the first icon is MIC_ON.
        this.state = MicState.MIC_ON;
        l_2.f(context, "context");
        setOnClickListener(this);
        updateIcon();
    }

    private final void updateIcon() {
        setImageResource(state.getIconRes());
    }

    public final void setState(MicState state) {
        l_2.f(state, "state");
        this.state = state;
        updateIcon();
    }

    public final MicState getState() {
        return state;
    }

    @Override
    public void onClick(View view) {
        l_2.f(view, "view");
        // A click while on requests mute, and a click while off requests unmute. Without a
        // listener nothing happens.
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
