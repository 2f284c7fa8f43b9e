/*
 * Callback to which SplashPresenter.getCacheSetting hands the full cache-config response.
 */
package com.eldatia.b2b.module.common.view;

import com.torsanix.model.common_entity.CacheEntity;

public interface ISplashView {
    /**
     * 获取接口配置结果
     * @param cacheEntity
     */
    void getCacheInfo(CacheEntity cacheEntity);
}
