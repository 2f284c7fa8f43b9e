/*
 * List view contract that adds setters for first-page data with a count and for later-page data.
 */
package com.eldatia.b2b.basic_mvp;

import java.util.List;

public interface IBaseListView<T> extends IBaseView {


    /**
     * 设置第一页的数据
     */
    void setFirstPageData(List<T> list, int count);

    /**
     * 设置其他页的数据(刷新页面,加载更多页面)
     */
    void setPageData(List<T> list);

}
