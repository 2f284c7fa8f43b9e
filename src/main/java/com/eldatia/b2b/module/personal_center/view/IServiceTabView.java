/*
 * Declares two callbacks that each receive a list of ProblemItemBean, one for order problems and
 * one for buy problems.
 */
package com.eldatia.b2b.module.personal_center.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ProblemItemBean;

import java.util.List;

public interface IServiceTabView extends IBaseView {
    void setDataForOrderProblem(List<ProblemItemBean> o);
    void setDataForBuyProblem(List<ProblemItemBean> o);
}
