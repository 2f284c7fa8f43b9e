/*
 * Maps a paged response of groups. Its data carries page size, index, count and total with a list
 * of group entries, and each entry holds its own string totals plus a list of member details.
 * Group number and status are ints, while several fields are typed Object, so callers have to cast
 * or test them before use. A separate _code int sits beside the inherited fields.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class PartnerGroupBean extends BaseEntity {

    public int _code;
    public DataBean data;


    public static class DataBean {

        public int pageSize;
        public int pageIndex;
        public int pageCount;
        public Object data;
        public int total;
        public List<ListBean> list;


    }

    public static class ListBean {

        public String id;
        public String copartnerId;
        public Object reviseTime;
        public String createTime;
        public String totalAllTurnover;
        public String totalAllCPS;
        public List<DetailsBean> details;

    }

    public static class DetailsBean {

        public String id;
        public String name;
        public String copartnerGroupId;
        public Object reviseTime;
        public String createTime;
        public Object parentId;
        public Object phone;
        public int groupNum;
        public String totalTurnover;
        public String totalCPS;
        public int groupStatus;
    }
}
