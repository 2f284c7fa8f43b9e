/*
 * Checks the server for a newer app version and reports the result to a settings view.
 * versionUpdate posts an empty JSON map and can show a loading dialog first. A response with
 * status "1" is cached through VersionModel, and its qrcode is saved in the config TinyDB. Its
 * version number is then compared with the installed version code to show either the update dialog
 * or a one-button tip saying the app is current. The model is created in initModel, so the success
 * handler depends on that having run first.
 */
package com.eldatia.b2b.module.account.user_mag.presenter;

import android.content.Context;
import android.view.View;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.view.ISettingView;
import com.eldatia.b2b.module.frame.model.VersionModel;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class VersionPresenter extends BasePresenter<ISettingView> {
    private VersionModel model;
    /**
     * Holds the same view passed to the base constructor, so callback and mViewCallback refer to
     * one object and are used interchangeably.
     */
    ISettingView callback;

    public VersionPresenter(Context context, ISettingView callBack) {
        super(context, callBack);
        this.callback = callBack;
    }

    @Override
    protected void initModel() {
        super.initModel();
        model=new VersionModel();
    }


    /**
     * 检测版本更新
     */
    public void versionUpdate(final boolean isShowLoad) {
        // When isShowLoad is false the check runs without a dialog; hiding the dialog later is
        // still called either way.
        if (isShowLoad)callback.showLoadingDialog();


        HashMap<String, String> map = new HashMap<>();

        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.GET_VERSON_MESSAGE, map, new GenericsCallback<VersionBean>() {
            @Override
            public void onError(Call call, ErrorEntity errorEntity, int id) {
                getVersionMessageEvent(errorEntity);
                // Only a check started with isShowLoad gets a toast on error; a check without it
                // just hides the dialog.
                if (isShowLoad){
                    ToastUtils.show(context,"已是最新版本");
                }
            }

            @Override
            public void onSuccess(VersionBean response, int id) {
                getVersionMessageEvent(response);
            }
        });
    }

    public void getVersionMessageEvent(ErrorEntity bean) {
        callback.hideLoadingDialog();

    }

    private TipDialog dialog;

    public void getVersionMessageEvent(VersionBean bean) {
        callback.hideLoadingDialog();
        if (bean != null) {
            if ("1".equals(bean.getStatus())) {
                model.cacheVersionInfo(bean);
                // The info is read back from the cache that was just written, so later steps use
                // what VersionModel returns rather than the raw response.
                VersionBean.VersionInfo info = model.getCacheVersionInfo().getData();
                if (info != null) {
                    ConfigOperation.getInstance().getTinyDB().putString("qrcode",info.getQrcode());
                    int version = info.getVersion();
                    // For example, a server version of 12 against installed version code 11 opens
                    // the update dialog, while 11 or lower shows the tip dialog.
                    if (version > AppTools.getVersionCode(context)) {
                        mViewCallback.onShowUpdateDialog(info);
                    } else {
                        // The tip dialog is built once, with a listener that dismisses it, and
                        // then reused. Its text keeps the version name from the first time it was
                        // built.
                        if (dialog == null) {
                            dialog = TipDialog.createTipDialog(context, "", "当前已经是最新版本:v" + info.getVersionName());
                            dialog.setSingleBtnText("确定");
                            dialog.setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        dialog.show();

                    }
                }
            }
        }
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

}
