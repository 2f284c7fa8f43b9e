/*
 * Adds no methods to IBaseV2View, so implementers meet only the base view contract.
 */
package com.eldatia.b2b.wholesaler_module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;

public interface IBillingDetailsView extends IBaseV2View {
}
