/*
 * Paged view for a sign-difference detail screen; besides product rows it receives a money
 * summary, that summary's failure, and signing payment info.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.base_pager.IPagerView;
import com.torsanix.model.sgin_entity.SginDiffsummaryBean;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.model.sgin_entity.SignOrderBean;

public interface IDiffSignDetailView extends IPagerView<SginProductBean> {


    void onLoadMoney(SginDiffsummaryBean entity);

    void onLoadMoneyFail();

    void onSignPayInfo(SignOrderBean bean);
}
