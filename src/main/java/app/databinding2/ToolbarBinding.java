/*
 * Keeps the toolbar screen's list and its alternative layout in step with
 * ToolbarViewModel.listHidden. setViewModel and changes to that one observable set bits in
 * dirtyFlags and request a rebind. executeBindings snapshots the bits, reads listHidden, registers
 * it in slot 0 and writes the two opposite visibilities. Every access to dirtyFlags happens under
 * the object lock.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import jp.norriza.user.R;

import viewmodel.ToolbarViewModel;

public class ToolbarBinding extends ToolbarBaseBinding {

    /**
     * Maps view ids to their slots in the array mapBindings returns. Slots 0 to 2 are views
     * without an id here, so they are found by tag instead.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.calling_header, 3);
        VIEW_IDS.put(R.id.header_chronometer, 4);
        VIEW_IDS.put(R.id.toolbar, 5);
        VIEW_IDS.put(R.id.fab_add_campaign, 6);
    }

    /**
     * The root LinearLayout comes from slot 0. The base class takes the LinearLayout,
     * FloatingActionButton, Chronometer, RecyclerView, ConstraintLayout and MaterialToolbar from
     * slots 3, 6, 4, 1, 2 and 5.
     */
    private final LinearLayout rootView;

    // Bit 0: observed flag changed, bit 1: view model replaced, bit 2: full rebind.
    private long dirtyFlags;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 7 slots, one more than the highest index in VIEW_IDS (6).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock. A change that arrives during the rebind
        // then sets fresh bits and gets its own pass.
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass works with one model even if setViewModel runs in the
        // meantime.
        ToolbarViewModel viewModel = this.viewModel;
        // Any of the three low bits means the list visibility must be recomputed.
        long boundFlags = flags & 7;
        int recyclerViewVisibility;
        int rootLayoutVisibility;
        if (boundFlags != 0) {
            ObservableBoolean listHidden = viewModel != null ? viewModel.getListHidden() : null;
            // Registers the observable in local field slot 0, which onFieldChange maps back to a
            // rebind. A null observable drops the registration.
            updateRegistration(0, listHidden);
            // A missing view model or observable counts as false, so the list is shown.
            boolean hidden = listHidden != null ? listHidden.get() : false;
            if (boundFlags != 0) {
                flags |= hidden ? 16 : 8;
                flags |= hidden ? 64 : 32;
            }
            // When hidden is true the list goes and rootLayout shows, and the reverse when it is
            // false.
            recyclerViewVisibility = hidden ? View.GONE : View.VISIBLE;
            rootLayoutVisibility = hidden ? View.VISIBLE : View.GONE;
        } else {
            // Defaults for a pass with no dirty bit; the writes below are skipped then, so these
            // values never reach a view.
            recyclerViewVisibility = View.VISIBLE;
            rootLayoutVisibility = View.VISIBLE;
        }
        // Same test as boundFlags, so the visibilities are written only when they were computed
        // above.
        if ((flags & 7) != 0) {
            this.recyclerView.setVisibility(recyclerViewVisibility);
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    /**
     * The 1 is the number of observable slots, matching slot 0 in onFieldChange; a layout with
     * another view type in any slot fails these casts.
     */
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (LinearLayout) bindings[3], (FloatingActionButton) bindings[6], (Chronometer) bindings[4], (RecyclerView) bindings[1], (ConstraintLayout) bindings[2], (MaterialToolbar) bindings[5]);
        // The -1 is overwritten by invalidateAll just below, which leaves only the full-rebind bit
        // (4).
        this.dirtyFlags = -1;
        this.rootView = (LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find these views.
        this.rootView.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after each listHidden change,
            // setViewModel call or invalidateAll call.
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Called by the constructor; a later call forces a full pass, which rereads listHidden and
     * reregisters slot 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * A true result makes the base class request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localRarelyUsedFieldId, Object obj, int fieldId) {
        // Slot 0 is the only observable this binding registers.
        if (localRarelyUsedFieldId != 0) {
            return false;
        }
        return onChangeViewModel((ObservableBoolean) obj, fieldId);
    }

    private boolean onChangeViewModel(ObservableBoolean observable, int fieldId) {
        // ObservableBoolean reports its changes with field id 0. Other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel(ToolbarViewModel viewModel) {
        // The model is stored before bit 2 is set. The next pass moves the slot 0 registration to
        // the new model's listHidden, and a null model shows the list.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a value of another type fails the cast.
        if (jp.norriza.user.BR.viewModel == variableId) {
            setViewModel((ToolbarViewModel) variable);
            return true;
        }
        return false;
    }
}
