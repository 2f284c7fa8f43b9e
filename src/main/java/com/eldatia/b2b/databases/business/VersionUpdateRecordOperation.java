/*
 * Stores one VersionUpdateRecordBean as JSON under "version_record" in the
 * "cache_version_update_record" store, versioned by the app's version code. getCacheConfig seeds
 * an empty record the first time it finds none. saveIsShow reads the record, sets its show flag
 * and writes it back.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.VersionUpdateRecordBean;
import com.torsanix.utils.ext.AppTools;

public class VersionUpdateRecordOperation extends BasePrefDao<VersionUpdateRecordBean> {

    private static final String CACHE_NAME = "cache_version_update_record";

    private static VersionUpdateRecordOperation versionUpdateRecordOperation;

    public static VersionUpdateRecordOperation getInstance() {
        if (versionUpdateRecordOperation == null) {
            synchronized (VersionUpdateRecordOperation.class) {
                versionUpdateRecordOperation = new VersionUpdateRecordOperation();
            }
        }
        return versionUpdateRecordOperation;
    }

    private VersionUpdateRecordOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), VersionUpdateRecordBean.class);
    }


    public void cacheConfig(VersionUpdateRecordBean config) {
        // A null config stores an empty string under the key instead of JSON.
        if (config != null) {
            setCacheWithKey("version_record", GsonUtils.parseToString(config));
        } else {
            setCacheWithKey("version_record", "");
        }
    }

    public VersionUpdateRecordBean getCacheConfig() {
        // Seeds the store with an empty record and then reads again, so callers get the stored
        // object.
        if (getFromCacheWithKey("version_record") == null) {
            cacheConfig(new VersionUpdateRecordBean());
        }
        return getFromCacheWithKey("version_record");
    }

    /**
     * Read-modify-write: only the show flag changes, and the record's other fields are kept.
     */
    public void saveIsShow(boolean isShow) {
        VersionUpdateRecordBean bean = getCacheConfig();
        bean.setShow(isShow);
        cacheConfig(bean);
    }

}
