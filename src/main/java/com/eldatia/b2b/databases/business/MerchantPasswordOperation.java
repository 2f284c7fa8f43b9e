/*
 * Keeps one MerchantBean as JSON under the merchant_password key, shared through a single lazily
 * created instance. getStorageInfo supplies an empty bean when nothing is stored, and getPhone,
 * isOpenMerchant and isBind read their fields from it again on every call.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.utils.ext.AppTools;

public class MerchantPasswordOperation extends BasePrefDao<MerchantBean> {
    private final static String CACHE_NAME = "cache_merchant_password";
    private final static String MERCHANT_PASSWORD = "merchant_password";
    private static MerchantPasswordOperation instance;


    /**
     * Creates the instance under a lock on the first call, so concurrent callers share one object.
     */
    public static MerchantPasswordOperation getInstance() {
        synchronized (MerchantBean.class) {
            if (instance == null) {
                instance = new MerchantPasswordOperation();
            }
            return instance;
        }
    }

    private MerchantPasswordOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), MerchantBean.class);
    }

    public void setMerchantPassword(MerchantBean merchantPasswordBean) {
        // A null bean is ignored, so it cannot clear a stored entry; any non-null bean overwrites
        // it.
        if (merchantPasswordBean != null) {
            setCacheWithKey(MERCHANT_PASSWORD, GsonUtils.parseToString(merchantPasswordBean));
        }
    }

    public MerchantBean getStorageInfo() {
        MerchantBean merchantPassword = getFromCacheWithKey(MERCHANT_PASSWORD) == null ? new MerchantBean() : getFromCacheWithKey(MERCHANT_PASSWORD);
        return merchantPassword;
    }

    public String getPhone() {
        return getStorageInfo().getPhone();
    }

    public boolean isOpenMerchant(){
        return getStorageInfo().isOpenMerchant();
    }

    public boolean isBind() {
        return getStorageInfo().isBind();
    }
}
