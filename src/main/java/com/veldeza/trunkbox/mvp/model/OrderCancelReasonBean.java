/*
 * Carries one cancellation reason's text, read-only, exactly as the server sends it.
 */
package com.veldeza.trunkbox.mvp.model;

public class OrderCancelReasonBean {

    private String val;//取消原因

    public String getVal() {
        return val;
    }
}
