package com.veldeza.trunkbox.mvp;

/**
 * A failure reported by the server, carrying its message.
 */
public class ApiException extends RuntimeException {

    public String getErrorMessage() {
        return getMessage();
    }
}
