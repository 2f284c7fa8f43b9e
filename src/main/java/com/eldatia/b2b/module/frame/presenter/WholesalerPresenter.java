/*
 * Presenter for a wholesaler screen that turns view actions into HTTP requests and routes replies
 * back through the IWholesalerView callbacks, showing and hiding loading indicators around each
 * call. Most requests post JSON through OkRestUtils and handle the reply in an anonymous callback.
 * The version check instead goes through RestUtils and reaches getVersionMessageEvent as an
 * EventBus event under the same tag. The annotated handlers fire only between the EventBus
 * registration in onCreate and the unregistration in onDestroy, and they use the models that
 * initModel creates. saveMaterial stores the CheckAddBean that isParamOk and commitInfoForFree
 * both read.
 */
package com.eldatia.b2b.module.frame.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.HomeOperation;
import com.eldatia.b2b.databases.business.PlaceModel;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.GlobalDialogActivity;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.frame.model.VersionModel;
import com.eldatia.b2b.module.frame.view.IWholesalerView;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.utils.FileUploadUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.Result;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.common_entity.PlaceInfoBean;
import com.torsanix.model.common_entity.PushMessageBean;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.model.user_entity.ConsultingBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.CheckAddBean;
import com.torsanix.model.wholesaler_entity.home_entity.FastPublicBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;
import okhttp.callback.GenericsTypeCallback;
import okhttp.utils.TypeUtils;

import okhttp3.Call;

/**
 * 批发商业务类
 */

public class WholesalerPresenter extends BasePresenter<IWholesalerView> {
    /**
     * Public event tag with two subscribers below: one takes an ErrorEntity payload and does
     * nothing, the other takes a PlaceInfoBean and caches the cities.
     */
    public static final String TAG_GET_CITY_INFO="tag_get_city_info";
    private ShareModel mShareModel;
    private final String GET_VERSON_MESSAGE = "get_verson_message";
    private VersionModel model;

    /**
     * 获取缓存配置
     */
    private final String TAG_GET_CACHE_SETTING = "tag_get_cache_setting";

    /**
     * Replaced on every saveMaterial call and read again when the upload callback runs, so a
     * second call before the upload finishes changes the data the pending commit sends.
     */
    private CheckAddBean mBean;

    /**
     * Created in initModel and used by onUpdateCache to store the cache settings.
     */
    private CacheConfigOperation mOperation;

    /**
     * Every new presenter triggers EventManager.uploadRecord once, right after the base setup.
     */
    public WholesalerPresenter(Context context, IWholesalerView viewCallback) {
        super(context, viewCallback);
        EventManager.uploadRecord();
    }

    /**
     * With isUpload, the name and path are validated, the file is uploaded under the "ShopIdCard"
     * key, and the returned URL, not the local path, is committed. Without upload, validation runs
     * on empty strings, so current types 1 and 2 fail with a toast, while types 3 and 4 commit
     * blank name and picture. No loading dialog is shown in that branch.
     */
    public void saveMaterial(final String shopName, final String path, boolean isUpload, CheckAddBean bean){
        mBean = bean;
        if(isUpload){
            if(isParamOk(shopName,path)){
                mViewCallback.showLoadingDialog();
                FileUploadUtils.getInstance().singleFileUpload(context, "ShopIdCard", new File(path), new FileUploadUtils.SingleCallback() {
                    @Override
                    public void onCallback(String Url) {
                        // The loading dialog stays up through the commit request, which hides it
                        // when the server answers.
                        commitInfoForFree(shopName,Url);
                    }

                    @Override
                    public void onError() {
                        // A failed upload ends the flow here, and commitInfoForFree is never
                        // called.
                        mViewCallback.hideLoadingDialog();
                        mViewCallback.showToast("您当前网络较差，图片上传失败，请更换网络或重新提交");
                    }
                });
            }

        }else {
            if(isParamOk("","")){
                commitInfoForFree("","");
            }
        }
    }

