/*
 * Receives the loaded industry categories, and a signal once the chosen industries have been
 * committed.
 */
package com.eldatia.b2b.module.account.user_register.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.industry_category_entity.IndustryCategoryEntity;

import java.util.List;

public interface ISelectTradeView extends IBaseView{

    void onTradeList(List<IndustryCategoryEntity> data);

    void commitSuccess();

}
