/*
 * Holds one saved address as read-only fields, with the province, city and area each given by a
 * display name and by its code.
 */
package com.veldeza.trunkbox.mvp.model.address;

/**
 * One address; status 1 is the default. The codes are the area ids.
 */
public class AddressDetailBean {

    private String sender;
    private String phone;
    private String addressDetail;
    /**
     * An int, so test status == 1 to find the default; any other value means a normal address.
     */
    private int status;
    private String province;
    private String city;
    private String area;
    /**
     * The codes identify the areas for the server, while province, city and area are display
     * names. Keep each code together with its name.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;

    public String getSender() {
        return sender;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getStatus() {
        return status;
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

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
