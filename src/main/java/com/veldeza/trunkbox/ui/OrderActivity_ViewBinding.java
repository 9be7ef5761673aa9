/*
 * Looks up OrderActivity's title bar, tab strip and pager and stores them in its fields. unbind
 * nulls those fields so the activity no longer refers to its views.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Uses the decor view as the search root, so it must run after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.tabEssence = Utils.findRequiredViewAsType(source, R.id.tab_essence, "field 'tabEssence'", XTabLayout.class);
    target.vpEssence = Utils.findRequiredViewAsType(source, R.id.vp_essence, "field 'vpEssence'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    // Throws on a second call because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tabEssence = null;
    target.vpEssence = null;
  }
}
