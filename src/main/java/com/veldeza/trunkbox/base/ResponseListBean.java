/*
 * Wraps a list response that holds a string status, a message and a result list. The is* checks
 * compare the status against fixed codes so callers can branch on the outcome.
 */
package com.veldeza.trunkbox.base;

import java.io.Serializable;
import java.util.List;

public class ResponseListBean<T> implements Serializable {

    public static final long serialVersionUID = 1967725683330184745L;

    /**
     * Status is kept as text, so codes such as 401 match only as the exact strings.
     */
    public static final String CODE_401 = "401";
    public static final String CODE_403 = "403";
    public static final String CODE_500 = "500";
    public static final String CODE_ERROR = "error";
    public static final String CODE_SUCCESS = "success";

    public String status;
    public String message;
    public List<T> result;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    /**
     * Each check calls equals on the constant, so a null status makes every check return false
     * instead of throwing. For example, status "success" makes only isSuccess return true.
     */
    public boolean is401() {
        return CODE_401.equals(status);
    }
    public boolean is403() {
        return CODE_403.equals(status);
    }
    public boolean is500() {
        return CODE_500.equals(status);
    }
    public boolean isError() {
        return CODE_ERROR.equals(status);
    }

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(status);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
