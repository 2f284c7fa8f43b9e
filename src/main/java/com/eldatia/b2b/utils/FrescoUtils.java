/*
 * Static helpers around Fresco's image pipeline. They pause and resume loading behind a cached
 * config flag, bind resized or plain image requests to a SimpleDraweeView, build a two-state
 * StateListDrawable from two URLs, and fetch decoded bitmaps through a DataSubscriber that hands a
 * converted bitmap to a callback. Every view-binding method passes the view's current controller
 * to setOldController so Fresco can reuse it. The config object is created lazily by getOperation
 * and shared by pause and resume. The QiNiu variants rewrite the URL through UrlUtil and then
 * delegate to the String showThumb.
 */
package com.eldatia.b2b.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.databases.business.CacheConfigOperation;

/**
 * Fresco ImageLoader
 */
public class FrescoUtils {

    /**
     * Shared config holder, read only through getOperation, which creates it on the first call.
     */
    static CacheConfigOperation operation;

    //图片的暂停和唤醒
    public static void pause() {
        // Pause and resume touch the pipeline only when the config's getFrescoShowImage flag is
        // true; otherwise both calls do nothing.
        if (getOperation().getFrescoShowImage()) {
            Fresco.getImagePipeline().pause();
        }
    }

    public static void resume() {
        if (getOperation().getFrescoShowImage()) {
            Fresco.getImagePipeline().resume();
        }
    }

    public static CacheConfigOperation getOperation() {
        if (null == operation) {
            operation = new CacheConfigOperation();
        }
        return operation;
    }

