/*
 * Drives the buyer home screen: it loads the first page of home floors, loads further pages of
 * shops, and fetches shop info for the current storage. The page counter is shared by the floor
 * and shop requests, and outParams is merged into both. requestFloorListData resets the counter to
 * 1, and getMoreShopList moves it forward, so the floor load should come before paging. Replies
 * arrive through OkRestUtils callbacks, which update the IBuyerHomeView.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.view.IBuyerHomeView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class BuyerHomePresenter extends BasePresenter<IBuyerHomeView> {

    /**
     * One-based page index; reset by requestFloorListData and raised by getMoreShopList.
     */
    private int mCurrentPage = 1;
    public final int PAGE_SIZE = 10;

    /**
     * Extra request fields from the caller, added to the floor and shop requests after the paging
     * keys.
     */
    private Map<String, String> outParams = new HashMap<>();

    public BuyerHomePresenter(Context context, IBuyerHomeView viewCallback) {
        super(context, viewCallback);
    }

    public void requestFloorListData(boolean ishowloading) {
        // The full-page loading view is shown only when the flag is false.
        if (!ishowloading) {
            mViewCallback.showPageLoadingView();
        }
        mCurrentPage = 1;
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // putAll runs after the paging keys, so an outParams entry named pageIndex or pageSize
        // replaces the computed value.
        params.putAll(outParams);
        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.AD_HOME, params, new GenericsCallback<ActivityBeanData>() {
            @Override
            public void onError(final Call call, final ErrorEntity error, final int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null) {
                    mViewCallback.showToast(error.getMessage());
                }
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(final ActivityBeanData response, final int id) {
                // Any exception from handleData or the view calls is caught here and nothing
                // further happens.
                try {
                    ActivityBeanData data = handleData(response);
                    mViewCallback.hidePageLoadingView();
                    mViewCallback.floorData(data);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 处理出查询的首页的数据
     *
     * @param response 数据
     * @return 处理后的数据
     */
    private ActivityBeanData handleData(ActivityBeanData response) {
        // A null response, data or floor list throws inside this try, is caught, and the response
        // comes back unchanged.
        try {
            List<ActivityBeanData.ActivityItemBean> data = response.getData().getFloorList();
            for (ActivityBeanData.ActivityItemBean activityItemBean : data) {
                //改变全局广告轮播的样式
                if (("banner").equalsIgnoreCase(activityItemBean.getTemplate())) {
                    activityItemBean.setViewVersion(1);
                    activityItemBean.setImagePadding(new int[]{0, 0, 0, UIHelper.dip2px(12)});
                }
            }
        } catch (Exception e) {
        }
        // The same object is returned, changed in place.
        return response;
    }


    public void setOutParams(Map<String, String> params) {
        // Stores the caller's map itself, so later changes the caller makes to it also reach the
        // next request.
        this.outParams = params;
    }

    public Map<String, String> getOutParams() {
        return outParams;
    }

    /**
     * 获取店铺
     */
    public void getMoreShopList() {
        // Raised before the request; if the current page is 1, this asks for page 2.
        mCurrentPage++;
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(mCurrentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.putAll(outParams);

        OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.GET_SHOP_LIST, params, new GenericsV2Callback<List<ActivityBeanData.ActBean>>() {
            @Override
            public void onError(final Call call, final ErrorEntity error, final int id) {
                // Rolls back the page that failed and keeps the value at 1 or more: after a failed
                // request for page 4 the counter is 3 again.
                mCurrentPage--;
                if (mCurrentPage < 1) {
                    mCurrentPage = 1;
                }
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(final Result<List<ActivityBeanData.ActBean>> response, final int id) {
                mViewCallback.onShopList(response.getData());
            }
        });
    }


    /**
     * 店铺信息.
     */
    public void shopInfo(boolean mIsShowLoad) {

        // Without a storage id, no request is sent and no loading view is shown.
        if (StringUtils.isEmpty(StorageOperation.getInstance().getStorageId()))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("id", StorageOperation.getInstance().getStorageId());

        if (mIsShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        // Uses the same tag as the post below, so an earlier shopInfo request can be cancelled
        // before a new one starts.
        OkRestUtils.cancelRequestHandleByTag("shopInfo");
        OkRestUtils.postJson("shopInfo"
                , B2bInterfaceValues.CommonInterface.GET_SHOP_INFO
                , params, new GenericsCallback<ShopInfoBean>() {
                    @Override
                    public void onError(final Call call, final ErrorEntity errorEntity, final int id) {
                        mViewCallback.hidePageLoadingView();
                        if (errorEntity != null) {
                            mViewCallback.showToast(errorEntity.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(final ShopInfoBean responseShopInfo, final int id) {
                        mViewCallback.hidePageLoadingView();
                        if (responseShopInfo != null) {
                            mViewCallback.onShopInfo(responseShopInfo);
                        }
                    }
                });
    }


}
