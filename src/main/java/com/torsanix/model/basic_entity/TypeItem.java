/*
 * Binds one final content reference to an extra tag that, unlike content, may be replaced after
 * construction.
 */
package com.torsanix.model.basic_entity;

/**
 * 多类型列表的一行：content 决定用哪个 ItemViewProvider 显示，extra 为附加标记（如字母索引）
 */
public class TypeItem {

    public final ItemContent content;
    public String extra;

    public TypeItem(ItemContent content, String extra) {
        this.content = content;
        this.extra = extra;
    }
}
