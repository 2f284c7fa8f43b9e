/*
 * Wraps a list of ShopCarBean.InfoEntity.CarProductListEntity items, the cart's own item type, as
 * a BaseEntity response's data; both data and its list stay null until set.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.cart_entity.ShopCarBean;

import java.util.List;

/**
 * 上次购买过
 */
public class LastBuyListBean extends BaseEntity {

    LastBuyDataBean data;

    public LastBuyDataBean getData() {
        return data;
    }

    public void setData(LastBuyDataBean data) {
        this.data = data;
    }

    public static class LastBuyDataBean{

        List<ShopCarBean.InfoEntity.CarProductListEntity> list;

        public List<ShopCarBean.InfoEntity.CarProductListEntity> getList() {
            return list;
        }

        public void setList(List<ShopCarBean.InfoEntity.CarProductListEntity> list) {
            this.list = list;
        }
    }
}
