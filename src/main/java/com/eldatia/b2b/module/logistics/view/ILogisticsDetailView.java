/*
 * Callbacks through which a logistics-detail presenter hands the view the fetched logistics info
 * and a list of notices.
 */
package com.eldatia.b2b.module.logistics.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;

import java.util.List;

public interface ILogisticsDetailView extends IBaseView {

    void getLogisticsInfoResult(LogisticsInfoBeanV2 bean);

    void getNoticeListSuccess(List<NoticeBean.Notice> list);
}
