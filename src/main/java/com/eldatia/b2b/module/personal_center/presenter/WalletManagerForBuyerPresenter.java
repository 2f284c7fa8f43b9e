/*
 * Drives the buyer wallet screen: wallet summary, withdrawal status checks, pay-password setup,
 * bank binding checks and fund types. Each public method sends one request through OkRestUtils
 * with an anonymous callback and uses no EventBus. Each callback first hides the loader its method
 * opened (the dialog or the page loading view), then forwards the parsed result to the view or
 * shows the error text. Setting a pay password takes two calls: getSetPayPasswordMessage fetches
 * the setup data, and later noticeSetPwSuccess reports the returned JSON string back to the
 * server.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.personal_center.view.IWalletManagerForBuyerView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.person_entity.TakeStatusUserBean;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class WalletManagerForBuyerPresenter extends BasePresenter<IWalletManagerForBuyerView> {
    /**
     * Holds the same Context given to the base constructor; only getWalletUserWallet reads it, and
     * the other methods use the inherited context field.
     */
    private Context mContext;

    public WalletManagerForBuyerPresenter(Context context, IWalletManagerForBuyerView viewCallback) {
        super(context, viewCallback);
        mContext = context;
    }

    public void getWalletUserWallet() {
        // Builds a runtime Type so GenericsTypeCallback can parse the body as
        // Result<WalletManagerForBuyerBean> rather than a bare bean.
        Type type = TypeUtils.getType(WalletManagerForBuyerBean.class);
        HashMap params = new HashMap();
        OkRestUtils.postJson(mContext, B2bInterfaceValues.UserInterface.USER_WALLET_MANAGER, params, new GenericsTypeCallback<WalletManagerForBuyerBean>(type) {

            @Override
            public void onError(Call call, ErrorEntity exception, int requestId) {
                // Both outcomes hide the page loading view, not the dialog, so this request
                // belongs to the full-page loading state.
                mViewCallback.hidePageLoadingView();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<WalletManagerForBuyerBean> response, int requestId) {
                mViewCallback.hidePageLoadingView();
                // A successful response with no data goes to a separate empty-state callback
                // instead of passing null to the success callback.
                if (response.getData() != null) {
                    mViewCallback.showWalletUserWalletSuccess(response.getData());
                } else {
                    mViewCallback.showWalletUserWalletNotData();
                }
            }
        });
    }

    /**
     * The requested type goes to the server as the "type" parameter and is also echoed back to the
     * view, so one view method can serve several kinds of check.
     */
    public void checkTakeStatus(final int type) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        Type resultType = TypeUtils.getType(TakeStatusUserBean.class);
        GenericsTypeCallback<TakeStatusUserBean> takeStatusUserBeanGenericsTypeCallback = new GenericsTypeCallback<TakeStatusUserBean>(resultType) {
            @Override
            public void onError(Call call, ErrorEntity exception, int requestId) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,exception.getMessage());
            }

            @Override
            public void onSuccess(Result<TakeStatusUserBean> response, int requestId) {
                mViewCallback.hideLoadingDialog();
                 // getFlag returns the type string set just before posting, so a call with type 2
                 // reaches the view as checkTakeStatus(data, "2").
                 mViewCallback.checkTakeStatus(response.getData(),this.getFlag());
            }
        };
        // The flag must be set before the request is posted, because onSuccess reads it from the
        // same callback instance.
        takeStatusUserBeanGenericsTypeCallback.setFlag(String.valueOf(type));
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_TAKE_STATUS, params, takeStatusUserBeanGenericsTypeCallback);
    }

    /**
     * 获取设置密码信息
     */
    public void getSetPayPasswordMessage() {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();

        // Type 1 is the same value noticeSetPwSuccess sends, so both steps of the setup refer to
        // one operation.
        params.put("type", String.valueOf(1));

        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.HOST_REQUEST_SET_PAY_PASSWORD, params, new GenericsCallback<PayPasswordBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,e.getMessage());
            }

            @Override
            public void onSuccess(PayPasswordBean response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onSetPayPwMsg(response);
            }
        });
    }

    /**
     * 设置密码成功后通知服务器
     */
    public void noticeSetPwSuccess(String data) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // data must be a JSON object string with the keys orderid, orig, P2PCode and sign; each
        // value is copied into the request below.
        JSONObject jo = JSON.parseObject(data);

        params.put("status", String.valueOf(1));
        params.put("orderid", jo.getString("orderid"));
        params.put("orig", jo.getString("orig"));
        // The value is read from the key "P2PCode" but sent under "p2PCode", so the two spellings
        // must stay different.
        params.put("p2PCode", jo.getString("P2PCode"));
        params.put("sign", jo.getString("sign"));
        params.put("type", "1"); // 设置密码

        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.HOST_RETURN_SET_PAY_PASSWORD, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,e.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onSetPwSuccess();
            }
        });


    }

    public void checkBinding() {
        mViewCallback.showLoadingDialog();
        HashMap param = new HashMap();
        // The request body is an empty map, so the server decides the binding state from the
        // session alone.
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.CHECK_BINDING, param, new GenericsCallback<CheckBindingBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                // The error text is shown only when an error object is present.
                if (e != null) {
                    ToastUtils.show(context, e.getMessage());
                }
            }

            @Override
            public void onSuccess(CheckBindingBean response, int id) {
                mViewCallback.hideLoadingDialog();
                // A response without data closes the dialog and gives the view no callback.
                if (response !=null && response.getData()!=null){
                    mViewCallback.getCheckBinding(response);
                }
            }
        });
    }

    /**
     * This variant is for the full-page state: a failure shows the error text and also switches
     * the view to its network error state. On success the whole response goes to the view without
     * a null check.
     */
    public void getFundType() {
        mViewCallback.showPageLoadingView();
        OkRestUtils.getJson(context, B2bInterfaceValues.AddBankInterface.FUNDTYPE, new GenericsCallback<FundTypeBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hidePageLoadingView();
                ToastUtils.show(context, e.getMessage());
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(FundTypeBean response, int id) {
                mViewCallback.getFundType(response);
            }
        });
    }

    /**
     * This variant uses the dialog instead of the page view. It forwards only a response that has
     * data, and it hands code back unchanged with it so the view can match the result to its
     * request.
     */
    public void getFundType(final String code) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.getJson(context, B2bInterfaceValues.AddBankInterface.FUNDTYPE, new GenericsCallback<FundTypeBean>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                if (e != null) {
                    ToastUtils.show(context, e.getMessage());
                }
            }

            @Override
            public void onSuccess(FundTypeBean response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response !=null && response.getData()!=null){
                    mViewCallback.getFundType(response,code);
                }
            }
        });
    }
}
