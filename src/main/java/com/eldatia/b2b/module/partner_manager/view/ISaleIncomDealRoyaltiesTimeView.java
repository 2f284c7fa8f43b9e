/*
 * Callbacks that give the screen an income bean and signal that refreshing has ended.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.DealRoyaltiesIncomeBean;

/**
 * 合作伙伴数据收益头布局
 */
public interface ISaleIncomDealRoyaltiesTimeView extends IBaseView {


    /**
     * 获取收益信息
     */
    void getDealRoyaltiesIncomeSuccess(DealRoyaltiesIncomeBean results);

    /**
     * This view has no separate failure callback; only the end of a refresh is signalled.
     */
    void finishRefresh();


}
