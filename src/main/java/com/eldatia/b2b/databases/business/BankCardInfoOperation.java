/*
 * Gives BankCardInfoBean a cache in the "cache_bankCard_info" store, wiped when the app version
 * code grows; reads and writes go through the inherited BasePrefDao methods.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.torsanix.model.user_entity.BankCardInfoBean;
import com.torsanix.utils.ext.AppTools;

public class BankCardInfoOperation extends BasePrefDao<BankCardInfoBean> {
    private static final String CACHE_NAME = "cache_bankCard_info";

    public BankCardInfoOperation() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), BankCardInfoBean.class);
    }
}
