/*
 * Declares callbacks for a home commodity screen. They cover product info, deletion, goods state,
 * and empty and success states, each split into a first-load and a load-more variant. They also
 * cover category data, share info, image upload results and shop info.
 */
package com.eldatia.b2b.module.home.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.product_entity.HomeCommodityBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;

import java.util.Map;

public interface IHomeCommodityView extends IBaseView {
    void setDataForView(ProductInfo productInfo);

    void viewDel();

    void viewGoodsState(boolean state);

    void viewEmpty();

    void viewEmptyLoadMore();

    /**
     * Only viewSuccess and viewSuccessEmpty carry the commodity bean; the two load-more variants
     * and both empty callbacks take no argument.
     */
    void viewSuccess(HomeCommodityBean entity);

    void viewSuccessLoadMore();

    void viewSuccessEmpty(HomeCommodityBean entity);

    void viewSuccessEmptyLoadMore();

    void onGetCategoryData(HomeCategoryListEntity data);

    /**
     * Share info comes with an int type.
     */
    void shareInfo(ShareInfoBean shareInfoBean, int type);

    /**
     * Image upload results arrive as a map from string to string.
     */
    void postImageSuccessResult(Map<String, String> imagePaths);

    void updateImgSuccess(String s);

    void onShopInfo(ShopInfoBean data);
}
