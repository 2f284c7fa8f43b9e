package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.BuyPriceBean;

public interface ICertificationV2View extends IBaseView {
    void registerSuccess();

    void loginFailed();
    void loginSuccess();

    void failure();

    void showBuyPriceSuccess(BuyPriceBean buyPriceBean);

    void showBuyPriceFail();
}
