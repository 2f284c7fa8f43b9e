package com.eldatia.b2b.basic_mvp;

/**
 * 列表页面处理规则
 */

public interface IListPresenter {
    // 第一页

    void loadFirstPage();

    // 加载更多页面
    void loadPage(int pageNo);
}
