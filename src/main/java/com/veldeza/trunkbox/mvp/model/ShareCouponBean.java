/*
 * Wraps one string flag telling whether the share coupon has been claimed.
 */
package com.veldeza.trunkbox.mvp.model;

public class ShareCouponBean {

    private String isCoupon;//N:判断没领取过，Y：判断领取过

    public String getIsCoupon() {
        return isCoupon;
    }

    public void setIsCoupon(String isCoupon) {
        this.isCoupon = isCoupon;
    }

}
