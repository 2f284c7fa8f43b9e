/*
 * A paged store-list response. DataBean carries the total, page count, index and size with a list
 * of rows, and each row holds names, an origin int, a trial flag, a time, amounts as strings and
 * an Id string.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class PartnerStorageBean extends BaseEntity{

    public DataBean data;

    public static class DataBean {

        public int total;
        public int pageCount;
        public int pageIndex;
        public int pageSize;
        public List<ListBean> list;
    }

    public static class ListBean {

        public String storageName;
        public String shareStorageName;
        public int registerOrigin;
        public boolean isTrial;
        public String createTime;
        public String totalCommissionAmount;
        public String ladderCommissionAmount;
        public String totalTurnover;
        public String Id;
    }
}
