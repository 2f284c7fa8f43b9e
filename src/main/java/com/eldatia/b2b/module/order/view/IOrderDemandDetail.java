/*
 * Extends IBaseView with an untyped state update and an error callback that takes no arguments.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

/**
 * 需求单详情
 */
public interface IOrderDemandDetail  extends IBaseView {
    void viewState(Object... params);

    void viewError();
}
