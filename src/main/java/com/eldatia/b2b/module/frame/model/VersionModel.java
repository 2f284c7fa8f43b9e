/*
 * Writes a VersionBean as JSON into VersionOperation's keyless cache and reads it back.
 * MainPresenter relies on this and uses the read-back copy right after caching.
 */
package com.eldatia.b2b.module.frame.model;

import com.eldatia.b2b.databases.business.VersionOperation;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.VersionBean;

public class VersionModel {
    private VersionOperation mOperation = new VersionOperation();

    public void cacheVersionInfo(VersionBean versionBean) {
        mOperation.setCacheWithoutKey(GsonUtils.parseToString(versionBean));
    }

    public VersionBean getCacheVersionInfo() {
        return mOperation.getFromCacheWithoutKey();
    }

}
