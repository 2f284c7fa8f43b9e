/*
 * Callbacks that receive the pay-password info with an extra int argument, and the phone
 * verification info.
 */
package com.eldatia.b2b.module.pay.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.pay_entity.VerificationBean;

public interface INewPayView extends IBaseView {

    void onGetPayPasswordInfo(PayPasswordBean data, int aty);// 密码
    void onVerificationInfo(VerificationBean data);// 手机

}
