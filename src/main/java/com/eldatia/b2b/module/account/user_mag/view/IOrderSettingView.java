package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.order_entity.OrderSettingBean;

public interface IOrderSettingView extends IBaseView {
    void onGetOrderTimeConfig(OrderSettingBean bean);

    void setTimeconfgiSuccess();



}
