/*
 * Connects ChooseInsuredPriceActivity to its layout. The constructor looks up the list view and
 * the finish view in source, and each lookup is required, so a layout without either id fails at
 * construction. It then attaches the click listener that leads to onViewClicked. unbind undoes
 * this once.
 */
package com.veldeza.trunkbox.ui;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class ChooseInsuredPriceActivity_ViewBinding implements Unbinder {
  public ChooseInsuredPriceActivity target;

  public View finishView;

  public ChooseInsuredPriceActivity_ViewBinding(final ChooseInsuredPriceActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onViewClicked'");
    // Kept only so unbind can later remove the listener.
    finishView = view;
    view.setOnClickListener(new ChooseInsuredPriceFinishListener(this, target));
  }

  @Override
  public void unbind() {
    ChooseInsuredPriceActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
