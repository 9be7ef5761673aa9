package com.veldeza.trunkbox.mvp.model;

/**
 * A user edit answers a fresh userkey.
 */
public class EditUserInfoBean {

    private String userkey;

    public String getUserkey() {
        return userkey;
    }
}
