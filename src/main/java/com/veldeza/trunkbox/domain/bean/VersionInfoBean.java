/*
 * Holds an app update's version details as plain strings: version code and name, update notes,
 * package size, download URL, an update flag and an article update time. Each value is a public
 * field that can also be read and written through a getter and setter pair.
 */
package com.veldeza.trunkbox.domain.bean;

/**
 * Description: 版本信息
 */
public class VersionInfoBean {
    /**
     * Kept as a String, so any numeric comparison with an installed version code needs parsing
     * first.
     */
    public String versionCode;
    public String versionName;
    public String updateContent; // 更新说明
    public String packetSize;
    public String url;
    /**
     * A String rather than a boolean, and the shown code gives its values no meaning.
     */
    public String ifUpdate;
    public String articleUpdateTime;

    public String getArticleUpdateTime() {
        return articleUpdateTime;
    }

    public void setArticleUpdateTime(String articleUpdateTime) {
        this.articleUpdateTime = articleUpdateTime;
    }


    public String getIfUpdate() {
        return ifUpdate;
    }

    public void setIfUpdate(String ifUpdate) {
        this.ifUpdate = ifUpdate;
    }

    public String getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(String packetSize) {
        this.packetSize = packetSize;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }



    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
