/*
 * Callbacks for a paged screen: a point header bean, a page of per-storage rows with the total
 * page count, and no-argument signals for failure and completion.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PointHeaderBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.List;

/**
 * 合作伙伴股权折扣收益
 */
public interface IStockIntegralView extends IBaseView {

    /**
     * 获取头部信息
     */
    void getHeaderSuccess(PointHeaderBean results);

    /**
     * 获取合作伙伴收益
     */
    void getByStorageSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int pageCount);

    void loadPageError();

    void loadComplete();
}
