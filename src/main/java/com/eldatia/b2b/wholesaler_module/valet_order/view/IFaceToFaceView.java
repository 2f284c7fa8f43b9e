/*
 * View callback that receives a list of ProductBean items for the face-to-face screen.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public interface IFaceToFaceView extends IBaseView {
    void onProductList(List<ProductBean> productBeans);
}
