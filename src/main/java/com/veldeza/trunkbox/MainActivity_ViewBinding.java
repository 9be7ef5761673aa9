/*
 * Connects MainActivity's layout to its fields and click handling. The constructor looks up each
 * required view by id and assigns sixteen typed fields on the activity. It also gives eighteen
 * views a debouncing listener that passes the clicked view to target.onViewClicked, so the
 * activity tells them apart by id. Click-target views are also held here because unbind must reach
 * them to remove their listeners. unbind nulls the activity's fields and those listeners, and it
 * may run only once.
 */
package com.veldeza.trunkbox;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.widget.RactCornerImg;

/**
 * Binds the order form, both drawers and the message list, and routes every click target to
 * onViewClicked(View).
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private MainActivity target;

  /**
   * Each of these View fields keeps one click target only so that unbind can remove its listener;
   * nothing else in this class reads them.
   */
  private View headImageView;

  private View rbSlowView;

  private View rbQuickView;

  private View flMsgNavView;

  private View ivLeftNavView;

  private View llPickupTimeView;

  private View llReceiveView;

  private View llObjectTypeView;

  private View llMyAddsForSendView;

  private View tvChargeMethodView;

  private View ivConfirmOrderView;

  private View navOrderView;

  private View navSettingView;

  private View navOnlineView;

  private View navInviteView;

  private View navCouponView;

  private View navInvoiceView;

  private View navAddsView;

  /**
   * Binds against the activity's whole window, which holds the layout set by setContentView, so it
   * must run after that call.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the top view of the window, so ids anywhere in the activity's layout are
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A view that is missing or has another type makes the
   * lookup throw IllegalStateException naming the field or method in the given description, so the
   * layout and these bindings must stay in step.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for each click target: the view is found once, cast into its field where there is
    // one, stored for unbind and then given its listener.
    View view;
    // Plain fields are found and cast in a single call.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.tvReceiveNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_receiveNameAndPhone, "field 'tvReceiveNameAndPhone'", TextView.class);
    target.tvSendNameAndPhone = Utils.findRequiredViewAsType(source, R.id.tv_sendNameAndPhone, "field 'tvSendNameAndPhone'", TextView.class);
    target.tvSendTypeVal = Utils.findRequiredViewAsType(source, R.id.tv_sendTypeVal, "field 'tvSendTypeVal'", TextView.class);
    target.tvTakeHours = Utils.findRequiredViewAsType(source, R.id.tv_takeHours, "field 'tvTakeHours'", TextView.class);
    target.tvReceiveAdds = Utils.findRequiredViewAsType(source, R.id.tv_receiveAdds, "field 'tvReceiveAdds'", TextView.class);
    target.tvSendAdds = Utils.findRequiredViewAsType(source, R.id.tv_sendAdds, "field 'tvSendAdds'", TextView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SwipeRefreshLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // headImage, rb_slow and rb_quick are both fields and click targets.
    view = Utils.findRequiredView(source, R.id.headImage, "field 'headImage' and method 'onViewClicked'");
    // castView checks the view already found against the field's type, RactCornerImg here, instead
    // of searching again.
    target.headImage = Utils.castView(view, R.id.headImage, "field 'headImage'", RactCornerImg.class);
    headImageView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // pending, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final constructor parameter captured by this listener, so the view keeps
        // the activity reachable until unbind removes the listener.
        target.onViewClicked(p0);
      }
    });
    // Fields and click targets are interleaved, but each lookup depends only on source, so their
    // order here does not matter.
    target.tvMyUserName = Utils.findRequiredViewAsType(source, R.id.tv_myUserName, "field 'tvMyUserName'", TextView.class);
    target.ivReadMsg = Utils.findRequiredViewAsType(source, R.id.iv_read_msg, "field 'ivReadMsg'", ImageView.class);
    target.etLeaveMsg = Utils.findRequiredViewAsType(source, R.id.et_leaveMsg, "field 'etLeaveMsg'", EditText.class);
    target.tvShouldPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_shouldPayPrice, "field 'tvShouldPayPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_slow, "field 'rbSlow' and method 'onViewClicked'");
    // rbSlow and rbQuick are bound like headImage: the field and the click route share the same
    // found view.
    target.rbSlow = Utils.castView(view, R.id.rb_slow, "field 'rbSlow'", RadioButton.class);
    rbSlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_quick, "field 'rbQuick' and method 'onViewClicked'");
    target.rbQuick = Utils.castView(view, R.id.rb_quick, "field 'rbQuick'", RadioButton.class);
    rbQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining click targets have no fields.
    view = Utils.findRequiredView(source, R.id.fl_msg_nav, "method 'onViewClicked'");
    // No activity field holds this view, so this stored reference is the only way unbind can reach
    // it.
    flMsgNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_nav, "method 'onViewClicked'");
    ivLeftNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pickupTime, "method 'onViewClicked'");
    llPickupTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_receive, "method 'onViewClicked'");
    llReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_objectType, "method 'onViewClicked'");
    llObjectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myAddsForSend, "method 'onViewClicked'");
    llMyAddsForSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chargeMethod, "method 'onViewClicked'");
    tvChargeMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirmOrder, "method 'onViewClicked'");
    ivConfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The nav views from here on follow the same pattern. A new click target needs a stored field,
    // the lookup and listener here, and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.nav_order, "method 'onViewClicked'");
    navOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_setting, "method 'onViewClicked'");
    navSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_online, "method 'onViewClicked'");
    navOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_invite, "method 'onViewClicked'");
    navInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_coupon, "method 'onViewClicked'");
    navCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_invoice, "method 'onViewClicked'");
    navInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_adds, "method 'onViewClicked'");
    navAddsView = view;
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
    // The target is copied to a local and its field nulled before anything else, so a second
    // unbind call finds null and throws instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity outlives the
    // binding.
    target.drawerLayout = null;
    target.tvReceiveNameAndPhone = null;
    target.tvSendNameAndPhone = null;
    target.tvSendTypeVal = null;
    target.tvTakeHours = null;
    target.tvReceiveAdds = null;
    target.tvSendAdds = null;
    target.srlContent = null;
    target.rvContent = null;
    target.headImage = null;
    target.tvMyUserName = null;
    target.ivReadMsg = null;
    target.etLeaveMsg = null;
    target.tvShouldPayPrice = null;
    target.rbSlow = null;
    target.rbQuick = null;

    // Removing each listener breaks the link from the view back to the activity captured by the
    // listener; the stored field is then dropped as well.
    headImageView.setOnClickListener(null);
    headImageView = null;
    rbSlowView.setOnClickListener(null);
    rbSlowView = null;
    rbQuickView.setOnClickListener(null);
    rbQuickView = null;
    flMsgNavView.setOnClickListener(null);
    flMsgNavView = null;
    ivLeftNavView.setOnClickListener(null);
    ivLeftNavView = null;
    llPickupTimeView.setOnClickListener(null);
    llPickupTimeView = null;
    llReceiveView.setOnClickListener(null);
    llReceiveView = null;
    llObjectTypeView.setOnClickListener(null);
    llObjectTypeView = null;
    llMyAddsForSendView.setOnClickListener(null);
    llMyAddsForSendView = null;
    tvChargeMethodView.setOnClickListener(null);
    tvChargeMethodView = null;
    ivConfirmOrderView.setOnClickListener(null);
    ivConfirmOrderView = null;
    navOrderView.setOnClickListener(null);
    navOrderView = null;
    navSettingView.setOnClickListener(null);
    navSettingView = null;
    navOnlineView.setOnClickListener(null);
    navOnlineView = null;
    navInviteView.setOnClickListener(null);
    navInviteView = null;
    navCouponView.setOnClickListener(null);
    navCouponView = null;
    navInvoiceView.setOnClickListener(null);
    navInvoiceView = null;
    // Every view stored by the constructor must be released here; one left out keeps its listener
    // and, with it, the activity.
    navAddsView.setOnClickListener(null);
    navAddsView = null;
  }
}
