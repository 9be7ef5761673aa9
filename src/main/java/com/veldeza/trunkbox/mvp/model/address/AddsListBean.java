/*
 * Holds one page of the user's saved addresses; each row has ids, contact, address parts and a
 * default flag.
 */
package com.veldeza.trunkbox.mvp.model.address;

import java.util.List;

/**
 * One page of the user's addresses.
 */
public class AddsListBean {

    /**
     * Nothing here assigns it, so it stays null unless the server answer fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * addressId is "provinceId,cityId,areaId"; status 1 is the default.
     */
    public static class DataBean {

        private String id;
        private String sender;
        private String phone;
        /**
         * One string with three comma-joined ids; split on commas to get the province, city and
         * area ids in that order.
         */
        private String addressId;
        private String addressDetail;
        /**
         * The full address text, while addressDetail holds only the street part entered by the
         * user.
         */
        private String address;//完整地址
        private String province;
        private String city;
        private String area;
        /**
         * An int; 1 marks the default address, so compare with 1.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getSender() {
            return sender;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddressId() {
            return addressId;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public String getAddress() {
            return address;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getArea() {
            return area;
        }

        public int getStatus() {
            return status;
        }
    }
}
