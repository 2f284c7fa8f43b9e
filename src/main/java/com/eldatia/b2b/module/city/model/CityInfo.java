package com.eldatia.b2b.module.city.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One city of the city list (v1/location/citylist): id, name, simple (pinyin) code and province
 * code. isLocation marks the city that the location lookup found. Kept in the file cache as JSON
 * and handed back to the caller under "CITY".
 */
public class CityInfo implements Parcelable {

    public String cityId;
    public String cityName;
    public String citySimpleCode;
    public String provinceCode;
    public boolean isLocation;

    public CityInfo() {
    }

    /**
     * Fields are read in the order writeToParcel writes them; a change to one side must be made to
     * the other.
     */
    protected CityInfo(Parcel in) {
        cityId = in.readString();
        cityName = in.readString();
        citySimpleCode = in.readString();
        provinceCode = in.readString();
        // Stored as a byte, 1 for true and 0 for false.
        isLocation = in.readByte() != 0;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCitySimpleCode() {
        return citySimpleCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityId);
        dest.writeString(cityName);
        dest.writeString(citySimpleCode);
        dest.writeString(provinceCode);
        dest.writeByte((byte) (isLocation ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
