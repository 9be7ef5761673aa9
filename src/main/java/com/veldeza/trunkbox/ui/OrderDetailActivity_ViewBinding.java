/*
 * Connects OrderDetailActivity to its layout. The constructor looks up each bound id under a root
 * view, stores the results in the activity's fields, and attaches click listeners to the six
 * action views so they call onViewClicked. Every lookup is required, so the layout must already be
 * inflated under the root when the binding is built. unbind sets the fields to null, removes the
 * listeners, and throws if it is called a second time.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, and that is how a repeated unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * These six fields keep the clickable views so that unbind can detach their listeners. The
   * numbers in their names are only identifiers.
   */
  private View view2131231105;

  private View view2131231101;

  private View view2131231088;

  private View view2131231104;

  private View view2131231153;

  private View view2131231117;

  /**
   * Uses the window's decor view as the root, so the lookups search the whole activity window.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn, before its listener is
    // attached.
    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderNumber, "field 'tvOrderNumber'", TextView.class);
    target.tvVal = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'tvVal'", TextView.class);
    target.tvPickUpType = Utils.findRequiredViewAsType(source, R.id.tv_pickUpType, "field 'tvPickUpType'", TextView.class);
    target.tvMailName = Utils.findRequiredViewAsType(source, R.id.tv_mailName, "field 'tvMailName'", TextView.class);
    target.tvMailPhone = Utils.findRequiredViewAsType(source, R.id.tv_mailPhone, "field 'tvMailPhone'", TextView.class);
    target.tvMailAddress = Utils.findRequiredViewAsType(source, R.id.tv_mailAddress, "field 'tvMailAddress'", TextView.class);
    target.tvCollectName = Utils.findRequiredViewAsType(source, R.id.tv_collectName, "field 'tvCollectName'", TextView.class);
    target.tvCollectPhone = Utils.findRequiredViewAsType(source, R.id.tv_collectPhone, "field 'tvCollectPhone'", TextView.class);
    target.tvCollectAddress = Utils.findRequiredViewAsType(source, R.id.tv_collectAddress, "field 'tvCollectAddress'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvShouldPayPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_shouldPayPrice1, "field 'tvShouldPayPrice1'", TextView.class);
    target.llShouldPayPrice1 = Utils.findRequiredViewAsType(source, R.id.ll_shouldPayPrice1, "field 'llShouldPayPrice1'", LinearLayout.class);
    target.tvShouldPayPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_shouldPayPrice2, "field 'tvShouldPayPrice2'", TextView.class);
    target.llShouldPayPrice2 = Utils.findRequiredViewAsType(source, R.id.ll_shouldPayPrice2, "field 'llShouldPayPrice2'", LinearLayout.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_payStatus, "field 'tvPayStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvReceiptTime = Utils.findRequiredViewAsType(source, R.id.tv_receipt_time, "field 'tvReceiptTime'", TextView.class);
    target.tvTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tvTakeTime'", TextView.class);
    target.tvCollectTime = Utils.findRequiredViewAsType(source, R.id.tv_collect_time, "field 'tvCollectTime'", TextView.class);
    target.tvDriverMsg = Utils.findRequiredViewAsType(source, R.id.tv_driverMsg, "field 'tvDriverMsg'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // A clickable view is first found as a plain View and then cast. The uncast reference is kept
    // in a view field and the typed one goes into the activity.
    view = Utils.findRequiredView(source, R.id.tv_contactDriver, "field 'tvContactDriver' and method 'onViewClicked'");
    target.tvContactDriver = Utils.castView(view, R.id.tv_contactDriver, "field 'tvContactDriver'", TextView.class);
    view2131231105 = view;
    // The listener captures target, so it keeps the activity reachable until unbind removes it.
    // The debouncing base class drops rapid repeated taps. All six listeners forward the tapped
    // view, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint' and method 'onViewClicked'");
    target.tvComplaint = Utils.castView(view, R.id.tv_complaint, "field 'tvComplaint'", TextView.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancelOrder, "field 'tvCancelOrder' and method 'onViewClicked'");
    target.tvCancelOrder = Utils.castView(view, R.id.tv_cancelOrder, "field 'tvCancelOrder'", TextView.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirmAndPay, "field 'tvConfirmAndPay' and method 'onViewClicked'");
    target.tvConfirmAndPay = Utils.castView(view, R.id.tv_confirmAndPay, "field 'tvConfirmAndPay'", TextView.class);
    view2131231104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_realTimeTrajectory, "field 'tvRealTimeTrajectory' and method 'onViewClicked'");
    target.tvRealTimeTrajectory = Utils.castView(view, R.id.tv_realTimeTrajectory, "field 'tvRealTimeTrajectory'", TextView.class);
    view2131231153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onViewClicked'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    view2131231117 = view;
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
    // The binding is marked cleared before any other work is done, so a second call fails fast
    // instead of clearing things twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views. Any later use of a field
    // in the activity then sees null.
    target.titleLayout = null;
    target.tvOrderNumber = null;
    target.tvVal = null;
    target.tvPickUpType = null;
    target.tvMailName = null;
    target.tvMailPhone = null;
    target.tvMailAddress = null;
    target.tvCollectName = null;
    target.tvCollectPhone = null;
    target.tvCollectAddress = null;
    target.tvComment = null;
    target.tvShouldPayPrice1 = null;
    target.llShouldPayPrice1 = null;
    target.tvShouldPayPrice2 = null;
    target.llShouldPayPrice2 = null;
    target.tvPayStatus = null;
    target.tvOrderTime = null;
    target.tvReceiptTime = null;
    target.tvTakeTime = null;
    target.tvCollectTime = null;
    target.tvDriverMsg = null;
    target.tvStatus = null;
    target.tvContactDriver = null;
    target.tvComplaint = null;
    target.tvCancelOrder = null;
    target.tvConfirmAndPay = null;
    target.tvRealTimeTrajectory = null;
    target.tvEvaluate = null;

    // Removing each listener releases the anonymous class that captured target. The stored view
    // reference is then cleared as well.
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231104.setOnClickListener(null);
    view2131231104 = null;
    view2131231153.setOnClickListener(null);
    view2131231153 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
  }
}
