/*
 * Adds no methods to IBaseView; it only gives the view its own type.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;

public interface ICommodityReleaseSkuView extends IBaseView {
}
