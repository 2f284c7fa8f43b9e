/*
 * Wraps the list of delivery-type choices: data holds entries that each carry value, name and
 * description strings, as in the sample shown in its comment. The fields are public and have no
 * accessors, so any level can be null and callers must check each one.
 */
package com.torsanix.model.wholesaler_entity.order;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class DeliverytypesBean extends BaseEntity {


    /**
     * data : {"deliveryTypes":[{"value":"4","name":"送货上门","description":"由平台提供“运输”服务，商户享受物流折扣，安全时效性有保障"},{"value":"2","name":"到店自取","description":"支付完成后，交易成功即可联系卖家提货"}]}
     */

    public DataBean data;

    public static class DataBean {
        public List<DeliveryTypesBean> deliveryTypes;

    }

    public static class DeliveryTypesBean {
        /**
         * value : 4
         * name : 送货上门
         * description : 由平台提供“运输”服务，商户享受物流折扣，安全时效性有保障
         */

        public String value;
        public String name;
        public String description;
    }
}
