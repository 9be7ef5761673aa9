/*
 * Connects IssueElectronicInvoicesActivity's annotated fields to the views in its layout and
 * routes clicks on the two radio buttons and the submit view to onViewClicked. The one-argument
 * constructor uses the activity's decor view as the place to search. The two-argument constructor
 * looks up each id in the given source, assigns the fields and installs the click listeners.
 * unbind reverses this work: it nulls the activity's view fields, detaches the three listeners and
 * clears its own references, and it can succeed only once.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class IssueElectronicInvoicesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value here to detect a second
   * call.
   */
  private IssueElectronicInvoicesActivity target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners later.
   */
  private View rbEnterpriseView;

  private View rbPersonalView;

  private View tvCommitView;

  @UiThread
  public IssueElectronicInvoicesActivity_ViewBinding(IssueElectronicInvoicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueElectronicInvoicesActivity_ViewBinding(final IssueElectronicInvoicesActivity target,
      View source) {
    this.target = target;

    View view;
    // Each description string names the field or method, and Butterknife puts it in the error it
    // raises when the id is missing or the view has the wrong type.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_enterprise, "field 'rbEnterprise' and method 'onViewClicked'");
    target.rbEnterprise = Utils.castView(view, R.id.rb_enterprise, "field 'rbEnterprise'", RadioButton.class);
    rbEnterpriseView = view;
    // The listener passes the clicked view through, so onViewClicked can switch on its id. The
    // same handler serves all three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_personal, "field 'rbPersonal' and method 'onViewClicked'");
    target.rbPersonal = Utils.castView(view, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
    rbPersonalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvInvoicePrice = Utils.findRequiredViewAsType(source, R.id.tv_invoicePrice, "field 'tvInvoicePrice'", TextView.class);
    target.tvInvoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_invoiceCount, "field 'tvInvoiceCount'", TextView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    // tv_commit is looked up only to attach its listener; no activity field receives it, so
    // tvCommitView is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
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
    IssueElectronicInvoicesActivity target = this.target;
    // A second call throws here rather than failing later on the listener views, which were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.rbEnterprise = null;
    target.rbPersonal = null;
    target.etTitle = null;
    target.etNumber = null;
    target.etEmail = null;
    target.etRemark = null;
    target.tvInvoicePrice = null;
    target.tvInvoiceCount = null;
    target.llNumber = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which capture
    // the activity.
    rbEnterpriseView.setOnClickListener(null);
    rbEnterpriseView = null;
    rbPersonalView.setOnClickListener(null);
    rbPersonalView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
