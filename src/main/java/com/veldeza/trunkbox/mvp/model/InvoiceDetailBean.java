/*
 * Holds one invoice's details as read-only strings plus an int status, with the creation and
 * update times kept as the server's text.
 */
package com.veldeza.trunkbox.mvp.model;

/**
 * status 0 in progress, 1 issued, 2 failed.
 */
public class InvoiceDetailBean {

    /**
     * The class comment names only 0, 1 and 2; no other value is given a meaning here.
     */
    private int status;
    private String head;//抬头
    private String number;//税号
    private String mail;
    /**
     * The price is a string, so it must be parsed before any arithmetic.
     */
    private String price;
    private String createTime;
    private String updateTime;

    public int getStatus() {
        return status;
    }

    public String getHead() {
        return head;
    }

    public String getNumber() {
        return number;
    }

    public String getMail() {
        return mail;
    }

    public String getPrice() {
        return price;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
