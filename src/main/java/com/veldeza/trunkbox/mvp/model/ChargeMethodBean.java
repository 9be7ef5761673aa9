/*
 * Holds a distance plus a carpool price and an express price, all as plain strings with getters
 * and setters and no parsing or validation; unset fields read as null.
 */
package com.veldeza.trunkbox.mvp.model;

public class ChargeMethodBean {

    private String distance;

    private String carpoolPrice;

    private String expressPrice;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCarpoolPrice() {
        return carpoolPrice;
    }

    public void setCarpoolPrice(String carpoolPrice) {
        this.carpoolPrice = carpoolPrice;
    }

    public String getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(String expressPrice) {
        this.expressPrice = expressPrice;
    }
}
