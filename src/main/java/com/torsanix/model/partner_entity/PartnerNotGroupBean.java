/*
 * A paged response whose DataBean holds paging counters and a list of group-less rows. Each row
 * has a name, a creation time, totals as strings and a status int, with several Object-typed
 * fields.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class PartnerNotGroupBean extends BaseEntity{

    public int _code;
    public DataBean data;

    public static class DataBean {

        public int total;
        public int pageCount;
        public int pageIndex;
        public int pageSize;
        /**
         * Object-typed fields accept any value assigned to them, so readers must check or cast the
         * type before use.
         */
        public Object data;
        public List<ListBean> list;
    }

    public static class ListBean {

        public Object parentId;
        public Object copartnerGroupId;
        public String name;
        public Object phone;
        public String createTime;
        public String totalCPS;
        public String totalTurnover;
        public Object reviseTime;
        public int groupStatus;
    }
}
