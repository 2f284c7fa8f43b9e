/*
 * A single callback that delivers the merchant record returned by the store password check.
 */
package com.eldatia.b2b.module.frame.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.home_entity.MerchantBean;

/**
 * 门店商家口令校验结果
 */
public interface IVerifyPasswordView extends IBaseView {

    void merchantPasswordVerification(MerchantBean merchantBean);
}
