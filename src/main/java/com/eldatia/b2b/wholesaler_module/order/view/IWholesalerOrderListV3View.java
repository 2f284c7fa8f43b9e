/*
 * Adds nothing to IBaseV2View; it only names the V3 order-list view type.
 */
package com.eldatia.b2b.wholesaler_module.order.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;

public interface IWholesalerOrderListV3View extends IBaseV2View{
}
