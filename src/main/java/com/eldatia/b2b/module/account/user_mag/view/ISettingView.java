package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.VersionBean;

public interface ISettingView extends IBaseView {
    void onShowUpdateDialog(VersionBean.VersionInfo mVersionInfo);
}
