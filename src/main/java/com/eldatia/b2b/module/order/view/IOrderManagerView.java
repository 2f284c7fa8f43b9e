package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.NoticeBean;

import java.util.List;

/*
订单管理
 */
public interface IOrderManagerView extends IBaseView {
    /**
     * 获取广告信息成功回调
     */
    void getNoticeListSuccess(List<NoticeBean.Notice> notices);
}
