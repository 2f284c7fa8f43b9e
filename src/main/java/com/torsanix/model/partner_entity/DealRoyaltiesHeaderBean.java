/*
 * Wraps a commission header reply: the inherited BaseEntity part plus a DataBean of three Strings,
 * a running commission total and two tip texts.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * 交易提成头部：累计提成与规则说明
 */
public class DealRoyaltiesHeaderBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as text, so a value like "12.50" is shown as given and must be parsed before any
         * arithmetic.
         */
        private String totalCommission; // 累计提成
        /**
         * Same role as the tip fields in DealAwaedHeaderBean.DataBean, but declared separately.
         */
        private String commissionRuleTips;
        private String settleTimeTips;

        public String getTotalCommission() {
            return totalCommission;
        }

        public void setTotalCommission(String totalCommission) {
            this.totalCommission = totalCommission;
        }

        public String getCommissionRuleTips() {
            return commissionRuleTips;
        }

        public void setCommissionRuleTips(String commissionRuleTips) {
            this.commissionRuleTips = commissionRuleTips;
        }

        public String getSettleTimeTips() {
            return settleTimeTips;
        }

        public void setSettleTimeTips(String settleTimeTips) {
            this.settleTimeTips = settleTimeTips;
        }
    }
}
