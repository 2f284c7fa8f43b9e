/*
 * Holds a list of award tiers, each a level, description and award as Strings; unlike most of its
 * neighbours it does not extend BaseEntity.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

/**
 * 推荐收益的阶梯奖励说明
 */
public class LadderAwardHeaderBean {
    /**
     * Null until setItems runs; list order is the order the tiers were stored in, as nothing here
     * sorts them.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {
        private String level;
        private String description;
        private String award;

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
