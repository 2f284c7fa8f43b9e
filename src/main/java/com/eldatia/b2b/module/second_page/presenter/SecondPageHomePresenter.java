/*
 * Drives a second-level page in two parts: its floor layout and a paged product list. Floors come
 * either from a .json URL fetched with GET or from a POST carrying the activity id. Products are
 * searched by activity or by category level. The presenter registers on EventBus in onCreate and
 * unregisters in onDestroy, where it also cancels this context's requests. getFirstData stores the
 * query in public fields that getProducts and the response handlers read later. Each handler drops
 * a response whose category no longer matches mCategoryId, and each failure rolls the page counter
 * back.
 */
package com.eldatia.b2b.module.second_page.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.second_page.view.ISecondPageHomeView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductAndFilterListEntity;
import com.torsanix.model.product_entity.ProductsListBean;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SecondPageHomePresenter extends BasePresenter<ISecondPageHomeView> {
    /**
     * The same page size is sent with every product request.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Event tag for the floor results; the HTTP handler also calls these subscriber methods
     * directly.
     */
    public static final String FLOOR_LIST_TAG = "second_page_home_floor_list_data";
    /**
     * Event tag for product results. getProducts also uses it to cancel any product request still
     * in flight.
     */
    public static final String COMMODITY_TAG = "second_page_product_by_category";

    /**
     * One-based page number. getMoreDatas increments it before sending, and the failure path
     * decrements it, never going below 1.
     */
    public int mCurrentPage = 1;
    /**
     * Also serves as the stamp each product handler compares against, so stale responses can be
     * told apart.
     */
    public String mCategoryId;
    public String mBelongType;
    /**
     * "1" means an activity product list and "0" a category search; any other value sends no
     * request.
     */
    public String mIsCategory = "0";
    /**
     * Selects which category key getProducts sends; levels other than "1", "2" or "3" use the
     * level-3 key.
     */
    public String mCategoryLevel = "3";
    /**
     * Controls only whether getFloorListData shows the page loading view.
     */
    private boolean mIsShowLoad = true;


    public SecondPageHomePresenter(Context context, ISecondPageHomeView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Registering here is what lets the @Subscriber methods receive tagged events; onDestroy
        // must undo it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancelling by context stops pending handlers from calling into the view after
        // destruction.
        RestUtils.cancelRequestHandleByContext(context);
    }

    /**
     * 获取二级页面数据
     */
    public void getFloorListData(String activityId) {
        if (mIsShowLoad){
            mViewCallback.showPageLoadingView();
        }
        // An id ending in ".json" is treated as a URL and fetched with GET. The current time in
        // milliseconds is appended as a timestamp, so each request URL differs.
        if (!TextUtils.isEmpty(activityId) && activityId.endsWith(".json")) {
            RestUtils.get(context, UrlUtil.appendKeyValue(activityId, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis())), new SecondPageDataHandler(ActivityBeanData.class));
        } else {
            // Otherwise the value is sent as the activityId parameter of a POST.
            Map<String, String> pa = new HashMap<>();
            pa.put("activityId", activityId);
            RestUtils.post(context, "", pa, new SecondPageDataHandler(ActivityBeanData.class));
        }
    }

    /**
     * 获取二级页面数据成功事件
     */
    @Subscriber(tag = FLOOR_LIST_TAG)
    public void onGetFloorListData(ActivityBeanData bean) {
        mViewCallback.hidePageLoadingView();
        if (bean != null && bean.getData() != null) {
            mViewCallback.onSecondPageData(bean.getData());
            mViewCallback.onShowFloatArea(bean.getData().getFloatLayer());
            mViewCallback.onSetTitleInfo(bean.getData().getHeadInfo());
        } else {
            mViewCallback.onNetworkError();
        }
    }

    @Subscriber(tag = FLOOR_LIST_TAG)
    public void onGetFloorListFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
    }

    /**
     * 获取第一次加载的数据
     */
    public void getFirstData(String categoryId, String isCategory, String belongType, String level) {
        // Starts a new query at page 1. Empty or null inputs get defaults: categoryId and
        // belongType become "", isCategory becomes "0", and level becomes "3".
        mCurrentPage = 1;
        mCategoryId = categoryId;
        mBelongType = belongType;
        mIsCategory = isCategory;
        mCategoryLevel = level;
        if (TextUtils.isEmpty(categoryId)) {
            mCategoryId = "";
        }
        if (TextUtils.isEmpty(mBelongType)) {
            mBelongType = "";
        }
        if (TextUtils.isEmpty(mIsCategory)) {
            mIsCategory = "0";
        }
        if (TextUtils.isEmpty(mCategoryLevel)) {
            mCategoryLevel = "3";
        }
        getProducts();
    }

    /**
     * 获取更多数据
     */
    public void getMoreDatas() {
        // The page is advanced before the request; if the request fails,
        // onGetProductsEvent(ErrorEntity) moves it back.
        mCurrentPage++;
        getProducts();
    }

    /**
     * 用于获取商品列表
     */
    private void getProducts() {
        // When offline, the request goes straight to the failure path. For example, getMoreDatas
        // on page 2 advances to 3, finds no network, and returns to 2.
        if (!RestUtils.isNetworkConnected(context)) {
            onGetProductsEvent(new ErrorEntity());
            return;
        }
        Map<String, String> pa = new HashMap<>();
        pa.put("startPage", String.valueOf(mCurrentPage));
        pa.put("pageSize", String.valueOf(PAGE_SIZE));
        // Cancelling the previous product request keeps only the newest query live, so a slow
        // earlier page cannot arrive after a newer one.
        RestUtils.cancelRequestHandleByTag(COMMODITY_TAG);
        if (!TextUtils.isEmpty(mIsCategory)) {
            switch (mIsCategory) {
                case "1":
                    pa.put("activityId", mCategoryId);
                    ActivityProductListHandler hand = new ActivityProductListHandler(ProductsListBean.class);
                    // The flag holds the category id at send time; onSuccess drops the response if
                    // mCategoryId has changed since.
                    hand.setFlag(mCategoryId);
                    RestUtils.post(context, InterfaceValues.CommonInterface.GET_PRODUCTS_BY_ACTIVITY, pa, hand);
                    break;
                case "0":
                    // The level picks the parameter name for the same id; for example, level "2"
                    // sends categoryId2MobileArray.
                    switch (mCategoryLevel) {
                        case "1":
                            pa.put("categoryId1MobileArray", mCategoryId);
                            break;
                        case "2":
                            pa.put("categoryId2MobileArray", mCategoryId);
                            break;
                        case "3":
                            pa.put("categoryId3MobileArray", mCategoryId);
                            break;
                        default:
                            pa.put("categoryId3MobileArray", mCategoryId);
                            break;
                    }
                    MyProductListHandler myProductListHandler = new MyProductListHandler(ProductAndFilterListEntity.class);
                    // belongType is sent only for category searches, not activity lists.
                    pa.put("belongType", mBelongType);
                    myProductListHandler.setFlag(mCategoryId);
                    RestUtils.post(context, InterfaceValues.CommonInterface.SEARCH_PRODUCTS_HAS_FILTER, pa, myProductListHandler);
                    break;
            }
        }

    }

    /**
     * 获取搜索列表商品
     */
    @Subscriber(tag = COMMODITY_TAG)
    public void onGetProductsEvent(ProductAndFilterListEntity response) {
        // The response is assumed non-null. Null data goes to the failure path, which also rolls
        // back the page.
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        if (response.getData() != null) {
            mViewCallback.onProductList(response.getData().getCommodityList(), mCurrentPage);
        } else {
            onGetProductsEvent(new ErrorEntity());
        }

    }

    /**
     * 获取集合商品列表 数据
     */
    @Subscriber(tag = COMMODITY_TAG)
    public void onGetProductsEvent(ProductsListBean response) {
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        if (response.getData() != null) {
            mViewCallback.onProductList(response.getData().getList(), mCurrentPage);
        } else {
            onGetProductsEvent(new ErrorEntity());
        }
    }

    /**
     * 获取商品失败事件响应
     */
    @Subscriber(tag = COMMODITY_TAG)
    public void onGetProductsEvent(ErrorEntity errorEntity) {
        // The view is told which page failed before the counter drops. A failure on page 3 reports
        // 3 and leaves 2; a failure on page 1 reports 1, drops to 0 and is clamped back to 1.
        mViewCallback.hidePageLoadingView();
        mViewCallback.onLoadProductFail(mCurrentPage);
        mCurrentPage--;
        if (mCurrentPage <= 1) {
            mCurrentPage = 1;
        }
    }

    /**
     * Parses activity product lists. Failures go to the shared product error path. On success the
     * response is forwarded only when its status is "1" and its flag still equals mCategoryId;
     * otherwise it is dropped after the views are hidden.
     */
    private class ActivityProductListHandler extends GsonObjectHttpResponseHandler<ProductsListBean> {
        String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public ActivityProductListHandler(Class<ProductsListBean> type) {
            super(type);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            mViewCallback.hidePageLoadingView();
            onGetProductsEvent(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProductsListBean response) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            // A status other than "1", or a category changed since sending, ends here with no
            // product callback and no page rollback.
            if (response != null && "1".equals(response.getStatus()) && flag.equals(mCategoryId)) {
                onGetProductsEvent(response);
            }

        }
    }

    /**
     * Same flow as ActivityProductListHandler, but for category searches that return a
     * ProductAndFilterListEntity.
     */
    private class MyProductListHandler extends GsonObjectHttpResponseHandler<ProductAndFilterListEntity> {
        String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }


        public MyProductListHandler(Class<ProductAndFilterListEntity> type) {
            super(type);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            mViewCallback.hidePageLoadingView();
            onGetProductsEvent(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ProductAndFilterListEntity response) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            if (response != null && "1".equals(response.getStatus()) && flag.equals(mCategoryId)) {
                onGetProductsEvent(response);
            }

        }
    }

    /**
     * Parses floor data. It forwards the response only when the status is "1", and routes HTTP
     * failures to onGetFloorListFail. It does not check a flag.
     */
    private class SecondPageDataHandler extends GsonObjectHttpResponseHandler<ActivityBeanData> {
        String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public SecondPageDataHandler(Class<ActivityBeanData> type) {
            super(type);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            mViewCallback.hidePageLoadingView();
            onGetFloorListFail(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ActivityBeanData response) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            if (response != null && "1".equals(response.getStatus())) {
                onGetFloorListData(response);
            }

        }
    }

    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    /**
     * Setting this to false makes later getFloorListData calls skip showing the page loading view.
     */
    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }
}
