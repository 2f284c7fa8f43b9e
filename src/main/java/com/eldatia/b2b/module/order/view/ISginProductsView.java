package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.model.sgin_entity.SginProductBean;

//商品列表
public interface ISginProductsView extends IPagerView<SginProductBean> {
    //参考签单差异总汇
    void onDiffSummaryData(SginDiffsummaryBean bean);
}
