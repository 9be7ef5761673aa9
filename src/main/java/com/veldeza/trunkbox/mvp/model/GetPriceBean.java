package com.veldeza.trunkbox.mvp.model;

/**
 * Price of a route; the coordinates are "lng,lat".
 */
public class GetPriceBean {

    private String distance;
    private String price;
    private String startCoordinate;//寄件坐标
    private String endCoordinate;//收件坐标

    public String getDistance() {
        return distance;
    }

    public String getPrice() {
        return price;
    }

    public String getStartCoordinate() {
        return startCoordinate;
    }

    public String getEndCoordinate() {
        return endCoordinate;
    }
}
