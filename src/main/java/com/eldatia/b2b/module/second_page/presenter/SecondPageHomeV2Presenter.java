/*
 * Loads a second-level page's floor layout and a paged product list for an activity, category or
 * brand, and passes the results to the view. getFloorListData fetches an id ending in ".json" by
 * GET, with a timestamp appended, and posts any other id; a status "1" reply reaches
 * onGetFloorListData. getFirstData sets the mode fields and page 1, then either replays a cached
 * first page or calls getProducts, and getMoreDatas fetches the next page. Each product handler
 * carries the id it was sent for and drops replies once mCategoryId has moved on; first pages are
 * cached per id. mProductCache is created in onCreate, so getFirstData relies on onCreate having
 * run first.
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
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductsListBean;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondPageHomeV2Presenter
        extends BasePresenter<ISecondPageHomeView> {


    /**
     * Tag shared by the floor-list subscriber methods below.
     */
    public static final String FLOOR_LIST_TAG = "second_page_home_floor_list_v2_data";

    /**
     * Tag shared by the product-list subscribers, and the tag whose pending request is cancelled
     * before each new product request.
     */
    public static final String COMMODITY_TAG = "second_page_product_v2_by_category";

    /**
     * 获取列表页数据 传递页码
     */
    public int mCurrentPage = 1;
    /**
     * Sent as pageSize with every product request.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * When false, getFloorListData skips showing the loading view; changed through setmIsShowLoad.
     */
    private boolean mIsShowLoad = true;//是否显示加载视图

    /**
     * Maps an id to the product list of its first page. Only the handlers fill it, and only when
     * mCurrentPage is 1; clearCache and onDestroy empty it.
     */
    private Map<String, List<ProductBean>> mProductCache;//缓存数据

    public String mCategoryId;//当前获取的二级分类id商品
    /**
     * getProducts also accepts "3", which treats mCategoryId as a brand id.
     */
    public String mIsCategory = "0";//从哪儿获取的商品，1 从活动列表的跳商品列表 ， 0 从二级分类的商品列表
    public String mCategoryLevel = "3";//当前分类id的等级如果mIsCategory是“0”的话 根据不同等级id置入不同接口参数
    public String mBelongType;//从二级分类 跳转时的类型

    public SecondPageHomeV2Presenter(Context context,
                                     ISecondPageHomeView viewCallback) {
        super(context, viewCallback);
    }

    public void onCreate() {
        mProductCache = new HashMap<String, List<ProductBean>>();
        // Registers so the @Subscriber methods receive events with the tags above.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        mProductCache.clear();
        EventBus.getDefault().unregister(this);
        // Cancels pending requests started with this presenter's context.
        RestUtils.cancelRequestHandleByContext(context);
    }

    /**
     * The null check lets this run before onCreate; after clearing, getFirstData requests each id
     * from the network again.
     */
    public void clearCache() {
        if(mProductCache != null){
            mProductCache.clear();
        }
    }

    /**
     * 获取楼层活动数据解析
     *
     * @param activityId
     */
    public void getFloorListData(String activityId) {

        // When offline, the failure path runs at once and the loading view is never shown.
        if (!RestUtils.isNetworkConnected(context)) {
            onGetFloorListFail(new ErrorEntity());
            return;
        }
        if (mIsShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        // 是否为json 数据
        if (!TextUtils.isEmpty(activityId)
                && activityId.endsWith(".json")) {
            RestUtils.get(
                    context,
                    UrlUtil.appendKeyValue(activityId,
                            "timestamp",
                            String.valueOf(Calendar.getInstance().getTimeInMillis())),
                    new SecondPageDataHandler(ActivityBeanData.class));
        } else {
            // Any other id, including an empty one, is posted as the activityId form parameter.
            Map<String, String> map = new HashMap<>();
            map.put("activityId", activityId);
            RestUtils.post(context, "",
                    map, new SecondPageDataHandler(ActivityBeanData.class));
        }

    }

    /**
     * SecondPageDataHandler calls this directly on a status "1" reply. A null payload or null data
     * shows the network error instead of the page.
     */
    @Subscriber(tag = FLOOR_LIST_TAG)
    public void onGetFloorListData(ActivityBeanData data) {
        mViewCallback.hidePageLoadingView();
        if (data != null && data.getData() != null) {
            mViewCallback.onSecondPageData(data.getData());
            mViewCallback.onShowFloatArea(data.getData().getFloatLayer());
            mViewCallback.onCreateTopFloatView(data.getData().getTopFloor());
            mViewCallback.onSetTitleInfo(data.getData().getHeadInfo());
        } else {
            mViewCallback.onNetworkError();
        }
    }

    /**
     * Runs both when offline and when the HTTP request fails.
     */
    @Subscriber(tag = FLOOR_LIST_TAG)
    public void onGetFloorListFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
    }

    /**
     * 获取首页数据解析
     *
     * @param categoryId   分类Id
     * @param isCategory   是否是二级分类 ，0 从二级分类的商品列表 1 从活动列表的跳商品列表
     * @param belongType   从二级分类跳转时，belongType 的类型（从分类列表跳转时必填;对应于products.belongType）
     * @param categoryLevel 从二级分类跳转时，categoryLevel 的（从分类列表跳转时必填；对应于products中的categoryId1Mobile，，categoryId2Mobile，categoryId3Mobile）
     */
    public void getFirstData(String categoryId, String isCategory, String belongType, String categoryLevel) {
        // Every new selection restarts paging at page 1.
        this.mCurrentPage = 1;
        this.mCategoryId = categoryId;
        // The mode fields are taken for a cached category too, so its later pages use its own
        // endpoint and parameters.
        this.mBelongType = belongType;
        this.mIsCategory = isCategory;
        this.mCategoryLevel = categoryLevel;
        // Null or empty inputs fall back to defaults: "" for the id and belongType, "0" (category
        // mode) for the mode and "3" for the level.
        if (TextUtils.isEmpty(mCategoryId)) {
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
        //查找缓存是否有这个二级分类的商品数据
        if (null != mProductCache.get(categoryId)) {
            mViewCallback.onProductList(mProductCache.get(mCategoryId), mCurrentPage);

        } else {   //没有缓存去网络获取数据
            getProducts();
        }

    }


    /**
     * The page is advanced before the request. If it fails, onGetProductsEvent(ErrorEntity) steps
     * it back, so a later call asks for the same page again.
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getProducts();
    }

    private void getProducts() {

        if (!RestUtils.isNetworkConnected(context)) {
            onGetProductsEvent(new ErrorEntity());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("startPage", String.valueOf(mCurrentPage));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        // Cancels any earlier product request still pending under COMMODITY_TAG before the next
        // one is sent.
        RestUtils.cancelRequestHandleByTag(COMMODITY_TAG);
        // Mode "1" posts to the activity endpoint, while "0" and "3" post to the filtered search
        // endpoint. Any other mode value sends no request.
        if (!TextUtils.isEmpty(mIsCategory)) {
            switch (mIsCategory) {
                case "1": //从活动列表跳转来的
                    map.put("activityId", mCategoryId);
                    ActivityProductListHandler activityProductListHandler = new ActivityProductListHandler(ProductsListBean.class);
                    // The flag records the id this request was made for. The handler compares it
                    // with mCategoryId when the reply arrives.
                    activityProductListHandler.setFlag(mCategoryId);
                    RestUtils.post(context, InterfaceValues.CommonInterface.GET_PRODUCTS_BY_ACTIVITY, map, activityProductListHandler);
                    break;
                case "0": // 从二级分类跳转来的
                    // The level chooses the parameter key. Any level other than "1" or "2" uses
                    // the level-3 key, e.g. "5" sends categoryId3MobileArray.
                    switch (mCategoryLevel) {
                        case "1":
                            map.put("categoryId1MobileArray", mCategoryId);
                            break;
                        case "2":
                            map.put("categoryId2MobileArray", mCategoryId);
                            break;
                        case "3":
                            map.put("categoryId3MobileArray", mCategoryId);
                            break;
                        default:
                            map.put("categoryId3MobileArray", mCategoryId);
                            break;
                    }
                    MyProductListHandler myProductListHandler = new MyProductListHandler(ProductAndFilterListEntity.class);
                    map.put("belongType", mBelongType);
                    myProductListHandler.setFlag(mCategoryId);
                    RestUtils.post(context, InterfaceValues.CommonInterface.SEARCH_PRODUCTS_HAS_FILTER, map, myProductListHandler);
                    break;

                // Brand mode sends only the paging fields and brandIdArray, with no belongType.
                case "3":   // 按品牌获取商品

                    MyProductListHandler brandProductListHandler = new MyProductListHandler(ProductAndFilterListEntity.class);
                    brandProductListHandler.setFlag(mCategoryId);
                    map.put("brandIdArray", mCategoryId);
                    RestUtils.post(context, InterfaceValues.CommonInterface.SEARCH_PRODUCTS_HAS_FILTER, map, brandProductListHandler);
                    break;
            }
        }
    }


    /**
     * 获取商品 eventbus
     *
     * @param bean
     */
    @Subscriber(tag = COMMODITY_TAG)
    public void onGetProductsEvent(ProductAndFilterListEntity bean) {
        // Data that comes back null is handed to the ErrorEntity overload, which also steps the
        // page back.
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        if (bean.getData() != null) {
            mViewCallback.onProductList(bean.getData().getCommodityList(), mCurrentPage);
        } else {
            onGetProductsEvent(new ErrorEntity());
        }
    }

    /**
     * 活动页面
     *
     * @param bean
     */
    @Subscriber(tag = COMMODITY_TAG)
    public void onGetProductsEvent(ProductsListBean bean) {
        mViewCallback.hideLoadErrorView();
        mViewCallback.hidePageLoadingView();
        // Same flow as the overload above, but reads the list from getList() of the activity
        // reply.
        if (bean.getData() != null) {
            mViewCallback.onProductList(bean.getData().getList(), mCurrentPage);
        } else {
            onGetProductsEvent(new ErrorEntity());
        }
    }

    /**
     * 获取商品列表失败 bean
     *
     * @param bean
     */
    @Subscriber(tag = COMMODITY_TAG)
    public void onGetProductsEvent(ErrorEntity bean) {
        // The view is told which page failed before the counter steps back. The floor is 1, so a
        // page-1 failure stays at 1 and a page-3 failure leaves the counter at 2.
        mViewCallback.hidePageLoadingView();
        mViewCallback.onLoadProductFail(mCurrentPage);
        mCurrentPage--;
        if (mCurrentPage <= 1) {
            mCurrentPage = 1;
        }
    }


    /**
     * 解析拼接成的activity页面的类
     */
    private class SecondPageDataHandler extends GsonObjectHttpResponseHandler<ActivityBeanData> {

        String flag;


        public SecondPageDataHandler(Class<ActivityBeanData> clazz) {
            super(clazz);
        }


        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // onGetFloorListFail hides the loading view again and shows the network error.
            mViewCallback.hidePageLoadingView();
            onGetFloorListFail(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                              ActivityBeanData dataBean) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            // A reply that is null or has a status other than "1" only hides the loading and error
            // views; nothing else is shown.
            if (dataBean != null && "1".equals(dataBean.getStatus())) {
                onGetFloorListData(dataBean);
            }
        }
    }

    /**
     * 从二级分类跳转来的
     */
    private class MyProductListHandler extends GsonObjectHttpResponseHandler<ProductAndFilterListEntity> {

        String flag;


        public MyProductListHandler(Class<ProductAndFilterListEntity> clazz) {
            super(clazz);
        }


        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            // A failed product request reports the current page as failed and steps the page
            // counter back.
            onGetProductsEvent(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                              ProductAndFilterListEntity dataBean) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            //mCurrentPage == 1 缓存数据
            if (dataBean != null && "1".equals(dataBean.getStatus()) && flag.equals(mCategoryId)) {
                onGetProductsEvent(dataBean);
                // mCurrentPage is read when the reply arrives, so only a first-page reply is
                // cached, stored under the current id for getFirstData to replay.
                if(mCurrentPage == 1 && dataBean.getData() != null){
                    mProductCache.put(mCategoryId,dataBean.getData().getCommodityList());
                }
            }
        }
    }



    /**
     * 从活动或首页单品推荐页跳转来的
     */
    private class ActivityProductListHandler extends GsonObjectHttpResponseHandler<ProductsListBean> {

        String flag;


        public ActivityProductListHandler(Class<ProductsListBean> clazz) {
            super(clazz);
        }


        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            onGetProductsEvent(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                              ProductsListBean dataBean) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            //mCurrentPage == 1 缓存数据
            if (dataBean != null && "1".equals(dataBean.getStatus()) && flag.equals(mCategoryId)) {
                onGetProductsEvent(dataBean);
                if(mCurrentPage == 1 && dataBean.getData() != null){
                    // Caches the first page of an activity list under its id, just as the category
                    // handler does.
                    mProductCache.put(mCategoryId,dataBean.getData().getList());
                }
            }
        }
    }




    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }
}
