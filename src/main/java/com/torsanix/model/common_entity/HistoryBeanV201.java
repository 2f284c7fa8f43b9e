/*
 * Wraps a list of SuggestBean.SuggestData entries; the list starts empty rather than null, but
 * setHistoryList can replace it with null.
 */
package com.torsanix.model.common_entity;

import java.util.ArrayList;
import java.util.List;

public class HistoryBeanV201 {
    private List<SuggestBean.SuggestData> historyList = new ArrayList<>();

    public List<SuggestBean.SuggestData> getHistoryList() {
        return historyList;
    }

    public void setHistoryList(List<SuggestBean.SuggestData> historyList) {
        this.historyList = historyList;
    }
}
