/*
 * Connects PayActivity's fields to the views in its layout and routes clicks on the two
 * pay-channel radio buttons, the coupon checkbox and the confirm button to onViewClicked. The
 * constructor must run after the layout is set, because each lookup throws when a view is absent
 * or of another type. unbind undoes this wiring and may run only once.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which is how a second unbind call is detected.
   */
  private PayActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View rbAlipayView;
  private View rbWechatView;
  private View cbIsSelectCouponView;
  private View tvConfirmView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.tvShouldPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_shouldPayPrice, "field 'tvShouldPayPrice'", TextView.class);
    target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_couponDiscount, "field 'tvCouponDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'onViewClicked'");
    target.rbAlipay = Utils.castView(view, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    rbAlipayView = view;
    // The debouncing listener ignores further clicks until the main thread has moved on from the
    // first one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat' and method 'onViewClicked'");
    target.rbWechat = Utils.castView(view, R.id.rb_wechat, "field 'rbWechat'", RadioButton.class);
    rbWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_isSelectCoupon, "field 'cbIsSelectCoupon' and method 'onViewClicked'");
    target.cbIsSelectCoupon = Utils.castView(view, R.id.cb_isSelectCoupon, "field 'cbIsSelectCoupon'", CheckBox.class);
    cbIsSelectCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The confirm button gets no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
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
    PayActivity target = this.target;
    // After this, the activity's view fields are null, which is what showRefreshView checks for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.tvShouldPayPrice = null;
    target.tvCouponDiscount = null;
    target.rbAlipay = null;
    target.rbWechat = null;
    target.cbIsSelectCoupon = null;
    target.srlContent = null;
    target.rvContent = null;

    // Removing the listeners drops their references to the activity.
    rbAlipayView.setOnClickListener(null);
    rbAlipayView = null;
    rbWechatView.setOnClickListener(null);
    rbWechatView = null;
    cbIsSelectCouponView.setOnClickListener(null);
    cbIsSelectCouponView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
