/*
 * Binds EvaluateDriversActivity's rating bar field and routes clicks on the cancel and confirm
 * views to its onViewClicked. It keeps references to those two views so unbind can detach their
 * listeners. Each lookup is required, so a missing id or a wrong view type fails construction.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.MyRatingBar;

public class EvaluateDriversActivity_ViewBinding implements Unbinder {
  private EvaluateDriversActivity target;

  private View tvCancelView;
  private View tvConfirmView;

  @UiThread
  public EvaluateDriversActivity_ViewBinding(EvaluateDriversActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDriversActivity_ViewBinding(final EvaluateDriversActivity target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MyRatingBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // Clicks pass through ButterKnife's debouncing listener, which drops further clicks that
    // arrive before its reset runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    EvaluateDriversActivity target = this.target;
    // A second unbind finds target null and throws, so each binding instance can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
