/*
 * Callbacks for a product release form: batch price rows arrive as a ProductBatch list, detail
 * data as a ProductTukuDetail, and image results as a string map with an isFront flag. The
 * remaining callbacks carry no data, a boolean show flag for the product-type dialog, or a list
 * position for the unit dialog.
 */
package com.eldatia.b2b.wholesaler_module.product.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.wholesaler_entity.product_entity.ProductBatch;
import com.torsanix.model.wholesaler_entity.product_entity.ProductTukuDetail;

import java.util.List;
import java.util.Map;

public interface IProduceReleaseView extends IBaseView
{
    /* 是否能修改商品类型 */
    void canChangeProductCategary();

    /* 获取多规格商品品规价格列表 */
    void getProductBatchResult(List<ProductBatch> datas);

    /* 编辑商品详情数据 */
    void getProductReleaseDetail(ProductTukuDetail bean);

    void releaseProductSucessResult();

    void postImageSuccessResult(Map<String, String> map,boolean isFront);

    void hasNoPermissionRelease();

    void showSeleceProductTypeDialog(boolean isShow);
    void showSelectUnitDialog(int position);
}
