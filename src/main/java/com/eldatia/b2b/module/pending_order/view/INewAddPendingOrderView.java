/*
 * Callbacks a pending-order publishing screen implements so its presenter can deliver purchase
 * cycles, the default delivery address, product release details and time quotes, and can signal
 * that the category may change or that publishing is not permitted.
 */
package com.eldatia.b2b.module.pending_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.pending_order_entity.PurchasingCycleBean;
import com.torsanix.model.pending_order_entity.TimeQuoteBean;
import com.torsanix.model.user_entity.ReceiveAddressBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;

import java.util.List;

public interface INewAddPendingOrderView extends IBaseView{

    void getPurchaseCircle(List<PurchasingCycleBean> data);

    void showDefaultAddress(ReceiveAddressBean data);

    void canChangeProductCategary();

    void getProductReleaseDetail(ProductTukuDetail data);

    void getTimeQuotes(TimeQuoteBean data);

    void hasNoPermissionRelease();// 是否有权限
}
