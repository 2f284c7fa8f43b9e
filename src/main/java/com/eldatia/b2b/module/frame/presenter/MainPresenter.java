/*
 * Drives the main screen. Requests go out through RestUtils or OkRestUtils, and answers come back
 * either to inline callbacks or to the @Subscriber methods that share the tag given to
 * generateHandler. Those methods update local caches and call the IMainView. onCreate registers
 * this presenter on the event bus so those subscribers can receive anything, and onDestroy
 * unregisters it. The central chain is getStorageId, then onGetStorageId or onGetStorageIdFail,
 * then getSecondPageData and onSecondPageData, which applies the theme and hands page data to the
 * view. Login, logout and session-expiry events restart or end this chain, and isRefreshHomePage
 * and the pending call are state shared along it.
 */
package com.eldatia.b2b.module.frame.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.loopj.android.http.RequestParams;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.GotoOperation;
import com.eldatia.b2b.databases.business.HomeOperation;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.databases.business.ShopInfoOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.GlobalDialogActivity;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.frame.model.VersionModel;
import com.eldatia.b2b.module.frame.view.IMainView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.theme.MyResources;
import com.eldatia.b2b.theme.ThemeDataUtil;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartBean;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.common_entity.PushMessageBean;
import com.torsanix.model.common_entity.ShopInfoData;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.AppTools;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.request.RequestCall;

import okhttp3.Call;

public class MainPresenter extends BasePresenter<IMainView> {

    private final String GET_SHOPINFO = "shopinfo";
    private static final String GET_STORAGE_ID = "tag_get_storage_list";
    private final String GET_PREPARATION_DATA = "get_preparation_data";
    private final String GET_VERSON_MESSAGE = "get_verson_message";
    private final String TAG_GET_MAIN_CAR_NUM = "tag_get_main_car_num";
    private final String TAG_GET_CACHE_SETTING = "tag_get_cache_setting";
    private final String GET_PERSON_BASE_DATA = "tag_home_refresh_person_base_data";
    private ShareModel mShareModel;
    private VersionModel model;
    private CacheConfigOperation mOperation;

    /**
     * Public flag compared case-insensitively with "true". While it holds any other value,
     * onSecondPageData does not pass page data to the view. Only a later login event carrying a
     * non-empty value changes it again.
     */
    public String isRefreshHomePage = "true";
    public static final String TAG_GET_CITY_INFO = "tag_get_city_info";

    public MainPresenter(Context context, IMainView viewCallback) {
        super(context, viewCallback);
        EventManager.uploadRecord();
    }

    @Override
    public void onCreate() {
        // Registration is what lets the @Subscriber methods below receive tagged results. Until it
        // happens, they see nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mOperation = new CacheConfigOperation();
        model = new VersionModel();
        mShareModel = new ShareModel();
    }

    //开始检查版本
    public void versionUpdate() {
        // No parameters are sent. The VersionBean answer is handled by getVersionMessageEvent
        // under the GET_VERSON_MESSAGE tag.
        RestUtils.post(context, B2bInterfaceValues.CommonInterface.GET_VERSON_MESSAGE, generateHandler(VersionBean.class, GET_VERSON_MESSAGE, context));
    }

    /**
     * 获取购物车数量
     */
    public void getCartNum() {
        RequestParams params = new RequestParams();
        // Empty parameters are sent, and the CartDataBean answer is handled by onGetCarNum.
        RestUtils.post(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, params, generateHandler(CartDataBean.class, TAG_GET_MAIN_CAR_NUM, context));
    }

    /**
     * 下载图片
     */
    public void downLoad(String url, final CompleteDownImage completeDownImage) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        // This presenter is passed to Fresco as the caller context of the fetch.
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

        // The subscriber runs on the UI thread. A null bitmap or a missing callback is ignored,
        // and failures are dropped without telling the caller, so completeDownImage may never be
        // called.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && completeDownImage != null) {
                    completeDownImage.comeplete(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    //跳转到商城下载
    public void gotoDownloadMall() {
        // Opens a fixed web page with ACTION_VIEW through a chooser titled for browsers. If no
        // installed activity can handle it, nothing happens and no error is shown.
        Intent downloadIntent = new Intent();
        downloadIntent.setAction("android.intent.action.VIEW");
        Uri contentUrl = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldatia.b2b");
        downloadIntent.setData(contentUrl);
        if (downloadIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(downloadIntent, "请选择浏览器"));
        }
    }

