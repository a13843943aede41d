/*
 * Concrete binding for the campaign row. The public constructor maps the root's views into a
 * four-slot array, and the private one casts each slot into the base fields. The layout declares
 * no variables or observed fields, so a rebind only clears the dirty flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.norriza.user.R;

public class BriraDexHolderBindingImpl extends BriraDexHolderBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so slots 1 to 3
     * are the thumbnail, body and date.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.campaign_thumbnail, 1);
        VIEW_IDS.put(R.id.campaign_body, 2);
        VIEW_IDS.put(R.id.campaign_created_at, 3);
    }

    private long dirtyFlags;

    public BriraDexHolderBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind. Clearing the flag makes hasPendingBindings return false
            // until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }

    private BriraDexHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[3], (ConstraintLayout) bindings[0], (ImageView) bindings[1]);
        this.dirtyFlags = -1;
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
}
