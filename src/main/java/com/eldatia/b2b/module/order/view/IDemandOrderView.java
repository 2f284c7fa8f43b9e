/*
 * Declares two callbacks on top of IBaseView: a data refresh and a state update that takes any
 * number of untyped arguments.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IDemandOrderView extends IBaseView {


    void refreshData();

    void viewState(Object... params);
}
