/*
 * Holds, as a Serializable object, a skill group, a goods link, a goods image link, a goods title
 * and a normal flag, each stored and returned as given.
 */
package com.torsanix.model.user_entity;

import java.io.Serializable;

public class ConsultingBean implements Serializable {

    private String skillGroup;
    private String goodsFromUrl;
    private String goodsImgUrl;
    private String goodTitle;
    /**
     * Starts false, so a bean on which setNormal is never called reports isNormal() as false; the
     * accessor names follow the boolean property normal rather than isNormal.
     */
    private boolean isNormal = false;

    public boolean isNormal() {
        return isNormal;
    }

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    public String getSkillGroup() {
        return skillGroup;
    }

    public void setSkillGroup(String skillGroup) {
        this.skillGroup = skillGroup;
    }

    public String getGoodsFromUrl() {
        return goodsFromUrl;
    }

    public void setGoodsFromUrl(String goodsFromUrl) {
        this.goodsFromUrl = goodsFromUrl;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String goodTitle) {
        this.goodTitle = goodTitle;
    }
}
