package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;
import com.torsanix.model.user_entity.CertificationPayData;

public interface ICertificationPayView extends IBaseView {
    void setDataForPay(CertificationPayData data);

    void onGetZfbPayInfoSucess(PayInfoBean payInfoBean);

    void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean weiXinPayInfoBean);

    void onCancelSuccess();
}
