/*
 * Carries a trip's mileage and the driver's map position, both as unparsed strings; the
 * coordinate's format is not checked here, so callers split or parse it themselves.
 */
package com.veldeza.trunkbox.mvp.model;

public class RealTimeTrajectoryBean {

    private String distance;//里程  普通状态下
    private String driverCoordinate;//编辑状态下在地图上定位的司机位置

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDriverCoordinate() {
        return driverCoordinate;
    }

    public void setDriverCoordinate(String driverCoordinate) {
        this.driverCoordinate = driverCoordinate;
    }

}
