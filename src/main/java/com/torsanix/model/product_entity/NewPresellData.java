/*
 * Wraps a PresellBean as a BaseEntity response's data; PresellBean holds a list of
 * PromotionAreaBean advert entries and a list of promotion categories. Both classes implement
 * Serializable. Java serialization also writes the two lists, so their element types must be
 * serializable too.
 */
package com.torsanix.model.product_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 *  预售bean
 */
public class NewPresellData extends BaseEntity implements Serializable {


    private PresellBean data;

    public PresellBean getData() {
        return data;
    }

    public void setData(PresellBean data) {
        this.data = data;
    }

    public static class PresellBean implements Serializable {
        private List<PromotionAreaBean.ProductInfoBean.AdvertsBean> adverts;
        private List<PromotionAreaBean.PromotionCategory> categories;


        public List<PromotionAreaBean.ProductInfoBean.AdvertsBean> getAdverts() {
            return adverts;
        }

        public void setAdverts(List<PromotionAreaBean.ProductInfoBean.AdvertsBean> adverts) {
            this.adverts = adverts;
        }

        public List<PromotionAreaBean.PromotionCategory> getCategories() {
            return categories;
        }

        public void setCategories(List<PromotionAreaBean.PromotionCategory> categories) {
            this.categories = categories;
        }
    }
}
