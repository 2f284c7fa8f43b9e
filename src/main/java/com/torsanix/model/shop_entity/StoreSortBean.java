/*
 * Holds a list of text and id pairs under data as public fields, null until assigned.
 */
package com.torsanix.model.shop_entity;

import com.torsanix.model.basic_entity.BaseEntity;

import java.util.List;

/**
 * @ClassName:StoreSortBean
 * @PackageName:com.torsanix.model.shop_entity
 */

public class StoreSortBean extends BaseEntity {

    public List<DataBean> data;

    public static class DataBean {
        public String text;
        public String id;
    }
}
