package com.veldeza.trunkbox.mvp.model;

/**
 * The id the server gave an uploaded file.
 */
public class UploadBean {

    private String urlId;

    public String getUrlId() {
        return urlId;
    }
}
