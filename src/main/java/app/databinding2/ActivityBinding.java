/*
 * Keeps the web screen's views in step with a WebNavigationViewModel. setViewModel and the
 * observable callbacks set bits in dirtyFlags and request a rebind. executeBindings later
 * snapshots those bits, reads only the values behind them and writes the matching views.
 * ClickListener routes the three clicks back through handleClick by source id. The constructor
 * must run mapBindings first, because both the base class and the fields take their views from the
 * array it fills. Every read and write of dirtyFlags happens under the object lock, so a change
 * from another thread is not lost between the snapshot and the clear.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import listeners.ClickListener;
import webview.WebNavigationViewModel;

/**
 * Binds WebNavigationViewModel observables to the views. Dirty bits: 0x1 tabBadgeVisible, 0x2
 * badgeCount, 0x4 navigationUrl, 0x8 loading, 0x10 viewModel, 0x20 full invalidation.
 */
public class ActivityBinding extends ActivityBaseBinding implements ClickListener.ClickHandler {

  /**
   * Filled once by the static block and shared by every instance; mapBindings uses it to place the
   * views that have these ids.
   */
  private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();

  /**
   * Starts with all bits set so hasPendingBindings is true from the start. invalidateAll then
   * narrows this to 0x20.
   */
  private long dirtyFlags = -1;

  /**
   * Views the base class holds no field for: callingImage from slot 2, headerFrame from slot 3 and
   * headerText from slot 4 of the bindings array.
   */
  private final ImageView callingImage;

  private final FrameLayout headerFrame;

  private final TextView headerText;

  /**
   * Built once in the constructor and attached on full invalidation; each forwards its click to
   * handleClick with its own source id.
   */
  private final View.OnClickListener onClickTabReselect;

  private final View.OnClickListener onClickBookmarks;

  private final View.OnClickListener onClickBack;

  static {
    // Maps view ids to slots 7 to 11 of the bindings array. Slots 0 to 6 hold views without an
    // entry here, whose tags are cleared below.
    VIEW_ID_MAP.put(jp.norriza.user.R.id.calling_header, 7);
    VIEW_ID_MAP.put(jp.norriza.user.R.id.header_chronometer, 8);
    VIEW_ID_MAP.put(jp.norriza.user.R.id.progressBar, 9);
    VIEW_ID_MAP.put(jp.norriza.user.R.id.switch_tako_button, 10);
    VIEW_ID_MAP.put(jp.norriza.user.R.id.viewPager, 11);
  }

  /**
   * Inflation entry point: mapBindings collects the views into an array, and the private
   * constructor unpacks it before any field is set.
   */
  public ActivityBinding(DataBindingComponent bindingComponent, View root) {
    // 12 is the slot count, matching the highest index 11.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_ID_MAP));
  }

