/*
 * Requests a partner token URL for a prefix URL and passes it to an IShowHtml5View for sharing.
 * requestToken shows a loading dialog and posts the prefix to the partner-token endpoint. Both
 * callbacks hide the dialog, then either call share with the returned URL or show a long toast
 * with the error or server message.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.common.view.IShowHtml5View;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.partner_entity.PartnerTokenBean;

import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class ShowHtml5Presenter extends BasePresenter<IShowHtml5View> {


    public ShowHtml5Presenter(Context context, IShowHtml5View viewCallback) {
        super(context, viewCallback);
    }

    /**
     * prefixUrl is sent unchanged as the only request field.
     */
    public void requestToken(String prefixUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("prefixUrl", prefixUrl);
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.PartnerManager.PARTNER_TOKEN, map, new GenericsCallback<PartnerTokenBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                // A null error makes getMessage throw. The catch swallows this, so only the dialog
                // is hidden.
                try {
                    Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(PartnerTokenBean response, int id) {
                mViewCallback.hideLoadingDialog();
                final PartnerTokenBean data = response;
                final String tokenUrl = data.data;

                // Only a non-null URL containing "token=" counts as success. Any other value falls
                // through to a toast with the bean's message.
                if (tokenUrl != null && tokenUrl.contains("token=")) {
                    try {
                        // Exceptions from the view's share are logged at debug level and not
                        // rethrown.
                        mViewCallback.share(tokenUrl);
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
        });
    }
}
