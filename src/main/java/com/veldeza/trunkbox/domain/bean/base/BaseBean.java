/*
 * Generic response envelope that pairs a status string with a payload of type T; both fields are
 * public and also have getters and setters.
 */
package com.veldeza.trunkbox.domain.bean.base;

public class BaseBean<T> {
    public String status;
    public T message;

    public T getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(T message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
