/*
 * Holds one page of orders; each row carries route, price, timing, driver and follow-up flags, all
 * as read-only strings.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * One page of orders of one status.
 */
public class OrderListBean {

    /**
     * Nothing here assigns it, so it stays null unless the server answer fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * isComplaint and isEvaluate are "1" once done; phone is the driver's.
     */
    public static class DataBean {

        private String id;
        private String orderNum;
        private String pickUpType;
        private String mailCity;
        private String mailName;
        private String collectCity;
        private String collectName;
        /**
         * The price is a string, so it must be parsed before any sum or comparison.
         */
        private String shouldPayPrice;
        private String orderTime;
        /**
         * These snake_case fields keep their underscores in the getters, such as getReceipt_time.
         * Renaming a field changes which key it binds to.
         */
        private String receipt_time;
        private String take_time;
        private String collect_time;
        private String nick_name;
        /**
         * The car number and phone describe the driver, not the customer who placed the order.
         */
        private String carNumber;
        private String phone;
        /**
         * Both flags are strings, so compare them with "1" using equals rather than as numbers.
         */
        private String isComplaint;
        private String isEvaluate;

        public String getId() {
            return id;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getPickUpType() {
            return pickUpType;
        }

        public String getMailCity() {
            return mailCity;
        }

        public String getMailName() {
            return mailName;
        }

        public String getCollectCity() {
            return collectCity;
        }

        public String getCollectName() {
            return collectName;
        }

        public String getShouldPayPrice() {
            return shouldPayPrice;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getReceipt_time() {
            return receipt_time;
        }

        public String getTake_time() {
            return take_time;
        }

        public String getCollect_time() {
            return collect_time;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getPhone() {
            return phone;
        }

        public String getIsComplaint() {
            return isComplaint;
        }

        public String getIsEvaluate() {
            return isEvaluate;
        }
    }
}
