/*
 * Holds one rule as a title and a content String, both null until set; it has no behaviour beyond
 * storing and returning them.
 */
package com.torsanix.model.partner_entity;

/**
 * 业务规则说明
 */
public class RuleBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
