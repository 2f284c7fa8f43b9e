/*
 * Wraps a list of cart product entries that reuses ShopCarBean's nested item type; the list stays
 * null until set.
 */
package com.torsanix.model.cart_entity;

import java.util.List;

public class AlwaysPurchaseBean {
    List<ShopCarBean.InfoEntity.CarProductListEntity> list;

    public List<ShopCarBean.InfoEntity.CarProductListEntity> getList() {
        return list;
    }

    public void setList(List<ShopCarBean.InfoEntity.CarProductListEntity> list) {
        this.list = list;
    }
}
