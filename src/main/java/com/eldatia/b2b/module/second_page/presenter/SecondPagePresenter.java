/*
 * Fetches activity page data and the cart count with OkRestUtils JSON posts, and forwards the
 * results to the view. getSecondPageData shows the loading view and stores the id. It sends a
 * request only when the id is empty or does not end in ".json"; in that case the id, with a
 * timestamp appended, is the URL and activityId is the body. onCreate registers with EventBus and
 * onDestroy unregisters.
 */
package com.eldatia.b2b.module.second_page.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.second_page.view.ISecondPageView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class SecondPagePresenter extends
        BasePresenter<ISecondPageView> {

    private static final String SECOND_PAGE_BOTTOM = "second_page_bottom";

    /**
     * Holds the id from the last call to getSecondPageData.
     */
    private String mActivityId;


    public SecondPagePresenter(Context context, ISecondPageView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void getSecondPageData(String activityId) {
        mViewCallback.showPageLoadingView();
        mActivityId = activityId;
        // An id ending in ".json" leads to no request here, after the loading view has been shown.
        if (TextUtils.isEmpty(activityId) || !activityId.endsWith(".json")) {
            Map<String, String> map = new HashMap<>();
            map.put("activityId", activityId);
            OkRestUtils.postJson(
                    context,
                    UrlUtil.appendKeyValue(activityId, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis())),
                    map,
                    new GenericsCallback<ActivityBeanData>() {

                        @Override
                        public void onError(Call call, ErrorEntity error, int id) {
                            // Any error hides the loading view and shows the network error.
                            mViewCallback.hidePageLoadingView();
                            mViewCallback.onNetworkError();
                        }

                        @Override
                        public void onSuccess(ActivityBeanData response, int id) {
                            mViewCallback.hidePageLoadingView();
                            // A reply with null data only hides the loading view, and the page is
                            // left unchanged.
                            if (response.getData() != null) {
                                mViewCallback.onSecondPageData(response.getData());
                            }
                        }
                    }
            );
        }

    }

    /**
     * get user cart number
     */
    public void getCartNum() {
        RequestParams params = new RequestParams();
        TypeUtils.getType(CartDataBean.class);
        // Posts with no body. Errors are ignored, so the shown count stays as it was.
        OkRestUtils.postJson(context,
                InterfaceValues.BuyCartInterface.GET_CART_NUM, null, new GenericsCallback<CartDataBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {

                    }

                    @Override
                    public void onSuccess(CartDataBean response, int id) {
                        // The count is forwarded only when the reply holds cart data.
                        if(response.getData() != null){
                            CartBean data = response.getData();
                            if (data != null) {
                                mViewCallback.onSetCartNum(data.getCount());
                            }
                        }

                    }
                });
    }


}
