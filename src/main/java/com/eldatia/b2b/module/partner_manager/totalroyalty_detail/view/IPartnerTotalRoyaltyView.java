/*
 * Declares the callbacks a paged royalty-detail screen implements: header data, one page of
 * storage rows with the total page count, and signals for a failed or finished load.
 */
package com.eldatia.b2b.module.partner_manager.totalroyalty_detail.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.StoragePointIncomeHeadBean;
import com.torsanix.model.partner_entity.stockequity_entity.PartnerStockEquityBean;

import java.util.List;

/**
 * 合作伙伴二级页面
 */
public interface IPartnerTotalRoyaltyView extends IBaseView {

    /**
     * 获取头部信息
     */
    void getHeaderSuccess( StoragePointIncomeHeadBean results);
    /**
     * 获取仓点收益
     */
    void getByStorageSuccess(List<PartnerStockEquityBean.DataBean.ListBean> list, int pageCount);


    /**
     * Takes no argument, so the screen is never told why loading failed.
     */
    void loadPageError();

    void loadComplete();
}
