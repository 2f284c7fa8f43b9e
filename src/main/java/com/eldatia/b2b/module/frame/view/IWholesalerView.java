/*
 * Callbacks the wholesaler home page uses to receive the results of info submission, order close
 * or pay marking, the version check, logout, publish permission and the supplementary-material
 * check.
 */
package com.eldatia.b2b.module.frame.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.model.wholesaler_entity.home_entity.CheckAddBean;
import com.torsanix.model.wholesaler_entity.home_entity.FastPublicBean;

/**
 * 批发商首页（WholesalerActivity）
 */
public interface IWholesalerView extends IBaseView {

    /**
     * 补充资料已提交
     */
    void showCommitInfoSuccess();

    /**
     * 订单已关闭或已取消
     */
    void cancelOrderSuccess();

    /**
     * Carries the newer version info for the update dialog.
     */
    void onShowUpdateDialog(VersionBean.VersionInfo bean);

    /**
     * The logout request succeeded.
     */
    void loginOutSuccess();

    /**
     * 能否发布商品的结果
     */
    void onFastPublish(FastPublicBean data);

    /**
     * 是否需要补充资料
     */
    void showAdditionalMaterialsSuccess(CheckAddBean bean);

    /**
     * 已标记为已付款
     */
    void markPaySuccess();
}
