/*
 * Declares home page callbacks for shop info, page data, a paged product list with its page
 * number, a message count and high-return data. Page data and the product list each have their own
 * failure callback.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ShopInfoBean;

import java.util.List;

public interface IHomeV3View extends IBaseView {
    void onShopInfo(ShopInfoBean data);

    /**
     * Page data arrives either as a parsed activity bean with a product-list flag or, through the
     * overload below, as a raw string.
     */
    void onPageData(ActivityBeanData.ActivityBean data, boolean prList);

    void onPageData(String data);

    void onPageDataFail();

    void onProductList(List<ProductBean> records, int pageNo);

    void onProductListFail();

    void onMessageCount(int formatMsgNumber);

    void onGetHighReturnData(HighReturnEntity.HighReturnBean highReturnBean);
}
