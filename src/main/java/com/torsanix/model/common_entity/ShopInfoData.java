package com.torsanix.model.common_entity;

import com.torsanix.model.basic_entity.BaseEntity;

/**
 * Reply holding the shop info that is cached locally.
 */
public class ShopInfoData extends BaseEntity {
    private ShopInfo data;

    public ShopInfo getData() {
        return data;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }

    /**
     * ShopInfo declares no fields, so an instance holds no shop values of its own.
     */
    public static class ShopInfo {
    }
}
