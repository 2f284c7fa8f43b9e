/*
 * An immutable description of one home-page entry: an image resource id, a label and a numeric
 * value. All three are fixed by the constructor, and there are no setters.
 */
package com.torsanix.model.wholesaler_entity.person_entity;

/**
 * 批发商首页的功能入口
 */
public class PersonInfoV3Bean {
    private final int imageResId;
    private final String desc;
    private final int value; // 功能编号

    public int getImageResId() {
        return imageResId;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    public PersonInfoV3Bean(int imageResId, String desc, int value) {
        this.imageResId = imageResId;
        this.desc = desc;
        this.value = value;
    }
}
