package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.DealRoyaltiesHeaderBean;

/**
 * 合作伙伴数据收益头布局
 */
public interface ISaleIncomDealRoyaltiesHeaderView extends IBaseView {


    /**
     * 获取头部信息
     */
    void getDealRoyaltiesHeaderSuccess(DealRoyaltiesHeaderBean results);


}
