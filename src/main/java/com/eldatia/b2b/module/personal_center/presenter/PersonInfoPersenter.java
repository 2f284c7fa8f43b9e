/*
 * Loads the signed-in user's profile and replaces their head image. getPersonInfo posts the
 * session and user ids and passes the response data to the view. uploadHead sends one local file
 * through QnyManager with this presenter as the callback. onUploadSuccess then posts the first
 * remote path to USER_UPDATELOGO and, when that succeeds, gives the same path to
 * changeHeadSuccess. The loading dialog opened by uploadHead is hidden on every outcome.
 */
package com.eldatia.b2b.module.personal_center.presenter;

import android.content.Context;

import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.app_manager.QnyManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.personal_center.view.IPersonInfoView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.person_entity.MyPersonDataBean;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class PersonInfoPersenter extends BasePresenter<IPersonInfoView> implements QnyManager.UploadFileCallback {


    public PersonInfoPersenter(Context context, IPersonInfoView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }

    public void getPersonInfo() {
        Map<String, String> map = new HashMap<>();
        // Both ids come from the UserOperation singleton at call time.
        map.put("sessionId", UserOperation.getInstance().getSessionId());
        map.put("userId", UserOperation.getInstance().getUserId());
        OkRestUtils.postJson(context,
                InterfaceValues.UserInterface.USER_GET_INFO,
                map,
                new GenericsCallback<MyPersonDataBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        // A failure only shows a toast; the view receives no callback.
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(MyPersonDataBean response, int id) {
                        mViewCallback.setDataForView(response.getData());
                    }
                });
    }

    public void uploadHead(File file) {

        mViewCallback.showLoadingDialog();
        List<String> list = new ArrayList<>();
        // A one-item list is uploaded, and onUploadSuccess reads only the first remote path.
        list.add(file.getPath());
        QnyManager.getInstance().uploadFiles(context, list, this);
    }

    /**
     * Remote path of the latest upload, kept so the update callback can report it to the view.
     */
    String mPath;

    @Override
    public void onUploadSuccess(List<String> remoteFileList) {
        // The dialog is hidden here, before the update request is sent, so that request runs
        // without it.
        mViewCallback.hideLoadingDialog();
        mPath = remoteFileList.get(0);
        Map<String, String> postParams = new HashMap<>();
        postParams.put("path", mPath);
        OkRestUtils.postJson(context
                , InterfaceValues.UserInterface.USER_UPDATELOGO
                , postParams, new GenericsV2Callback<Object>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        ToastUtils.show(context, error.getMessage());
                        // The head image change is not reported; the view only gets
                        // hasContentWhenNetWorkError(true).
                        mViewCallback.hasContentWhenNetWorkError(true);
                    }

                    @Override
                    public void onSuccess(Result<Object> response, int id) {
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.changeHeadSuccess(mPath);
                    }
                });
    }

    @Override
    public void onUploadFailed() {
        // An upload failure only closes the dialog, and no message is shown here.
        mViewCallback.hideLoadingDialog();
    }

}
