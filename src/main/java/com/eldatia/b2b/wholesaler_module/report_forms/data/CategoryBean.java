/*
 * Wraps one ReportFormType with an optional child list and a selection flag, and exposes both the
 * flag and the type's label through IItemSelect.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.data;

import java.util.List;

/**
 * 报表菜单的一项：分组带着它下面的报表（subTypes），报表本身没有 subTypes
 */
public class CategoryBean implements IItemSelect {
    public ReportFormType type;
    public List<CategoryBean> subTypes;
    private boolean isSelected;

    /**
     * Leaves type null, so getContent throws NullPointerException until type is assigned.
     */
    public CategoryBean() {
    }

    public CategoryBean(ReportFormType type) {
        this.type = type;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getContent() {
        return type.getContent();
    }
}
