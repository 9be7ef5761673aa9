/*
 * Wires the views of MyAddsForSendActivity's layout into its fields and routes taps on the add
 * view to the activity's onViewClicked, then undoes both in unbind. The constructor needs the
 * layout to be in place already, and unbind may run only once.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class MyAddsForSendActivity_ViewBinding implements Unbinder {
  private MyAddsForSendActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity has no field for this view.
   */
  private View tvAddAdds;

  @UiThread
  public MyAddsForSendActivity_ViewBinding(MyAddsForSendActivity target) {
    // With no explicit root, lookups start at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddsForSendActivity_ViewBinding(final MyAddsForSendActivity target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_addAdds, "method 'onViewClicked'");
    tvAddAdds = view;
    // The debouncing listener lets a burst of rapid taps reach onViewClicked once.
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
    MyAddsForSendActivity target = this.target;
    // Because target is nulled first, a second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.rvContent = null;
    target.srlContent = null;

    // Removing the listener stops the view from holding the activity through the anonymous
    // handler.
    tvAddAdds.setOnClickListener(null);
    tvAddAdds = null;
  }
}