    /**
     * Combines the name and picture URL with the location fields and three flags from mBean into
     * one JSON post. Appending "" turns each flag into a string, so a value of 1 is sent as "1".
     */
    private void commitInfoForFree(String shopName,String picUrl){
        Map<String,String> param = new HashMap<>();
        param.put("shopName",shopName);
        param.put("licencePic",picUrl);
        param.put("provinceCode",mBean.getProvinceCode());
        param.put("cityCode",mBean.getCityCode());
        param.put("areaCode",mBean.getAreaCode());
        param.put("streetCode",mBean.getStreetCode());
        param.put("address",mBean.getAddress());
        param.put("lng",mBean.getLng());
        param.put("lat",mBean.getLat());
        param.put("isAddress",mBean.getIsAddress()+"");
        param.put("isNeedLicense",mBean.getIsNeedLicense()+"");
        param.put("isSupplementalDescription",mBean.getIsSupplementalDescription()+"");
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.SUPPLEMENTAL, param, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,e.getMessage());
            }
            @Override
            public void onSuccess(BaseEntity baseEntity, int id) {
                // On success the server message is shown only if a body came back, but
                // showCommitInfoSuccess runs either way.
                mViewCallback.hideLoadingDialog();
                if (baseEntity != null) {
                    mViewCallback.showToast(baseEntity.getMessage());
                }
                mViewCallback.showCommitInfoSuccess();
            }
        });
    }

    /**
     * Checks fields according to mBean.getCurrentType(). Type 1 needs name, licence path, province
     * code and address. Type 2 needs name and path. Type 3 needs province code and address. Type 4
     * and any other value pass. The first missing field gives a toast and false. For example, type
     * 2 with shopName "A" and path "" fails on the second check.
     */
    public boolean isParamOk(String shopName,String path){
        // mBean must already be set, because getCurrentType is called with no null check.
        switch (mBean.getCurrentType()){
            case 1:
                if(TextUtils.isEmpty(shopName)){
                    mViewCallback.showToast("请输入企业名称");
                    return false;
                }
                if(TextUtils.isEmpty(path)){
                    mViewCallback.showToast("请上传营业执照");
                    return false;
                }
                if(TextUtils.isEmpty(mBean.getProvinceCode())){
                    mViewCallback.showToast("请选择地区");
                    return false;
                }
                if(TextUtils.isEmpty(mBean.getAddress())){
                    mViewCallback.showToast("请输入详情地址");
                    return false;
                }
                break;
            case 2:
                if(TextUtils.isEmpty(shopName)){
                    mViewCallback.showToast("请输入企业名称");
                    return false;
                }
                if(TextUtils.isEmpty(path)){
                    mViewCallback.showToast("请上传营业执照");
                    return false;
                }
                break;
            case 3:
                if(TextUtils.isEmpty(mBean.getProvinceCode())){
                    mViewCallback.showToast("请选择地区");
                    return false;
                }
                if(TextUtils.isEmpty(mBean.getAddress())){
                    mViewCallback.showToast("请输入详情地址");
                    return false;
                }
                break;
            case 4:
                break;
        }

        return true;
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderId){
        // The page loading view covers the request and is hidden in both callbacks.
        mViewCallback.showPageLoadingView();
        Map<String,String> param = new HashMap<>();
        param.put("id",orderId);
        // The Type built from BaseEntity is handed to GenericsTypeCallback, whose onSuccess then
        // receives a Result wrapping that class.
        Type type = TypeUtils.getType(BaseEntity.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CANCEL_ORDER, param, new GenericsTypeCallback<BaseEntity>(type) {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                if(bean != null){
                    mViewCallback.showToast(bean.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<BaseEntity> response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(response.getMessage());
                mViewCallback.cancelOrderSuccess();
            }
        });
    }

    @Override
    public void onCreate() {
        // None of the @Subscriber handlers here receive events until this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initModel() {
        // The base setup runs first, then the models used by the event handlers are created.
        super.initModel();
        mOperation = new CacheConfigOperation();
        model = new VersionModel();
        mShareModel = new ShareModel();
    }

    public void versionUpdate() {
        // generateHandler is given VersionBean and the GET_VERSON_MESSAGE tag, the same tag
        // getVersionMessageEvent subscribes to, so the parsed reply arrives there rather than in a
        // callback here.
        RestUtils.post(context, B2bInterfaceValues.CommonInterface.GET_VERSON_MESSAGE
                , generateHandler(VersionBean.class, GET_VERSON_MESSAGE, context));
    }

    /**
     * Fetches and decodes the image at imgUrl through the Fresco pipeline and delivers the bitmap
     * to the listener on the UI thread executor. A null bitmap, a null listener or a failure
     * produces no callback at all.
     */
    public void downLoad(String imgUrl, final CompleteDownImage listener) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl)).setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // The presenter is passed as the caller context of the fetch.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    if (listener != null)
                        listener.comeplete(bitmap);
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 跳转到应用宝下载
     */
    public void gotoDownloadMall() {
        // Opens a fixed web page through a VIEW intent wrapped in a browser chooser.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.eldatia.b2b");
        intent.setData(content_url);
        // resolveActivity returns null when no installed app can handle the intent, and
        // startActivity is skipped then instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    /**
     * Parses the bytes as an X.509 certificate and returns the string form of its public key. A
     * CertificateException is printed and yields the empty string.
     */
    private String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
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
        // Balances the registration in onCreate so the bus stops delivering events to this
        // presenter.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = GET_VERSON_MESSAGE)
    public void getVersionMessageEvent(VersionBean versionBean) {
        // Status "1" marks a successful reply, and other statuses are ignored.
        if (versionBean != null) {
            //如果返回成功，则取出数据
            if("1".equals(versionBean.getStatus())) {
                // The version is cached first and then read back from the model's cache, so the
                // stored copy is what gets compared.
                model.cacheVersionInfo(versionBean);
                VersionBean.VersionInfo info = model.getCacheVersionInfo().getData();
                if (info != null) {
                    // The QR code value is saved under "qrcode" whenever version data exists,
                    // whether or not an update is offered.
                    ConfigOperation.getInstance().getTinyDB().putString("qrcode", info.getQrcode());
                    //判断一下原生是否需要更新
                    if (info.getVersion()>AppTools.getVersionCode(context)){
                        //提示用户是否更新
                        mViewCallback.onShowUpdateDialog(info);
                    }
                }
            }
        }
    }

    /**
     * 退出登录
     */
    public void loginOut(String userId){
        mViewCallback.showPageLoadingView();
        // mCancelNetTag comes from the base presenter and labels the request so it can be
        // cancelled by that tag.
        UserRest.loginOut(mCancelNetTag, userId, new GenericsCallback<BaseEntity>() {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                onLoginOutError(bean);
            }
            @Override
            public void onSuccess(BaseEntity baseEntity, int id) {
                onLoginOutEvent(baseEntity);
            }
        });
    }

    /**
     * Successful logout toasts the server message, tells the view, and resets the stored
     * "information" entry to a serialized empty ConsultingBean.
     */
    public void onLoginOutEvent(BaseEntity bean){
        mViewCallback.hidePageLoadingView();
        ToastUtils.show(context,bean.getMessage());

        mViewCallback.loginOutSuccess();
        ConfigOperation.getInstance().getTinyDB().putString("information",GsonUtils.parseToString(new ConsultingBean()));
    }

    /**
     * The error path ends the same way as success, calling loginOutSuccess and clearing
     * "information", so the app logs out locally even when the server call fails.
     */
    public void onLoginOutError(ErrorEntity errorEntity){
        mViewCallback.hidePageLoadingView();
        if(errorEntity != null){
            mViewCallback.showToast(errorEntity.getMessage());
        }
        mViewCallback.loginOutSuccess();
        ConfigOperation.getInstance().getTinyDB().putString("information", GsonUtils.parseToString(new ConsultingBean()));
    }

    /**
     * token失效，重新登陆
     *
     * @param logExpired
     */
    @Subscriber(tag = "loginExpired")
    public void onLoginExpired(String logExpired) {
        // Acts only while a user is logged in, so repeated expiry events after the reset are
        // skipped.
        if (UserOperation.getInstance().isUserLogin()) {
            // The phone is read before onUpgrade and written back in a fresh UserEntity, making it
            // the only user field that survives.
            String phone = UserOperation.getInstance().getUserPhone();
            UserOperation.getInstance().onUpgrade();
            UserEntity userEntity = new UserEntity();
            userEntity.setPhone(phone);
            UserOperation.getInstance().setUserInfo(userEntity);
            // Pending requests from both HTTP clients tied to this context are cancelled before
            // the login screen opens.
            OkRestUtils.cancelRequestHandleByContext(context);
            RestUtils.cancelRequestHandleByContext(context);
            // Unregisters here as well, so no further events reach this presenter while the stack
            // is cleared.
            EventBus.getDefault().unregister(this);
            LoginActivity.startMeClearStack(context);
        }
    }

    /**
     * Errors on the city tag are received and ignored.
     */
    @Subscriber(tag = TAG_GET_CITY_INFO)
    public void onGetCityInfoError(ErrorEntity errorEntity){

    }

    @Subscriber(tag = TAG_GET_CITY_INFO)
    public void onGetCityInfo(PlaceInfoBean bean) {
        // Cities are cached only for a reply with status "1".
        if (bean != null && "1".equals(bean.getStatus())) {
            PlaceModel placeModel = new PlaceModel();
            placeModel.cacheCities(bean);
        }
    }

    @Subscriber(tag = "tag_show_notice")
    public void onShowNotice(PushMessageBean messageBean) {
        // Each push message on this tag opens the global dialog activity with that message.
        GlobalDialogActivity.startMe(context,messageBean);
    }

    @Subscriber(tag = TAG_GET_CACHE_SETTING)
    public void onUpdateCache(CacheEntity entity) {
        // Only a reply with status "1" is processed.
        if (entity != null && "1".equals(entity.getStatus())) {
            CacheEntity.CacheInfo data = entity.getData();
            // The settings are stored before the data null check, so cacheConfig may receive null.
            mOperation.cacheConfig(data);
            if(data != null) {
                // A value of "1" for the home or user cache flag triggers onUpgrade on that store.
                if ("1".equals(data.getHomeCache())) {
                    HomeOperation homeOperation = new HomeOperation();
                    homeOperation.onUpgrade();
                }
                if ("1".equals(data.getUserCache())) {
                    UserOperation.getInstance().onUpgrade();
                }
            }
        }


    }

    /**
     * 检查快速发布
     */
    public void checkFastPublish(){
        mViewCallback.showLoadingDialog();
        Type type = TypeUtils.getType(FastPublicBean.class);
        // Posts with a null body and passes the response data straight to onFastPublish.
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CHECK_FAST_PUBLISH, null, new GenericsTypeCallback<FastPublicBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity e, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context,e.getMessage());
            }
            @Override
            public void onSuccess(Result<FastPublicBean> response, int id) {
                mViewCallback.hideLoadingDialog();
                mViewCallback.onFastPublish(response.getData());
            }
        });
    }
    /**
     * 是否需要补充材料
     * 第一次进入时需要传递 isShowLoading，弹出页面loading
     */
    public void requestIsAdditionalMaterials(final boolean isShowLoading) {
        // The page loading view is shown only on the first load, and each callback hides it under
        // the same flag.
        if (isShowLoading) {
            mViewCallback.showPageLoadingView();
        }
        Type type = TypeUtils.getType(CheckAddBean.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CHECK_INFO, null, new GenericsTypeCallback<CheckAddBean>(type) {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                if (isShowLoading) {
                    mViewCallback.hidePageLoadingView();
                }
                if (bean != null) {
                    ToastUtils.show(context, bean.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<CheckAddBean> response, int id) {
                // Any exception from the view callbacks here is caught and dropped.
                try {
                    if (isShowLoading) {
                        mViewCallback.hidePageLoadingView();
                    }
                    mViewCallback.showAdditionalMaterialsSuccess(response.getData());
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Callback for downLoad, called on the UI thread executor with a non-null bitmap.
     */
    public interface CompleteDownImage {
        void comeplete(Bitmap croppedBitmap);
    }

    /**
     * 标为已支付
     */
    public void markPay(String id){
        // Marks the order with this id as paid, with the page loading view shown until the reply.
        mViewCallback.showPageLoadingView();
        Map<String,String> param = new HashMap<>();
        param.put("id",id);
        Type type = TypeUtils.getType(BaseEntity.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.MARK_PAY, param, new GenericsTypeCallback<BaseEntity>(type) {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                // The toast is wrapped in a try, so an exception from it, including a null bean,
                // is dropped silently.
                try {
                    mViewCallback.showToast(bean.getMessage());
                }catch (Exception e){

                }
            }

            @Override
            public void onSuccess(Result<BaseEntity> response, int id) {
                mViewCallback.hidePageLoadingView();
                try {
                    mViewCallback.showToast(response.getMessage());
                    mViewCallback.markPaySuccess();
                }catch (Exception e){
                    // An exception from the success callbacks is only logged at debug level.
                    Log.d("debug",e.toString());
                }
            }
        });
    }

    /**
     * 关闭待付款订单
     * @param orderId
     * @param reason
     */
    public void closeOrder(String orderId,String reason){
        // Sends the order id and close reason together.
        mViewCallback.showPageLoadingView();
        Map<String,String> param = new HashMap<>();
        param.put("orderId",orderId);
        param.put("reason",reason);
        Type type = TypeUtils.getType(BaseEntity.class);
        OkRestUtils.postJson(context, B2bInterfaceValues.WHOLESALER.CLOSE_WAIT_ORDER, param, new GenericsTypeCallback<BaseEntity>(type) {
            @Override
            public void onError(Call call, ErrorEntity bean, int id) {
                mViewCallback.hidePageLoadingView();
                if(bean != null){
                    mViewCallback.showToast(bean.getMessage());
                }
            }

            @Override
            public void onSuccess(Result<BaseEntity> response, int id) {
                mViewCallback.hidePageLoadingView();
                mViewCallback.showToast(response.getMessage());
                // Closing reuses cancelOrderSuccess, so the view gets the same callback for a
                // closed order as for a cancelled one.
                mViewCallback.cancelOrderSuccess();
            }
        });
    }
}
