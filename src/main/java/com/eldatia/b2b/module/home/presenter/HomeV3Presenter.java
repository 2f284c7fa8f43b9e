/*
 * Drives a home screen's data loading and hands every outcome to the IHomeV3View callback. The
 * screen layout ("floor list") comes from a URL the caller supplies, with a timestamp added.
 * Products are paged through mCurrentPage, which refreshProducts resets and loadMoreProduct
 * advances. Shop info, high-return data and the message count are separate one-off requests.
 * Results come back either through inline callbacks or through @Subscriber methods keyed by tag,
 * so onCreate must register with the EventBus before any tagged request, and onDestroy unregisters
 * and cancels requests tied to the context.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.home.view.IHomeV3View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.MessageCenterCountBean;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.product_entity.ProductsListBean;
import com.torsanix.model.product_entity.ShopInfoBean;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class HomeV3Presenter extends BasePresenter<IHomeV3View> {

    /**
     * Shared by the handler built in getHighReturnData and the two subscriber methods, so the
     * outcome of that request reaches them by this tag.
     */
    private static final String TAG_GET_HIGH_RETURN_INFO = "get_homev3_high_return_info";
    private ShareModel mShareModel;
    private CacheConfigOperation mOperation;
    /**
     * Event tag for the floor-list subscribers; the handler in getFloorListData also calls them
     * directly.
     */
    public static final String FLOOR_LIST_TAG = "home_v3_activity_data";
    private int skipNum;
    private Map<String, String> mOutParams;
    /**
     * Last product page requested; it is 0 before the first load, so the first request sends
     * pageIndex 1.
     */
    public int mCurrentPage = 0;
    /**
     * Only getFloorListData reads this, to decide whether to show the full-page loading view.
     */
    private boolean mIsShowLoad = true;

    public HomeV3Presenter(Context context, IHomeV3View viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
        mShareModel = new ShareModel();
        mOperation = new CacheConfigOperation();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // release network resources
        RestUtils.cancelRequestHandleByContext(context);
    }

    public void cacheAgentUserId(String id) {
        mShareModel.cacheShareInfoUserId(id);
    }

    public static final int PAGE_SIZE = 20;

    public void getFloorListData(String url) {
        // With no connection, no request is made and the view goes straight to the failure state.
        if (!RestUtils.isNetworkConnected(context)) {
            //treat as fail
            ErrorEntity errorEntity = new ErrorEntity();
            onGetFloorListFail(errorEntity);
        } else {
            //  加载网络数据
            mCurrentPage = 0;
            if (mIsShowLoad) {
                mViewCallback.showPageLoadingView();
            }
            // The current time in milliseconds is added as a "timestamp" parameter, so each call
            // builds a different URL.
            RestUtils.get(context, UrlUtil.appendKeyValue(url, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis())), new SecondPageDataHandler(ActivityBeanData.class));
        }
    }

    /**
     * Parses the floor-list response into ActivityBeanData and forwards it to the floor-list
     * methods.
     */
    private class SecondPageDataHandler extends GsonObjectHttpResponseHandler<ActivityBeanData> {

        public SecondPageDataHandler(Class<ActivityBeanData> cls) {
            super(cls);
        }

        String flag;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
                throwable) {
            mViewCallback.hidePageLoadingView();
            onGetFloorListFail(new ErrorEntity());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ActivityBeanData
                                      dataBean) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.hideLoadErrorView();
            // Only a status of "1" is passed on; any other status, or a null body, leaves the page
            // with loading and error views hidden and nothing shown.
            if (dataBean != null && "1".equals(dataBean.getStatus())) {
                onGetFloorListData(dataBean);
            }
        }
    }

    @Subscriber(tag = FLOOR_LIST_TAG)
    public void onGetFloorListData(ActivityBeanData data) {
        mViewCallback.hidePageLoadingView();
        if (data != null && data.getData() != null) {
            // The view gets the template index first and then the floor data, always with false as
            // the second argument.
            mViewCallback.onPageData(data.getTemplateIndex());//templateIndex
            mViewCallback.onPageData(data.getData(),false);
        } else {
            // A response with no data counts as a failure.
            mViewCallback.onPageDataFail();
        }
    }

    @Subscriber(tag = FLOOR_LIST_TAG)
    public void onGetFloorListFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onPageDataFail();
    }

    public void setSkipNum(int num) {
        this.skipNum = num;
    }

    public void setOutParams(Map<String, String> outParams) {
        mOutParams = outParams;
    }

    public void refreshProducts(boolean isShowLoading) {
        // Setting 0 here means loadMoreProduct's increment requests page 1, so a refresh always
        // starts from the top.
        mCurrentPage = 0;
        loadMoreProduct(isShowLoading);
    }


    public void shopInfo(boolean isShowLoad) {
        // Nothing happens without a storage id, not even the loading view.
        if (StringUtils.isEmpty(StorageOperation.getInstance().getStorageId())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", StorageOperation.getInstance().getStorageId());
        if (isShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        String mTag = "shopInfo";
        // Cancelling the earlier request with the same tag keeps only the newest shop-info call
        // running.
        OkRestUtils.cancelRequestHandleByTag(mTag);
        OkRestUtils.postJson(mTag, B2bInterfaceValues.CommonInterface.GET_SHOP_INFO, params, new GenericsCallback<ShopInfoBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hidePageLoadingView();
                if (errorEntity != null) {
                    mViewCallback.showToast(errorEntity.getMessage());
                }
            }

            @Override
            public void onSuccess(ShopInfoBean data, int id) {
                mViewCallback.hidePageLoadingView();
                if (data != null) {
                    mViewCallback.onShopInfo(data);
                }
            }
        });

    }

    public void loadMoreProduct(boolean isShowLoad) {
        // The page counter moves forward before the request; onError moves it back.
        mCurrentPage++;
        Map<String, String> params = new HashMap<>();
        params.put("storageId", StorageOperation.getInstance().getStorageId());
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("sourceId", String.valueOf(StorageOperation.getInstance().getStorageId()));
        // Applied after the defaults, so outside params with the same key (for example "pageSize")
        // replace them.
        if (mOutParams != null) {
            params.putAll(mOutParams);
        }
        if (isShowLoad) {
            mViewCallback.showPageLoadingView();
        }

        String mTag = "loadProduct";
        OkRestUtils.cancelRequestHandleByTag(mTag);
        // Saves the requested page, because mCurrentPage may change before the reply arrives; the
        // view is told which page this list is.
        final int localPage = mCurrentPage;
        OkRestUtils.postJson(mTag, B2bInterfaceValues.CommonInterface.GET_HOME_PRODUCT, params, new GenericsCallback<ProductsListBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.onProductListFail();
                // Rolls the page back so the next load asks for the failed page again, e.g. a
                // failure on page 3 leaves mCurrentPage at 2. The value is never allowed below 0.
                mCurrentPage--;
                if (mCurrentPage < 0) mCurrentPage = 0;
                if (errorEntity != null) {
                    mViewCallback.showToast(errorEntity.getMessage());
                }

            }

            @Override
            public void onSuccess(ProductsListBean data, int id) {
                mViewCallback.hidePageLoadingView();
                // A reply without data hides the loading view but tells the view nothing, and the
                // page counter stays advanced.
                if (data != null && data.getData() != null) {
                    mViewCallback.onProductList(data.getData().getList(), localPage);
                }
            }
        });

    }

    public void getHighReturnData() {
        HashMap<String, String> params = new HashMap<>();
        // Sends no parameters; the outcome goes to the TAG_GET_HIGH_RETURN_INFO subscribers.
        RestUtils.post(context, InterfaceValues.CommonInterface.GET_HIGH_RETURN, params, generateHandler(HighReturnEntity.class, TAG_GET_HIGH_RETURN_INFO, context));

    }

    @Subscriber(tag = TAG_GET_HIGH_RETURN_INFO)
    public void onGetHighReturn(HighReturnEntity bean) {
        if (bean != null) {
            mViewCallback.onGetHighReturnData(bean.getData());
        }
    }

    @Subscriber(tag = TAG_GET_HIGH_RETURN_INFO)
    public void onGetHighReturnError(ErrorEntity entity) {
    }

    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }

    /**
     * 获取消息数量
     */
    public void getMessageCount() {
        // The request is made only for a logged-in user.
        if (!UserOperation.getInstance().isUserLogin()) {
            return;
        }
        OkRestUtils.getJson(context, B2bInterfaceValues.CommonInterface.GET_MESSAGE_CENTER_COUNT, new GenericsV2Callback<MessageCenterCountBean>() {
            @Override
            public void onSuccess(Result<MessageCenterCountBean> response, int id) {
                MessageCenterCountBean data = response.getData();
                if (data != null) {
                    // The badge count is the sum of notice messages and order-logistics messages,
                    // e.g. 2 + 3 shows 5.
                    mViewCallback.onMessageCount(data.getMessageNotice() + data.getOredrLogistics());
                }
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
            }
        });
    }
}
