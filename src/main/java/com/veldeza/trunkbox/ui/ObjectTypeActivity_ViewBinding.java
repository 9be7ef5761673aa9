/*
 * Binds the list view in ObjectTypeActivity's layout to its rvContent field and routes taps on the
 * finish view to onViewClicked. unbind reverses both steps and may run only once.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class ObjectTypeActivity_ViewBinding implements Unbinder {
  private ObjectTypeActivity target;

  /**
   * Kept so unbind can detach the click listener; the activity holds no field for this view.
   */
  private View tvFinish;

  @UiThread
  public ObjectTypeActivity_ViewBinding(ObjectTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObjectTypeActivity_ViewBinding(final ObjectTypeActivity target, View source) {
    this.target = target;

    // Throws during construction if rv_content is absent or is not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    tvFinish = view;
    // Debounced, so repeated quick taps close the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;

    // Detaching the listener means the view no longer holds the activity through the anonymous
    // handler.
    tvFinish.setOnClickListener(null);
    tvFinish = null;
  }
}
