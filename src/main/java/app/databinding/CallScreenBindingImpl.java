/*
 * Concrete binding for the call screen that finds the views and tracks whether a rebind is
 * pending. A static map gives each view id a slot in the array that ViewDataBinding.mapBindings
 * fills, and the private constructor casts those slots into the base-class fields. The layout
 * declares no variables or observed fields, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norriza.phone.view.AudioButton;
import jp.norriza.phone.view.MicButton;

import res.Ids;

public class CallScreenBindingImpl extends CallScreenBindingBase {
    /**
     * Maps each view id to its slot index; the ids use slots 1 through 16, and the root is read
     * from slot 0.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long dirtyFlags = -1;
    private final FrameLayout rootView;

    static {
        viewIdMap.put(Ids.icon_image, 1);
        viewIdMap.put(Ids.name_text, 2);
        viewIdMap.put(Ids.control_bar, 3);
        viewIdMap.put(Ids.label_text, 4);
        viewIdMap.put(Ids.avatar_image, 5);
        viewIdMap.put(Ids.call_timer, 6);
        viewIdMap.put(Ids.main_layout, 7);
        viewIdMap.put(Ids.button_row, 8);
        viewIdMap.put(Ids.mic_button, 9);
        viewIdMap.put(Ids.hint_text, 10);
        viewIdMap.put(Ids.bottom_bar, 11);
        viewIdMap.put(Ids.audio_button, 12);
        viewIdMap.put(Ids.status_text, 13);
        viewIdMap.put(Ids.info_layout, 14);
        viewIdMap.put(Ids.end_call_button, 15);
        viewIdMap.put(Ids.speaker_button, 16);
    }

    public CallScreenBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 17 is the slot count: the root plus the 16 mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, null, viewIdMap));
    }

    private CallScreenBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageButton) bindings[15], (AudioButton) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[11], (Chronometer) bindings[6], (ImageView) bindings[5], (TextView) bindings[2], (ImageButton) bindings[16], (LinearLayout) bindings[3], (MicButton) bindings[9], (TextView) bindings[10], (LinearLayout) bindings[8], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[7], (ImageView) bindings[1], (TextView) bindings[4]);
        this.rootView = (FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending; 1 is the only flag this binding uses.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so executing only resets the flag, and hasPendingBindings
            // stays false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and its value ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change, since no observable fields are registered (localFieldCount is 0).
        return false;
    }
}
