/*
 * Base data-binding class for the call screen layout, exposing each view as a public final field.
 * The generated subclass finds the views in the inflated hierarchy and passes them up through the
 * constructor, which stores each one once; none is ever reassigned. The fields cover the call
 * timer, the name, status, hint and label texts, the avatar and icon images, the end-call and
 * speaker buttons, the audio and mic buttons, and the bars and layouts that arrange them.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.norriza.phone.view.AudioButton;
import jp.norriza.phone.view.MicButton;

public abstract class CallScreenBindingBase extends ViewDataBinding {
    public final AudioButton audioButton;
    public final LinearLayout bottomBar;
    public final LinearLayout buttonRow;
    public final Chronometer callTimer;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final LinearLayout controlBar;
    public final TextView hintText;
    public final ImageView iconImage;
    public final ConstraintLayout infoLayout;
    public final ConstraintLayout mainLayout;
    public final ImageButton endCallButton;
    public final ImageButton speakerButton;
    public final TextView statusText;
    public final TextView labelText;
    public final MicButton micButton;

    /**
     * Arguments are positional and their order differs from the field order, so a subclass must
     * pass each view in exactly this parameter order; localFieldCount goes to ViewDataBinding
     * unchanged.
     */
    protected CallScreenBindingBase(Object bindingComponent, View view, int localFieldCount, ImageButton endCallButton, AudioButton audioButton, TextView statusText, LinearLayout bottomBar, Chronometer callTimer, ImageView avatarImage, TextView nameText, ImageButton speakerButton, LinearLayout controlBar, MicButton micButton, TextView hintText, LinearLayout buttonRow, ConstraintLayout infoLayout, ConstraintLayout mainLayout, ImageView iconImage, TextView labelText) {
        super(bindingComponent, view, localFieldCount);
        this.endCallButton = endCallButton;
        this.audioButton = audioButton;
        this.statusText = statusText;
        this.bottomBar = bottomBar;
        this.callTimer = callTimer;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.speakerButton = speakerButton;
        this.controlBar = controlBar;
        this.micButton = micButton;
        this.hintText = hintText;
        this.buttonRow = buttonRow;
        this.infoLayout = infoLayout;
        this.mainLayout = mainLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }
}
