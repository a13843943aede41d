/*
 * Abstract data-binding base that keeps seven views of its layout, among them an AppBarLayout,
 * close button, chronometer, progress indicator and WebView, as final public fields. It also keeps
 * a WebViewModel slot that stays null until a subclass's setViewModel assigns it. AppBarBinding
 * looks the views up and passes them here after the ViewDataBinding arguments.
 */
package app.databinding2;

import android.view.View;
import android.webkit.WebView;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import viewmodel.WebViewModel;

public abstract class AppBarBaseBinding extends ViewDataBinding {

  public final LinearLayout callingLayout;

  public final AppBarLayout appBar;

  public final LinearLayout headerLayout;

  public final ImageButton closeButton;

  public final Chronometer headerChronometer;

  public final LinearProgressIndicator progressIndicator;

  public final WebView webView;

  protected WebViewModel viewModel;

  /**
   * Views are stored exactly as passed, so the subclass decides which bindings slot feeds each
   * field.
   */
  protected AppBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callingLayout, AppBarLayout appBar, LinearLayout headerLayout,
      ImageButton closeButton, Chronometer headerChronometer,
      LinearProgressIndicator progressIndicator, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callingLayout = callingLayout;
    this.appBar = appBar;
    this.headerLayout = headerLayout;
    this.closeButton = closeButton;
    this.headerChronometer = headerChronometer;
    this.progressIndicator = progressIndicator;
    this.webView = webView;
  }

  public abstract void setViewModel(WebViewModel viewModel);
}
