/*
 * Runs splash-time setup: cache configuration and splash ads. getCacheSetting timestamps the given
 * URL and GETs it. It then stores the cache info through CacheConfigOperation and forwards the
 * response to the first ISplashView, if one was given. It calls onUpgrade on HomeOperation or
 * UserOperation when the matching flag is "1". getAdInfo saves the ad list and starts a download
 * for each image URL. onCreate creates mOperation, so it must run before a cache response arrives.
 * onDestroy unregisters from the event bus.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.IBaseView;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.HomeOperation;
import com.eldatia.b2b.databases.business.PreparationOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.view.ISplashView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.AdBean;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsV2Callback;

import okhttp3.Call;

public class SplashPresenter extends BasePresenter<IBaseView> {

    /**
     * Created in onCreate, which therefore has to run before a getCacheSetting response arrives.
     */
    private CacheConfigOperation mOperation;
    /**
     * Holds the varargs views from the last getCacheSetting call. Only index 0 is used, and
     * onDestroy clears the field.
     */
    private ISplashView[] mSplashView;

    public SplashPresenter(Context context, IBaseView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        mOperation = new CacheConfigOperation();
        EventBus.getDefault().register(this);
    }

    public void getCacheSetting(String url, final ISplashView... iSplashView) {

        // Appending the current time in milliseconds as a timestamp parameter gives each request a
        // distinct URL.
        String Url = UrlUtil.appendKeyValue(url, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        mSplashView = iSplashView;
        GenericsCallback<CacheEntity> callback = new GenericsCallback<CacheEntity>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hidePageLoadingView();
            }

            @Override
            public void onSuccess(CacheEntity response, int id) {
                mViewCallback.hidePageLoadingView();
                // The config is cached before the null check, so a null data value is still passed
                // to cacheConfig.
                CacheEntity.CacheInfo data = response.getData();
                mOperation.cacheConfig(data);
                // The check reads the field, not the parameter, so a response arriving after
                // onDestroy skips the view call.
                if (mSplashView != null && mSplashView.length >= 1 && mSplashView[0] != null) {
                    mSplashView[0].getCacheInfo(response);
                }
                if (data == null)
                    return;
                // Each flag is compared with "1" on its own, so one response can trigger both
                // onUpgrade calls.
                if ("1".equals(data.getHomeCache())){
                    new HomeOperation().onUpgrade();
                }
                if ("1".equals(data.getUserCache())) {
                    UserOperation.getInstance().onUpgrade();
                }
            }
        };
        // With a usable first view, the request is tied to the presenter's context; otherwise an
        // empty string is passed in its place.
        if (mSplashView != null && mSplashView.length >= 1 && mSplashView[0] != null) {
            OkRestUtils.getJson(context, Url, callback);
        } else {
            OkRestUtils.getJson("", Url, callback);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mSplashView = null;
    }

    /**
     * Posts an empty body to the index-ad endpoint. Errors are ignored, so nothing is saved or
     * downloaded on failure.
     */
    public void getAdInfo() {

        HashMap<String, String> map = new HashMap<>();
        OkRestUtils.postJson("", B2bInterfaceValues.CommonInterface.INDEX_AD,
                map, new GenericsV2Callback<List<AdBean>>() {
            @Override
            public void onSuccess(Result<List<AdBean>> response, int id) {
                // A null or empty list saves an empty list, and no images are downloaded.
                if (response.getData() == null || ListUtils.isEmpty(response.getData())) {
                    PreparationOperation.getInstance().saveSplashInfo(new ArrayList<AdBean>());
                    return;
                }
                PreparationOperation.getInstance().saveSplashInfo(response.getData());
                if (!ListUtils.isEmpty(response.getData()))
                    preparaDownSplashImage(response.getData());
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {

            }
        });
    }

    /**
     * Calls Utils.downLoad with the true flag for each ad whose image URL is non-empty; entries
     * without a URL are skipped.
     */
    private void preparaDownSplashImage(List<AdBean> data) {
        if (ListUtils.isEmpty(data))
            return;

        for (AdBean adBean : data) {
            if (!TextUtils.isEmpty(adBean.getImgUrl())) {
                Utils.downLoad(adBean.getImgUrl(), true);
            }
        }
    }

}
