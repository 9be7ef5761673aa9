package com.veldeza.trunkbox.mvp;

/**
 * A failure reported by the server, carrying its message.
 */
public class ApiException extends RuntimeException {

    private String mErrorMessage;

    public ApiException(String errorMessage) {
        super(errorMessage);
        this.mErrorMessage = errorMessage;
    }

    public String getmErrorMessage() {
        return mErrorMessage;
    }
}
