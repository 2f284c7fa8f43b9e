/*
 * Callback contract for a balance payment: one method for success, one that receives the error.
 */
package com.eldatia.b2b.module.pay.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.ErrorEntity;

public interface IBalancePayView extends IBaseView {

    void balanceSuccess();
    void balanceFail(ErrorEntity errorEntity);

}
