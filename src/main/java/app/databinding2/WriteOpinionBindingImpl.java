/*
 * Binding for the three-view layout. mapBindings gathers the root and the views whose ids are in
 * VIEW_IDS. The private constructor casts them into the base fields and a private root, and
 * invalidateAll schedules the first pass. setVariable and onFieldChange accept nothing, so
 * executeBindings only resets the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norriza.user.R;

public class WriteOpinionBindingImpl extends WriteOpinionBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The value is the array slot. not_write_opinion lands in slot 1 and becomes the Button,
        // writeOpinion in slot 2 the RelativeLayout, and write_opinion_text in slot 3 the
        // TextView.
        VIEW_IDS.put(R.id.not_write_opinion, 1);
        VIEW_IDS.put(R.id.writeOpinion, 2);
        VIEW_IDS.put(R.id.write_opinion_text, 3);
    }

    private long dirtyFlags;

    public WriteOpinionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private WriteOpinionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        this.root = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on the root view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localRarelyUsedFieldId, Object obj, int fieldId) {
        return false;
    }


    private final ConstraintLayout root;
}
