/*
 * Binding for the tab item layout. mapBindings collects the root and three id-mapped views into a
 * four-slot array. The private constructor casts these into icon, badge and text, plus a private
 * root field. No variables or observed fields exist, so the dirty flag is the only state.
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

public class TabItemBindingImpl extends TabItemBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.icon_image, 1);
        VIEW_IDS.put(R.id.tab_badge, 2);
        VIEW_IDS.put(R.id.tab_text, 3);
    }

    private long dirtyFlags;

    public TabItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size of 4 covers the root at slot 0 plus the three ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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

    private TabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        // -1 marks everything dirty. invalidateAll then sets the flag to 1 and requests a rebind,
        // so hasPendingBindings stays true until executeBindings sets it to 0.
        this.dirtyFlags = -1;
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.root = rootLayout;
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private final ConstraintLayout root;

    @Override
    protected boolean onFieldChange(int localRarelyUsedFieldId, Object obj, int fieldId) {
        return false;
    }

}
