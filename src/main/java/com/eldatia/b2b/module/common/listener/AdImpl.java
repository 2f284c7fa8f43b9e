/*
 * Plays the cached splash ads for a SplashActivity. showAd keeps the activity and views, then
 * showRealAd reads the stored ad list and checks on an io thread that each image is already
 * cached. If so, it ticks through the ads on the main thread, and showAdImg loads each one from
 * cache into the image view. mActivity.start is called on an empty list, an uncached image, a load
 * failure, or once the first image appears, the last passing the length of the whole carousel.
 * disposable() stops the ticking.
 */
package com.eldatia.b2b.module.common.listener;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.databases.business.PreparationOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.SplashActivity;
import com.eldatia.b2b.module.common.view.IAd;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.AdBean;
import com.torsanix.utils.ext.ListUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class AdImpl implements IAd {
    private FrameLayout mFrameArea;
    private SimpleDraweeView mAdvertImage;
    /**
     * Set by the first displayed image so that start runs once, even though every later frame also
     * fires onFinalImageSet.
     */
    private boolean isStart;
    private SplashActivity mActivity;
    private List<AdBean> list;
    private Disposable mDisposable;


    @Override
    public void showAd(SplashActivity activity, SimpleDraweeView imageView, FrameLayout mFrameArea) {
        this.mActivity = activity;
        this.mAdvertImage = imageView;
        this.mFrameArea = mFrameArea;
        showRealAd();
    }

    /**
     * 盘高手闪屏业务逻辑处理
     */
    private void handlePanGaoShouBusinessLogic() {
        if (UserOperation.getInstance().getIdentityType() == 1) {
            showRealAd();
        } else {
            mActivity.start(300L);
        }
    }

    /**
     * 叮货闪屏业务逻辑处理
     */
    private void handleDingHuoBusinessLogic() {
        showRealAd();
    }

    /**
     * 获取缓存广告数据并展示
     */
    private void showRealAd() {
        list = PreparationOperation.getInstance().getSplashInfo();
        if (ListUtils.isEmpty(list)) {
            mActivity.start(200);
            return;
        }
        // The first source either completes, handing over to the interval, or emits -1 without
        // completing. In that case concat never reaches the interval and the subscriber sees only
        // -1.
        mDisposable = Observable.concat(
                Observable.create(new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                        boolean isCacheAll = true;
                        for (AdBean adBean : list) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // One uncached image is enough to skip the whole carousel.
                            if (!Utils.hasSynCache(adBean.getImgUrl(), true)) {
                                isCacheAll = false;
                                break;
                            }
                        }
                        if (isCacheAll) {
                            emitter.onComplete();//有缓存，直接进入后面的轮询
                        } else {
                            emitter.onNext(-1L);
                        }
                    }
                }),
                Observable.intervalRange(0, list.size(), 0, list.get(0).getDuration(), TimeUnit.SECONDS))
                .onTerminateDetach()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong == -1) {
                            mActivity.start(100);
                        } else {
                            showAdImg(aLong);
                        }
                    }
                });
    }

    private void showAdImg(Long aLong) {
        // Ignores an index past the end of the list, e.g. 3 for three ads.
        if (ListUtils.isEmpty(list) || list.size() <= aLong)
            return;

        AdBean adBean = list.get(aLong.intValue());

        mAdvertImage.setTag(adBean);
        mAdvertImage.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse(adBean.getImgUrl());

        // With DISK_CACHE as the lowest request level, Fresco serves only memory- or disk-cached
        // images and never fetches from the network, which matches the cache check in showRealAd.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                .setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), UIHelper.getDisplayHeight()))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(mAdvertImage.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        if (!isStart) {
                            isStart = true;
                            // Passes the carousel length in milliseconds: the duration of this
                            // first ad times the ad count times 1000, e.g. 4 s × 3 ads = 12000.
                            mActivity.start(adBean.getDuration() * list.size() * 1000);
                            mAdvertImage.setClickable(true);
                            mFrameArea.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Any load failure, whether of the first image or a later one, calls
                        // start(100).
                        mActivity.start(100);
                    }
                }).build();
        mAdvertImage.setController(controller);
    }


    @Override
    public void disposable() {
        // mDisposable stays null if the list was empty or showAd never ran, and then this does
        // nothing.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
