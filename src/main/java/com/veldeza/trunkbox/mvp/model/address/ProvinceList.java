/*
 * Parcelable wrapper around a list of Province objects, so the whole list can be passed between
 * Android components.
 */
package com.veldeza.trunkbox.mvp.model.address;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProvinceList  implements Parcelable {
    /**
     * The only constructor is private, so other classes obtain instances through CREATOR; it reads
     * back the list that writeToParcel wrote, using Province.CREATOR for each element.
     */
    private ProvinceList(Parcel in){
        province = in.createTypedArrayList(Province.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same single list the constructor reads; if the two differ, unparcelling
        // misreads the data.
        dest.writeTypedList(province);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<ProvinceList> CREATOR = new Creator<ProvinceList>() {
        @Override
        public ProvinceList createFromParcel(Parcel in) {
            return new ProvinceList(in);
        }

        @Override
        public ProvinceList[] newArray(int size) {
            return new ProvinceList[size];
        }
    };

    private List<Province> province;

    public List<Province> getProvince() {
        return province;
    }

    public void setProvince(List<Province> province) {
        this.province = province;
    }
}
