/*
 * Extends IBaseView with a single untyped state update.
 */
package com.eldatia.b2b.module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface OrderCofirmView extends IBaseView {
    void viewState(Object... params);
}
