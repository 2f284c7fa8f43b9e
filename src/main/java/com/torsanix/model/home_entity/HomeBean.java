/*
 * Response wrapper for a home page payload. Its data is a HomeData that groups square activity
 * lists, three advert lists, a shop, a product section, module entries and notices.
 * HomeProductBean describes one product square by id, title, title URL and product list. Every
 * accessor just returns or assigns its field, so any section the response leaves out stays null.
 */
package com.torsanix.model.home_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.AdvertBean;
import com.torsanix.model.common_entity.ModuleBean;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public class HomeBean extends BaseEntity {
    HomeData data;

    public HomeData getData() {
        return data;
    }

    public void setData(HomeData data) {
        this.data = data;
    }

    public static class HomeData {
        /**
         * The fields are package-private and have no initial values; callers outside the package
         * go through the accessors and should expect null for any list the response omitted.
         */
        List<SquareActivityBigBean> squareActivity;

        /**
         * banner, adverse2 and adverses all use the AdvertBean type, so only their field names
         * tell them apart.
         */
        List<AdvertBean> banner;
        List<AdvertBean> adverse2;
        List<AdvertBean> adverses;
        ZdShopBean zdShop;
        /**
         * The field and its accessors are spelled sqareProduct; renaming either one changes the
         * property name for anything that maps fields or accessors by name.
         */
        HomeProductBean sqareProduct;
        List<ModuleBean> moduleList;
        List<NoticeBean> zdNotice;

        public List<AdvertBean> getAdverses() {
            return adverses;
        }

        public void setAdverses(List<AdvertBean> adverses) {
            this.adverses = adverses;
        }

        public List<AdvertBean> getAdverse2() {
            return adverse2;
        }

        public void setAdverse2(List<AdvertBean> adverse2) {
            this.adverse2 = adverse2;
        }

        public HomeProductBean getSqareProduct() {
            return sqareProduct;
        }

        public void setSqareProduct(HomeProductBean sqareProduct) {
            this.sqareProduct = sqareProduct;
        }

        public List<AdvertBean> getBanner() {
            return banner;
        }

        public void setBanner(List<AdvertBean> banner) {
            this.banner = banner;
        }

        public ZdShopBean getZdShop() {
            return zdShop;
        }

        public void setZdShop(ZdShopBean zdShop) {
            this.zdShop = zdShop;
        }

        public List<ModuleBean> getModuleList() {
            return moduleList;
        }

        public void setModuleList(List<ModuleBean> moduleList) {
            this.moduleList = moduleList;
        }

        public List<NoticeBean> getZdNotice() {
            return zdNotice;
        }

        public void setZdNotice(List<NoticeBean> zdNotice) {
            this.zdNotice = zdNotice;
        }

        public List<SquareActivityBigBean> getSquareActivity() {
            return squareActivity;
        }

        public void setSquareActivity(List<SquareActivityBigBean> squareActivity) {
            this.squareActivity = squareActivity;
        }
    }

    /**
     * HomeProductBean is static, so instances can exist without a HomeBean. setProductList stores
     * the passed list reference itself, so later changes to that list show through.
     */
    public static class HomeProductBean {
        String squareId;
        String squareTitleUrl;
        String squareTitle;
        List<ProductBean> productList;

        public String getSquareId() {
            return squareId;
        }

        public void setSquareId(String squareId) {
            this.squareId = squareId;
        }

        public String getSquareTitleUrl() {
            return squareTitleUrl;
        }

        public void setSquareTitleUrl(String squareTitleUrl) {
            this.squareTitleUrl = squareTitleUrl;
        }

        public String getSquareTitle() {
            return squareTitle;
        }

        public void setSquareTitle(String squareTitle) {
            this.squareTitle = squareTitle;
        }

        public List<ProductBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductBean> productList) {
            this.productList = productList;
        }
    }

}
