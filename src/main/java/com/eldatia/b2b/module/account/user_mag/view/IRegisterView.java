package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.PlaceInfoBean;

import java.util.List;

public interface IRegisterView extends IBaseView {
    void setDataForCity(List<PlaceInfoBean.ProvinceInfo> city);

    void showErrorDialog(int type);

    void sendCodeSuccess();

    void sendCodeFail();

    void registerSuccess();
}
