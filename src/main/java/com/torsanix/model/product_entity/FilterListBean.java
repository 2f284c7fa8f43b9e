/*
 * Represents one filter group: a name and key, a list of ProductFilterBean options whose selected
 * names are joined for display, and the isClose and isSure flags plus a tempSelectStr text.
 */
package com.torsanix.model.product_entity;

import android.text.TextUtils;

import java.util.List;

public class FilterListBean {

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    /**
     * Starts true, so a new group stays closed until setClose(false) is called.
     */
    boolean isClose = true;

    String name;
    String key;
    List<ProductFilterBean> value;
    String selectStr;

    public String getTempSelectStr() {
        return tempSelectStr;
    }

    public void setTempSelectStr(String tempSelectStr) {
        this.tempSelectStr = tempSelectStr;
    }

    String tempSelectStr;

    public List<ProductFilterBean> getValue() {
        return value;
    }

    public void setValue(List<ProductFilterBean> value) {
        this.value = value;
    }

    public String getSelectStr() {
        // Rebuilds the text from value on every call and never reads the stored selectStr; value
        // must be non-null, or size() throws.
        int size = value.size();
        StringBuilder selectStr = new StringBuilder();
        for(int i=0;i<size;i++){
            if(value.get(i).isSelected()){
                selectStr.append(value.get(i).getName()+",");
            }
        }
        String str = selectStr.toString();
        if(!TextUtils.isEmpty(str)){
            // Cuts at the last comma to drop the trailing one: selected A and C give "A,C," and
            // then "A,C". With nothing selected, the empty string is returned.
            str = str.substring(0,str.lastIndexOf(','));
        }
        return str;
    }

    public void setSelectStr(String selectStr) {
        this.selectStr = selectStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
    public boolean isSure;
}
