/*
 * Declares two view callbacks: one takes a person bean to display, and the other takes a failure
 * message string.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.person_entity.MyPersonBean;

public interface CommonMyView extends IBaseView {
    void getBaseDataFail(String error);
    void setDataForView(MyPersonBean myPersonBean);
}
