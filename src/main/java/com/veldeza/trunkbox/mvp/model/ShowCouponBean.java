/*
 * Tells whether unseen coupons of a kind wait and lists them, so the app can show them once.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * isRead 1 while a coupon of the asked kind has not been shown.
 */
public class ShowCouponBean {

    /**
     * An int flag, not a boolean: only 1 means unshown coupons wait, so compare with 1.
     */
    private int isRead;
    /**
     * Nothing here assigns it, so it stays null unless the answer fills it; check before looping.
     */
    private List<CouponsBean> coupons;

    public int getIsRead() {
        return isRead;
    }

    public List<CouponsBean> getCoupons() {
        return coupons;
    }

    public static class CouponsBean {

        private int couponTypeCode;
        private String couponType;
        private String discount;
        private String endTime;

        public int getCouponTypeCode() {
            return couponTypeCode;
        }

        public String getCouponType() {
            return couponType;
        }

        public String getDiscount() {
            return discount;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
