/*
 * Connects the close image in NoOpenActivity's layout to the activity's onViewClicked handler and
 * detaches it in unbind. No view is stored on the activity itself, so the listener is the only
 * thing to undo.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class NoOpenActivity_ViewBinding implements Unbinder {
  private NoOpenActivity target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View ivFinish;

  @UiThread
  public NoOpenActivity_ViewBinding(NoOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoOpenActivity_ViewBinding(final NoOpenActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinish = view;
    // Debouncing means a quick series of taps calls onViewClicked once.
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
    NoOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the view's reference back to the activity through the anonymous
    // handler.
    ivFinish.setOnClickListener(null);
    ivFinish = null;
  }
}
