/*
 * Declares the callbacks a view implements to receive one page of cart product entries with the
 * total page count, or a connection failure code.
 */
package com.eldatia.b2b.module.shopping_car.view;

import com.eldatia.b2b.basic_mvp.IBaseView;
import com.torsanix.model.cart_entity.ShopCarBean;

import java.util.List;

public interface IAlwaysPurchaseView extends IBaseView {
    void setProductList(List<ShopCarBean.InfoEntity.CarProductListEntity> carProductListEntities, int totalPage);

    void setDataFail(int connError);
}
