/*
 * Maps a response whose data is a list of entries, each with a statistical time, a total string
 * and detail rows. Each row carries name, turnover and cps strings, an isShowEmptyView flag that
 * defaults to false, and several fields typed only as Object.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

public class PartnerGroupPushMoneyBean extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {

        public String statisticalTime;
        public String totalCPS;
        public List<DetailsBean> details;

    }

    public static class DetailsBean {

        public String name;
        public String turnover;
        public String cps;


        public boolean isShowEmptyView;
        public Object  copartnerGroupId;
        public String  createTime;
        public Object parentId;
        public Object phone;
        public Object reviseTime;
    }
}
