/*
 * Callback contract for a commodity edit screen over IBaseView: it repeats the four release
 * callbacks of ICommodityReleaseView and adds onEditData, which hands over a whole
 * EditProductBean.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.EditProductBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;

public interface ICommodityEditView extends IBaseView
{
    /* 是否是直接跳转到编辑界面 */
    void isDirectly(boolean isDirectly);

    /* 编辑商品详情数据 */
    void getProductReleaseDetail(ProductTukuDetail bean);

    /* 发布成功 */
    void releaseProductSucessResult();

    /* 无编辑权限 */
    void hasNoPermissionRelease();
    void onEditData(
            EditProductBean editProductBean);
}
