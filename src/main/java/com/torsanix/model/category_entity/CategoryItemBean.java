/*
 * Plain holder grouping a category name, an integer type and a list of RightTypeBean entries from
 * RightTyeListV2Bean, with no logic beyond getters and setters.
 */
package com.torsanix.model.category_entity;

import java.util.List;

public class CategoryItemBean {
    int type = 0;
    /**
     * Not initialised, so getmCategorys returns null until a list is set.
     */
    List<RightTyeListV2Bean.RightTypeBean> mCategorys;
    String categoryName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<RightTyeListV2Bean.RightTypeBean> getmCategorys() {
        return mCategorys;
    }

    public void setmCategorys(List<RightTyeListV2Bean.RightTypeBean> mCategorys) {
        this.mCategorys = mCategorys;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
