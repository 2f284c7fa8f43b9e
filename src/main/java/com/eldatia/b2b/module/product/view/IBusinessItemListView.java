/*
 * V2 base view for a business item list that can end a refresh.
 */
package com.eldatia.b2b.module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseV2View;

public interface IBusinessItemListView extends IBaseV2View {
    void closeRefresh();
}
