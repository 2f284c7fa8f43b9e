/*
 * The same callbacks as ISaleIncomeHeaderView: a deal header with unpaged month rows, and a
 * development header with paged per-storage rows and a page count.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.List;

/**
 * 合作伙伴发展收益头布局
 */
public interface IWholesalerSaleIncomeHeaderView extends IBaseView {

    /**
     * 获取头部信息
     */
    void getHeaderSuccess(PartnerDealBean results);

    /**
     * 获取合作伙伴收益
     */
    void getByMonthSuccess(List<PartnerDealByMonthBean> list);


    /**
     * 获取头部信息
     */
    void getByStorageHeaderSuccess(PartnerDevelopBean results);

    /**
     * 获取合作伙伴收益
     */
    void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int pageCount);

    /**
     * One failure signal covers both the month deliveries and the storage deliveries, so it does
     * not say which one failed.
     */
    void loadPageError();

    void loadComplete();
}
