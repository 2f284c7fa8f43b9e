/*
 * Maps a home summary response. Besides its inherited fields it declares its own int code, int
 * status and message, plus a data block of invite codes, owner name and phone, and commission,
 * amount and quantity totals for the day, the week and overall. Most values are strings, but the
 * three share-storage commission totals are doubles, so they read 0.0 rather than null while
 * unset. The share-storage quantity counts stay strings.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

public class PartnerHomeBean extends BaseEntity {

    public int code;
    public int status;
    public String message;
    public DataBean data;

    public static class DataBean {

        public String invitationCode;

        public String ownerCopartnerInviteCode;
        public String copartnerTotalCount;
        public String todayCommission;
        public String weekCommission;
        public String totalCommission;
        public String totalExpectedAmount;
        public String totalAmount;
        public String ownerCopartnerName;
        public String ownerCopartnerPhone;
        public String todayNewQauntity;
        public String weekNewQuantity;
        public String totalNewQuantity;

        // 当日分享订单收益合计
        public String copartnerToDayCount;

        // 总分享订单收益合计
        public String copartnerTotalAmount;

        // ---- start ----下面的为下架订单统计的字段----
        // 当日下架订单收益合计
        public double todayShareStorageCommission;

        // 本周下架订单收益合计
        public double weekShareStorageCommission;

        // 累计下架订单收益合计
        public double totalShareStorageCommission;
        // ---- end ----

        // 今日成交数量
        public String    todayShareStorageQauntity;
        // 本周成交数量
        public String   weekShareStorageQauntity;
        //  累计成交数量
        public String   totalShareStorageQauntity;
    }
}
