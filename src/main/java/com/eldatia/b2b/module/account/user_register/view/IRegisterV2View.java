/*
 * Callbacks for a registration flow. They cover login, verify-code requests, an already-registered
 * case, business tips, phone registration returning a token, shop status checks, seller
 * registration, buy-price lookup and buyer info submission. Several callbacks carry the phone
 * together with a user id or token.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.RegistStatusData;

import java.util.List;

public interface IRegisterV2View extends IBaseView{

    void loginSuccess();

    void loginFailed();

    void loginSuccess(String phoneStr, String userId);

    void getVerifyCodeSuccess();

    void getVerifyCodeFailed();

    void hasRegistered();

    void onGetBusinessTip(List<EnumBean> bean);

    void registerPhoneSuccess(String phoneStr, String token);

    void checkShopStatusResult(RegistStatusData.RegistStatus result);

    void setTokenInfo(String token);

    void sellerRegisterSuccess();

    void showBuyPriceSuccess(BuyPriceBean bean);

    void showBuyPriceFail();

    void commitBuyerInfoSuccess(String userId, String phone);

    void commitBuyerInfoPgsSuccess(String userId, String phone);
}
