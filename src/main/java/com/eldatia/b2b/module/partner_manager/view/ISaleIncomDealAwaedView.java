/*
 * Callbacks for a paged award screen: a header bean, list rows with the total page count, and
 * no-argument signals for a failed or finished load.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.DealAwaedHeaderBean;
import com.torsanix.model.partner_entity.DealAwaedIncomeBean;

import java.util.List;

/**
 * 合作伙伴阶梯收益
 */
public interface ISaleIncomDealAwaedView extends IBaseView {


    /**
     * 头布局
     */
    void getDealAwaedHeaderSuccess(DealAwaedHeaderBean headerBean);

    /**
     * 列表数据
     */
    void getDealAwaedIncomeBeanSuccess(List<DealAwaedIncomeBean.DataBean.ListBean> list, int totalPage);


    void loadPageError();

    void loadComplete();

}
