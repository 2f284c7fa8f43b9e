/*
 * One callback hands the presenter's BaseEntity result back to the view after the wholesaler
 * password change succeeds.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.basic_entity.BaseEntity;

public interface IMerchantPasswordView extends IBaseView {
    void modifyWholesalerPasswordSuccess(BaseEntity baseEntity);
}
