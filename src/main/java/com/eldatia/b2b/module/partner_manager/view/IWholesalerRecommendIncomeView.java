/*
 * The same callbacks as IRecommendIncomeView: a page of income rows with its page count, a
 * ladder-award header, and no-argument signals for failure and completion.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.LadderAwardHeaderBean;
import com.torsanix.model.partner_entity.RecommendIncomeBean;

import java.util.List;

/**
 * 合作伙伴推荐收益
 */
public interface IWholesalerRecommendIncomeView extends IBaseView {

    /**
     * 获取合作伙伴收益
     */
    void getRecommendIncomeSuccess(List<RecommendIncomeBean.ListBean> list, int pageCount);


    /**
     * 获取头部信息
     */
    void getLadderAwardHeaderSuccess(LadderAwardHeaderBean results);


    void loadPageError();

    void loadComplete();
}
