/*
 * Holds one page of invoice-list rows; the same row shape serves both list types, and only the
 * selected flag can be changed in the app.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * One page of invoiceable orders (type 0) or issued invoices (type 1).
 */
public class InvoicesListBean {

    /**
     * Nothing here assigns it, so it stays null unless the server answer fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String orderNum;
        private String price;
        private String createTime;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPrice() {
            return price;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * The only setter, so a list screen can mark rows for the user while every server field
         * stays read-only.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
