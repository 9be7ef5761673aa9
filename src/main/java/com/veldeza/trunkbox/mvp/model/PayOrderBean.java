/*
 * Carries the pay parameters for one order. An Alipay payment reads only body, and a WeChat
 * payment reads the remaining fields.
 */
package com.veldeza.trunkbox.mvp.model;

/**
 * body is Alipay's order string; the others are WeChat's pay fields.
 */
public class PayOrderBean {

    /**
     * For Alipay this string is handed over as a whole, so it should not be changed.
     */
    private String body;
    private String appid;
    /**
     * These fields keep their snake_case names in the getters, such as getMch_id and getPrepay_id.
     */
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    /**
     * The timestamp is kept as a string, so it is passed on without parsing.
     */
    private String timeStamp;
    private String paySign;

    public String getBody() {
        return body;
    }

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
