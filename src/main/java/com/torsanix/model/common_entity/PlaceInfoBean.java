/*
 * Models a three-level region tree: data lists ProvinceInfo entries, each province lists its
 * CityInfo entries, and each city lists its AreaInfo entries. Every level pairs a code with a name
 * as strings. A caller moves down the tree through getData(), then getCityList(), then
 * getAreaList(). Any list may be null if it was never set, so each step must check before
 * iterating.
 */
package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply holding the province, city and district tree.
 */
public class PlaceInfoBean extends BaseEntity {
    private List<ProvinceInfo> data;

    public List<ProvinceInfo> getData() {
        return data;
    }

    public void setData(List<ProvinceInfo> data) {
        this.data = data;
    }

    /**
     * Leaf level of the tree, with no child list.
     */
    public static class AreaInfo {
        /**
         * The code and the name are independent strings; nothing here ties a code to its name or
         * checks either one.
         */
        private String areaCode;
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    /**
     * Middle level of the tree; areaList holds the districts that belong to this city.
     */
    public static class CityInfo {
        private List<AreaInfo> areaList;
        private String cityCode;
        private String cityName;

        public List<AreaInfo> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaInfo> areaList) {
            this.areaList = areaList;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * Top level of the tree, reached directly from data.
     */
    public static class ProvinceInfo {
        private List<CityInfo> cityList;
        private String provinceCode;
        private String provinceName;

        public List<CityInfo> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityInfo> cityList) {
            this.cityList = cityList;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }
    }
}
