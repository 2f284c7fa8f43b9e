/*
 * Immutable filter option: id and text are final, set only by the constructor and never changed
 * afterwards.
 */
package com.torsanix.model.wholesaler_entity.home_entity;

/**
 * 筛选项：id 与显示文字
 */
public class IncomeTypeBean {
    private final String id;
    private final String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public IncomeTypeBean(String id, String text) {
        this.id = id;
        this.text = text;
    }
}
