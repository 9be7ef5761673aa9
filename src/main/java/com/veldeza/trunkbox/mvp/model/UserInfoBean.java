/*
 * Holds the user's profile as read-only strings: name, sex, avatar URL and phone.
 */
package com.veldeza.trunkbox.mvp.model;

/**
 * sex is "男" or "女".
 */
public class UserInfoBean {

    private String name;
    /**
     * The sex is kept as the server's text rather than an enum, so compare the exact strings.
     */
    private String sex;
    private String avatarUrl;
    private String phone;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }
}
