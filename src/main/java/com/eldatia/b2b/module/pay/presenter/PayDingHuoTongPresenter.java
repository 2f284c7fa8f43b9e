/*
 * Drives a purchase screen through IPayDingHuoTongView. It looks up the user's salesman and then
 * fetches the buy price, requests prepay data for either of two payment methods, reports the
 * payment outcome, loads the card balance and cached configuration, and queries an order's pay
 * status. The salesman, price and status requests use OkRestUtils callbacks directly. The prepay,
 * pay-result and balance requests go through RestUtils with generateHandler, and their results
 * come back through the event bus to the @Subscriber methods that carry the same tag. For that
 * reason onCreate must register the presenter before those calls, and onDestroy unregisters it.
 * mCachePayId links a successful prepay to the later payResultCallback.
 */
package com.eldatia.b2b.module.pay.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.pay.view.IPayDingHuoTongView;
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
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.SalesmanBean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 订货通购买
 */

public class PayDingHuoTongPresenter extends BasePresenter<IPayDingHuoTongView> {

    private final String PAY_ZFB = "pay_zfb";
    private final String PAY_WEIXIN = "pay_weixin";
    private final String PAY_RESULT_CALLBACK = "pay_result_callback";
    private final String CARD_MONEY = "get_pay_balance";
    /**
     * Created in onCreate and written to by cacheHandler, so onCreate must run before
     * getCacheSetting.
     */
    private CacheConfigOperation mOperation;
    //支付回调使用，需要用到支付返回的id
    private String mCachePayId = "";
    /**
     * Balance from the last getCardMoney response that carried data. It stays 0.0 until one
     * arrives and is exposed through getPacketMoney.
     */
    private double mPacketMoney;

    /**
     * Values for requestPayment's fromType. Only PERSON_GOTO adds the salesman to the request and
     * to the returned price; any other value leaves the salesman empty.
     */
    public final static int PERSON_GOTO = 1;//个人用户被业务员引导
    public final static int REGISTER_GOTO = 2;//已注册未被业务员引导

    public PayDingHuoTongPresenter(Context context, IPayDingHuoTongView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        mOperation = new CacheConfigOperation();
        // Registration lets the tagged @Subscriber methods below receive the results posted for
        // PAY_ZFB, PAY_WEIXIN, PAY_RESULT_CALLBACK and CARD_MONEY.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // After this, a payResultCallback sends an empty id, and unregistering stops further bus
        // results from reaching the view.
        mCachePayId = "";
        EventBus.getDefault().unregister(this);
    }


    /**
     * Starts the salesman lookup, which on success chains to the price request.
     */
    public void requestBuyPriceAndSalesman(Map<String, String> params) {
        requestSalesman(params);
    }

    /**
     * 先查询业务员，成功后再请求购买价格
     */
    public void requestSalesman(final Map<String, String> params) {
        mViewCallback.showPageLoadingView();
        // The caller's map is filled in place and later passed on to requestPayment, so the phone
        // and any caller keys travel to both requests.
        params.put("phone", UserOperation.getInstance().getPhone());
        Type type = TypeUtils.getType(SalesmanBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_SALESMAN, params, new GenericsTypeCallback<SalesmanBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    mViewCallback.showToast(error.getMessage());
                }
                // Both view calls run on every error, even when there was no message to toast.
                mViewCallback.onNetworkError();
                mViewCallback.showBuyPriceFail();
            }

