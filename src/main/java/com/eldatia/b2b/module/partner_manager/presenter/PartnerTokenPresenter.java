/*
 * Fetches a token for a given prefix url and hands it to the view, showing the page loading view
 * while the request runs. The presenter registers with the EventBus in onCreate and unregisters in
 * onDestroy, so the two calls come as a pair.
 */
package com.eldatia.b2b.module.partner_manager.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerTokenView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerTokenBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class PartnerTokenPresenter extends BasePresenter<IPartnerTokenView> {
    public PartnerTokenPresenter(Context context, IPartnerTokenView viewCallback) {
        super(context, viewCallback);
    }

    @Override public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * prefixUrl is the only field sent, and the loading view shown here is hidden again in both
     * callbacks.
     */
    public void requestToken(String prefixUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("prefixUrl", prefixUrl);
        mViewCallback.showPageLoadingView();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_TOKEN, map,
            new GenericsCallback<PartnerTokenBean>() {
                @Override public void onError(Call call, ErrorEntity error, int id) {
                    mViewCallback.hidePageLoadingView();
                    // Any exception thrown while showing the toast is swallowed, so a failure then
                    // leaves only the hidden loading view.
                    try {
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }

                @Override public void onSuccess(final PartnerTokenBean data, int id) {
                    mViewCallback.hidePageLoadingView();
                    try {
                        // A non-empty token goes to viewParserData. Failing that, a non-empty
                        // server message goes through the view's showToast, and otherwise a long
                        // Toast shows the message directly. Exceptions from anywhere in this block
                        // are swallowed.
                        String token = data.data;
                        if (!TextUtils.isEmpty(token)){
                            mViewCallback.viewParserData(token);

                        }else if (data != null && !TextUtils.isEmpty(data.getMessage())){
                            mViewCallback.showToast( data.getMessage());

                        }else {
                            Toast.makeText(context, data.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    } catch (Exception e) {
                    }
                }
            });
    }
}
