/*
 * Drives a payment screen through IPayView. It requests prepay data for either of two payment
 * methods, reports the payment outcome, loads the card balance and the cached pay-method
 * configuration, and queries an order's pay status. The two prepay flows and the status query use
 * OkRestUtils callbacks directly. The pay-result and balance requests go through RestUtils with
 * generateHandler and come back through the event bus to the @Subscriber methods with the matching
 * tag, so onCreate must register the presenter first. mCachePayId carries the id from a successful
 * prepay into payResultCallback, and onDestroy clears it.
 */
package com.eldatia.b2b.module.pay.presenter;

import android.content.Context;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.module.pay.view.IPayView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.order_entity.OrderStatus;
import com.torsanix.model.pay_entity.CardMoneyEntity;
import com.torsanix.model.pay_entity.PayInfoDataBean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class PayPresenter extends BasePresenter<IPayView> {
    private final String PAY_ZFB = "pay_zfb";
    private final String PAY_WEIXIN = "pay_weixin";
    private final String PAY_RESULT_CALLBACK = "pay_result_callback";
    private final String CARD_MONEY = "get_pay_balance";
    private CacheConfigOperation mOperation;
    //支付回调使用，需要用到支付返回的id
    private String mCachePayId = "";
    /**
     * Balance from the last getCardMoney response that carried data; it is 0.0 before that and is
     * read through getPacketMoney.
     */
    private double mPacketMoney;

    public PayPresenter(Context context, IPayView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        // Must run before getCacheSetting, whose handler stores the config through mOperation, and
        // before any request whose result comes back over the bus.
        mOperation = new CacheConfigOperation();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        mCachePayId = "";
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the default PREPAY endpoint; the URL overload lets callers target another prepay
     * address with the same handling.
     */
    public void payZfb(Map<String, String> params) {
        mViewCallback.showLoadingDialog();
        payZfb(B2bInterfaceValues.PayInterface.PREPAY, params);
    }

    public void payZfb(String url, Map<String, String> params) {
        mViewCallback.showLoadingDialog();
        // Posts params as JSON. Errors with status "-101" go to onPayOrderCancle and all other
        // errors are toasted. Success hands the pay data to the view and keeps its id for
        // payResultCallback.
        OkRestUtils.postJson(context, url, params, new GenericsCallback<PayInfoDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                if ("-101".equals(bean.getStatus())) {
                    mViewCallback.onPayOrderCancle(bean);
                } else {
                    ToastUtils.show(context, bean.getMessage());
                }
            }

            @Override
            public void onSuccess(PayInfoDataBean bean, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onGetZfbPayInfoSucess(bean.getData());
                mCachePayId = bean.getData().getId();
            }
        });

    }

    public void payWeiXin(Map<String, String> params) {
        // Defaults to the PREPAY endpoint; the overload shows the loading dialog and handles
        // errors the same way as payZfb.
        payWeiXin(B2bInterfaceValues.PayInterface.PREPAY, params);
    }

    public void payWeiXin(String url, Map<String, String> params) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, url, params, new GenericsCallback<PayInfoDataBean>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hideLoadingDialog();
                if ("-101".equals(bean.getStatus())) {
                    mViewCallback.onPayOrderCancle(bean);
                } else {
                    ToastUtils.show(context, bean.getMessage());
                }
            }

            @Override
            public void onSuccess(PayInfoDataBean bean, int id) {
                mViewCallback.hideLoadingDialog();
                // Only the wxPayReturn part goes to the view; the id is kept for
                // payResultCallback.
                mViewCallback.onGetWeiXinPayInfoSuccess(bean.getData().getWxPayReturn());
                mCachePayId = bean.getData().getId();
            }
        });

    }

    /**
     * 支付状态回调
     */
    public void payResultCallback(String status) {
        Map<String, String> map = new HashMap<>();
        // The id is empty when no prepay has succeeded since creation or after onDestroy.
        map.put("id", mCachePayId);
        map.put("status", status);
        RestUtils.post(context, B2bInterfaceValues.PayInterface.PAY_RESULT, map, generateHandler(BaseEntity.class, PAY_RESULT_CALLBACK, context));
    }

    /**
     * Both outcomes of the status report are received and ignored.
     */
    @Subscriber(tag = PAY_RESULT_CALLBACK)
    public void onSuccessCallback(BaseEntity baseEntity) {
    }

    @Subscriber(tag = PAY_RESULT_CALLBACK)
    public void onFailCallback(ErrorEntity errorEntity) {
    }


    public void getCardMoney() {
        mViewCallback.showPageLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // Empty body; the balance or error returns through the CARD_MONEY subscribers.
        RestUtils.post(context, B2bInterfaceValues.PayInterface.CARD_MONEY, map, generateHandler(CardMoneyEntity.class, CARD_MONEY, context));
    }

    @Subscriber(tag = CARD_MONEY)
    public void onCardMoney(CardMoneyEntity entity) {
        mViewCallback.hidePageLoadingView();
        // A null entity counts as a network error. A non-null entity without data hides the loader
        // but changes nothing else.
        if (entity != null) {
            CardMoneyEntity.CardMoneyData data = entity.getData();
            if (data != null) {
                mPacketMoney = data.getPacketMoney();
                mViewCallback.onGetCardMoney(data.getPacketMoney());
            }
        } else {
            mViewCallback.onNetworkError();
        }
    }

    @Subscriber(tag = CARD_MONEY)
    public void onCardMoney(ErrorEntity entity) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
    }

    public double getPacketMoney() {
        return mPacketMoney;
    }


    public void getCacheSetting(String urlStr) {
        mViewCallback.showPageLoadingView();
        // Appends the current epoch milliseconds as timestamp, so each request URL differs.
        String s = UrlUtil.appendKeyValue(urlStr, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        RestUtils.get(context, s, cacheHandler);
    }

    /**
     * A failure only hides the loader and shows no error. A success requires status "1", stores
     * the whole config, and passes just its PayMethod part to the view.
     */
    private GsonObjectHttpResponseHandler<CacheEntity> cacheHandler = new GsonObjectHttpResponseHandler<CacheEntity>(CacheEntity.class) {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CacheEntity entity) {
            mViewCallback.hidePageLoadingView();
            if (entity == null || !"1".equals(entity.getStatus())) {
                return;
            }
            CacheEntity.CacheInfo data = entity.getData();
            mOperation.cacheConfig(data);
            if (data != null) {
                CacheEntity.PayMethod payMethod = data.getPayMethod();
                mViewCallback.showGetCacheSuccess(payMethod);
            } else mViewCallback.showToast("请重新进入本页面");
        }
    };
    /**
     *主动查询订单状态
     */
    public void queryStatus(String mOrderId) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", mOrderId);
        // Sent with the base presenter's mCancelNetTag. Errors toast their message, and success
        // hands the OrderStatus to minProgramPayResult.
        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.OrderInterface.QUERY_PAY_STATUS, map, new GenericsV2Callback<OrderStatus>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<OrderStatus> response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.minProgramPayResult(response.getData());
            }
        });
    }
}
