package com.veldeza.trunkbox.base;

import java.io.Serializable;

/**
 * The server's answer with a single result. Same status codes as ResponseListBean.
 */
public class ResponseBean<T> implements Serializable {

    public String status;
    public String message;
    public T result;

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    public boolean is401() {
        return ResponseListBean.CODE_401.equals(status);
    }

    public boolean isSuccess() {
        return ResponseListBean.CODE_SUCCESS.equals(status);
    }
}
