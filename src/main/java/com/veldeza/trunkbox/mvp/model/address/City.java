/*
 * A Parcelable city with an id, a name and its areas. writeToParcel and the private constructor
 * move the three fields in the same order, and CREATOR calls that constructor.
 */
package com.veldeza.trunkbox.mvp.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A city with its areas. The picker shows a blank one for a province without cities.
 */
public class City implements Parcelable {

    /**
     * The id and name start as empty strings, so new City() is a blank city with no null text.
     */
    private String areaId = "";
    private String name = "";
    /**
     * This stays null for new City(); writeTypedList then writes a null list, and
     * createTypedArrayList reads it back as null.
     */
    private List<Area> area;

    public City() {
    }

    /**
     * The reads must follow the write order id, name, areas; the areas use Area.CREATOR to rebuild
     * each entry.
     */
    private City(Parcel in) {
        areaId = in.readString();
        name = in.readString();
        area = in.createTypedArrayList(Area.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(name);
        dest.writeTypedList(area);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public List<Area> getArea() {
        return area;
    }
}
