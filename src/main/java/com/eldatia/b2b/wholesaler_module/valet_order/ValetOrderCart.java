/*
 * Keeps one valet-order cart for the whole process: a ValetOrderCartBean held in memory and
 * mirrored as JSON in the preference cache under the key cart_info. Product and SKU edits change
 * the bean's product list and SKU-to-count map in memory only. They reach the cache when save,
 * setUser, clear, setCartInfo or addProducts runs. The static helpers turn an existing order's
 * items and buyer into cart products and a client.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import com.eldatia.b2b.app_manager.ApplicationHelper;
import com.eldatia.b2b.databases.base_logic.BasePrefDao;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.wholesaler_entity.client_entity.ClientListBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ValetOrderCart extends BasePrefDao<ValetOrderCartBean> {

    private static final String CACHE_NAME = "valet_order_cart";

    private static ValetOrderCart singleton = null;

    private ValetOrderCartBean mBean;

    private ValetOrderCart() {
        super(CACHE_NAME, AppTools.getVersionCode(ApplicationHelper.getInstance().getContext()),
                ValetOrderCartBean.class);
    }

    /**
     * Creates the cart lazily with double-checked locking, so concurrent first callers share one
     * instance.
     */
    public static ValetOrderCart getInstance() {
        if (singleton == null) {
            synchronized (ValetOrderCart.class) {
                if (singleton == null) {
                    singleton = new ValetOrderCart();
                }
            }
        }
        return singleton;
    }

    /**
     * A null bean is ignored, leaving both the current cart and the cache unchanged.
     */
    public void setCartInfo(ValetOrderCartBean bean) {
        if (bean != null) {
            mBean = bean;
            setCacheWithKeyAsy("cart_info", GsonUtils.parseToString(bean));
        }
    }

    /**
     * Falls back from memory to the cache and then to a new empty bean, so callers never get null;
     * that empty bean is not written until something saves.
     */
    public ValetOrderCartBean getCartInfo() {
        if (mBean == null) {
            mBean = getFromCacheWithKey("cart_info");
        }
        if (mBean == null) {
            mBean = new ValetOrderCartBean();
        }
        return mBean;
    }

    public void save() {
        setCacheWithKeyAsy("cart_info", GsonUtils.parseToString(getCartInfo()));
    }



    /**
     * A SKU missing from the map counts as 0.
     */
    public int getSkuNum(String skuCode) {
        Integer value = getCartInfo().getHasMap().get(skuCode);
        return value == null ? 0 : value;
    }

    /**
     * Zero or negative counts delete the key instead of being stored, so the map holds only
     * positive counts; for example, putSkuNum("A", 0) removes A.
     */
    public void putSkuNum(String skuCode, int value) {
        if (value <= 0) {
            getCartInfo().getHasMap().remove(skuCode);
        } else {
            getCartInfo().getHasMap().put(skuCode, value);
        }
    }




    /**
     * Removing first leaves one copy of an equal product, moved to the end of the list. Each SKU
     * count then overwrites its map entry, so a count of 0 drops that SKU.
     */
    public void addProduct(ProductBean pBean) {
        getCartInfo().getList().remove(pBean);
        getCartInfo().getList().add(pBean);
        if(pBean != null) {
            List<ProductDetailInfoBean.SkuListBean> sList = pBean.getSkuList();
            if (!ListUtils.isEmpty(sList)) {
                int sSize = sList.size();
                for (int j = 0; j < sSize; j++) {
                    putSkuNum(sList.get(j).getSkuCode(), sList.get(j).getmCartNumCount());
                }
            }
        }
    }


    /**
     * Adds the scanned counts to what the cart already holds and writes the sum back into the
     * scanned SKU bean too: a SKU already at 2, scanned with count 1, becomes 3 in both places.
     * The product then replaces any equal entry at the end of the list.
     */
    public void addScanProduct(ProductBean pBean) {
        if(pBean != null) {
            List<ProductDetailInfoBean.SkuListBean> sList = pBean.getSkuList();
            if (!ListUtils.isEmpty(sList)) {
                int sSize = sList.size();
                for (int j = 0; j < sSize; j++) {
                    ProductDetailInfoBean.SkuListBean skuBean = sList.get(j);
                    int num = skuBean.getmCartNumCount() + getSkuNum(skuBean.getSkuCode());
                    skuBean.setmCartNumCount(num);
                    putSkuNum(skuBean.getSkuCode(), num);
                }
            }
        }

        getCartInfo().getList().remove(pBean);
        getCartInfo().getList().add(pBean);
    }

    public void removeProduct(ProductBean pBean) {
        getCartInfo().getList().remove(pBean);
    }



    public List<ProductBean> getProductList() {
        return getCartInfo().getList();
    }

    public void clear() {
        getCartInfo().getList().clear();
        getCartInfo().getHasMap().clear();
        getCartInfo().setUser(null);
        save();
    }

    public void setUser(ClientListBean user) {
        getCartInfo().setUser(user);
        save();
    }

    public ClientListBean getUser() {
        return getCartInfo().getUser();
    }

    /**
     * Runs addProduct for each product and saves once at the end; a null or empty list saves
     * nothing.
     */
    public void addProducts(List<ProductBean> pList) {
        if (!ListUtils.isEmpty(pList)) {
            for (ProductBean bean : pList) {
                getInstance().addProduct(bean);
            }
            getInstance().save();
        }
    }


    /**
     * Each non-giveaway item becomes its own product whose only SKU is that item, with the product
     * id set to its SKU code and the cart count copied from its quantity. For example, an item
     * with quantity 3 gives a one-SKU product with count 3. The passed items themselves are
     * modified.
     */
    public static List<ProductBean> transformProduct(List<DingdanItemBean> data) {
        List<ProductBean> result = new ArrayList<>();
        if (!ListUtils.isEmpty(data)) {
            int dataSize = data.size();
            for (int i = 0; i < dataSize; i++) {
                //跳过赠品
                if (data.get(i).isGiveaway()) {
                    continue;
                }
                ProductBean pBean = new ProductBean();
                pBean.setProductId(data.get(i).getSkuCode());

                List<ProductDetailInfoBean.SkuListBean> sList = new ArrayList<>();

                data.get(i).setmCartNumCount(data.get(i).getQuantity());
                data.get(i).setStock(10000);//加入时临时设置一个库存
                sList.add(data.get(i));

                pBean.setSkuList(sList);
                result.add(pBean);
            }
        }
        return result;
    }


    /**
     * A null order yields an empty client rather than null, and the customer level name is always
     * set to an empty string.
     */
    public static ClientListBean transformClient(OrderDetailBean data) {
        ClientListBean ret = new ClientListBean();
        if (data != null) {
            ret.setId(data.getBuyerShopId());
            ret.setStorageName(data.getBuyerStorageName());
            ret.setCustomerLevelName("");
            ret.setMobile(data.getReMobile());
            ret.setReceiver(data.getReceiver());
            ret.setProvinceCode(data.getReProvinceCode());
            ret.setCityCode(data.getReCityCode());
            ret.setAreaCode(data.getReAreaCode());
            ret.setStreetCode(data.getReStreetCode());
            ret.setLat(data.getReLat());
            ret.setLng(data.getReLng());
            ret.setAddress(data.getReAddress());
            ret.setDetailAddress(data.getReFullAddress());

        }



        return ret;
    }





}
