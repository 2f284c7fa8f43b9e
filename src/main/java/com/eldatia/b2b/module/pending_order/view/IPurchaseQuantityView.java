/*
 * Lets a presenter ask its view to open a unit-selection dialog of the given type.
 */
package com.eldatia.b2b.module.pending_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface IPurchaseQuantityView extends IBaseView{

    void showSelectUnitDialog(int type);

}
