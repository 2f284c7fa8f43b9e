/*
 * Holds a demand order's pay amount as an int, an Object-typed number and the usable pay ways.
 */
package com.torsanix.model.order_entity;

import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.util.List;

public class OrderDemadnPay extends BaseEntity {

    public DataBean data;

    public static class DataBean {

        public int payPrice;
        public Object no;
        public List<ThreeItemEntity> canUsePayWays;
    }
}
