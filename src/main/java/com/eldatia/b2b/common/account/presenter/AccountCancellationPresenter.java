/*
 * Sends an account cancellation request with the password passed through SecretUtils.md5, and
 * shows a loading dialog while it runs. The request goes to the standard cancellation address
 * unless setPurchase was called first; in that case a separate destroy endpoint is used. On
 * failure the error message is toasted and passed to onCancellationFail. On success onCancellation
 * is called.
 */
package com.eldatia.b2b.common.account.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.common.account.view.IAccountCancellationView;
import com.eldatia.b2b.utils.SecretUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.Load;
import com.torsanix.utils.ext.ToastUtils;

import java.util.Map;

import okhttp3.Call;

public class AccountCancellationPresenter extends BasePresenter<IAccountCancellationView> {
    /**
     * Only setPurchase sets this, and nothing clears it, so every later cancellation from this
     * presenter uses the alternate endpoint.
     */
    private boolean isPurchase;

    public AccountCancellationPresenter(Context context, IAccountCancellationView viewCallback) {
        super(context, viewCallback);
    }

    public void cancellation(final String password) {
        String url = B2bInterfaceValues.UserInterface.ACCOUNT_CANCELLATION;
        if (isPurchase) {
            url = "https://bpsclient.example/com/v1/destroy";
        }
        request(url, Load.LOAD_DIALOG, new CallBack<Object>() {
            @Override
            public void getParams(Map<String, Object> params) {
                params.put("password", SecretUtils.md5(password));
            }

            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                ToastUtils.show(context, errorEntity.getMessage());
                mViewCallback.onCancellationFail(errorEntity.getMessage());
            }

            @Override
            public void onSuccess(Result<Object> response, int id) {
                mViewCallback.onCancellation();
            }
        });
    }

    public void setPurchase() {
        isPurchase = true;
    }
}
