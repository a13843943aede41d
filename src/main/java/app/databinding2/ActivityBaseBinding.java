/*
 * Abstract data-binding base that keeps nine views of its layout, including a chronometer,
 * progress indicator, tab layout, view pager and WebView, as final public fields. It also keeps a
 * WebNavigationViewModel slot for subclasses. The constructor passes the binding component, root
 * view and observable-slot count to ViewDataBinding first, then stores each view as given.
 * Subclasses supply setViewModel.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import webview.WebNavigationViewModel;

public abstract class ActivityBaseBinding extends ViewDataBinding {

  public final LinearLayout callingLayout;

  public final ImageButton backButton;

  public final LinearLayout headerLayout;

  public final Chronometer headerChronometer;

  public final LinearProgressIndicator progressIndicator;

  public final FloatingActionButton takoButton;

  public final TabLayout tabLayout;

  public final ViewPager viewPager;

  public final WebView webView;

  /**
   * Null until a subclass's setViewModel assigns it; protected so subclasses can read it while
   * binding.
   */
  protected WebNavigationViewModel viewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register
   * through updateRegistration; the views arrive already looked up.
   */
  protected ActivityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callingLayout, ImageButton backButton, LinearLayout headerLayout,
      Chronometer headerChronometer, LinearProgressIndicator progressIndicator,
      FloatingActionButton takoButton, TabLayout tabLayout, ViewPager viewPager, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callingLayout = callingLayout;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.headerChronometer = headerChronometer;
    this.progressIndicator = progressIndicator;
    this.takoButton = takoButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  public abstract void setViewModel(WebNavigationViewModel viewModel);
}
