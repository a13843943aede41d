/*
 * Shows either the close button or the web back button according to the view model's
 * backButtonVisible flag, and sends web-back clicks to the view model together with the WebView.
 * setViewModel, flag notifications and invalidateAll record changes as bits in dirtyFlags under
 * the object's lock. executeBindings takes and clears those bits, re-registers the flag as
 * observable slot 0 and sets both visibilities. The click listener is attached only on full
 * invalidation.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import jp.norriza.user.R;
import listeners.ClickListener;
import viewmodel.WebViewModel;

/**
 * Binds backButtonVisible to the close and web-back buttons. Dirty bits: 0x1 backButtonVisible, 0x2 viewModel,
 * 0x4 full invalidation.
 */
public class AppBarBinding extends AppBarBaseBinding implements ClickListener.ClickHandler {

  /**
   * Maps view ids to slots 3 to 7 of the bindings array; slots 0 to 2 are absent, so mapBindings
   * fills them from the layout's binding tags, which the constructor then clears with
   * setTag(null).
   */
  private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  private long dirtyFlags = -1;

  private final ImageButton webBackButton;

  private final View.OnClickListener onClickBack;

  static {
    VIEW_ID_MAP.put(R.id.calling_header, 3);
    VIEW_ID_MAP.put(R.id.header_chronometer, 4);
    VIEW_ID_MAP.put(R.id.appbar, 5);
    VIEW_ID_MAP.put(R.id.webView, 6);
    VIEW_ID_MAP.put(R.id.progressBar, 7);
  }

  public AppBarBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_ID_MAP));
  }

  private AppBarBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field slot is reserved, for the backButtonVisible observable; bindings[2] is
    // stored here as webBackButton rather than in the base class.
    super(bindingComponent, root, 1,
        (android.widget.LinearLayout) bindings[0],
        (com.google.android.material.appbar.AppBarLayout) bindings[5],
        (android.widget.LinearLayout) bindings[3],
        (android.widget.ImageButton) bindings[1],
        (android.widget.Chronometer) bindings[4],
        (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[7],
        (android.webkit.WebView) bindings[6]);
    this.callingLayout.setTag(null);
    this.closeButton.setTag(null);
    this.webBackButton = (android.widget.ImageButton) bindings[2];
    this.webBackButton.setTag(null);
    setRootTag(root);
    this.onClickBack = new ClickListener(this, 1);
    // Replaces the -1 start value of dirtyFlags with 0x4 and schedules the first pass, which sets
    // both visibilities and the click listener.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFlag((ObservableBoolean) observable, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFlag(ObservableBoolean ViewModelFlag, int fieldId) {
    // ObservableBoolean reports a value change with field id 0; returning true makes
    // ViewDataBinding schedule a rebind, and other ids are ignored.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(WebViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (jp.norriza.user.BR.viewModel == variableId) {
      setViewModel((WebViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock, so a change arriving while the views are updated sets
    // fresh bits and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    int viewModelComputeVisibility = 0;
    int viewModelFlagVISIBLEViewVISIBLEViewGONE = 0;
    ObservableBoolean viewModelFlag = null;
    WebViewModel viewModel = this.viewModel;
    boolean viewModelFlag1 = false;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
            // read viewModel.backButtonVisible
            viewModelFlag = viewModel.getBackButtonVisible();
        }
        // Re-registers slot 0 on each pass so a replaced view model's flag is watched; with a null
        // view model or flag, viewModelFlag1 stays false, giving closeButton VISIBLE and
        // webBackButton GONE.
        updateRegistration(0, viewModelFlag);

        if (viewModelFlag != null) {
            // read viewModel.backButtonVisible.get()
            viewModelFlag1 = viewModelFlag.get();
        }
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelFlag1) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
            }
        }

        // read viewModel.backButtonVisible.get() ? View.VISIBLE : View.GONE
        viewModelFlagVISIBLEViewVISIBLEViewGONE = ((viewModelFlag1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read viewModel.backButtonVisible.get() ? View.GONE : View.VISIBLE
        viewModelComputeVisibility = ((viewModelFlag1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // The two buttons always get opposite visibility: a true flag hides closeButton and shows
        // webBackButton.
        this.closeButton.setVisibility(viewModelComputeVisibility);
        this.webBackButton.setVisibility(viewModelFlagVISIBLEViewVISIBLEViewGONE);
    }
    // Only full invalidation sets 0x4, so setViewModel (0x2) or a flag change (0x1) updates
    // visibility without reattaching the listener.
    if ((dirtyFlags & 0x4L) != 0) {

        // Only webBackButton gets a click listener.
        this.webBackButton.setOnClickListener(onClickBack);
    }
}
    // callbacks implementations
  @Override
  public final void handleClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    WebViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // The view model is read once into a local, so a click before setViewModel, or after it is set
    // to null, does nothing; sourceId is not checked.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {

      viewModel.onBackClicked(webView);
    }
  }
}
