/*
 * Binds the toolbar and its title text view from the source view into a ToolbarMVPActivity, and
 * clears them on unbind. Subclass bindings such as AuthActivity_ViewBinding call this constructor
 * first and this unbind last.
 */
package com.veldeza.trunkbox.module.base;

import android.view.View;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class ToolbarMVPActivity_ViewBinding implements Unbinder {
  public ToolbarMVPActivity target;

  public ToolbarMVPActivity_ViewBinding(ToolbarMVPActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, so
    // both fields are non-null once construction succeeds.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ToolbarMVPActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mTvToolbarTitle = null;
  }
}
