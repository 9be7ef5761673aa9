package com.veldeza.trunkbox.mvp.model;

/**
 * isCoupon 1 right after the first login (a welcome coupon waits).
 */
public class LoginBean {

    private String userkey;
    private int isCoupon;

    public String getUserkey() {
        return userkey;
    }

    public int getIsCoupon() {
        return isCoupon;
    }
}
