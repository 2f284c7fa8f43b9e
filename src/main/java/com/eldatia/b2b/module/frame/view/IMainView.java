/*
 * Callbacks the store home page uses to receive the results of app signature and version checks,
 * the cart count, store id and page data loading, and changes in login state.
 */
package com.eldatia.b2b.module.frame.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.VersionBean;

/**
 * 买家门店首页（MainActivity）
 */
public interface IMainView extends IBaseView {

    /**
     * 安装包签名不符，去应用市场下载
     */
    void onNotMobileApp();

    /**
     * 服务器版本高于当前版本
     */
    void onShowUpdateDialog(VersionBean.VersionInfo versionBean);

    /**
     * 购物车数量
     */
    void onCartNum(int num);

    /**
     * Failure counterpart of onStorageId.
     */
    void onGetStorageIdFail();

    /**
     * 门店信息已保存，接着取门店页面数据
     */
    void onStorageId();

    /**
     * 门店页面数据：底部导航和主题
     */
    void onSecondPageData(ActivityBeanData.ActivityBean data, String templateIndex);

    /**
     * Failure counterpart of onSecondPageData.
     */
    void onGetSecondPageFail();

    /**
     * 登录状态变化后按当前状态刷新
     */
    void setUnloginView();
}
