package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void onLoginSuccess();

    void onLoginSuccess2();
}
