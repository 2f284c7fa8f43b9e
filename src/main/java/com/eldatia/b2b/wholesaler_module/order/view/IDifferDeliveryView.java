/*
 * View callback told that an order-close request succeeded.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IDifferDeliveryView extends IBaseView {
    void closeOrderSuccess();
}
