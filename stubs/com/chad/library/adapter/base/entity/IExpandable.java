/*
 * Stands in for com.chad.library.adapter.base.entity.IExpandable of BRVAH 2.x (not served): an
 * item with sub-items that BaseQuickAdapter.expandAll puts into the list after it.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * Depth of the item: 0 for a top-level group, higher for items inside it.
     */
    int getLevel();
}
