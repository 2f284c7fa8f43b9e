/*
 * Callbacks the password-reset presenter uses to report request outcomes to the screen.
 */
package com.eldatia.b2b.wholesaler_module.person_info.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IWholesalerModifyView extends IBaseView{

    void findSuccess();

    void getCodeSuccess();

    void getCodeFail();

}
