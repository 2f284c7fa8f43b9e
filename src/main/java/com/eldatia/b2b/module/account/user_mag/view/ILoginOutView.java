package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.user_entity.UserEntity;

public interface ILoginOutView extends IBaseView {
    void loginOutSuccess();

    void onUserData(UserEntity userEntity);
}
