/*
 * Callbacks for a development screen: header data, a page of per-partner rows with the total page
 * count, and no-argument signals for a failed load and a finished load.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PartnerDevelopBean;
import com.torsanix.model.partner_entity.SaleIncomeByCoparterBean;

import java.util.List;

/**
 * 合作伙伴发展
 */
public interface IPartnerDevelopView extends IBaseView {

    /**
     * 获取头部信息
     */
    void getHeaderSuccess(PartnerDevelopBean results);

    /**
     * 获取合作伙伴收益
     */
    void getByCoparterSuccess(List<SaleIncomeByCoparterBean.ListBean> list, int pageCount);

    void loadPageError();

    void loadComplete();
}
