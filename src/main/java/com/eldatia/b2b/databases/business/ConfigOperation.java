/*
 * Process-wide singleton over the "cache_config_info" store, holding device-local settings:
 * visibility flags, a remembered Bluetooth address and name, privacy consent, auto-print and a few
 * counters. Its version code is fixed at 1 rather than taken from the app, so app updates do not
 * wipe these values; the reset runs only if the stored version is below 1. Each getter and setter
 * reads or writes a single key directly through getTinyDB, and visitStorageId is the one value
 * kept only in memory.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.databases.base_logic.BasePrefDao;

public class ConfigOperation extends BasePrefDao<ConfigOperation> {
    private static final String CACHE_NAME = "cache_config_info";
    private static ConfigOperation instance = null;
    /**
     * This value lives only in this object and is never written to the store, so it starts as null
     * and is lost when the process ends.
     */
    private String visitStorageId;

    private ConfigOperation() {
        super(CACHE_NAME, 1, ConfigOperation.class);

    }

    public boolean getOldIsShowBusinessPartner() {
        return getTinyDB().getBoolean("is_show_business_partner");
    }

    public void setOldIsShowBusinessPartner(boolean flag) {
        getTinyDB().putBoolean("is_show_business_partner", flag);
    }

    public boolean getOldIsShowBuyerPartner() {
        return getTinyDB().getBoolean("is_show_buyer_partner");
    }

    public void setOldIsShowBuyerPartner(boolean flag) {
        getTinyDB().putBoolean("is_show_buyer_partner", flag);
    }

    public int getOldVersion() {
        // Reads as 1 when no value has been saved.
        return getTinyDB().getInt("oldVersion", 1);
    }

    public void setOldVersion(int version) {
        getTinyDB().putInt("oldVersion", version);
    }

    public String getVisitStorageId() {
        return visitStorageId;
    }

    public void setVisitStorageId(String visitStorageId) {
        this.visitStorageId = visitStorageId;
    }


    public static ConfigOperation getInstance() {
        // Locking the class around both the check and the creation makes concurrent first calls
        // share one instance and one store.
        synchronized (ConfigOperation.class) {
            if (instance == null) {
                instance = new ConfigOperation();
            }
            return instance;
        }
    }

    public void setBlueToothAddress(String address) {
        getTinyDB().putString("blueToothAddress", address);
    }

    public void setBlueToothName(String name) {
        getTinyDB().putString("blueToothName", name);
    }

    public String getBlueToothAddress() {
        return getTinyDB().getString("blueToothAddress");
    }

    public String getBlueToothName() {
        return getTinyDB().getString("blueToothName");
    }

    public void setAgreePrivacyPolicy(boolean flag){
        getTinyDB().putBoolean("PrivacyPolicy",flag);
    }

    public boolean getAgreePrivacyPolicy(){
        return getTinyDB().getBoolean("PrivacyPolicy");
    }

    public int getWalletTime() {
        return getTinyDB().getInt("walletTime");
    }

    public void setWalletTime(int flag) {
        getTinyDB().putInt("walletTime",flag);
    }

    public boolean getFirstExpected(){
        // Unlike the other flags, this one reads as true until false is saved.
        return getTinyDB().getBooleanDefaultTrue("firstExpected");
    }

    public void setFirstExpected(boolean flag){
        getTinyDB().putBoolean("firstExpected",flag);
    }

    public boolean getShowSettlementIndex(){
        return getTinyDB().getBoolean("is_show_settlement");
    }

    public void setShowSettlementIndex(boolean flag){
        getTinyDB().putBoolean("is_show_settlement",flag);
    }

    public boolean isAutoPrint() {
        return  getTinyDB().getBoolean("isAutoPrint");
    }

    public void setAutoPrint(boolean isAutoPrint) {
        getTinyDB().putBoolean("isAutoPrint",isAutoPrint);
    }

    public int getMiUi() {
        return  getTinyDB().getInt("miui");
    }

    public void setMiUi(int miui) {
        getTinyDB().putInt("miui",miui);
    }
}
