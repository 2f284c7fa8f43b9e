/*
 * Loads a page's module configuration and the cart item count over REST and reports them to an
 * IModuleConfigView. It also offers a helper that fetches a decoded bitmap through Fresco.
 * Requests go out with handlers from generateHandler tagged CONFIG_TAG or TAG_GET_SHOPPING_NUM.
 * The @Subscriber methods with the same tags take the replies; they are registered with EventBus
 * in onCreate and unregistered in onDestroy, so onCreate must run before a request is made.
 */
package com.eldatia.b2b.module.common.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.view.IModuleConfigView;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.common_entity.ModuleConfigBean;

import java.util.HashMap;
import java.util.Map;

public class ModuleConfigPresenter extends BasePresenter<IModuleConfigView> {
    public static final String TAG_GET_SHOPPING_NUM = "tag_get_shopping_num";
    public static final String CONFIG_TAG = "module_config_tag";

    /**
     * Callback for downLoad; it receives each non-null bitmap on the main thread.
     */
    public interface IDownloadListener {
        void onDownloadCompleted(Bitmap bitmap);
    }

    public ModuleConfigPresenter(Context context, IModuleConfigView viewCallback) {
        super(context, viewCallback);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }



    // 获取购物车数量
    public void getShoppingCarNum() {
        // Does nothing for a user who is not logged in, so onSetCarNum is not called then.
        if (UserOperation.getInstance().isUserLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", UserOperation.getInstance().getUserId());
            RestUtils.post(context, InterfaceValues.BuyCartInterface.GET_CART_NUM, params, generateHandler(CartDataBean.class, TAG_GET_SHOPPING_NUM, context));
        }
    }

    /**
     * 获取模块化配置
     */
    public void getConfig(String name) {
        mViewCallback.showPageLoadingView();
        // For the name "home", this requests GET_MODULE_CONFIG followed by "home.json".
        String url = H5Interface.GET_MODULE_CONFIG + name + ".json";
        RestUtils.get(context, url, generateHandler(ModuleConfigBean.class, CONFIG_TAG, context));
    }

    /**
     * Both CONFIG_TAG subscribers hide the loading view shown in getConfig. Which one runs depends
     * on whether a ModuleConfigBean or an ErrorEntity arrives.
     */
    @Subscriber(tag = CONFIG_TAG)
    public void onConfigSuccess(ModuleConfigBean bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.showModule(bean);
    }

    @Subscriber(tag = CONFIG_TAG)
    public void onConfigFailure(ErrorEntity errorEntity) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onNetworkError();
        mViewCallback.showHeadBar();
    }

    @Subscriber(tag = TAG_GET_SHOPPING_NUM)
    public void onGetCarNum(CartDataBean cartDataBean) {
        // Only status "1" updates the count; a null bean or any other status leaves the view's
        // number as it was. getData() is read without a null check.
        if (cartDataBean != null && "1".equals(cartDataBean.getStatus())) {
            int productCount = cartDataBean.getData().getCount();
            mViewCallback.onSetCarNum(productCount);
        }
    }

    public void downLoad(String url, final IDownloadListener listener) {
        Uri uri = Uri.parse(url);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .build();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // With progressive rendering, several intermediate bitmaps may arrive, and each one goes
        // to the listener. Fresco releases the bitmap after onNewResultImpl returns, so a listener
        // that keeps one must copy it.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && listener != null) {
                    listener.onDownloadCompleted(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
