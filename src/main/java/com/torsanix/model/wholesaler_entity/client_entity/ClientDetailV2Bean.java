/*
 * Groups a client's phone, warehouse name and an address record, nested as AddressBean. Every
 * getter returns the stored value unchanged, so any field can be null if it was never set. Nothing
 * checks or converts the values.
 */
package com.torsanix.model.wholesaler_entity.client_entity;

public class ClientDetailV2Bean {
    /**
     * May be null when the source had no address. getAddress does not substitute an empty object.
     */
    private AddressBean address;
    private String phone;
    private String storageName;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    /**
     * Holds the address as separate text fields: a detail line, full and region text, codes for
     * province, city, area and street, and coordinates. All of them are strings, including the
     * coordinates. A caller that needs numbers must parse them and handle null or malformed text.
     */
    public static class AddressBean {

        private String reAddress;//详细地址
        /**
         * reFullAddress, reRegionAddress and reAddress are stored independently. Setting one does
         * not update the others.
         */
        private String reFullAddress;//地址
        private String reCityCode;//城市编码
        private String reLng;//经度
        private String reRegionAddress;//地址
        private String reLat;//纬度
        private String reAreaCode;//区县编码
        /**
         * The codes are kept as plain strings, and no format or length is checked.
         */
        private String reProvinceCode;//省编码
        private String reStreetCode;//街道编码

        public String getReAddress() {
            return reAddress;
        }

        public void setReAddress(String reAddress) {
            this.reAddress = reAddress;
        }

        public String getReFullAddress() {
            return reFullAddress;
        }

        public void setReFullAddress(String reFullAddress) {
            this.reFullAddress = reFullAddress;
        }

        public String getReCityCode() {
            return reCityCode;
        }

        public void setReCityCode(String reCityCode) {
            this.reCityCode = reCityCode;
        }

        public String getReLng() {
            return reLng;
        }

        public void setReLng(String reLng) {
            this.reLng = reLng;
        }

        public String getReRegionAddress() {
            return reRegionAddress;
        }

        public void setReRegionAddress(String reRegionAddress) {
            this.reRegionAddress = reRegionAddress;
        }

        public String getReLat() {
            return reLat;
        }

        public void setReLat(String reLat) {
            this.reLat = reLat;
        }

        public String getReAreaCode() {
            return reAreaCode;
        }

        public void setReAreaCode(String reAreaCode) {
            this.reAreaCode = reAreaCode;
        }

        public String getReProvinceCode() {
            return reProvinceCode;
        }

        public void setReProvinceCode(String reProvinceCode) {
            this.reProvinceCode = reProvinceCode;
        }

        public String getReStreetCode() {
            return reStreetCode;
        }

        public void setReStreetCode(String reStreetCode) {
            this.reStreetCode = reStreetCode;
        }
    }
}
