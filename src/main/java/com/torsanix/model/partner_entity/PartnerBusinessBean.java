/*
 * Maps a response whose data holds a total amount as a double and a paged commission block. That
 * block carries page size, page index, page count and total alongside its items, and each item has
 * an integer amount, a tip, a creation time and an origin.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 合伙人团长-商务赋能情况
 */
public class PartnerBusinessBean extends BaseEntity {

    public DataBean data;

    public static class DataBean {
        public double totalAmount;
        public BusinessCommissionDetailItemsBean businessCommissionDetailItems;

    }

    public static class BusinessCommissionDetailItemsBean {

        public int pageSize;
        public int pageIndex;
        public int pageCount;
        public Object data;
        public int total;
        public List<ListBean> list;

    }

    public static class ListBean {

        public int amount;
        public String commissionTips;
        public String commissionCreateTime;
        public String commissionOrigin;

    }
}
