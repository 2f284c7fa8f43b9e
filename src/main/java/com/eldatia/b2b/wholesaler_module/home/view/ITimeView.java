/*
 * Abstract SimpleBaseView whose one abstract callback receives a list of TimeBean entries from its
 * presenter.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.SimpleBaseView;
import com.torsanix.model.wholesaler_entity.home_entity.TimeBean;

import java.util.List;

public abstract class ITimeView extends SimpleBaseView {
    public abstract void onTimeList(List<TimeBean> data);
}