  /**
   * Slots 0 and 1 are callingLayout and backButton, slot 5 is the WebView and slot 6 the
   * TabLayout. A layout with another view type in any slot fails here with ClassCastException.
   */
  private ActivityBinding(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // 4 observable slots, 0 to 3, as handled in onFieldChange.
    super(bindingComponent, root, 4,
        (android.widget.LinearLayout) bindings[0],
        (android.widget.ImageButton) bindings[1],
        (android.widget.LinearLayout) bindings[7],
        (android.widget.Chronometer) bindings[8],
        (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[9],
        (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10],
        (com.google.android.material.tabs.TabLayout) bindings[6],
        (androidx.viewpager.widget.ViewPager) bindings[11],
        (android.webkit.WebView) bindings[5]);
    // Clears the tags by which mapBindings found these views; setRootTag then ties the root view
    // to this binding.
    this.callingLayout.setTag(null);
    this.backButton.setTag(null);
    this.callingImage = (android.widget.ImageView) bindings[2];
    this.callingImage.setTag(null);
    this.headerFrame = (android.widget.FrameLayout) bindings[3];
    this.headerFrame.setTag(null);
    this.headerText = (android.widget.TextView) bindings[4];
    this.headerText.setTag(null);
    this.tabLayout.setTag(null);
    this.webView.setTag(null);
    setRootTag(root);
    // Source ids 1 to 3 select the cases in handleClick.
    this.onClickTabReselect = new ClickListener(this, 2);
    this.onClickBookmarks = new ClickListener(this, 3);
    this.onClickBack = new ClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is included in each group mask (0x31, 0x32, 0x34, 0x38), so this alone reruns every
      // binding and reattaches the click listeners.
      dirtyFlags = 0x20L;
    }
    // Called after leaving the lock; requestRebind arranges for executeBindings to run, and that
    // method takes the lock again itself.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // The field is zero only between a finished snapshot and the next change, so any set bit
      // means a pass is due.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * localFieldId is the updateRegistration slot: 0 tabBadgeVisible, 1 badgeCount, 2 navigationUrl,
   * 3 loading.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    // Returning true tells the base class that the change was taken and a rebind is needed; any
    // other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTabBadgeVisible((ObservableBoolean) observable, fieldId);
      case 1 :
        // Unchecked cast: slot 1 is registered only with the ObservableField<String> that
        // executeBindings reads from viewModel.getBadgeCount(), so the element type holds.
        return onChangeViewModelBadgeCount((ObservableField<java.lang.String>) observable, fieldId);
      case 2 :
        return onChangeViewModelNavigationUrl((ObservableField<java.lang.String>) observable, fieldId);
      case 3 :
        return onChangeViewModelLoading((ObservableBoolean) observable, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTabBadgeVisible(ObservableBoolean ViewModelTabBadgeVisible, int fieldId) {
    // Only fieldId 0 marks the binding dirty. Other ids return false.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x2 makes the next pass reread badgeCount and set headerText, leaving the other views
   * alone.
   */
  private boolean onChangeViewModelBadgeCount(ObservableField<java.lang.String> ViewModelBadgeCount, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x4 makes the next pass reread navigationUrl and call loadUrl with it.
   */
  private boolean onChangeViewModelNavigationUrl(ObservableField<java.lang.String> ViewModelNavigationUrl, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Bit 0x8 makes the next pass recompute the visibilities of backButton and tabLayout.
   */
  private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(WebNavigationViewModel ViewModel) {
    // The model is stored before bit 0x10 is set. That bit alone reruns all four observable groups
    // and moves their registrations to the new model's observables.
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Other ids return false, telling the caller that this binding has no such variable; a value
    // of another type fails the cast.
    if (jp.norriza.user.BR.viewModel == variableId) {
      setViewModel((WebNavigationViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock, so changes made while binding set bits again for the next
    // pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Defaults for skipped groups. None of them reaches a view, because each view write below
    // tests the same mask as the group that computes its value.
    int viewModelTabBadgeVisibleViewVISIBLEViewGONE = 0;
    int viewModelLoadingViewGONEViewVISIBLE = 0;
    int viewModelLoadingViewVISIBLEViewGONE = 0;
    java.lang.String viewModelBadgeCountGet = null;
    java.lang.String viewModelNavigationUrlGet = null;
    ObservableBoolean viewModelTabBadgeVisible = null;
    ObservableBoolean viewModelLoading = null;
    ObservableField<java.lang.String> viewModelBadgeCount = null;
    ObservableField<java.lang.String> viewModelNavigationUrl = null;
    // Read once into a local, so the whole pass uses one model even if setViewModel runs in the
    // meantime.
    WebNavigationViewModel viewModel = this.viewModel;
    boolean viewModelTabBadgeVisibleGet = false;
    boolean viewModelLoadingGet = false;

    // 0x3f covers bits 0x1 to 0x20; when none of them is set, no observable is read or
    // reregistered.
    if ((dirtyFlags & 0x3fL) != 0) {

        // 0x31 is this field's bit 0x1 plus the viewModel bit 0x10 plus full invalidation 0x20.
        if ((dirtyFlags & 0x31L) != 0) {

            // With no view model the observable stays null and the value stays false, so
            // headerFrame becomes GONE.
            if (viewModel != null) {
                // read viewModel.tabBadgeVisible
                viewModelTabBadgeVisible = viewModel.getTabBadgeVisible();
            }
            // Registers the observable in slot 0 so its changes return through onFieldChange.
            updateRegistration(0, viewModelTabBadgeVisible);

            if (viewModelTabBadgeVisible != null) {
                // read viewModel.tabBadgeVisible.get()
                viewModelTabBadgeVisibleGet = viewModelTabBadgeVisible.get();
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelTabBadgeVisibleGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // read viewModel.tabBadgeVisible.get() ? View.VISIBLE : View.GONE
            viewModelTabBadgeVisibleViewVISIBLEViewGONE = ((viewModelTabBadgeVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The badgeCount group runs on bit 0x2, 0x10 or 0x20; a null model or observable leaves
        // the text null.
        if ((dirtyFlags & 0x32L) != 0) {

            if (viewModel != null) {
                // read viewModel.badgeCount
                viewModelBadgeCount = viewModel.getBadgeCount();
            }
            // Slot 1, whose changes onFieldChange passes to onChangeViewModelBadgeCount.
            updateRegistration(1, viewModelBadgeCount);

            if (viewModelBadgeCount != null) {
                // read viewModel.badgeCount.get()
                viewModelBadgeCountGet = viewModelBadgeCount.get();
            }
        }
        // The navigationUrl group runs on bit 0x4, 0x10 or 0x20; with no model or observable the
        // URL stays null.
        if ((dirtyFlags & 0x34L) != 0) {

            if (viewModel != null) {
                // read viewModel.navigationUrl
                viewModelNavigationUrl = viewModel.getNavigationUrl();
            }
            this.updateRegistration(2, viewModelNavigationUrl);

            if (viewModelNavigationUrl != null) {
                // read viewModel.navigationUrl.get()
                viewModelNavigationUrlGet = viewModelNavigationUrl.get();
            }
        }
        // The loading group runs on bit 0x8, 0x10 or 0x20. Both visibilities come from the one
        // loading value, so backButton and tabLayout always take opposite states.
        if ((dirtyFlags & 0x38L) != 0) {

            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            // Slot 3, matching case 3 of onFieldChange.
            this.updateRegistration(3, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.get()
                viewModelLoadingGet = viewModelLoading.get();
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // read viewModel.loading.get() ? View.GONE : View.VISIBLE
            viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read viewModel.loading.get() ? View.VISIBLE : View.GONE
            viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Listeners are attached only on full invalidation.
    if ((dirtyFlags & 0x20L) != 0) {

        // backButton uses source 1, calling handleBackNavigation. callingImage uses source 2,
        // calling handleTabReselect. headerText uses source 3, calling openBookmarks.
        this.backButton.setOnClickListener(onClickBack);
        this.callingImage.setOnClickListener(onClickTabReselect);
        this.headerText.setOnClickListener(onClickBookmarks);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // While loading, backButton is visible and tabLayout is gone; otherwise the reverse.
        this.backButton.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        this.tabLayout.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
    }
    // headerFrame shows only while tabBadgeVisible is true.
    if ((dirtyFlags & 0x31L) != 0) {

        this.headerFrame.setVisibility(viewModelTabBadgeVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // Unlike a plain setText, the adapter leaves the view alone when the text has not changed.
        TextViewBindingAdapter.setText(this.headerText, viewModelBadgeCountGet);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // Reloads whenever bit 0x4, 0x10 or 0x20 is dirty, so setting the view model again reloads
        // the page.
        this.webView.loadUrl(viewModelNavigationUrlGet);
    }
}
    // callbacks implementations
  @Override
  public final void handleClick(int sourceId , android.view.View callbackArg_0) {
    // Each case reads viewModel once into a local. A click with no view model set does nothing.
    switch(sourceId) {
      // A source id other than 1, 2 or 3 matches no case, and the click is ignored.
      case 3: {
        // localize variables for thread safety
        WebNavigationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.openBookmarks(webView);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        WebNavigationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          // This is the only click handler that receives the TabLayout as well as the WebView.
          viewModel.handleTabReselect(webView, tabLayout);
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        WebNavigationViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

          viewModel.handleBackNavigation(webView);
        }
        break;
      }
    }
  }
}
