/*
 * Abstract data-binding base holding six views as final public fields: calling layout, floating
 * action button, chronometer, RecyclerView, root ConstraintLayout and toolbar. It also holds a
 * ToolbarViewModel slot that stays null until a subclass's setViewModel assigns it.
 */
package app.databinding2;

import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import viewmodel.ToolbarViewModel;

public abstract class ToolbarBaseBinding extends ViewDataBinding {

  public final LinearLayout callingLayout;

  public final FloatingActionButton fab;

  public final Chronometer headerChronometer;

  public final RecyclerView recyclerView;

  public final ConstraintLayout rootLayout;

  public final MaterialToolbar toolbar;

  protected ToolbarViewModel viewModel;

  /**
   * The first three arguments go straight to ViewDataBinding; _localFieldCount must match the
   * observable slots the subclass registers.
   */
  protected ToolbarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout callingLayout, FloatingActionButton fab, Chronometer headerChronometer,
      RecyclerView recyclerView, ConstraintLayout rootLayout, MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callingLayout = callingLayout;
    this.fab = fab;
    this.headerChronometer = headerChronometer;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ToolbarViewModel viewModel);
}
