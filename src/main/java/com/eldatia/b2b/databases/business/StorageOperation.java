/*
 * Singleton holding the current warehouse, a StorageIdEntity, both in a memory field and as JSON
 * under one cache key. getStorageInfo loads the field from the cache on first use and falls back
 * to an empty entity, so it does not return null. Each other getter reads one property from it and
 * falls back to "", 0 or false. setStorageInfo updates the memory copy and the cache together,
 * which keeps them in step.
 */
package com.eldatia.b2b.databases.business;

import android.text.TextUtils;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.utils.ext.AppTools;

/**
 * 仓库信息和与用户相关的数据操作类
 */

public class StorageOperation extends BasePrefDao<StorageIdBean.StorageIdEntity> {

    // 仓库信息的缓存名
    private static final String CACHE_NAME = "cache_storage";
    private static StorageOperation instance;
    // 当前仓库信息
    private StorageIdBean.StorageIdEntity storageIdEntity;

    private StorageOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), StorageIdBean.StorageIdEntity.class);
    }

    public static StorageOperation getInstance() {
        synchronized (StorageOperation.class) {
            // Runs inside the class lock, so concurrent first calls still create only one
            // instance.
            if (null == instance) {
                instance = new StorageOperation();
            }
            return instance;
        }
    }

    /**
     * 设置当前用户的仓库信息
     */
    public void setStorageInfo(StorageIdBean.StorageIdEntity storageIdEntity) {
        // Null is ignored, so the current warehouse cannot be cleared through this method.
        if (storageIdEntity == null) return;
        this.storageIdEntity = storageIdEntity;
        setCacheWithKey("storage_info", GsonUtils.parseToString(storageIdEntity));
    }

    public StorageIdBean.StorageIdEntity getStorageInfo() {
        // Once the field is set, even to the empty fallback below, the cache is not read again;
        // later changes arrive only through setStorageInfo.
        if (storageIdEntity == null) {
            storageIdEntity = getFromCacheWithKey("storage_info");
        }
        if (storageIdEntity == null) {
            // The empty entity is kept in memory only, not written to the cache.
            storageIdEntity = new StorageIdBean.StorageIdEntity();
        }
        return storageIdEntity;
    }

    /**
     * 获取 仓库 id
     */
    public String getStorageId() {
        String storageId = "";
        if (getStorageInfo() != null) {
            storageId = getStorageInfo().getStorageId();
            // Null and empty ids both come back as "".
            if (TextUtils.isEmpty(storageId))
                storageId = "";
        }
        return storageId;
    }

    /**
     * 客服电话
     */
    public String getMerchantMobile() {
        String merchantMobile = "";
        if (getStorageInfo() != null) {
            merchantMobile = getStorageInfo().getMerchantMobile();
            if (TextUtils.isEmpty(merchantMobile))
                merchantMobile = "";
        }
        return merchantMobile;
    }

    /**
     * 添加智店客户
     */
    public int getOpenZDCustomer() {
        int openZDCustomer = 0;
        if (getStorageInfo() != null) {
            // Returned as stored; 0 is only the fallback.
            openZDCustomer = getStorageInfo().getOpenZDCustomer();
        }
        return openZDCustomer;
    }

    /**
     * 获取仓库名称
     */
    public String getStorageName() {
        String storageName = "";
        if (getStorageInfo() != null) {
            storageName = getStorageInfo().getStorageName();
            if (TextUtils.isEmpty(storageName))
                storageName = "";
        }
        return storageName;
    }

    /**
     * 是否是智店仓库
     */
    public String getIsEldatiaStorage() {
        String isEldatiaStorage = "";
        if (getStorageInfo() != null) {
            // Returned as stored, so a null field passes through, unlike the id, phone and name
            // getters, which turn empty values into "".
            isEldatiaStorage = getStorageInfo().getIsEldatiaStorage();
        }
        return isEldatiaStorage;
    }

    /**
     * 是否展示联合商城，仅联合仓时取仓库设置，否则为 "0"
     */
    public String isShowUnionShop() {
        String isShowDailyMerchandise = "";
        // 判断是否是联合仓
        StorageIdBean.StorageIdEntity storageInfo = getStorageInfo();
        if (storageInfo != null) {
            int unionType = storageInfo.getUnionType();
            // Only union type 1 uses the stored union-shop flag, as it is; any other type gives
            // "0", so type 2 returns "0" whatever the stored flag says.
            if (unionType == 1) {
                isShowDailyMerchandise = getStorageInfo().getIsShowUnionShop();
            } else {
                isShowDailyMerchandise = "0";
            }
        }
        return isShowDailyMerchandise;
    }

    public String getJsonUrl() {
        String jsonUrl = "";
        if (getStorageInfo() != null) {
            // This getter and the flag getters below return the stored string unchanged, null
            // included; "" is only their fallback.
            jsonUrl = getStorageInfo().getJsonUrl();
        }
        return jsonUrl;
    }

    /**
     * 是否可以直购
     */
    public String getIsBuy() {
        String isBuy = "";
        if (getStorageInfo() != null) {
            isBuy = getStorageInfo().getIsBuy();
        }
        return isBuy;
    }

    /**
     * 是否显示临期商品
     */
    public String getIsShowExpired() {
        String isShowExpired = "";
        if (getStorageInfo() != null) {
            isShowExpired = getStorageInfo().getIsShowExpired();
        }
        return isShowExpired;
    }

    /**
     * 是否显示今日预订
     */
    public String getIsShowBooking() {
        String isShowBooking = "";
        if (getStorageInfo() != null) {
            isShowBooking = getStorageInfo().getIsShowBooking();
        }
        return isShowBooking;
    }

    /**
     * 是否显示热门商品
     */
    public String getIsShowHot() {
        String isShowHot = "";
        if (getStorageInfo() != null) {
            isShowHot = getStorageInfo().getIsShowHot();
        }
        return isShowHot;
    }

    /**
     * 是否展示分享赚钱的数据
     */
    public String getIsShowShared() {
        String isShowShared = "";
        if (getStorageInfo() != null) {
            isShowShared = getStorageInfo().getIsShowShared();
        }
        return isShowShared;
    }

    /**
     * 是否展示直接购买的数据
     */
    public String getIsShowDirect() {
        String isShowDirect = "";
        if (getStorageInfo() != null) {
            isShowDirect = getStorageInfo().getIsShowDirect();
        }
        return isShowDirect;
    }

    /**
     * 当前仓库是否开通智店商城
     */
    public boolean isShopInShop() {
        // True only for union type 2; isProvincialWarehouse checks for 1, so at most one of the
        // two holds.
        return getUnionType() == 2;
    }

    public int getUnionType() {
        int unionType = 0;
        if (getStorageInfo() != null) {
            unionType = getStorageInfo().getUnionType();
        }
        return unionType;
    }

    /**
     * 省仓联合商城
     */
    public boolean isProvincialWarehouse() {
        return getUnionType() == 1;
    }

    /**
     * 当前绑定的仓库是否被禁用
     */
    public boolean isDisableShop() {
        boolean currentBindStorageDisabled = false;
        if (getStorageInfo() != null) {
            // False is the fallback when no entity is present.
            currentBindStorageDisabled = getStorageInfo().isCurrentBindStorageDisabled();
        }
        return currentBindStorageDisabled;
    }

    public boolean isChungen() {
        // True only when enableSign equals 1; every other value gives false.
        return getStorageInfo() != null && getStorageInfo().getEnableSign() == 1;
    }
}
