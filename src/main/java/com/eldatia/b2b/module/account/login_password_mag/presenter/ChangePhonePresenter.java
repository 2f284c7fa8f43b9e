/*
 * Changes the signed-in user's phone number. changePhone rejects an empty number or code with a
 * toast; otherwise it shows the page loader and posts the number and code with the session and
 * user ids held by UserOperation. The number is kept in mPhone so the success handler can save it
 * locally once the server accepts it. Success then hides the loader and closes the view, while an
 * error only hides the loader and shows the server message.
 */
package com.eldatia.b2b.module.account.login_password_mag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.view.IChangePhoneView;
import com.eldatia.b2b.module.account.user_mag.presenter.SendCodePersenter;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ChangePhonePresenter extends SendCodePersenter<IChangePhoneView> {

    /**
     * Number sent by the latest changePhone call, read back in onChangePhoneEvent; a second call
     * before the first reply arrives overwrites it.
     */
    private String mPhone;

    public ChangePhonePresenter(Context context, IChangePhoneView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Both empty checks return before the loader is shown, so an early return leaves no loader to
     * hide.
     */
    public void changePhone(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(context, 1, "新手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(context, 1, "验证码不能为空");
            return;
        }
        mViewCallback.showPageLoadingView();
        mPhone = phone;
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("sessionId", UserOperation.getInstance().getSessionId());
        map.put("userId", UserOperation.getInstance().getUserId());
        map.put("code", code);
        OkRestUtils.postJson(context, InterfaceValues.UserInterface.USER_CHANGE_PHONE, map, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onChangePhoneErrory(bean);
            }

            @Override
            public void onSuccess(BaseEntity bean, int id) {
                onChangePhoneEvent(bean);
            }
        });
    }

    public void onChangePhoneEvent(BaseEntity bean) {
        ToastUtils.show(context, bean.getMessage());
        // The stored phone changes only here, after the server reports success, so a failed
        // request leaves the local value untouched.
        UserOperation.getInstance().setPhone(mPhone);
        mViewCallback.hidePageLoadingView();
        mViewCallback.close();
    }

    public void onChangePhoneErrory(ErrorEntity bean) {
        ToastUtils.show(context, 1, bean.getMessage());
        mViewCallback.hidePageLoadingView();
    }


}
