package com.veldeza.trunkbox.mvp.model.address;

/**
 * A receiver address used before.
 */
public class HistoryAddsBean {

    private String sender;
    private String phone;
    private String addressId;
    private String addressDetail;
    private String province;
    private String city;
    private String area;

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

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
