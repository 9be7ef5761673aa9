/*
 * A Parcelable area with an id and a name. Fields written to a Parcel are read back by the private
 * constructor, and CREATOR rebuilds areas and arrays from it.
 */
package com.veldeza.trunkbox.mvp.model.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An area (district). The picker shows a blank one for a city without areas.
 */
public class Area implements Parcelable {

    /**
     * Both fields start as empty strings, so an Area made with new Area() is blank but never null.
     */
    private String areaId = "";
    private String name = "";

    public Area() {
    }

    /**
     * The reads must follow the order of writeToParcel, id then name; swapping them mixes up the
     * fields.
     */
    private Area(Parcel in) {
        areaId = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}
