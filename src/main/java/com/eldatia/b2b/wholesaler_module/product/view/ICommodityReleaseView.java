/*
 * Release-screen callbacks: detail data arrives as a ProductTukuDetail, a boolean says whether
 * editing was entered directly, and success or missing permission is signalled without arguments.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;

public interface ICommodityReleaseView extends IBaseView
{
    /* 是否是直接跳转到编辑界面 */
    void isDirectly(boolean isDirectly);

    /* 编辑商品详情数据 */
    void getProductReleaseDetail(ProductTukuDetail bean);

    /* 发布成功 */
    void releaseProductSucessResult();

    /* 无编辑权限 */
    void hasNoPermissionRelease();
}
