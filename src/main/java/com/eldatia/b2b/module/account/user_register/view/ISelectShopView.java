/*
 * Receives the server's BaseEntity when binding the selected shops succeeds.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.BaseEntity;

public interface ISelectShopView extends IBaseView{

    void onBindSuccess(BaseEntity response);

}