    /**
     * A null or empty URL clears the view with Uri.EMPTY instead of building a request.
     * ResizeOptions asks the pipeline to decode down toward width x height pixels, so a 200 x 200
     * thumbnail is not decoded at full size. Autoplay starts animated images as soon as they are
     * set.
     */
    public static void showThumb(String imgUrl, SimpleDraweeView draweeView, int width, int height) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            // setOldController lets Fresco reuse the controller already attached to the view
            // rather than building a fresh one per bind, which matters when list rows are rebound.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            });
            DraweeController controllers = controller.build();
            draweeView.setController(controllers);
        }else{
            draweeView.setImageURI(Uri.EMPTY);
        }
    }

    /**
     * Same flow as the String overload, but it takes a ready Uri; a null Uri clears the view with
     * Uri.EMPTY.
     */
    public static void showThumb(Uri imgUri, SimpleDraweeView draweeView, int width, int height) {
        if (null != imgUri) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imgUri)
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .setOldController(draweeView.getController());
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }
            });
            DraweeController controllers = controller.build();
            draweeView.setController(controllers);
        }else{
            draweeView.setImageURI(Uri.EMPTY);
        }
    }

    public static void showThumbQiNiu(String imgUrl, SimpleDraweeView draweeView, int width, int height) {
        // width and height are treated as dp. Each is converted with UIHelper.dip2px, and the same
        // pixel values go into both the wrapped URL and ResizeOptions, so the requested image size
        // and the decode size agree.
        showThumb(com.eldatia.b2b.UrlUtil.wrapImageByType(imgUrl, com.eldatia.b2b.UrlUtil.TARGET_MIDDLE, UIHelper.dip2px(width), UIHelper.dip2px(height)), draweeView, UIHelper.dip2px(width), UIHelper.dip2px(height));
    }

    public static void showThumbQiNiuPx(String imgUrl, SimpleDraweeView draweeView, int width, int height) {
        // Pixel variant: width and height pass unchanged into both the URL wrapping and the
        // resize.
        showThumb(com.eldatia.b2b.UrlUtil.wrapImageByType(imgUrl, com.eldatia.b2b.UrlUtil.TARGET_MIDDLE, width, height), draweeView, width, height);
    }

    /**
     * Without resize options the image decodes at its full size. A null or empty URL still builds
     * a request, using Uri.EMPTY as its source.
     */
    public static void showThumb(String imgUrl, SimpleDraweeView draweeView) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(TextUtils.isEmpty(imgUrl) ? Uri.EMPTY : Uri.parse(imgUrl))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(draweeView.getController())
                .build();
        draweeView.setController(controller);
    }

    //加载双状态图片
    public static void setStateListDrawable(String normalImgUrl, final String selectImgUrl,final CompleteDownListDrawable listener) {
        // Both URLs must be non-empty; otherwise nothing is loaded and the listener is never
        // called.
        if (!TextUtils.isEmpty(normalImgUrl) && !TextUtils.isEmpty(selectImgUrl)) {
            // Encoded cache keys are built from plain requests for each URL so the disk cache can
            // be checked for both images before any download starts.
            CacheKey normalCasheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(normalImgUrl)), null);
            CacheKey selCasheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(selectImgUrl)), null);
            // hasCache is captured once, up front, so it reflects the disk cache state at call
            // time, not after the downloads.
            final boolean hasCache = Utils.getCachedImageOnDisk(normalCasheKey) != null && Utils.getCachedImageOnDisk(selCasheKey) != null;
            final Drawable[] mTabHomeDrawables = new Drawable[2];
            final StateListDrawable mTabHomeStalistDrawable = new StateListDrawable();
            // The downloads are chained: the second URL is requested only inside the first
            // completion, so the two states are always added in the same order.
            downLoad(normalImgUrl, new CompleteDownImage() {
                @Override
                public void complete(Bitmap bitmap) {
                    Bitmap cacheNormal = com.eldatia.b2b.Utils.fromFresco(bitmap);
                    mTabHomeDrawables[0] = new BitmapDrawable(cacheNormal);
                    // The first URL's bitmap is registered for state_selected. StateListDrawable
                    // matches entries in insertion order, so this entry must be added before the
                    // empty-state wildcard below; otherwise the wildcard would match first.
                    mTabHomeStalistDrawable.addState(new int[]{android.R.attr.state_selected}, mTabHomeDrawables[0]);
                    downLoad(selectImgUrl, new CompleteDownImage() {
                        @Override
                        public void complete(Bitmap bitmap) {
                            final Bitmap cacheSel = com.eldatia.b2b.Utils.fromFresco(bitmap);
                            mTabHomeDrawables[1] = new BitmapDrawable(cacheSel);
                            // An empty state set matches any state, which makes the second URL's
                            // bitmap the fallback for every non-selected state.
                            mTabHomeStalistDrawable.addState(new int[0], mTabHomeDrawables[1]);
                            // The listener is told only when both images were already on disk at
                            // call time; otherwise the built drawable is dropped.
                            if (!hasCache) {
                                return;
                            }
                            if(listener!=null){
                                listener.onStateListDrawable(mTabHomeStalistDrawable);
                            }
                        }
                    });
                }
            });
        }
    }

    //通过DraweeHolder加载图片
    public static void downLoad(final View mView,String url, final FrescoUtils.Callback callback) {
        DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;
        // The holder's hierarchy scales the image with FIT_CENTER inside its bounds.
        GenericDraweeHierarchy mDraweeHierarchy = new GenericDraweeHierarchyBuilder(mView.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        mDraweeHolder = DraweeHolder.create(mDraweeHierarchy, mView.getContext());
        // The controller loads url, reusing any controller the new holder has. Its listener only
        // logs when the final image is set or when loading fails.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(url)       // 要加载的uri
                .setOldController(mDraweeHolder.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>(){
                    @Override
                    public void onFinalImageSet(
                            String id,
                            ImageInfo imageInfo,
                            Animatable anim) {

                        Log.e("wwx", "1  onFinalImageSet: ");
                    }

                    @Override
                    public void onFailure(
                            String id,
                            Throwable throwable) {

                        Log.e("wwx", "1  onFailure: ", throwable);
                    }
                })
                .build();
        mDraweeHolder.setController(draweeController);
    }

    public static void downLoad(String url, final FrescoUtils.CompleteDownImage listener) {
    }


    /**
     * The returned DataSource lets the caller close or cancel the fetch. Subscribing with
     * UiThreadImmediateExecutorService runs the subscriber's callbacks on the UI thread:
     * immediately if already there, otherwise posted to it.
     */
    public static DataSource getBitmap(Context context, Uri iconUrl,DataSubscriber dataSubscriber) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(iconUrl)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, context);
        dataSource.subscribe(dataSubscriber,UiThreadImmediateExecutorService.getInstance());

        return dataSource;
    }

    public static  void setDataSubscriber(Context context,Uri uri,final Callback callback){
        getBitmap(context,uri, new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {

            @Override
            public void onNewResultImpl( DataSource<CloseableReference<CloseableBitmap>> dataSource) {

                // Intermediate results, such as progressive scans, are ignored; only the finished
                // result is handled.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<CloseableBitmap> imageReference = dataSource.getResult();

                if (imageReference != null) {
                    // The result is cloned so the bitmap stays valid while it is converted. Both
                    // the original and the clone are closed in finally, so neither reference leaks
                    // even if the conversion or the callback throws.
                    final CloseableReference<CloseableBitmap> closeableReference = imageReference.clone();
                    try {
                        CloseableBitmap closeableBitmap = closeableReference.get();
                        // this bitmap is owned by Fresco and will be
                        // cleaned up automatically by Fresco.
                        Bitmap b = closeableBitmap.getUnderlyingBitmap();

                        // A null or already recycled bitmap is skipped, and the callback is then
                        // not called.
                        if(b != null && !b.isRecycled()){
                            // The pipeline owns b, so the callback receives the result of
                            // Utils.fromFresco rather than b itself.
                            Bitmap bitmap = com.eldatia.b2b.Utils.fromFresco(b);
                            callback.downloadComplete(bitmap);
                        }
                    } finally {
                        imageReference.close();
                        closeableReference.close();
                    }
                }
            }

            @Override
            public void onFailureImpl( DataSource dataSource) {
                Throwable throwable = dataSource.getFailureCause();
            }

        });
    }

    /**
     * Completion hook for a single-bitmap download.
     */
    public interface CompleteDownImage {
        void complete(Bitmap bitmap);
    }

    /**
     * Receives the finished two-state drawable from setStateListDrawable.
     */
    public interface CompleteDownListDrawable {
        void onStateListDrawable(StateListDrawable stateListDrawable);
    }

    /**
     * Receives the converted bitmap from setDataSubscriber.
     */
    public interface Callback {
        void downloadComplete(Bitmap bitmap);
    }


}