    /**
     * Reads this app's first signing certificate and takes the public key's string form. It keeps
     * the text between the first "=" and the first ",", and calls onNotMobileApp when that text
     * differs from the R.string.module resource. For a key string shaped like "k=v,rest", the
     * compared value is "v". An empty result from parseSignature skips the check, and a missing
     * package is only logged.
     */
    public void getSignInfo() {
        PackageManager pm = context.getPackageManager();// 获得PackageManager对象
        PackageInfo packageInfo = null;
        Signature[] sigs = null;
        try {
            packageInfo = pm.getPackageInfo("com.eldatia.b2b", PackageManager.GET_SIGNATURES);
            sigs = packageInfo.signatures;
            String s = parseSignature(sigs[0].toByteArray());
            if (!TextUtils.isEmpty(s)) {
                String publicKey = s;

                publicKey = publicKey.substring(publicKey.indexOf("=") + 1, publicKey.indexOf(","));
                LogUtil.d("zdl", publicKey);
                if (!context.getResources().getString(R.string.module).equals(publicKey)) {
                    mViewCallback.onNotMobileApp();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the raw signature bytes as an X.509 certificate and returns its public key's
     * toString(). Returns "" when decoding fails.
     */
    private String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();
            return pubKey;
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取版本更新数据
     */
    @Subscriber(tag = GET_VERSON_MESSAGE)
    public void getVersionMessageEvent(VersionBean result) {
        // Only answers with status "1" are used. The bean is cached and then read back, so the
        // info below is the cached copy. The QR code string is saved under "qrcode". The update
        // dialog opens only when the server version is strictly greater than the installed version
        // code: 12 against 11 shows it, 11 against 11 does not.
        if (result != null && "1".equals(result.getStatus())) {
            model.cacheVersionInfo(result);
            VersionBean.VersionInfo info = model.getCacheVersionInfo().getData();
            if (info != null) {
                ConfigOperation.getInstance().getTinyDB().putString("qrcode", info.getQrcode());
                if (info.getVersion() > AppTools.getVersionCode(context)) {
                    mViewCallback.onShowUpdateDialog(info);
                }
            }
        }
    }

    /**
     * 购物车数量
     */
    @Subscriber(tag = TAG_GET_MAIN_CAR_NUM)
    public void onGetCarNum(CartDataBean result) {
        // Only an answer with status "1" and non-null data reaches the view's cart count.
        if (result != null && "1".equals(result.getStatus())) {
            CartBean cartBien = result.getData();
            if (cartBien != null) {
                mViewCallback.onCartNum(cartBien.getCount());
            }
        }
    }

    /**
     * 用户登录过期
     */
    @Subscriber(tag = "loginExpired")
    public void onLoginExpired(String logExpired) {
        // Acts only while a user is logged in. After one handled expiry this presenter is
        // unregistered, so later expiry events do not reach it.
        if (UserOperation.getInstance().isUserLogin()) {
            GotoOperation.getInstance().onUpgrade();
            // The phone is read before the user store's onUpgrade, so that a fresh UserEntity
            // holding just that phone can be saved after it.
            String phone = UserOperation.getInstance().getUserPhone();
            UserOperation.getInstance().onUpgrade();
            UserEntity userInfo = new UserEntity();
            userInfo.setPhone(phone);
            UserOperation.getInstance().setUserInfo(userInfo);
            // Pending requests of both HTTP helpers tied to this context are cancelled before the
            // login screen is started.
            OkRestUtils.cancelRequestHandleByContext(context);
            RestUtils.cancelRequestHandleByContext(context);
            // From here on this presenter gets no further bus events, even before onDestroy runs.
            EventBus.getDefault().unregister(this);
            LoginActivity.startMeClearStack(context);
        }

    }

    /**
     * Shares its tag with onGetCityInfo, and the two differ only by parameter type. This one does
     * nothing with error results.
     */
    @Subscriber(tag = MainPresenter.TAG_GET_CITY_INFO)
    public void onGetCityInfoError(ErrorEntity error) {

    }


    @Subscriber(tag = MainPresenter.TAG_GET_CITY_INFO)
    public void onGetCityInfo(PlaceInfoBean bean) {
        // A city list with status "1" is cached through a new PlaceModel. Other answers are
        // ignored.
        if (bean != null && "1".equals(bean.getStatus())) {
            PlaceModel model = new PlaceModel();
            model.cacheCities(bean);
        }
    }

    /**
     * 显示通告
     */
    @Subscriber(tag = "tag_show_notice")
    public void onShowNotice(PushMessageBean bean) {
        // Every notice event opens GlobalDialogActivity with the pushed bean, with no filtering.
        GlobalDialogActivity.startMe(context, bean);
    }

    @Subscriber(tag = TAG_GET_CACHE_SETTING)
    public void onUpdateCache(CacheEntity bean) {
        // The config is cached even when its data is null. Then a "1" in homeCache or userCache
        // resets the home or user store respectively, and both can happen in one event.
        if (bean != null && "1".equals(bean.getStatus())) {
            CacheEntity.CacheInfo data = bean.getData();
            mOperation.cacheConfig(data);
            if (data != null) {
                if ("1".equals(data.getHomeCache())) {
                    new HomeOperation().onUpgrade();
                }
                if ("1".equals(data.getUserCache())) {
                    UserOperation.getInstance().onUpgrade();
                }
            }
        }
    }

    /**
     * Pending storage-id request. getStorageId cancels it before starting another, so only the
     * latest request reports back.
     */
    private RequestCall call;

    //获取门店id
    public void getStorageId(String isSelected) {

        // An empty or null argument sends no id parameter, as updatePage and loginOut do when they
        // pass "". A non-empty argument is sent as "id".
        mViewCallback.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(isSelected)) {
            params.put("id", isSelected);
        }
        if (call != null) {
            call.cancel();
        }
        call = OkRestUtils.postJson(context, B2bInterfaceValues.HomeInterface.GET_STORAGE_ID, params, new GenericsCallback<StorageIdBean>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                // Shows the server message, then continues into onGetStorageIdFail. Any exception
                // in these steps is swallowed.
                try {
                    mViewCallback.showToast(error.getMessage());
                    onGetStorageIdFail(error);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(StorageIdBean response, int id) {
                onGetStorageId(response);
            }
        });
    }

    public void onGetStorageId(StorageIdBean bean) {
        // With data, the storage info and its id are cached before the second page is loaded from
        // jsonUrl and the shop info is requested; getShopInfo reads the storage id back from
        // StorageOperation. Without data, the answer is treated as a failure with an empty
        // ErrorEntity.
        if (bean.getData() != null) {
            StorageOperation.getInstance().setStorageInfo(bean.getData());
            ConfigOperation.getInstance().setVisitStorageId(bean.getData().getStorageId());
            getSecondPageData(bean.getData().getJsonUrl());
            LogUtil.d("home_json", bean.getData().getJsonUrl());
            getShopInfo();
        } else {
            onGetStorageIdFail(new ErrorEntity());
        }
    }

    public void onGetStorageIdFail(ErrorEntity bean) {
        // Falls back to the last cached storage. With no cached id, the view gets
        // onGetStorageIdFail, and the error message is shown only when it is non-empty. With a
        // cached id, the page is loaded from the cached json URL and onStorageId is called
        // instead.
        mViewCallback.hideLoadingDialog();
        if (TextUtils.isEmpty(StorageOperation.getInstance().getStorageId())) {
            if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                mViewCallback.showToast(bean.getMessage());
            }
            mViewCallback.onGetStorageIdFail();
        } else {
            getSecondPageData(StorageOperation.getInstance().getJsonUrl());
            mViewCallback.onStorageId();
        }
    }

    //得到二级页面数据
    public void getSecondPageData(String url) {
        // When offline, the request fails at once through onSecondPageFail, without showing the
        // loading dialog.
        if (!RestUtils.isNetworkConnected(context)) {
            onSecondPageFail(new ErrorEntity());
        } else {
            mViewCallback.showLoadingDialog();
            // Only URLs ending in ".json" are fetched; any other URL hides the loading dialog
            // and is reported as a failure.
            if (!TextUtils.isEmpty(url) && url.endsWith(".json")) {
                Map<String, String> mPeramater = new HashMap<>();
                // A timestamp parameter holding the current milliseconds is added, so each request
                // uses a different URL.
                url = UrlUtil.appendKeyValue(url, "timestamp", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                OkRestUtils.getJson(context, url, new GenericsCallback<ActivityBeanData>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        onSecondPageFail(new ErrorEntity());
                    }

                    @Override
                    public void onSuccess(ActivityBeanData response, int id) {
                        // Both indicators are hidden on any successful response, but only a body
                        // with status "1" goes on to onSecondPageData. Any other status ends here
                        // without telling the view.
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.hideLoadErrorView();
                        if (response != null && "1".equals(response.getStatus())) {
                            onSecondPageData(response);
                        }
                    }
                });
            } else {
                mViewCallback.hideLoadingDialog();
                onSecondPageFail(new ErrorEntity());
            }
        }
    }

    public void onSecondPageData(ActivityBeanData bean) {
        // Sets the theme from the response, or null when no theme content came back. If the
        // context's resources are a MyResources, it then pushes the theme's default color into
        // them.
        mViewCallback.hidePageLoadingView();
        if (bean != null) {
            if (bean.getData() != null && bean.getData().getThemeContent() != null) {
                ThemeDataUtil.getInstance().setThemeInfo(bean.getData().getThemeContent().getTheme());
            } else {
                ThemeDataUtil.getInstance().setThemeInfo(null);
            }
            Resources resources = context.getResources();
            if (resources instanceof MyResources) {
                ((MyResources) resources).setNeedColor(ThemeDataUtil.getInstance().getThemeInfo().getIntDefaultColor());
            }


            // Page data reaches the view only while the flag reads "true" in any letter case. The
            // assignment inside leaves the flag as it was.
            if ("true".equalsIgnoreCase(isRefreshHomePage)) {
                mViewCallback.onSecondPageData(bean.getData(), bean.getTemplateIndex());
                isRefreshHomePage = "true";
            }
        } else {
            onSecondPageFail(new ErrorEntity());
        }
    }

    public void onSecondPageFail(ErrorEntity bean) {
        mViewCallback.hidePageLoadingView();
        mViewCallback.onGetSecondPageFail();
    }

    //登录成功更新界面
    @Subscriber(tag = "tag_login_success")
    public void updatePage(String isrefreshHomepage) {
        // A null or empty argument keeps the previous flag. With "true", the storage id is
        // requested again without an id. Otherwise the currently cached storage id is requested
        // again.
        if (!TextUtils.isEmpty(isrefreshHomepage)) {
            isRefreshHomePage = isrefreshHomepage;
        }
        mViewCallback.setUnloginView();
        if ("true".equalsIgnoreCase(isRefreshHomePage)) {
            getStorageId("");
        } else {
            getStorageId(StorageOperation.getInstance().getStorageId());
        }
    }

    public void getShopInfo() {
        // Skipped when no user is logged in. The cached storage id is sent as storageId.
        if (UserOperation.getInstance().isUserLogin()) {
            Map<String, String> param = new HashMap<>();
            param.put("storageId", StorageOperation.getInstance().getStorageId());
            RestUtils.post(context, B2bInterfaceValues.CommonInterface.GET_SHOPINFO, param, generateHandler(ShopInfoData.class, GET_SHOPINFO, context));
        }
    }

    @Subscriber(tag = GET_SHOPINFO)
    public void onShopInfo(ShopInfoData bean) {
        // Shop data is cached only when present. The ErrorEntity overload below ignores failures
        // on the same tag.
        if (bean.getData() != null) {
            ShopInfoOperation.getInstance().setShopInfo(bean.getData());
        }
    }

    @Subscriber(tag = GET_SHOPINFO)
    public void onShopInfo(ErrorEntity bean) {
    }

    //退出登录之后更新界面
    @Subscriber(tag = "tag_logout")
    public void loginOut(String isLogin) {
        // After logout, the view is reset to its logged-out state and the storage id is requested
        // without an id.
        mViewCallback.setUnloginView();
        getStorageId("");
    }


    //主界面数据
    public void getBaseData() {
        // The MainPersonBean answer is handled by onBaseData under GET_PERSON_BASE_DATA.
        RestUtils.post(context, B2bInterfaceValues.HomeInterface.GET_PERSON_BASE_DATA, generateHandler(MainPersonBean.class, GET_PERSON_BASE_DATA, context));

    }

    @Subscriber(tag = GET_PERSON_BASE_DATA)
    public void onBaseData(MainPersonBean bean) {
        // Hides the page loader, then stores the level name from the response data.
        mViewCallback.hidePageLoadingView();
        UserOperation.getInstance().setLevelName(bean.getData().getLevelName());
    }

    /**
     * Callback for downLoad. It is called on the UI thread, and only with a non-null bitmap.
     */
    public interface CompleteDownImage {
        void comeplete(Bitmap bitmap);
    }
}
