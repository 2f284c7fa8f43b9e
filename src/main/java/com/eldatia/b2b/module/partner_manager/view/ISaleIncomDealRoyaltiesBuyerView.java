/*
 * A single varargs callback that sends untyped values to the buyer screen.
 */
package com.eldatia.b2b.module.partner_manager.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ISaleIncomDealRoyaltiesBuyerView extends IBaseView {
   void viewState(Object... objects);
}
