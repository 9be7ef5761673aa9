/*
 * A Parcelable province with its cities. writeToParcel writes the id, the name and the city list
 * in that order, the private constructor reads them back, and CREATOR calls that constructor for
 * the area picker.
 */
package com.veldeza.trunkbox.mvp.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A province of the area list, with its cities. Parcelable, as the area picker gets it in its
 * arguments.
 */
public class Province implements Parcelable {

    /**
     * Unlike City and Area, these fields have no empty-string defaults, so they may be null unless
     * filled.
     */
    private String areaId;
    private String name;
    private List<City> city;

    /**
     * With only this private constructor declared, other classes cannot call new Province(). Its
     * reads must follow the write order id, name, cities.
     */
    private Province(Parcel in) {
        areaId = in.readString();
        name = in.readString();
        city = in.createTypedArrayList(City.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaId);
        dest.writeString(name);
        // Each city is written with its own writeToParcel, so the areas inside it travel too.
        dest.writeTypedList(city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }
}
