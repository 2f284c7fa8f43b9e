package com.eldatia.b2b.module.account.user_mag.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IPrivacyPermissionView extends IBaseView {
}
