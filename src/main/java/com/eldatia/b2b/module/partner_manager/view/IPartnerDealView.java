/*
 * Callbacks for a deal screen: header data, month rows as an unpaged list, and signals for failure
 * and completion.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;

import java.util.List;

/**
 * 合作伙伴季度成交
 */
public interface IPartnerDealView extends IBaseView {

    /**
     * 获取头部信息
     */
    void getHeaderSuccess(PartnerDealBean results);

    /**
     * 获取合作伙伴收益
     */
    void getByMonthSuccess(List<PartnerDealByMonthBean> list);

    /**
     * Carries no error detail; the month list, unlike its sibling views' lists, also has no page
     * count.
     */
    void loadPageError();

    void loadComplete();
}
