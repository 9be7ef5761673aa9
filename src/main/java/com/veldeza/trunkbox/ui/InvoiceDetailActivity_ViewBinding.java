/*
 * Binds InvoiceDetailActivity's title layout and its seven detail text views to views found by id
 * under a root view, and clears all eight fields again in unbind. None of these views gets a
 * listener, so unbind only has to null the activity's fields.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class InvoiceDetailActivity_ViewBinding implements Unbinder {
  private InvoiceDetailActivity target;

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target) {
    // With only the activity given, the search root is its window decor view, which holds the
    // content set from its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceDetailActivity_ViewBinding(InvoiceDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an error naming the field when the id is absent or the view
    // is not of the stated type, so the layout must contain all eight ids.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.tvInvoicesStatus = Utils.findRequiredViewAsType(source, R.id.tv_invoicesStatus, "field 'tvInvoicesStatus'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tvUpdateTime'", TextView.class);
    target.tvInvoiceMail = Utils.findRequiredViewAsType(source, R.id.tv_invoiceMail, "field 'tvInvoiceMail'", TextView.class);
    target.tvInvoiceHead = Utils.findRequiredViewAsType(source, R.id.tv_invoiceHead, "field 'tvInvoiceHead'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvInvoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_invoicePrice, "field 'tvInvoicePrice'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvInvoicesStatus = null;
    target.tvUpdateTime = null;
    target.tvInvoiceMail = null;
    target.tvInvoiceHead = null;
    target.tvNumber = null;
    target.tvInvoicePrice = null;
    target.tvCreateTime = null;
  }
}
