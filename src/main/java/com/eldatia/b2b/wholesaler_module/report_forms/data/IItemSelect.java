/*
 * Contract for a selectable list item: a selected flag plus display text.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.data;

public interface IItemSelect {
    boolean isSelected();
    void setSelected(boolean isSelected);
    String getContent();
}
