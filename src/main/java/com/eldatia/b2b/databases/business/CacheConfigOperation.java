/*
 * Holds the remote configuration as one JSON entry under "zd_config" in the "cache_zd_config"
 * store, reset when the app version code grows. cacheConfig writes it and getCacheConfig reads it
 * back, with an empty CacheInfo as the fallback. Each getter re-reads and re-parses the entry
 * through getCacheConfig on every call, then picks one field, returning a fixed default when a
 * nested section is absent. Flags are strings compared with "1".
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.utils.ext.AppTools;

/**
 * 缓存配置信息
 */
public class CacheConfigOperation extends BasePrefDao<CacheEntity.CacheInfo> {
    private static final String CACHE_NAME = "cache_zd_config";

    public CacheConfigOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance()
                .getContext
                ()), CacheEntity.CacheInfo.class);
    }

    public void cacheConfig(CacheEntity.CacheInfo configInfo) {
        if (configInfo != null) {
            // A null config is stored as an empty string rather than removed, so the key remains
            // and the next read goes through the fallback in getCacheConfig.
            setCacheWithKey("zd_config", GsonUtils.parseToString(configInfo));
        } else {
            setCacheWithKey("zd_config", "");
        }
    }

    /**
     * Never returns null, so the config null checks in the getters below always pass.
     */
    public CacheEntity.CacheInfo getCacheConfig() {
        CacheEntity.CacheInfo info = getFromCacheWithKey("zd_config");
        if (info == null) {
            // The fresh CacheInfo is not saved, so its fields hold whatever defaults the bean
            // starts with.
            info = new CacheEntity.CacheInfo();
        }
        return info;
    }

    /**
     * 是否刷新地址库数据
     */
    public boolean isRefreshAreaCache() {
        if (getCacheConfig() != null) {
            // Only the exact string "1" counts as true; "0", null or any other value gives false.
            return "1".equals(getCacheConfig().getUpdatePlaceFlag());
        }
        return false;
    }


    /**
     * A config with no android section returns false.
     */
    public boolean getFrescoShowImage() {
        boolean showImage = false;
        if (getCacheConfig() != null && getCacheConfig().getAndroid() != null) {
            return "1".equals(getCacheConfig().getAndroid().getFrescoResumeFlag());
        }
        return showImage;
    }

    public String getHomeJsonUrl(){
        if (getCacheConfig() != null) {
            return getCacheConfig().getHomeConfigUrl();
        }
        return "";
    }

    /**
     * Returns "0" when the android or rn section is missing.
     */
    public String getWarehouseRN() {
        if (getCacheConfig() != null && getCacheConfig().getAndroid() != null
                && getCacheConfig().getAndroid().getRn() != null) {
            return getCacheConfig().getAndroid().getRn().getWarehouseRN();
        }
        return "0";
    }
    public String getProductDetailVersion() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getIsV4();
        }
        return "0";
    }
    public CacheEntity.CertificationInfo getCertificationRemark() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getCertificationInfo();
        }
        return null;
    }

    public CacheEntity.ScoreInfo getScoreInfo() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getScoreInfo();
        }
        return null;
    }

    public CacheEntity.ScoreInfo getMarketStudy() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getMarketStudy();
        }
        return null;
    }

    public CacheEntity.ScoreInfo getBusinessKnow() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getBusinessKnow();
        }
        return null;
    }

    /**
     * A config with no red packet section returns an empty string.
     */
    public String getRedPacketRule() {
        if (getCacheConfig() != null && getCacheConfig().getRedPacket() != null) {
            return getCacheConfig().getRedPacket().getRule();
        }
        return "";
    }

    public CacheEntity.RoleInfo getRoleRule() {
        // Unlike the other section getters, a missing role section yields a new, unsaved RoleInfo
        // instead of null, so callers can read its fields without a check.
        if (getCacheConfig() != null && getCacheConfig().getRoleInfo() != null) {
            return getCacheConfig().getRoleInfo();
        } else {
            return new CacheEntity.RoleInfo();
        }
    }

    public int getProductListModel() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getProductListModel();
        }
        return 0;
    }

    public CacheEntity.RedPacketRule getRedPacketTime() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getRedPacket();
        }
        return null;
    }

    public CacheEntity.PayMethod getPayMethod() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getPayMethod();
        }
        return null;
    }

    public String getWxPayUrl() {
        if (getCacheConfig() != null) {
            // Both the config and its pay method section must exist; otherwise the empty string is
            // returned.
            if (getCacheConfig().getPayMethod() != null)
                return getCacheConfig().getPayMethod().getWxPayUrl();
        }
        return "";
    }

    public String getRedPacketRuleVisible() {
        // A missing red packet section gives "0".
        if (getCacheConfig() != null && getCacheConfig().getRedPacket() != null) {
            return getCacheConfig().getRedPacket().getRuleVisibleFlag();
        }
        return "0";
    }

    public String getShopUpgradeContent() {
        if (getCacheConfig() != null) {
            return getCacheConfig().getShopUpgradeContent();
        }
        return "";
    }

    public boolean isShowShareBtn() {
        if (getCacheConfig() != null) {
            // A null flag, or any flag other than "1", hides the button.
            return "1".equalsIgnoreCase(getCacheConfig().getIsShowsShare());
        }
        return true;
    }

    public boolean isShowPendingOrderEnter() {
        boolean isShow = false;
        // Any exception thrown while reading or parsing the config is swallowed, and the entry
        // stays hidden.
        try {
            if (getCacheConfig() != null) {
                isShow = "1".equalsIgnoreCase(getCacheConfig().getIsShowPendingOrder());
            }
        } catch (Exception ex) {

        }

        return isShow;
    }

    //启用H5支付且地址不为空时返回H5支付地址
    public String getH5PayUrl() {
        CacheEntity.CacheInfo info = getCacheConfig();

        if (info != null) {
            CacheEntity.H5PayConfig config = info.getH5PayConfig();

            // Example: useH5Pay 1 with url "x" returns "x"; useH5Pay 0, or 1 with an empty url,
            // returns "".
            if (config != null
                    && config.getUseH5Pay() ==1
                    && !TextUtils.isEmpty(config.getUrl())) {
                return config.getUrl();
            }
        }
        return "";
    }

    //不判断是否启用H5支付，直接返回配置的地址
    public String getRealH5PayUrl() {
        CacheEntity.CacheInfo info = getCacheConfig();

        if (info != null) {
            CacheEntity.H5PayConfig config = info.getH5PayConfig();

            // Returns the url held by the section even when H5 pay is switched off or the url is
            // empty; "" comes back only when the section is missing.
            if (config != null)
                return config.getUrl();
        }
        return "";
    }
}
