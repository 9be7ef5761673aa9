/*
 * Holds one page of the user's messages; each row has a title, content and creation time, all
 * read-only strings.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MsgListBean {

    /**
     * Nothing here assigns it, so it stays null unless the server answer fills it; check before
     * looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String content;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
