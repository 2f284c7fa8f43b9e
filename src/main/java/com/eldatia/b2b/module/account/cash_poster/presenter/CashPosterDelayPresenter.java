/*
 * Sends a withdrawal request as JSON and reports the outcome to an ICashPosterDelayView.
 * withDrawDepositver checks its inputs, shows a loading dialog and posts the parameters. When the
 * reply arrives it hides the dialog and calls either withDrawDepositverSuccess or
 * cashPosterFailed.
 */
package com.eldatia.b2b.module.account.cash_poster.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.account.cash_poster.view.ICashPosterDelayView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.wholesaler_entity.cash_poster.CashPosterResult;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

public class CashPosterDelayPresenter extends BasePresenter<ICashPosterDelayView> {

    public CashPosterDelayPresenter(Context context, ICashPosterDelayView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * 提交提现申请
     * @param code 验证码
     * @param cardId 提现的银行卡ID
     * @param bussinessApplyId 申请ID
     */
    public void withDrawDepositver(String code, String cardId, String amount, String bussinessApplyId) {
        // An empty code or card id shows a toast and returns without showing a dialog or calling
        // back the view, so the caller gets no reply.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.show(context, "请选择提现银行卡");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("cardId", cardId);
        // Amount and apply id are sent as given, without checks.
        params.put("amount", amount);
        params.put("businessApplyId", bussinessApplyId);
        Type type = TypeUtils.getType(CashPosterResult.class);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.WITH_DRAW_DEPOSITVER, params, new GenericsTypeCallback<CashPosterResult>(type) {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                // An error reply is reported as a failure after the dialog is hidden.
                mViewCallback.hideLoadingDialog();
                mViewCallback.cashPosterFailed();
            }

            @Override
            public void onSuccess(Result<CashPosterResult> response, int id) {
                mViewCallback.hideLoadingDialog();
                // Only a status string of exactly "1" counts as success and forwards the data,
                // which may be null. Any other status, such as "0", is reported as a failure.
                if("1".equals(response.getStatus())){
                    mViewCallback.withDrawDepositverSuccess(response.getData());
                }else{
                    mViewCallback.cashPosterFailed();
                }
            }
        });
    }

}
