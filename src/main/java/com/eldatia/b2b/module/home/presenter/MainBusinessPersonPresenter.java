/*
 * Backs a wholesaler's personal page by running requests through OkRestUtils and reporting results
 * to IBusinessMainPersonView. Most methods follow one pattern: show the loading dialog, post a
 * request, then hide the dialog in both onSuccess and onError, passing data to the view or showing
 * the error message as a toast. Logout works differently: UserRest is given a handler built with
 * the LOGIN_OUT tag, and the two subscriber methods with that tag handle the result. The
 * set-pay-password steps run in order: getSetPayPasswordMessage starts the process, and
 * noticeSetPwSuccess later reports the JSON result back to the server.
 */
package com.eldatia.b2b.module.home.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.module.home.view.IBusinessMainPersonView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.BusinessPersonInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class MainBusinessPersonPresenter extends BasePresenter<IBusinessMainPersonView> {
    /**
     * Links the handler made in loginOut to onLoginOutEvent and onLoginOutError.
     */
    private static final String LOGIN_OUT = "tag_main_person_login_out";
    private static final String GET_PERSON_BASE_DATA ="tag_get_person_base_data";

    public MainBusinessPersonPresenter(Context context, IBusinessMainPersonView viewCallback) {
        super(context, viewCallback);

    }

    @Subscriber(tag = "tag_registsuccess")
    public void onRegistSuccess(String msg) {
    }
    public void getBaseData(){
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(BusinessPersonInfoBean.class);
        // The request has no parameters; the result is parsed as Result<BusinessPersonInfoBean>
        // using the type built above.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.GET_PERSON_BASE_DATA, null, new GenericsTypeCallback<BusinessPersonInfoBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int i) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onMainPearsonDataFail();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<BusinessPersonInfoBean> results, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onMainPersonData(results.getData());
            }
        });
    }
    public void loginOut(String userId) {
        mViewCallback.showPageLoadingView();
        UserRest.loginOut(context, userId, generateHandler(BaseEntity.class, LOGIN_OUT, context));
    }

    @Subscriber(tag = LOGIN_OUT)
    public void onLoginOutEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        String phone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity entity = new UserEntity();
        entity.setPhone(phone);
        UserOperation.getInstance().setUserInfo(entity);
        EventManager.logout("注销成功");
        mViewCallback.loginOutSuccess();
    }

    @Subscriber(tag = LOGIN_OUT)
    public void onLoginOutError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
    }

    /**
     * The value sent is reversed from the flag: isOpen true sends openStatus "0", false sends "1".
     */
    public void toggleShopStatus(boolean isOpen) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("openStatus", isOpen ? "0" : "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CHANGE_SHOP_STATUS, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int i) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity baseEntity, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.changeShopStatusSuccess();
            }
        });

    }

    /**
     * The flag holds the requested status code, so the success callback can give it back to the
     * view with the result. It is set before posting so it is there when the reply comes.
     */
    public void checkTakeStatus(int statusCode) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(statusCode));
        Type type = TypeUtils.getType(TakeStatusBean.class);
        GenericsTypeCallback<TakeStatusBean> callback = new GenericsTypeCallback<TakeStatusBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int i) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<TakeStatusBean> results, int id) {
                mViewCallback.hideLoadingDialog();
                // Returns the status code saved by setFlag, letting the view tell which check this
                // result belongs to.
                mViewCallback.checkTakeStatus(results.getData(), getFlag());
            }
        };
        callback.setFlag(String.valueOf(statusCode));
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_TAKE_STATUS, map, callback);
    }

    /**
     * 设置提现密码的第一步，发出请求
     */
    public void getSetPayPasswordMessage() {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // Fixed type 1 for this pay-password request.
        params.put("type", String.valueOf(1));
        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.REQUEST_SET_PAY_PASSWORD, params, new GenericsCallback<PayPasswordBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(PayPasswordBean userInfoBean, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onSetPwMsg(userInfoBean);
            }
        });
    }

    /**
     * 通知服务器，设置提现密码成功了
     **/
    public void noticeSetPwSuccess(String orderId) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = JSON.parseObject(orderId);
        params.put("status", String.valueOf(1));
        params.put("orderid", jsonObject.getString("orderid"));
        params.put("orig", jsonObject.getString("orig"));
        params.put("p2PCode", jsonObject.getString("P2PCode"));
        params.put("sign", jsonObject.getString("sign"));
        params.put("type", "1");
        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.RETURN_SET_PAY_PASSWORD, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity baseEntity, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onSetPwSuccess();
            }
        });
    }

    /**
     * 添加银行管理
     */
    public void checkBinding() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // Posts an empty parameter map.
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.CHECK_BINDING, params, new GenericsCallback<CheckBindingBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(CheckBindingBean checkBindingBean, int id) {
                mViewCallback.hideLoadingDialog();
                // A reply without data only closes the dialog; the view is not called.
                if (checkBindingBean != null && checkBindingBean.getData() != null) {
                    mViewCallback.getCheckBinding(checkBindingBean);
                }
            }
        });

    }

    /**
     * 获取资金类型
     */
    public void getFundType(String BisnType) {
        mViewCallback.showLoadingDialog();
        OkRestUtils.getJson(context, B2bInterfaceValues.AddBankInterface.FUNDTYPE, new GenericsCallback<FundTypeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(FundTypeBean fundTypeBean, int id) {
                mViewCallback.hideLoadingDialog();
                // As in checkBinding, a reply with no data is dropped after the dialog closes.
                if (fundTypeBean != null && fundTypeBean.getData() != null) {
                    mViewCallback.getFundType(fundTypeBean, BisnType);
                }
            }
        });
    }

    /**
     * 验证金额
     */
    public void checkAmount(String amount) {
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The amount is sent as given, with no formatting or check here.
        params.put("amount", amount);
        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_BOOK_BINDING_VER, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (error != null) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(BaseEntity baseEntity, int id) {
                mViewCallback.hideLoadingDialog();
                // Success carries no data; the view is only told that the amount check passed.
                mViewCallback.getCheckMessage();
            }
        });
    }
}
