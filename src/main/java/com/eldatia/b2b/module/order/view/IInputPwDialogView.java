/*
 * Declares the onPwFail and onPwSuccess outcome callbacks on top of IBaseView.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IInputPwDialogView extends IBaseView {
    public void onPwFail();

    public void onPwSuccess();
}
