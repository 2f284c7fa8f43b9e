/*
 * Declares the same callbacks as the other cart screen interface: cart groups, paged recommended
 * products, empty or failed loads, delete success, notices, cart item count and an unread marker.
 * Results arrive through these methods. The interface holds no state of its own.
 */
package com.eldatia.b2b.module.shopping_car.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

/**
 * 预置购物车和超市购物车
 */
public interface ISuperMarketCartView extends IBaseView {

    void setDataForCart(List<ShopCarBean.InfoEntity> datas);

    void addDataForProducts(List<ProductBean> datas, int totalPage);

    void cartEmpty();

    void onLoadCartError();

    void onCartDeleteSuccess();


    void showView();

    void getDataFail(int connError);

    void onReceiveNotice(com.torsanix.model.home_entity.NoticeBean data);

    void onCartNum(int itemNum);

    void getNoticeListSuccess(List<NoticeBean.Notice> datas);

    void showUnreadDot();
}
