/*
 * Butter Knife view binding. The constructor looks up srl_content and rv_content and stores them
 * in the fragment's fields. unbind clears both fields and the fragment reference, and may run only
 * once.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

/**
 * Binds the fragment's refresh layout and list inside the given source view.
 */
public class OrderContentFragment_ViewBinding implements Unbinder {
  private OrderContentFragment target;

  @UiThread
  public OrderContentFragment_ViewBinding(OrderContentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // class. The quoted field name goes into that error message.
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderContentFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlContent = null;
    target.rvContent = null;
  }
}
