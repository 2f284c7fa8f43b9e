/*
 * Carries an inherited BaseEntity part plus a DataBean with a double award total, two tip Strings
 * and a LadderAwardBean holding the list of tiers. Values nest three levels deep, so a reader goes
 * getData(), then getLadderAward(), then getItems(), and each step is null until its setter runs.
 * No logic runs here; every accessor just stores or returns its field.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * 交易奖励头部：阶梯奖励、累计奖励金额及规则说明
 */
public class DealAwaedHeaderBean extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A double, unlike each tier's award, which stays a String; nothing here sums the tier
         * awards into this total.
         */
        private double totalLadderWard; // 累计阶梯奖励
        private String commissionRuleTips; // 规则
        private String settleTimeTips; // 下发时间
        private LadderAwardBean ladderAward;

        public double getTotalLadderWard() {
            return totalLadderWard;
        }

        public void setTotalLadderWard(double totalLadderWard) {
            this.totalLadderWard = totalLadderWard;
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

        public LadderAwardBean getLadderAward() {
            return ladderAward;
        }

        public void setLadderAward(LadderAwardBean ladderAward) {
            this.ladderAward = ladderAward;
        }

        public static class LadderAwardBean {
            /**
             * Null until setItems runs, so callers iterating the tiers must handle null as well as
             * an empty list.
             */
            private List<ItemsBean> items;

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Same three String fields as LadderAwardHeaderBean.ItemsBean, but the two classes are
             * separate types with no shared parent here.
             */
            public static class ItemsBean {
                private String level; // 阶梯名称
                private String description; // 阶梯条件
                private String award; // 奖励金额

                public String getLevel() {
                    return level;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getAward() {
                    return award;
                }

                public void setAward(String award) {
                    this.award = award;
                }
            }
        }
    }
}
