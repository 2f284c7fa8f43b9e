package com.eldatia.b2b.module.account.user_mag.view;

import android.location.Location;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.FreeExperienceResultData;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.user_entity.CertificationDataBean;
import com.torsanix.model.user_entity.GetInfoBean;

import java.util.List;

public interface ICertificationView extends IBaseView {

    void setTokenInfo(String tokenInfo);

    void setDataForCity(List<PlaceInfoBean.ProvinceInfo> city);

    void showErrorDialog(int type);

    void certificationSuccrss();

    void failure();

    void setFreeDate(FreeExperienceResultData.FreeExperience freeData);

    void setCertificationInfo(CertificationDataBean certificationInfo);

    void onUpgradeSuccess();

    void onUpgradeFail();

    void onCancelSuccess();

    void onGetInfoSuccess(GetInfoBean info);

    void onGetInfoFail();

    void onLocating();

    void onLocateFailed();

    void onLocateSuccess(Location location);

}
