/*
 * Describes one pickup slot as three strings. Unlike the other beans here it has setters, so the
 * app can build or change slots itself instead of only reading server answers.
 */
package com.veldeza.trunkbox.mvp.model;

/**
 * A pickup slot: its label and its start and end times.
 */
public class PickupTimeBean {

    /**
     * The label shown for the slot, kept apart from the start and end times that are actually
     * sent.
     */
    private String hours;
    private String pickUpStartTime;
    private String pickUpEndTime;

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getPickUpStartTime() {
        return pickUpStartTime;
    }

    public void setPickUpStartTime(String pickUpStartTime) {
        this.pickUpStartTime = pickUpStartTime;
    }

    public String getPickUpEndTime() {
        return pickUpEndTime;
    }

    public void setPickUpEndTime(String pickUpEndTime) {
        this.pickUpEndTime = pickUpEndTime;
    }
}
