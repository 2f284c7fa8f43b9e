/*
 * Caches a MerchantBean as JSON under "verify_password" in the "cache_verifyPassword" store and
 * answers binding and merchant questions from it. getVerifyPassword returns an empty MerchantBean
 * when nothing is stored, so isBind and isOpenMerchant can call through it without checking the
 * bean for null.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.utils.ext.AppTools;

public class VerifyPasswordOperation extends BasePrefDao<MerchantBean> {

    private static final String CACHE_NAME = "cache_verifyPassword";

    private static VerifyPasswordOperation instance = null;

    public VerifyPasswordOperation() {
        // Passes the app's version code as the store version, while the user stores pass 1.
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), MerchantBean.class);
    }

    public static VerifyPasswordOperation getInstance() {

        synchronized (VerifyPasswordOperation.class) {
            if (instance == null) {
                instance = new VerifyPasswordOperation();
            }
            return instance;
        }
    }

    public void setVerifyPassword(MerchantBean bean) {
        if (bean != null) {
            setCacheWithKey("verify_password", GsonUtils.parseToString(bean));
        }
    }

    public MerchantBean getVerifyPassword() {
        // Reads the key twice: once to test for null and once to return the value.
        return  getFromCacheWithKey("verify_password") == null ? new MerchantBean() : getFromCacheWithKey("verify_password");
    }

    public boolean isBind() {
        // Case-insensitive match of the binding value against "1".
        return "1".equalsIgnoreCase(getVerifyPassword().getCheckBinding().getValue());
    }

    public boolean isOpenMerchant() {
        return getVerifyPassword().isOpenMerchant();
    }
}
