package com.torsanix.model.common_entity;

import java.util.List;

/**
 * Locally kept list of strings, such as search words or cart keys.
 */
public class HistoryBean {
    /**
     * Null until set, and the list is kept by reference rather than copied.
     */
    private List<String> historyList;

    public List<String> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<String> historyList) {
        this.historyList = historyList;
    }
}