            @Override
            public void onSuccess(Result<SalesmanBean> response, int id) {
                // When data is present, requestPayment shows the loading view again right away, so
                // it is hidden only briefly between the two chained requests.
                mViewCallback.hidePageLoadingView();
                if (response != null) {
                    if (response.getData() != null) {
                        SalesmanBean data = response.getData();
                        // The literal 1 equals PERSON_GOTO, so a found salesman is always attached
                        // to the price request.
                        requestPayment(params, data, 1);
                    } else {
                        // A response without data counts as a failure; the server message is
                        // toasted before the failure is reported.
                        mViewCallback.showToast(response.getMessage());
                        mViewCallback.showBuyPriceFail();
                    }
                } else {
                    mViewCallback.showBuyPriceFail();
                }
            }
        });
    }


    /**
     * 请求购买价格，业务员引导时带上业务员
     */
    public void requestPayment(Map<String, String> params, final SalesmanBean salesmanBean, final int fromType) {
        // Null params are allowed and replaced with an empty map; a caller's map is modified in
        // place.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("phone", UserOperation.getInstance().getPhone());
        // With PERSON_GOTO and a null salesmanBean the key is still sent, as an empty string. With
        // any other fromType the key is omitted.
        if (fromType == PERSON_GOTO) {
            params.put("salesman", salesmanBean == null ? "" : salesmanBean.getSalesman());
        }
        mViewCallback.showPageLoadingView();
        Type type = TypeUtils.getType(BuyPriceBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_BUY_PRICE, params, new GenericsTypeCallback<BuyPriceBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                    mViewCallback.showToast(error.getMessage());
                }
                mViewCallback.showBuyPriceFail();
            }

            @Override
            public void onSuccess(Result<BuyPriceBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                if (response != null) {
                    if (response.getData() != null) {
                        BuyPriceBean data = response.getData();
                        // The salesman is copied onto the price result so the view receives it
                        // with the price. For example, fromType 2 yields "" even when a
                        // salesmanBean is passed.
                        data.setSalesman(fromType == PERSON_GOTO && salesmanBean != null ? salesmanBean.getSalesman() : "");
                        mViewCallback.showBuyPriceSuccess(data);
                    } else {
                        mViewCallback.showToast(response.getMessage());
                        mViewCallback.showBuyPriceFail();
                    }
                } else {
                    mViewCallback.showBuyPriceFail();
                }
            }
        });

    }

    /**
     * Adds the user's phone to the caller's map and then posts the prepay request; the parsed
     * result or error reaches the PAY_ZFB subscribers below.
     */
    public void payZfb(Map<String, String> params) {
        mViewCallback.showLoadingDialog();
        params.put("phone", UserOperation.getInstance().getPhone());
        RestUtils.post(context, B2bInterfaceValues.PayInterface.PREPAY_BUY_DING_HUO_TONG, params, generateHandler(PayInfoDataBean.class, PAY_ZFB, context));
    }

    /**
     * Receives prepay data posted under PAY_ZFB; this method and onPayZfbError share the tag and
     * differ only by parameter type. The returned id is kept for payResultCallback.
     */
    @Subscriber(tag = PAY_ZFB)
    public void onPayZfbEvent(PayInfoDataBean bean) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.onGetZfbPayInfoSucess(bean.getData());
        mCachePayId = bean.getData().getId();
    }

    @Subscriber(tag = PAY_ZFB)
    public void onPayZfbError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        // Status "-101" hands the whole error to onPayOrderCancle; every other status just shows
        // the message.
        if ("-101".equals(bean.getStatus())) {
            mViewCallback.onPayOrderCancle(bean);
        } else {
            ToastUtils.show(context, bean.getMessage());
        }
    }


    /**
     * Posts the caller's map as given to the same prepay endpoint that payZfb uses; results go to
     * the PAY_WEIXIN subscribers.
     */
    public void payWeiXin(Map<String, String> params) {
        mViewCallback.showLoadingDialog();
        RestUtils.post(context, B2bInterfaceValues.PayInterface.PREPAY_BUY_DING_HUO_TONG, params, generateHandler(PayInfoDataBean.class, PAY_WEIXIN, context));
    }

    @Subscriber(tag = PAY_WEIXIN)
    public void onPayWeiXinEvent(PayInfoDataBean bean) {
        mViewCallback.hideLoadingDialog();
        // Only the wxPayReturn part goes to the view, while the id is kept for payResultCallback.
        mViewCallback.onGetWeiXinPayInfoSuccess(bean.getData().getWxPayReturn());
        mCachePayId = bean.getData().getId();
    }

    @Subscriber(tag = PAY_WEIXIN)
    public void onPayWeiXinError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        if ("-101".equals(bean.getStatus())) {
            mViewCallback.onPayOrderCancle(bean);
        } else {
            ToastUtils.show(context, bean.getMessage());
        }
    }

    /**
     * 支付状态回调
     */
    public void payResultCallback(String status) {
        Map<String, String> map = new HashMap<>();
        // mCachePayId comes from the most recent successful prepay; if there has been none, or
        // after onDestroy, it is sent as an empty string.
        map.put("id", mCachePayId);
        map.put("status", status);
        RestUtils.post(context, B2bInterfaceValues.PayInterface.PAY_RESULT, map, generateHandler(BaseEntity.class, PAY_RESULT_CALLBACK, context));
    }

    /**
     * The result of the status report is received and ignored, on success and on failure alike.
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
        // Sends an empty parameter map; the balance or error returns through the CARD_MONEY
        // subscribers.
        RestUtils.post(context, B2bInterfaceValues.PayInterface.CARD_MONEY, map, generateHandler(CardMoneyEntity.class, CARD_MONEY, context));
    }

    @Subscriber(tag = CARD_MONEY)
    public void onCardMoney(CardMoneyEntity entity) {
        mViewCallback.hidePageLoadingView();
        // A null entity counts as a network error. A non-null entity without data hides the loader
        // and leaves both the view and mPacketMoney unchanged.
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
        // The current epoch milliseconds are appended as a timestamp parameter, so every call
        // requests a distinct URL.
        String s = UrlUtil.appendKeyValue(urlStr, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        RestUtils.get(context, s, cacheHandler);
    }

    /**
     * Single handler shared by all getCacheSetting calls. A failure reports a network error and
     * toasts any response text; a success must carry status "1".
     */
    private GsonObjectHttpResponseHandler<CacheEntity> cacheHandler = new GsonObjectHttpResponseHandler<CacheEntity>(CacheEntity.class) {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.onNetworkError();
            if (!TextUtils.isEmpty(responseString)) mViewCallback.showToast(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, CacheEntity entity) {
            mViewCallback.hidePageLoadingView();
            // With no entity, or any status other than "1", it returns silently after hiding the
            // loader.
            if (entity == null || !"1".equals(entity.getStatus())) {
                return;
            }
            CacheEntity.CacheInfo data = entity.getData();
            // The config is stored before the null check; the view receives only non-null data,
            // and null data triggers the re-enter-page message instead.
            mOperation.cacheConfig(data);
            if (data != null) {
                mViewCallback.showGetCacheSuccess(data);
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
        // Sent with the base presenter's mCancelNetTag in place of context. Errors only toast
        // their message, and success passes the OrderStatus to minProgramPayResult.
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
