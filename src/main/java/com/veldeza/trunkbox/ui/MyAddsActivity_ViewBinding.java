/*
 * Fills MyAddsActivity's title bar, list and refresh layout fields and wires the add-address
 * button to onViewClicked; unbind undoes both. The button view is kept in a field so that its
 * click listener can be removed later. Lookups fail fast: a missing or mistyped view throws while
 * binding and names the field or method that needed it.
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

public class MyAddsActivity_ViewBinding implements Unbinder {
  private MyAddsActivity target;

  private View tvAddAdds;

  @UiThread
  public MyAddsActivity_ViewBinding(MyAddsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddsActivity_ViewBinding(final MyAddsActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    // Throws if the button is missing, naming the method that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_addAdds, "method 'onViewClicked'");
    tvAddAdds = view;
    // The debouncing listener ignores a click that comes before the previous one has been reset,
    // so a quick double tap calls onViewClicked once.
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
    MyAddsActivity target = this.target;
    // target is cleared on the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.rvContent = null;
    target.srlContent = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    tvAddAdds.setOnClickListener(null);
    tvAddAdds = null;
  }
}
