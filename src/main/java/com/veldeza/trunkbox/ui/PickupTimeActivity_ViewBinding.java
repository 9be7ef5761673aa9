/*
 * Binds PickupTimeActivity's two day radio buttons and two hour lists to its layout, and sends
 * clicks on the radio buttons and the close icon to onViewClicked. Every lookup throws when the
 * view is missing or of the wrong type. unbind clears the fields and listeners and throws if it is
 * called a second time.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class PickupTimeActivity_ViewBinding implements Unbinder {
  private PickupTimeActivity target;

  private View rbTodayView;
  private View rbTomorrowView;
  private View ivFinishView;

  @UiThread
  public PickupTimeActivity_ViewBinding(PickupTimeActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupTimeActivity_ViewBinding(final PickupTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_today, "field 'rbToday' and method 'onViewClicked'");
    target.rbToday = Utils.castView(view, R.id.rb_today, "field 'rbToday'", RadioButton.class);
    rbTodayView = view;
    // Each debouncing listener ignores a click that comes right after another, before the main
    // thread moves on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_tomorrow, "field 'rbTomorrow' and method 'onViewClicked'");
    target.rbTomorrow = Utils.castView(view, R.id.rb_tomorrow, "field 'rbTomorrow'", RadioButton.class);
    rbTomorrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvTodayHour = Utils.findRequiredViewAsType(source, R.id.rv_todayHour, "field 'rvTodayHour'", RecyclerView.class);
    target.rvTomorrowHour = Utils.findRequiredViewAsType(source, R.id.rv_tomorrowHour, "field 'rvTomorrowHour'", RecyclerView.class);
    // The close icon gets no field; it is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupTimeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbToday = null;
    target.rbTomorrow = null;
    target.rvTodayHour = null;
    target.rvTomorrowHour = null;

    // Removing the listeners drops their references to the activity.
    rbTodayView.setOnClickListener(null);
    rbTodayView = null;
    rbTomorrowView.setOnClickListener(null);
    rbTomorrowView = null;
    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
