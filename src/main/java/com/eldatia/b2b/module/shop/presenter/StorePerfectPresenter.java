/*
 * Submits a store-details form. requestCommit takes the caller's field map and a map of files. It
 * uploads the files first when there are any, merges the returned key/value pairs into the field
 * map, and then posts it; with no files it posts at once. getProvinceCityInfo separately fetches
 * region data, caches it through PlaceModel and passes it to the view.
 */
package com.eldatia.b2b.module.shop.presenter;

import android.content.Context;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.module.shop.view.IStorePerfectView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class StorePerfectPresenter extends BasePresenter<IStorePerfectView> {
    /**
     * Replaced by the caller's map in requestCommit, so upload results are written into that same
     * map object and commit posts it.
     */
    private Map<String, String> mMaps = new HashMap<>();
    private PlaceModel mPlaceModel = new PlaceModel();

    public StorePerfectPresenter(Context context, IStorePerfectView viewCallback) {
        super(context, viewCallback);
    }

    /**
     * Counts upload callbacks, so the form is posted only once results for every file have
     * arrived.
     */
    private int mUploadPicIndex;//多文件上传

    public void requestCommit(Map<String, String> maps, final Map<String, File> mapFiles) {
        mMaps = maps;
        mViewCallback.showLoadingDialog();
        // mapFiles must not be null, since isEmpty is called on it directly.
        if (!mapFiles.isEmpty()) {
            mUploadPicIndex = 0;
            FileUploadUtils.getInstance().multipleFileUpload(context, mapFiles, new FileUploadUtils.MultipilCallback() {

                @Override
                public void onCallback(Map<String, String> resultMap) {
                            for (Map.Entry<String,String> map : resultMap.entrySet()) {
                                mMaps.put(map.getKey(),map.getValue());
                            }
                    mUploadPicIndex += 1;
                    // With three files, the first two callbacks only merge their results, and the
                    // third reaches 3 == size and calls commit.
                    if (mUploadPicIndex == mapFiles.size()) {
                        commit();
                    }
                }

                @Override
                public void onError() {
                    // An upload error ends the flow here: the form is not posted and the user is
                    // asked to resubmit.
                    mViewCallback.hideLoadingDialog();
                    ToastUtils.show(context, "您当前网络较差，图片上传失败，请更换网络或重新提交");
                }
            });
        } else {
            commit();
        }
    }

    private void commit() {
        // Shows the dialog again because commit is also reached directly when there are no files.
        mViewCallback.showLoadingDialog();
        OkRestUtils.postJson(context, B2bInterfaceValues.PoolMerchantInterface.BUYER_INFO, mMaps, new GenericsCallback<BaseEntity>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BaseEntity data, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.viewSuccess();
            }
        });
    }

    /**
     * 获取城市信息
     */
    public void getProvinceCityInfo() {
        mViewCallback.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        OkRestUtils.postJson(context, B2bInterfaceValues.CommonInterface.CITY_INFO_V2, params, new GenericsCallback<PlaceInfoBean>() {

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                if (null != error) {
                    ToastUtils.show(context, error.getMessage());
                }
            }

            @Override
            public void onSuccess(PlaceInfoBean response, int id) {
                // Both non-null data and status "1" are required; otherwise only the dialog is
                // hidden and the view gets no city data.
                if (response.getData() != null && "1".equals(response.getStatus())) {
                    // 缓存地区信息数据
                    mPlaceModel.cacheCities(response);
                    mViewCallback.hideLoadingDialog();
                    mViewCallback.setDataForCity(response.getData());
                } else {
                    mViewCallback.hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public boolean isRegisterEvent() {
        return false;
    }
}
