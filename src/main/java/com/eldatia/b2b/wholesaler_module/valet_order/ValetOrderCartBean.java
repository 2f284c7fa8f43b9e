/*
 * Holds the whole valet-order cart state, which ValetOrderCart stores as JSON: per-SKU counts, the
 * products in the cart and the client the order is placed for. The map and list start empty, so a
 * new bean returns null from them only if a setter stores null.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 包含了所有product的购物车信息
 */
public class ValetOrderCartBean {

    /**
     * 购物车结构 key = SkuCode value = skuNum
     */
    private Map<String, Integer> hasMap = new HashMap<>();

    /**
     * 购物车中的商品
     */
    private List<ProductBean> list = new ArrayList<>();

    /**
     * 代客下单的用户
     */
    private ClientListBean mUser;

    public Map<String, Integer> getHasMap() {
        return hasMap;
    }

    public void setHasMap(Map<String, Integer> hasMap) {
        this.hasMap = hasMap;
    }

    public List<ProductBean> getList() {
        return list;
    }

    public void setList(List<ProductBean> list) {
        this.list = list;
    }

    public ClientListBean getUser() {
        return mUser;
    }

    public void setUser(ClientListBean mUser) {
        this.mUser = mUser;
    }





    /**
     * Returns null for a null order; otherwise it returns a client with only the id, taken from
     * the buyer storage number, and the storage name set.
     */
    public static ClientListBean getClientListBean(OrderDetailBean oBean) {
        if (oBean != null) {
            ClientListBean cBean = new ClientListBean();
            cBean.setId(oBean.getBuyerStorageNo());
            cBean.setStorageName(oBean.getStorageName());
            return cBean;
        }
        return null;
    }

}
