/*
 * Drives the partner home screen. It loads the home data, logs the user out and requests a share
 * link containing a token. It also runs account checks: take status, pay-password setup data,
 * bank-card binding and the card verification amount. Each method shows a loading view or dialog,
 * calls OkRestUtils (or UserRest for logout), and hides the loading state in both callbacks before
 * passing results to IPartnerIndexView. The presenter also subscribes to the loginExpired event.
 * For a logged-in user, that event cancels this context's requests, keeps only the phone number in
 * the stored user, unregisters the presenter and opens the login screen with a cleared stack.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.module.partner_manager.view.IPartnerIndexView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.partner_entity.PartnerIndexBean;
import com.torsanix.model.partner_entity.PartnerTokenBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.user_entity.ConsultingBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 合伙人界面
 */

public class PartnerIndexPresenter extends BasePresenter<IPartnerIndexView> {

    public PartnerIndexPresenter(Context context, IPartnerIndexView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 获得合伙人首页数据
     */
    public void getPartnerIndexData(boolean isShowLoading) {
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        OkRestUtils.getJson(context, B2bInterfaceValues.PartnerManager.PARTNER_INDEX, new GenericsV2Callback<PartnerIndexBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
                // Every failure goes to onNetworkError without showing any message, whatever the
                // error says.
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<PartnerIndexBean> response, int id) {
                mViewCallback.hidePageLoadingView();
                // getData is passed on as it is, so the view may receive null.
                mViewCallback.onPartnerIndeData(response.getData());
            }
        });
    }


    /**
     * 注销
     *
     * @param userID 用户id
     */
    public void loginOut(String userID) {
        mViewCallback.showPageLoadingView();
        // Unlike the other calls here, logout goes through UserRest and passes mCancelNetTag
        // rather than the context.
        UserRest.loginOut(mCancelNetTag, userID,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onLoginOutError(error);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onLoginOutEvent(response);
                    }
                });
    }

    /**
     * Success and failure end the same way. The view is told logout succeeded, and the stored
     * "information" entry is overwritten with an empty ConsultingBean serialized to JSON. So the
     * view's logout path runs even when the server call failed.
     */
    public void onLoginOutEvent(BaseEntity bean) {
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.loginOutSuccess();
        ConfigOperation.getInstance().getTinyDB().putString("information", GsonUtils.parseToString(new ConsultingBean()));

    }

    /**
     * The message is shown through the view's showToast rather than ToastUtils, and it is skipped
     * when no error entity is given.
     */
    public void onLoginOutError(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        if (bean != null)
            mViewCallback.showToast(bean.getMessage());
        mViewCallback.loginOutSuccess();
        ConfigOperation.getInstance().getTinyDB().putString("information", GsonUtils.parseToString(new ConsultingBean()));

    }

    /**
     * Returns true. This is the presenter with a subscriber method, onLoginExpired, which
     * unregisters this instance from the default EventBus when it runs.
     */
    @Override
    public boolean isRegisterEvent() {
        return true;
    }

    /**
     * 请求token
     *
     * @param prefixUrl
     */
    public void requestToken(String prefixUrl) {
        Map<String, String> map = new HashMap<String, String>();
        // prefixUrl is sent unchanged, and the server answers with the full link in data.
        map.put("prefixUrl", prefixUrl);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_TOKEN, map,
                new GenericsCallback<PartnerTokenBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Exceptions from building or showing the toast are caught and dropped, so
                        // this path only hides the dialog.
                        try {
                            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(final PartnerTokenBean data, int id) {
                        mViewCallback.hideLoadingDialog();
                        String url = data.data;
                        // Only a link containing "token=" is shared; a null or other value shows
                        // the server's message instead. An exception thrown by the view's share is
                        // logged under the "debug" tag and not passed on.
                        if (url != null && url.contains("token=")) {
                            try {
                                mViewCallback.share(url);
                            } catch (Exception e) {
                                Log.d("debug", e.toString());
                            }
                        } else {
                            try {
                                Toast.makeText(context, data.getMessage(), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }
                    }

                    ;
                });
    }

    /**
     * 请求状态
     *
     * @param type
     */
    public void checkTakeStatus(int type) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        // TypeUtils builds the Type this type-driven callback uses to parse the response into
        // TakeStatusBean.
        Type typeList = TypeUtils.getType(TakeStatusBean.class);
        GenericsTypeCallback<TakeStatusBean> takeStatusBeanGenericsCallback =
                new GenericsTypeCallback<TakeStatusBean>(typeList) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<TakeStatusBean> response, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.checkTakeStatus(response.getData(), getFlag());
                    }
                };
        // The flag is set before the request is posted and holds type as a string. onSuccess
        // returns it through getFlag, so the view knows which type the answer belongs to; for
        // example, checkTakeStatus(2) delivers the flag "2".
        takeStatusBeanGenericsCallback.setFlag(String.valueOf(type));
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.CHECK_TAKE_STATUS,
                map, takeStatusBeanGenericsCallback);
    }

    /**
     * 获得设置支付密码所需信息
     */
    public void getSetPayPasswordMessage() {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // A fixed type of 1 is sent; no caller-supplied value reaches this request.
        map.put("type", String.valueOf(1));
        OkRestUtils.postJson(context, B2bInterfaceValues.PayInterface.REQUEST_SET_PAY_PASSWORD
                , map, new GenericsCallback<PayPasswordBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(PayPasswordBean response, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The whole response object is forwarded, not only its data.
                        mViewCallback.onSetPayPwMsg(response);
                    }
                });
    }

    /**
     * 检查是否绑定银行卡
     */
    public void checkBinding() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        OkRestUtils.postJson(context,
                B2bInterfaceValues.AddBankInterface.CHECK_BINDING,
                map, new GenericsCallback<CheckBindingBean>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (error != null)
                            ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(CheckBindingBean bean, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The view is called only when binding data is present, and it then
                        // receives the whole bean. Otherwise only the dialog is hidden.
                        if (bean != null && bean.getData() != null) {
                            mViewCallback.getCheckBinding(bean);
                        }
                    }
                });
    }


    /**
     * 验证银行卡验证金额
     */
    public void checkAmount(String amount) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        // amount is passed through as given; no format or range is checked here.
        map.put("amount", amount);

        OkRestUtils.postJson(context, B2bInterfaceValues.AddBankInterface.BANK_BOOK_BINDING_VER,
                map, new GenericsCallback<BaseEntity>() {

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        if (error != null) ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity bean, int id) {
                        mViewCallback.hideLoadingDialog();
                        // The response body is not read. Any success simply calls getCheckMessage
                        // on the view.
                        mViewCallback.getCheckMessage();
                    }
                });
    }

    /**
     * 接收到登录过期事件
     */
    @Subscriber(tag = "loginExpired")
    public void onLoginExpired(String logExpired) {
        //如果还没有登录则不处理
        if (!UserOperation.getInstance().isUserLogin()) {
            // Nothing is done when no user is logged in.
            return;
        }
        //保存当前用户的手机号
        String userPhone = UserOperation.getInstance().getUserPhone();
        // The phone is read before onUpgrade runs. It is then put into a fresh UserEntity that
        // replaces the stored user, so the phone is the only field that survives.
        UserOperation.getInstance().onUpgrade();
        //用保存手机号的user保存user
        UserEntity entity = new UserEntity();
        // This screen's requests are cancelled, the user info is replaced and the presenter is
        // unregistered before LoginActivity starts with a cleared stack. A later loginExpired
        // event is therefore not delivered to this instance.
        entity.setPhone(userPhone);
        //中断该界面的所有网络请求
        OkRestUtils.cancelRequestHandleByContext(context);

        //刷新信息
        UserOperation.getInstance().setUserInfo(entity);

        //解除事件
        EventBus.getDefault().unregister(this);
        //回到登录页面
        LoginActivity.startMeClearStack(context);
    }

}
