/*
 * Singleton that stores one ShopInfo as JSON, using the cache name itself as the key.
 */
package com.eldatia.b2b.databases.business;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.common_entity.ShopInfoData;
import com.torsanix.utils.ext.AppTools;

public class ShopInfoOperation extends BasePrefDao<ShopInfoData.ShopInfo>{

    private static ShopInfoOperation instance;

    private static final String CACHE_NAME = "cache_shopinfo";

    private ShopInfoOperation() {
        super(CACHE_NAME,AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()), ShopInfoData.ShopInfo.class);
    }

    public static ShopInfoOperation getInstance() {
        // Locks on the class on every call; the first caller creates the instance.
        synchronized (ShopInfoOperation.class) {
            if (null == instance)
                instance = new ShopInfoOperation();
            return instance;
        }
    }
    
    public void setShopInfo(ShopInfoData.ShopInfo shopInfo){
        // A null shop info is ignored, so this method cannot clear a saved value.
        if(shopInfo != null){
            setCacheWithKey(CACHE_NAME,GsonUtils.parseToString(shopInfo));
        }
    }
    
    public ShopInfoData.ShopInfo getShopInfo(){
        // Unlike the other getters in this package, no empty fallback is built here, so callers
        // must check for null.
        return getFromCacheWithKey(CACHE_NAME);
    }
}
