/*
 * Drives a seller certification screen: it uploads local pictures, adds the returned values to the
 * form parameters and posts them to the certification endpoint. It also logs in with a phone
 * number and an MD5 hash of the password, then saves the returned user. A separate chain looks up
 * a salesman by phone and then requests a buy price, passing the salesman along. The loading
 * dialog is shown before each request. Every outcome is reported back through the view callback.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationV2View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.model.user_entity.SalesmanBean;
import com.torsanix.model.user_entity.UserDataBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CertificationPresenterV2 extends BasePresenter<ICertificationV2View>{
    //用来提交信息的参数
    private Map<String, String> commitParams = new HashMap<>();
    //已完成上传回调的次数
    private int mUploadPicIndex = 0;

    public CertificationPresenterV2(Context context, ICertificationV2View userVerificationBaseActivity) {
        super(context, userVerificationBaseActivity);

    }

    /**
     * 将当前的信息提交到本平台服务器
     */
    public void commitInfo(Map<String, String> params,final Map<String, File> localPicMap) {
        commitParams = params;
        mViewCallback.showLoadingDialog();
        //提前上传图片
        if (!localPicMap.isEmpty()) {
            //先上传图片，图片上传完成后，执行最后一步
            mUploadPicIndex = 0;
            FileUploadUtils.getInstance().multipleFileUpload(context, localPicMap, new FileUploadUtils.MultipilCallback() {
                @Override
                public void onCallback(Map<String, String> map) {
                    //记录上传图片
                    for (Map.Entry entry : map.entrySet()) {
                        // Each callback's entries are merged into the submit parameters. A key
                        // that is already present is overwritten by the uploaded value.
                        commitParams.put((String) entry.getKey(), (String) entry.getValue());
                    }
                    mUploadPicIndex ++;
                    // The code expects one callback per file, so it compares against
                    // localPicMap.size() rather than the size of the returned map.
                    if (mUploadPicIndex == localPicMap.size()) {
                        commitInfoForFree();
                    }
                }

                @Override
                public void onError() {
                    // The loading dialog is hidden here because an upload error ends the flow
                    // without reaching commitInfoForFree.
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.failure();
                    ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
                }

            });
        } else {
            //直接提交
            commitInfoForFree();
        }
    }


    /**
     * 提交认证信息
     */
    private void commitInfoForFree() {
        // Posts the accumulated commitParams, form fields plus uploaded picture values, as JSON.
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.SELLER_CERTIFICATION, commitParams , new GenericsCallback<BaseEntity>(){

            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, e.getMessage());
                mViewCallback.failure();
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                // Only the string status "1" counts as success. Any other status, including null,
                // shows the server message and reports failure.
                if ("1".equals(response.getStatus())) {
                    mViewCallback.registerSuccess();
                } else {
                    ToastUtils.show(context, response.getMessage());
                    mViewCallback.failure();
                }
            }
        });
    }


    public void login(final String phone, final String pwd) {
        // The checks run in order: empty phone, phone format, empty password. Each one returns
        // before the loading dialog appears, so nothing needs hiding.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, "请输入手机号码");
            return;
        }

        if (!Utils.isMobileNum(phone)) {
            ToastUtils.show(context, "请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(context, "请输入密码");
            return;
        }

        // Only the MD5 hash is sent to the server. The plain pwd is kept for the saved user below.
        String encryptPwd = SecretUtils.md5(pwd);
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", encryptPwd);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN, params, new GenericsCallback<UserDataBean>() {

            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                // The error entity may be null. In that case no toast is shown, but loginFailed is
                // still reported.
                if(e != null)
                    mViewCallback.showToast(e.getMessage());
                mViewCallback.loginFailed();
            }

            @Override
            public void onSuccess(UserDataBean response, int id) {
                final UserEntity data = response.getData();
                mViewCallback.hideLoadingDialog();
                // Success needs both a non-null data object and its own status of "1". The message
                // shown on failure comes from the outer response.
                if (data == null || !"1".equals(data.getStatus())) {
                    mViewCallback.showToast(response.getMessage());
                    mViewCallback.loginFailed();
                    return;
                }
                // Phone, password and accountType 1 are filled in before the entity is saved, so
                // the stored user carries the login credentials.
                data.setPhone(phone);
                data.setPassword(pwd);
                data.setAccountType(1);
                // These three UserOperation calls run in this order before loginSuccess tells the
                // view to continue.
                UserOperation.getInstance().onUpgrade();
                UserOperation.getInstance().setVersionCode();
                UserOperation.getInstance().setUserInfo(data);
                mViewCallback.loginSuccess();
            }

        });
    }


    /**
     * 获取业务员信息和提货价
     */
    public void requestBuyPrice(final String phone, String code, final String mPlatformType, final String mPwd) {
        // Getting a buy price always starts with the salesman lookup, which then chains into
        // requestPayment.
        requestSalesman(phone, code, mPlatformType, mPwd);
    }

    public void requestSalesman(final String phone, final String code, final String mPlatformType, final String mPwd) {
        mViewCallback.showLoadingDialog();

        Map<String, String> params = new HashMap<>();
        // Only the phone is sent for the salesman lookup. The code is held in the closure for the
        // next request.
        params.put("phone", phone);

        Type type = TypeUtils.getType(SalesmanBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_SALESMAN, params, new GenericsTypeCallback<SalesmanBean>(type){

            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                if(e != null && !TextUtils.isEmpty(e.getMessage())){
                    mViewCallback.showToast(e.getMessage());
                }
                mViewCallback.showBuyPriceFail();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<SalesmanBean> response, int id) {
                // The dialog is hidden here even on success, and requestPayment shows it again. If
                // the response is null, the flow ends silently with no view callback.
                mViewCallback.hideLoadingDialog();
                if (response != null) {
                    if (response.getData() != null) {
                        SalesmanBean salesmanBean = response.getData();
                        // The code received by requestSalesman is passed on as the salesman
                        // argument of requestPayment.
                        requestPayment(phone, code, mPlatformType, mPwd, salesmanBean);
                    } else {
                        mViewCallback.showToast(response.getMessage());
                    }
                }
            }
        });
    }

    public void requestPayment(final String phone, String salesman, final String mPlatformType, final String mPwd, final SalesmanBean salesmanBean) {
        // 内部处理提货价的逻辑
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The salesman parameter holds the code forwarded from requestSalesman, not the looked-up
        // salesman's name.
        params.put("salesman", salesman);

        mViewCallback.showLoadingDialog();

        Type type = TypeUtils.getType(BuyPriceBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_BUY_PRICE, params, new GenericsTypeCallback<BuyPriceBean>(type) {

            @Override
            public void onError(Call request, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                if(e != null && !TextUtils.isEmpty(e.getMessage())){
                    mViewCallback.showToast(e.getMessage());
                }
                // Both the buy-price failure and the network error are reported, matching the
                // error handling of the salesman step.
                mViewCallback.showBuyPriceFail();
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(Result<BuyPriceBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                if (response != null) {
                    if (response.getData() != null) {
                        BuyPriceBean mBuyPriceBean = response.getData();
                        // Phone and password are copied onto the result so the view gets them
                        // together with the price data.
                        mBuyPriceBean.setPhone(phone);
                        mBuyPriceBean.setPwd(mPwd);

                        SalesmanBean salesmanBean1 = salesmanBean;
                        // A null salesman bean gives an empty name instead of failing. With a
                        // non-null bean, its getSalesman value is used.
                        String name = salesmanBean1 == null ? "" : salesmanBean1.getSalesman();
                        mBuyPriceBean.setSalesman(name);
                        // The phone and password are saved to UserOperation before the view is
                        // told of success.
                        UserOperation.getInstance().setPhone(phone);
                        UserOperation.getInstance().setPassword(mPwd);
                        mViewCallback.showBuyPriceSuccess(mBuyPriceBean);
                    } else {
                        mViewCallback.showToast(response.getMessage());
                    }
                } else {
                    // Unlike the salesman step, a null response here shows a fixed message instead
                    // of ending silently.
                    mViewCallback.showToast("返回的数据为空");
                }
            }



        });

    }

}
