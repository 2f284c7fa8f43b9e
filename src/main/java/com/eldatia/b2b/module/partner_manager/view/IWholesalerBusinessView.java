/*
 * A single callback that gives the screen a rule bean to show.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.partner_entity.RuleBean;

public interface IWholesalerBusinessView extends IBaseView {


    void onWholesalerDescription(RuleBean ruleBean) ;
}
