/*
 * Holds three string parameters, applets_id, applets_url and user_app_id, as public fields with
 * getters and setters.
 */
package com.veldeza.trunkbox.domain.bean.shengniuniu;

public class AppletsParam {
    /**
     * The accessor names keep the underscore spelling of the fields, so any code that maps by
     * field or accessor name depends on this exact spelling.
     */
    public String applets_id;
    public String applets_url;
    public String user_app_id;

    public String getApplets_id() {
        return applets_id;
    }

    public void setApplets_id(String applets_id) {
        this.applets_id = applets_id;
    }

    public String getApplets_url() {
        return applets_url;
    }

    public void setApplets_url(String applets_url) {
        this.applets_url = applets_url;
    }

    public String getUser_app_id() {
        return user_app_id;
    }

    public void setUser_app_id(String user_app_id) {
        this.user_app_id = user_app_id;
    }
}
