package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.ShareCouponBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;

/**
 * The coupon popup and the invite reward.
 */
public interface ShowCouponView {

    void showCouponSuccess(ShowCouponBean bean);
    void shareCouponSuccess(ShareCouponBean bean);
}
