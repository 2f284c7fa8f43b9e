/*
 * Describes one logistics company with a code, a display name and sortLetters. All three are plain
 * strings with get/set pairs, and nothing here fills in or checks sortLetters.
 */
package com.torsanix.model.wholesaler_entity.order;

/**
 * 物流公司
 */
public class LogisticsBean {
    private String code;
    private String name;
    private String sortLetters;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
