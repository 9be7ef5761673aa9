/*
 * Holds one page of coupons as the server's data list; each entry's type, amount and end time are
 * read-only, and only its selected flag can be changed in the app.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * One page of coupons.
 */
public class CouponListBean {

    /**
     * Nothing here assigns it, so it stays null unless the server answer fills it; check for null
     * before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * couponTypeCode 0..2 picks the style; isUse 1 means usable; selected is the
     * pay screen's own choice.
     */
    public static class DataBean {

        private String id;
        private String couponType;//类型名称
        private int couponTypeCode;
        private String discount;//金额
        private String endTime;//截止时间
        private int isUse;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getCouponType() {
            return couponType;
        }

        public int getCouponTypeCode() {
            return couponTypeCode;
        }

        public String getDiscount() {
            return discount;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getIsUse() {
            return isUse;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * This is the only setter, so the selected flag is the one field the app changes on a
         * coupon. Every other field keeps the value the server sent.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
