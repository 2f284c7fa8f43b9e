/*
 * Adds list paging on top of BasePresenter for a view that implements IBaseV2View. Errors and
 * successful list responses are routed to the view's load-more or refresh callbacks, depending on
 * isLoadMore and the current page number.
 */
package com.eldatia.b2b.basic_mvp;

import android.content.Context;

import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;

import java.util.List;

public abstract class BaseV2Presenter<V extends IBaseV2View> extends BasePresenter{
    /**
     * Holds the same view as the base field, typed as V. It is assigned only after the super
     * constructor has returned.
     */
    protected V mViewCallback;

    public BaseV2Presenter(Context context, V viewCallback) {
        super(context, viewCallback);
        this.mViewCallback = viewCallback;
    }

    public boolean isLoadMore;
    public boolean isRefresh;

    public void onErrorCall(ErrorEntity error, int currentPage) {
        mViewCallback.hidePageLoadingView();
        if (error != null) {
            mViewCallback.showToast(error.getMessage());
        }
        // For example, with page 3 and isLoadMore true, this reports load-more failure and clears
        // the flag. With page 1, the view gets onNetworkError instead.
        if (currentPage > 1) {
            if (isLoadMore) {
                mViewCallback.viewLoadMoreFail();
                isLoadMore = false;
            }
            else {
                if (!isRefresh) {
                    isRefresh = false;
                }
                mViewCallback.viewRefreshFail();
            }
        }
        else {
            mViewCallback.onNetworkError();
        }
    }

    protected void onSuccessCall(Result<?> response) {
        mViewCallback.hidePageLoadingView();
        if (isLoadMore) {
            // The data is cast to a raw List, so the response's data must be a list or this
            // throws.
            mViewCallback.viewLoadMoreSuccess((List) response.getData());
            isLoadMore = false;
        }
        else {
            mViewCallback.viewRefreshSuccess((List) response.getData());
        }
    }
}
