/*
 * Declares callbacks for a failed phone lookup carrying an ErrorEntity, for a found
 * UserInfoByPhoneBean, and for a payment info string passed to toPay.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.user_entity.UserInfoByPhoneBean;

/**
 * 充值页面的接口
 */
public interface IRechargeView extends IBaseView {
    void getUserByPhoneFailed(ErrorEntity errorEntity);

    void setPhoneInfo(UserInfoByPhoneBean userInfoByPhoneBean);

    void toPay(String payInfo);
}
