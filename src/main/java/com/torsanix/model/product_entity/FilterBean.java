/*
 * Holds a list of UploadFilterBean entries; it starts as an empty ArrayList, so getFilterList
 * returns null only after setFilterList(null).
 */
package com.torsanix.model.product_entity;

import java.util.ArrayList;
import java.util.List;

public class FilterBean {
    private List<UploadFilterBean> filterList = new ArrayList<UploadFilterBean>();

    public List<UploadFilterBean> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<UploadFilterBean> filterList) {
        this.filterList = filterList;
    }
}
