/*
 * A paged sales response whose DataBean carries the total, page count, page index and page size,
 * with a list of rows. Each row holds an order number, amounts as strings and a time string.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class PartnerSalesBean extends BaseEntity{

    public DataBean data;

    public static class DataBean {

        public int total;
        public int pageCount;
        public int pageIndex;
        public int pageSize;
        public List<ListBean> list;
    }

    public static class ListBean {

        public String orderNo;
        public String orderAmount;
        public String orderCommissionAmount;
        public String canPushRecoverableTime;
    }
}
