/*
 * Finds the five coupon display views in ObtainCouponActivity's layout, stores them in its fields,
 * and makes taps on the close image call onViewClicked. unbind clears the fields and the listener,
 * and throws if it is called a second time.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class ObtainCouponActivity_ViewBinding implements Unbinder {
  private ObtainCouponActivity target;

  /**
   * Stored only so unbind can remove the listener; the close image has no field on the activity.
   */
  private View ivFinish;

  @UiThread
  public ObtainCouponActivity_ViewBinding(ObtainCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObtainCouponActivity_ViewBinding(final ObtainCouponActivity target, View source) {
    this.target = target;

    // An id missing from the layout, or bound to a view of another type, makes construction throw
    // before the later fields are set.
    target.ivTypeImage = Utils.findRequiredViewAsType(source, R.id.iv_typeImage, "field 'ivTypeImage'", ImageView.class);
    target.tvTypeText = Utils.findRequiredViewAsType(source, R.id.tv_typeText, "field 'tvTypeText'", TextView.class);
    target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_couponDiscount, "field 'tvCouponDiscount'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tvEndTime'", TextView.class);
    target.flBgImage = Utils.findRequiredViewAsType(source, R.id.fl_bgImage, "field 'flBgImage'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
    ivFinish = view;
    // Debounced, so repeated quick taps finish the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ObtainCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeat call hits the check above.
    this.target = null;

    target.ivTypeImage = null;
    target.tvTypeText = null;
    target.tvCouponDiscount = null;
    target.tvEndTime = null;
    target.flBgImage = null;

    // Detaching the listener releases the handler's hold on the activity.
    ivFinish.setOnClickListener(null);
    ivFinish = null;
  }
}
