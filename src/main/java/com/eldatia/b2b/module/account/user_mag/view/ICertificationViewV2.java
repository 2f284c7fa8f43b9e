package com.eldatia.b2b.module.account.user_mag.view;

public interface ICertificationViewV2 extends ICertificationView {
    void certificationFreeSuccess();
}
