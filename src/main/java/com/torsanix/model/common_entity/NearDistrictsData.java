package com.torsanix.model.common_entity;

/**
 * Districts near a location; only its item type is referenced.
 */
public class NearDistrictsData {

    /**
     * Static, so a DistrictsBean can be created without an outer NearDistrictsData instance.
     */
    public static class DistrictsBean {
        private String address;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
