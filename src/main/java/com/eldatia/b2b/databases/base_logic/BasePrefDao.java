/*
 * Backs one named TinyDB store per instance and converts its string entries to and from objects of
 * the class given at construction, using GsonUtils for the JSON. The constructor compares a passed
 * version code with the one stored under "version_code" and wipes the store when the passed one is
 * greater, so later reads do not see data saved under a lower version.
 */
package com.eldatia.b2b.databases.base_logic;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.utils.ext.AppTools;

public class BasePrefDao<T> {

    private Class<T> clazz;
    private TinyDB tinyDB;
    private final String VERSION_CODE = "version_code";

    public BasePrefDao(String name, int oldVersionCode, Class<T> clazz) {
        this.clazz = clazz;
        tinyDB = new TinyDB(ApplicationHelper.getInstance().getContext(), name);
        // Example: stored 5, passed 6: onUpgrade clears every entry but keeps 5, then 6 is saved;
        // passing 6 again on a later run leaves the data untouched.
        if (oldVersionCode > tinyDB.getInt(VERSION_CODE)) {
            onUpgrade();
            tinyDB.putInt(VERSION_CODE, oldVersionCode);
        }
    }

    public void setVersionCode() {
        tinyDB.putInt(VERSION_CODE, AppTools.getVersionCode
                (ApplicationHelper.getInstance()
                        .getContext()));
    }


    public void onUpgrade() {
        // The version is read before the clear and written back after it, so the stored code
        // survives the wipe.
        int oldVersionCode = tinyDB.getInt(VERSION_CODE);
        tinyDB.clear();
        tinyDB.putInt(VERSION_CODE, oldVersionCode);
    }

    public void setCacheWithoutKey(String configInfo) {
        // The keyless setter and getter both use the class's simple name as the key, so they
        // always address the same single entry.
        tinyDB.putString(clazz.getSimpleName(), configInfo);
    }

    public void setCacheWithKey(String key,String configInfo) {
        tinyDB.putString(key, configInfo);
    }

    public void setCacheWithKeyAsy(String key,String configInfo) {
        tinyDB.putStringAsy(key, configInfo);
    }

    public TinyDB getTinyDB() {
        return tinyDB;
    }

    public T getFromCacheWithKey(String key) {
        String json = tinyDB.getString(key);
        return GsonUtils.parseFromString(json, clazz);
    }

    public T getFromCacheWithoutKey() {
        String json = tinyDB.getString(clazz.getSimpleName());
        return GsonUtils.parseFromString(json, clazz);

    }
}
