package com.eldatia.b2b.basic_mvp;

import java.util.List;

/**
 * 替换mvp新方式
 */
public interface IBaseV2View extends IBaseView {
    /**
     * 刷新成功
     */
    void viewRefreshSuccess(List<?> list);
    /**
     * 刷新失败
     */
    void viewRefreshFail();
    /**
     * 加载更多更多成功
     */
    void viewLoadMoreSuccess(List<?> list);
    /**
     * 加载更多更多失败
     */
    void viewLoadMoreFail();
}
