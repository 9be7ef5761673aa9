package com.veldeza.trunkbox.mvp.model;

/**
 * Answer of messageTipUrl (isNew "1" while a message is unread) and of
 * getMessageUrl (servicePhone, or the text in content).
 */
public class MessageBean {

    private String isNew;
    private String servicePhone;
    private String content;

    public String getIsNew() {
        return isNew;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getContent() {
        return content;
    }
}
