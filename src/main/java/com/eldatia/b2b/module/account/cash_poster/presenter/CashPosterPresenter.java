/*
 * Runs the network side of a withdraw-to-bank screen: each public method sends a request through
 * OkRestUtils and turns the outcome into calls on the ICashPoster view, usually showing and hiding
 * a loading dialog around it. Server replies count as successful only when their status is the
 * string "1". Most steps are started by the view in its own order. The code itself chains only two
 * of them: getFundType calls queryCash once fund types arrive. The one piece of shared state is
 * the pending fee request, which getFree keeps so that a newer fee lookup cancels the older one.
 */
package com.eldatia.b2b.module.account.cash_poster.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.cash_poster.view.ICashPoster;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.pay_entity.VerificationBean;
import com.torsanix.model.user_entity.WithdrawFeeBean;
import com.torsanix.model.wholesaler_entity.cash_poster.CashBean;
import com.torsanix.model.wholesaler_entity.cash_poster.CashPosterBean;
import com.torsanix.model.wholesaler_entity.cash_poster.PreCashBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.callback.GenericsV2Callback;
import okhttp.request.RequestCall;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class CashPosterPresenter extends BasePresenter<ICashPoster> {
    /**
     * Holds the most recent fee request started by getFree. Only getFree reads and replaces it,
     * cancelling the previous request first.
     */
    private RequestCall call;

    public CashPosterPresenter(Context context, ICashPoster viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 提现
     */
    public void withDrawCash(String applyAmount, String cardId,double fee) {
        // Sends amount, card id and fee as strings; String.valueOf turns a fee of 2.0 into "2.0".
        // This method never shows a loading dialog itself, but both outcomes go through handlers
        // that hide one.
        Map<String, String> params = new HashMap<>();
        params.put("applyAmount", applyAmount);
        params.put("cardId", cardId);
        params.put("withdrawFee", String.valueOf(fee));
        OkRestUtils.postJson(context,
                B2bInterfaceValues.BankInterface.WITHDRAW_CASH,
                params,
                new GenericsCallback<BaseEntity>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        onCashPostError(error);
                    }

                    @Override
                    public void onSuccess(BaseEntity response, int id) {
                        onCashPost(response);
                    }
                });
    }


    /**
     * Any status other than "1", including null, leads to onWithdrawFailed, because
     * "1".equals(null) is false.
     */
    public void onCashPost(BaseEntity resultEntity) {
        mViewCallback.hideLoadingDialog();
        if ("1".equals(resultEntity.getStatus())) {
            mViewCallback.onWithdrawSuccess();
        } else {
            mViewCallback.onWithdrawFailed();
        }
    }

    /**
     * Transport or server errors only close the dialog and toast the message; the view gets no
     * withdraw-failed callback on this path.
     */
    public void onCashPostError(ErrorEntity errorEntity) {
        mViewCallback.hideLoadingDialog();
        mViewCallback.showToast(errorEntity.getMessage());
    }

    /**
     * 获取资金类型，成功后再查询可提现余额
     */
    public void getFundType(final int type) {
        // On success this dialog stays open, because onSuccess does not hide it; the queryCash
        // request it starts hides it in either of its outcomes.
        mViewCallback.showLoadingDialog();
        OkRestUtils.getJson(context, B2bInterfaceValues.AddBankInterface.FUNDTYPE, new GenericsCallback<FundTypeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
                mViewCallback.onNetworkError();
            }

            @Override
            public void onSuccess(FundTypeBean response, int id) {
                mViewCallback.getFundType(response);
                // The same type value is passed on, so the balance query matches the fund type
                // that was requested.
                queryCash(type);
            }
        });
    }

    /**
     * 查询当前可提现余额
     */
    public void queryCash(final int type) {
        // The type is sent as its decimal string, so 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        Type resultType = TypeUtils.getType(CashPosterBean.class);
        OkRestUtils.postJson(context,
                B2bInterfaceValues.UserInterface.CHECK_TAKE_STATUS,
                params,
                new GenericsTypeCallback<CashPosterBean>(resultType) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        // Unlike getFundType's error path, this one only toasts and does not call
                        // onNetworkError.
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<CashPosterBean> response, int id) {
                        // The dialog is hidden before the status check, so it closes whether the
                        // balance is delivered or the server message is toasted.
                        mViewCallback.hideLoadingDialog();
                        if ("1".equals(response.getStatus())) {
                            mViewCallback.setBankData(response.getData());
                        } else {
                            ToastUtils.show(context, response.getMessage());
                        }

                    }
                });
    }

    public void verificationPayPassword(String id, String amount) {
        // Uses the page loading view rather than the dialog, so both outcomes close it with
        // hidePageLoadingView.
        mViewCallback.showPageLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("amount", amount);
        OkRestUtils.postJson(context,
                B2bInterfaceValues.PayInterface.VERIFICATION_PAY_PASSWORD,
                params,
                new GenericsCallback<VerificationBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.showToast(error.getMessage());
                    }

                    @Override
                    public void onSuccess(VerificationBean response, int id) {
                        mViewCallback.hidePageLoadingView();
                        // The VerificationBean is handed to the view as-is, with no status check
                        // here.
                        mViewCallback.onVerificationInfo(response);
                    }
                });
    }

    /**
     * 提现到银行卡回调
     */
    public void cashPosterCallback(String verificationResult) {
        // A null or empty result returns at once, with no request and no view feedback.
        if (TextUtils.isEmpty(verificationResult)) {
            return;
        }
        // getString throws if any of the four keys is missing. The empty catch then ends the
        // method before any dialog or request, so the view hears nothing.
        try {
            JSONObject jsonObject = new JSONObject(verificationResult);
            String orderid = jsonObject.getString("orderid");
            String orig = jsonObject.getString("orig");
            String P2PCode = jsonObject.getString("P2PCode");
            String sign = jsonObject.getString("sign");

            mViewCallback.showLoadingDialog();
            Map<String, String> params = new HashMap<>();
            // Status is always sent as "1". The JSON key P2PCode is sent under the request key
            // p2PCode.
            params.put("status", "1");
            params.put("orderid", orderid);
            params.put("orig", orig);
            params.put("p2PCode", P2PCode);
            params.put("sign", sign);
            Type type = TypeUtils.getType(BaseEntity.class);
            OkRestUtils.postJson(context,
                    B2bInterfaceValues.PayInterface.CASH_POSTER_CALLBACK,
                    params,
                    new GenericsTypeCallback<BaseEntity>(type) {
                        @Override
                        public void onError(Call call, ErrorEntity error, int id) {
                            mViewCallback.hideLoadingDialog();
                            ToastUtils.show(context, error.getMessage());
                            mViewCallback.onWithdrawFailed();
                        }

                        @Override
                        public void onSuccess(Result<BaseEntity> response, int id) {
                            mViewCallback.hideLoadingDialog();
                            if ("1".equals(response.getStatus())) {
                                mViewCallback.onWithdrawSuccess();
                            } else {
                                mViewCallback.onWithdrawFailed();
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


    /**
     * 提现获取验证码
     */
    public void getVerfyCode(String userPhone, WithdrawFeeBean mFeeBean) {
        // Two guards run before any request: a missing phone number and an offline network each
        // toast a fixed message and return without showing a dialog.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.show(context, "用户手机号为空，无法提现");
            return;
        }
        //检测网络
        if (!RestUtils.isNetworkConnected(context)) {
            ToastUtils.show(context, "当前网络不可用，请检查你的网络设置");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", userPhone);

        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CODE, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.getVerfyCodeFailed(error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                mViewCallback.hideLoadingDialog();
                if ("1".equals(response.getStatus())) {
                } else {
                    mViewCallback.getVerfyCodeFailed(response.getMessage());
                }
            }
        });
    }

    /**
     * 验证验证码
     */
    public void verfyCode(String userPhone, String verfyCode, final double fee) {
        // Phone and code are both required; an empty one toasts and returns before any dialog is
        // shown.
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.show(context, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(verfyCode)) {
            ToastUtils.show(context, "验证码不能为空");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", userPhone);
        params.put("code", verfyCode);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.VERIFYCODE, params, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity response, int id) {
                // On success the dialog is not hidden here; verfyCodeSuccess receives the fee that
                // was captured when the call was made. Only the rejected and error paths close the
                // dialog.
                if ("1".equals(response.getStatus())) {
                    mViewCallback.verfyCodeSuccess(fee);
                } else {
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, response.getMessage());
                }
            }
        });
    }

    /**
     * 先验证金额（验证完之后）
     */
    public void getPreCashInfo(String cardId, final String money, final WithdrawFeeBean mFeeBean) {
        // The reply carries two status levels. The outer Result status "1" means the request was
        // accepted. An inner PreCashBean status of "1" means the withdrawal is refused, so the
        // tips dialog is shown instead of continuing. The fee bean passed in goes unchanged to
        // getPreCashSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("amount", money);
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(PreCashBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.GET_PRE_CASH_POSTER, params, new GenericsTypeCallback<PreCashBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.getPreCashFailed(error.getMessage());
            }

            @Override
            public void onSuccess(Result<PreCashBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                if ("1".equals(response.getStatus())) {
                    // An accepted reply with no data ends here after the dialog is already closed,
                    // with no view callback.
                    if (response.getData() == null)
                        return;
                    if ("1".equals(response.getData().getStatus())) {//不能提现
                        mViewCallback.showTipsDialog(response.getData().getTips());
                        return;
                    }
                    mViewCallback.getPreCashSuccess(response.getData(), mFeeBean);
                } else {
                    mViewCallback.getPreCashFailed(response.getMessage());
                }
            }
        });
    }

    /**
     * 获取提现审批id
     */
    public void getBussinessApplyId() {
        // Fetches the approval id with a GET request that has no parameters. Success with status
        // "1" passes the CashBean to the view; any other status or an error toasts the message.
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(CashBean.class);
        OkRestUtils.getJson(context,
                B2bInterfaceValues.UserInterface.GET_BUSSINESS_APPLY_ID,
                new GenericsTypeCallback<CashBean>(type) {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(Result<CashBean> response, int id) {
                        mViewCallback.hideLoadingDialog();
                        if ("1".equals(response.getStatus())) {
                            mViewCallback.getBussinessApplyIdSuccess(response.getData());
                        } else {
                            ToastUtils.show(context, response.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * 获取手续费
     *
     * @param isTake 是否直接提现
     */
    public void getFree(final String money, final boolean isTake) {
        // The params map is built before the emptiness check, but it is only used when money is
        // non-empty. An empty amount shows a newly constructed, unfilled WithdrawFeeBean and sends
        // nothing. In that case the pending request in call is not cancelled.
        Map<String, String> params = new HashMap<>();
        params.put("money", money);
        if (TextUtils.isEmpty(money)) {
            WithdrawFeeBean bean = new WithdrawFeeBean();
            mViewCallback.showWithdrawFee(bean);
            return;
        }

        // The dialog is only shown when isTake is true, but both callbacks hide it in every case.
        if (isTake)
            mViewCallback.showLoadingDialog();
        // Cancelling the earlier request before assigning the new one means only the latest
        // amount's lookup stays pending. The request is tagged with the inherited mCancelNetTag
        // instead of the context.
        if (call != null) {
            call.cancel();
        }
        call = OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.UserInterface.WITHDRAW_FEE, params, new GenericsV2Callback<WithdrawFeeBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(Result<WithdrawFeeBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                // The fee is shown for every successful reply, even when data is null and before
                // the isTake checks run.
                mViewCallback.showWithdrawFee(response.getData());
                if (isTake) {
                    if (response.getData() == null) {
                        ToastUtils.show(context, response.getMessage());
                    } else {
                        WithdrawFeeBean data = response.getData();
                        // The entered amount is stored on the bean and compared with getAmount,
                        // which acts as the minimum. For example, money "50" with an amount of
                        // 100.0 gives 50.0 < 100.0, so the view toasts "最低提现不得小于100.00元" and
                        // onGetFee is skipped. Money "150" passes the check and reaches onGetFee.
                        data.setTakeMoney(Utils.parseDouble(money));
                        if (data.getTakeMoney() < data.getAmount()) {
                            ToastUtils.show(context, String.format("最低提现不得小于%.2f元", data.getAmount()));
                            return;
                        }

                        mViewCallback.onGetFee(data);
                    }
                }
            }
        });


    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
