/*
 * Binds InsuredPriceActivity's title, checkbox and price text fields, and attaches one click
 * listener to each of the three tappable views. Each listener is built from this binding and the
 * target. Every lookup is required, so a layout missing any of these ids fails during
 * construction. unbind nulls target first, so a repeat call throws, and then clears the fields and
 * detaches all three listeners.
 */
package com.veldeza.trunkbox.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class InsuredPriceActivity_ViewBinding implements Unbinder {
  public InsuredPriceActivity target;

  public View baojiaView;

  public View agreeView;

  public View confirmView;

  public InsuredPriceActivity_ViewBinding(final InsuredPriceActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.cbInsuredPrice = Utils.findRequiredViewAsType(source, R.id.cb_insured_price, "field 'cbInsuredPrice'", CheckBox.class);
    target.tvBaojiaPrice = Utils.findRequiredViewAsType(source, R.id.tv_baojia_price, "field 'tvBaojiaPrice'", TextView.class);
    // The clickable views are stored in fields only so unbind can remove their listeners; the
    // activity receives no reference to them.
    view = Utils.findRequiredView(source, R.id.ll_baojia, "method 'onViewClick'");
    baojiaView = view;
    view.setOnClickListener(new InsuredPriceBaojiaListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClick'");
    agreeView = view;
    view.setOnClickListener(new InsuredPriceAgreeListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    confirmView = view;
    view.setOnClickListener(new InsuredPriceConfirmListener(this, target));
  }

  @Override
  public void unbind() {
    InsuredPriceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.cbInsuredPrice = null;
    target.tvBaojiaPrice = null;

    // Detaching the listeners means a tap on a view that is still alive no longer reaches the
    // activity.
    baojiaView.setOnClickListener(null);
    baojiaView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
