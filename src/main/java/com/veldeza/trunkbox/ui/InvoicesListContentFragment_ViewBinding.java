/*
 * Binds InvoicesListContentFragment's refresh layout, list, issue bar and select-all checkbox to
 * views found by id under the fragment's root view. It also routes clicks on the checkbox and the
 * issue button to the fragment's onViewClicked. Only the two clickable views are kept, so that
 * unbind can detach their listeners after nulling the fragment's fields.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class InvoicesListContentFragment_ViewBinding implements Unbinder {
  private InvoicesListContentFragment target;

  private View cbSelectAllInvoiceView;
  private View tvIssueInvoiceView;

  @UiThread
  public InvoicesListContentFragment_ViewBinding(final InvoicesListContentFragment target,
      View source) {
    this.target = target;

    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llIssueInvoice = Utils.findRequiredViewAsType(source, R.id.ll_issueInvoice, "field 'llIssueInvoice'", LinearLayout.class);
    View view;
    // The checkbox is looked up once and used both as a field and as a click source. castView then
    // checks that it is a CheckBox.
    view = Utils.findRequiredView(source, R.id.cb_selectAllInvoice, "field 'cbSelectAllInvoice' and method 'onViewClicked'");
    target.cbSelectAllInvoice = Utils.castView(view, R.id.cb_selectAllInvoice, "field 'cbSelectAllInvoice'", CheckBox.class);
    cbSelectAllInvoiceView = view;
    // The same onViewClicked handles both views and tells them apart by the id of the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issueInvoice, "method 'onViewClicked'");
    tvIssueInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoicesListContentFragment target = this.target;
    // Throws on a second call because target is already null, so unbind runs only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlContent = null;
    target.rvContent = null;
    target.llIssueInvoice = null;
    target.cbSelectAllInvoice = null;

    cbSelectAllInvoiceView.setOnClickListener(null);
    cbSelectAllInvoiceView = null;
    tvIssueInvoiceView.setOnClickListener(null);
    tvIssueInvoiceView = null;
  }
}
