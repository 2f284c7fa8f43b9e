/*
 * Drives the home screen. getHomeInfo fetches page 0 with the home data; on success it caches the
 * data, binds it and chains loadMoreProduct for later product pages of PAGE_SIZE. Requests go
 * through RestUtils with handlers built for a response class and a tag. Results come back to the
 * @Subscriber methods for that tag, one taking the response type and one taking ErrorEntity. The
 * presenter registers in onCreate and unregisters in onDestroy. mCurrentPage is reset by
 * getHomeInfo, raised by each load more and lowered on error.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.home.model.HomeV2Model;
import com.eldatia.b2b.module.home.view.IHomeV2View;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.MessageBean;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.home_entity.HomeV2Bean;
import com.torsanix.model.product_entity.ProductsListBean;

import java.util.HashMap;
import java.util.Map;

public class HomeV2Presenter extends BasePresenter<IHomeV2View> {

    private final String TAG_GET_HOME_INFO = "tag_get_home_info";
    private final String TAG_GET_HOME_PRODUCT_INFO = "tag_get_home_product_info";
    private final String TAG_GET_HIGH_RETURN_INFO = "tag_get_high_return_info";
    public static final int PAGE_SIZE = 20;


    private HomeV2Model model;
    private ShareModel mShareModel;
    /**
     * Only decides whether getHomeInfo shows the page loading view; the callbacks hide it either
     * way.
     */
    private boolean mIsShowLoading = true;

    public boolean ismIsShowLoading() {
        return mIsShowLoading;
    }

    public void setmIsShowLoading(boolean mIsShowLoading) {
        this.mIsShowLoading = mIsShowLoading;
    }

    public HomeV2Presenter(Context context, IHomeV2View viewCallback) {
        super(context, viewCallback);
    }

    @Override
    protected void initModel() {
        super.initModel();
        model = new HomeV2Model();
        mShareModel = new ShareModel();
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    public void cacheAgentUserId(String userId) {
        mShareModel.cacheShareInfoUserId(userId);
    }

    public void getHomeInfo() {
        if (mIsShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        // The home request asks for page 0, and its success then calls loadMoreProduct. For
        // example, getHomeInfo sends startPage 0, its success raises mCurrentPage to 1 and sends
        // startPage 1, and the next load more sends 2.
        mCurrentPage = 0;
        Map<String, String> map = new HashMap<>();
        // Coordinates are sent as the fixed text "0".
        map.put("longitude", "0");
        map.put("latitude", "0");
        map.put("startPage", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));

        RestUtils.post(context, InterfaceValues.CommonInterface.GET_HOME_INFO, map, generateHandler(HomeV2Bean.class, TAG_GET_HOME_INFO, context));

    }

    /**
     * Shared page counter, written by getHomeInfo, loadMoreProduct and the product error handler.
     */
    private int mCurrentPage = 0;

    public void loadMoreProduct() {
        // Raised before the request is sent; onGetHomeMoreProductError lowers it again if the
        // request fails.
        mCurrentPage++;
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("startPage", String.valueOf(mCurrentPage));
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_HOME_MORE_PRODUCT, map, generateHandler(ProductsListBean.class, TAG_GET_HOME_PRODUCT_INFO, context));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = TAG_GET_HOME_INFO)
    public void onGetHomeInfo(HomeV2Bean homeBean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onFinishRefreshing();
        if (homeBean != null && homeBean.getData() != null) {
            model.cacheHomeInfo(homeBean);
            mViewCallback.onBindHomeInfo(homeBean.getData(),false);
            // Product loading is chained only when the home data is non-null.
            loadMoreProduct();
        }
    }

    @Subscriber(tag = TAG_GET_HOME_INFO)
    public void onGetHomeInfoError(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onFinishRefreshing();

        // The loading views are hidden either way; the view hears of the error only when an entity
        // is present.
        if (errorEntity != null) {
            mViewCallback.onGetHomeInfoError();
        }
    }

    @Subscriber(tag = TAG_GET_HOME_PRODUCT_INFO)
    public void onGetHomeMoreProduct(ProductsListBean productsListBean) {
        // A success with null data still keeps the raised mCurrentPage.
        mViewCallback.onFinishRefreshing();
        // Both the wrapper and its data are checked for null before binding.
        if (productsListBean != null && productsListBean.getData() != null)
            mViewCallback.onBindProductList(productsListBean.getData().getList());
    }

    @Subscriber(tag = TAG_GET_HOME_PRODUCT_INFO)
    public void onGetHomeMoreProductError(ErrorEntity errorEntity) {
        mViewCallback.onFinishRefreshing();
        // Undoes the raise from loadMoreProduct. The clamp covers a refresh that reset the counter
        // to 0 while a load more was pending: that request's error would give -1, which becomes 0.
        --mCurrentPage;
        if (mCurrentPage < 0)
            mCurrentPage = 0;

        if (errorEntity != null) {
            mViewCallback.showToast(errorEntity.getMessage());
        }
    }

    @Subscriber(tag = "UNREAD_MESSAGE")
    public void onUnreadMessage(MessageBean data) {
        mViewCallback.showUnreadDot();
    }


    public void getHighReturnData() {
        // The request has an empty body.
        HashMap<String, String> map = new HashMap<>();
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_HIGH_RETURN, map, generateHandler(HighReturnEntity.class, TAG_GET_HIGH_RETURN_INFO, context));
    }

    @Subscriber(tag = TAG_GET_HIGH_RETURN_INFO)
    public void onGetHighReturn(HighReturnEntity bean) {
        // Hides the page loading view even though getHighReturnData never showed it.
        mViewCallback.hidePageLoadingView();
        if (bean != null) {
            // getData() may be null and is passed to the view as is.
            mViewCallback.onGetHighReturnData(bean.getData());
        }
    }

    @Subscriber(tag = TAG_GET_HIGH_RETURN_INFO)
    public void onGetHighReturnError(ErrorEntity bean) {
        // Beyond hiding the loading view, the error is not reported.
        mViewCallback.hidePageLoadingView();
    }
}
