/*
 * Carries an event identified by a string tag, with an optional text message or payload object.
 * Each constructor sets the tag and at most one of the other two fields, leaving the rest null.
 */
package com.veldeza.trunkbox.base;

/**
 * 事件
 **/
public class MessageEvent {
    /**
     * tag事件分类用
     */
    public String eventTag;
    /**
     * msg事件分类用
     */
    public String eventMsg;
    /**
     * obj事件分类用
     */
    public Object eventObj;

    public MessageEvent(String eventTag) {
        this.eventTag = eventTag;
    }

    public MessageEvent(String eventTag, String eventMsg) {
        this.eventTag = eventTag;
        this.eventMsg = eventMsg;
    }

    /**
     * A String second argument selects the message constructor because it is the more specific
     * overload, so new MessageEvent("a", "b") sets eventMsg, not eventObj.
     */
    public MessageEvent(String eventTag, Object eventObj) {
        this.eventTag = eventTag;
        this.eventObj = eventObj;
    }

    public String getEventMsg() {
        return eventMsg;
    }

    public Object getEventObj() {
        return eventObj;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventMsg(String eventMsg) {
        this.eventMsg = eventMsg;
    }

    public void setEventObj(Object eventObj) {
        this.eventObj = eventObj;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }
}
