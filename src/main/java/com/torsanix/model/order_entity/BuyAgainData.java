/*
 * Wraps one DataBean under data. DataBean holds a status string and a list of messages, each
 * naming a product, its sku text and a description. All fields are plain and unchecked, so an
 * absent list or status reads as null.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * Reply to buy-again: which products could not be put into the cart.
 */
public class BuyAgainData extends BaseEntity {
    /**
     * Null until setData is called. Readers must check it before reaching messages.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Returned by reference with no copy. It may be null or empty, and nothing here relates
         * its size to status.
         */
        private List<DataBean.DescBean> messages;
        /**
         * A String whose values are not enforced here.
         */
        private String status;

        public List<DataBean.DescBean> getMessages() {
            return messages;
        }

        public void setMessages(List<DataBean.DescBean> messages) {
            this.messages = messages;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Three independent strings. Any of them may be null, and none is built from another.
         */
        public static class DescBean {
            private String desc;
            private String name;
            private String skuDesc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSkuDesc() {
                return skuDesc;
            }

            public void setSkuDesc(String skuDesc) {
                this.skuDesc = skuDesc;
            }
        }
    }
}
