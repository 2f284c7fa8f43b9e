/*
 * Hosts a remote H5 page in an X5WebView and connects it to native screens. initView appends the
 * common query parameters, applies the WebView settings and loads the URL, and initEvent installs
 * the key, WebView, download and chrome clients. onActivityResult passes login, payment,
 * image-upload and file-chooser results back into the page. Page scripts reach this activity
 * through the "client" JavaScriptInterface bridge, and EventBus subscribers update the title image
 * and report share errors. The launch extras set by the static starters decide the top-right
 * buttons, the back behaviour and the request headers. getDataFromIntent must run before initView,
 * and initView before initEvent.
 */
package com.eldatia.b2b.module.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.loopj.android.http.ext.HttpResponseHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5web.X5WebView;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.BuildConfig;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.MallApplication;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.QnyManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.adapter.MenuAdapter;
import com.eldatia.b2b.module.common.presenter.ShowHtml5Presenter;
import com.eldatia.b2b.module.common.rest.UserRest;
import com.eldatia.b2b.module.common.view.IShowHtml5View;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessActivity;
import com.eldatia.b2b.module.o2o.warehouse.widget.PullToRefreshX5WebView;
import com.eldatia.b2b.module.order.activity.BalancePayResultActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.partner_manager.dialog.CollageShareDialog;
import com.eldatia.b2b.module.partner_manager.widget.GetQrCodeTask;
import com.eldatia.b2b.module.partner_manager.widget.ShareImageDialog;
import com.eldatia.b2b.module.pay.activity.PayWaitActivity;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.scan.ScanHelper;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.network_helper.GsonUtils;
import com.eldatia.b2b.shareSdk.widget_dialog.PdcShareDialog;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.JavaScriptInterface;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PaymentRecordActivity;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PlatformServicePayResultActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.pay_entity.PayParamsBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.DateUtils;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.FileUtils;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * H5页面
 */
public class ShowHtml5Activity extends BasicActivity implements View.OnClickListener,
        JavaScriptInterface.CallBack, PullToRefreshBase.OnRefreshListener, QnyManager.UploadFileCallback, IShowHtml5View {

    /**
     * Comes from the "hasShare" extra. It only matters when the URL has no naTypes buttons: the
     * single top-right button then shows a share icon and calls queryShareInfo instead of
     * reloading.
     */
    private boolean hasShare;
    /**
     * These four share fields are filled by cacheJsData. The "share" menu action opens the share
     * dialog only when mShareTitle is non-empty.
     */
    private String mSharePicUrl;
    private String mShareTitle;
    private String mShareUrl;
    private String mShareContent;
    /**
     * When true, setTopBtn hides the refresh button and shows the partner share icon. Clicking
     * that icon builds a share link from mPartnerToken in requestPartner.
     */
    private boolean isPartner;
    private String mPartnerToken;//合伙人生成二维码
    /**
     * Built lazily by the first showPopWindow call and reused after that. performMenuClick
     * dismisses it before running any action.
     */
    private PopupWindow popupWindow;

    /**
     * EventBus tag on which an ErrorEntity for a failed share-info request reaches
     * onGetShareFailure.
     */
    public static final String GET_SHARE_INFO = "red_packet_share_info";

    //三个新增的操作按钮
    List<String> titleButtons = new ArrayList<>();
    /**
     * Read in getDataFromIntent and null for ordinary pages. When non-null the page is treated as
     * a payment page: it changes the Referer header, back handling (through h5PayJump) and the
     * result screen opened in paySuccess.
     */
    private PayParamsBean mPayParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_show_h5);
    }

    /**
     * File names from the css, js and font asset folders, merged into one set. A name that exists
     * in two folders is stored once, and shouldInterceptRequest picks the folder by extension when
     * it serves the file.
     */
    private final Set<String> offlineResources = new HashSet<>();

    //获取离线H5资源对应的文件名到集合里
    private void fetchOfflineResources() {
        // Lists each folder on its own. A null listing is skipped, so an absent folder adds
        // nothing.
        AssetManager assets = getAssets();
        try {
            String[] cssFiles = assets.list("off_line_res/css");
            if (cssFiles != null) {
                Collections.addAll(offlineResources, cssFiles);
            }
            String[] jsFiles = assets.list("off_line_res/js");
            if (jsFiles != null) {
                Collections.addAll(offlineResources, jsFiles);
            }
            String[] fontFiles = assets.list("off_line_res/font");
            if (fontFiles != null) {
                Collections.addAll(offlineResources, fontFiles);
            }
        } catch (IOException e) {
            // An IOException stops the listing part way. The names already added stay, and any
            // other file is fetched from the network as usual.
            e.printStackTrace();
        }
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Stays null when the launcher did not pass "payParams". initView reads this field to
        // choose the Referer, so it must be set before initView runs.
        mPayParams = (PayParamsBean) intent.getSerializableExtra("payParams");
    }

    String mStrUrl = "";
    String mParams;
    LinearLayout mLinearLoadError;
    TextView mTvReload;
    TextView mTvGoHome;
    private boolean isFromLogin = false;
    private TextView mBack;
    private TextView mCloseTv;
    private TextView mTitle;
    private String mStrTitle = "";
    private X5WebView mWebView;
    private PullToRefreshX5WebView mRefreshView;
    private TextView mSaleDetailTv;
    private ImageView mIvRefreshWeb;
    private ImageView mIvShare;
    private ImageView mIvBtnMore;
    private SimpleDraweeView mDraweeView;
    private ProgressBar mProgressbar;
    private ShowHtml5Presenter mPresenter;
    ScanHelper scanHelper;

    @Override
    public void initView() {
        try {
            //内容
            mLinearLoadError = (LinearLayout) Utils.findViewById(this, R.id.linear_load_error);
            mTvReload = (TextView) Utils.findViewById(this, R.id.txt_reload);
            mTvGoHome = (TextView) Utils.findViewById(this, R.id.txt_go_home);
            mBack = (TextView) Utils.findViewById(this, R.id.back);
            mCloseTv = (TextView) Utils.findViewById(this, R.id.close);
            mTitle = (TextView) Utils.findViewById(this, R.id.title);
            // Used as the fallback title whenever the page title is empty, is a URL, or is the
            // fixed site name blanked in onReceivedTitle.
            mStrTitle = getIntent().getStringExtra("title");
            mTitle.setText(mStrTitle);
            mIvRefreshWeb = (ImageView) Utils.findViewById(this, R.id.refresh_web);//刷新图标
            mIvShare = (ImageView) Utils.findViewById(this, R.id.iv_share);//分享图标
            mIvBtnMore = (ImageView) Utils.findViewById(this, R.id.btn_more);//更多
            mProgressbar = (ProgressBar) Utils.findViewById(this, R.id.img_page_loading);
            mSaleDetailTv = (TextView) Utils.findViewById(this, R.id.txt_sale_mag);    //分销统计
            // fromlogin sends both back paths to backUnArgree. hasShare and isPartner choose the
            // top-right button in setTopBtn, and isPartnerToken becomes the token in the partner
            // share URL.
            isFromLogin = getIntent().getBooleanExtra("fromlogin", false);
            hasShare = getIntent().getBooleanExtra("hasShare", false);
            isPartner = getIntent().getBooleanExtra("isPartner", false);
            mPartnerToken = getIntent().getStringExtra("isPartnerToken");
            mDraweeView = (SimpleDraweeView) findViewById(R.id.img_title);
            // Must be set before appendUrlUserParams, which extends it with query parameters, and
            // before setTopBtn, which reads naTypes from it.
            mStrUrl = getIntent().getStringExtra("url");
            if (getIntent().hasExtra("params")) {
                mParams = getIntent().getStringExtra("params");
            }
            // Changes mStrUrl itself, so the reload links and the login reload later use the
            // extended URL.
            appendUrlUserParams();
            mRefreshView = (PullToRefreshX5WebView) Utils.findViewById(this, R.id.webview);
            // 下拉加载
            mRefreshView.setPullLoadEnabled(false);
            // 滚动到底自动加载
            mRefreshView.setScrollLoadEnabled(false);
            // 下拉刷新
            mRefreshView.setPullRefreshEnabled(false);
            // All three pull modes are switched off just above, so the wrapper only hosts the
            // WebView taken from it here.
            mWebView = mRefreshView.getRefreshableView();
            mWebView.setProgressbarVisible(true);
            // Needs the extended mStrUrl and the title icon views that were looked up above.
            setTopBtn();

            // Every sessionId value is masked before logging. For example
            // "a.html?sessionId=abc&x=1" is logged as "a.html?sessionId=***&x=1".
            LogUtil.d("zdl_url", mStrUrl.replaceAll("sessionId=[^&]*", "sessionId=***"));
            WebSettings settings = mWebView.getSettings();
            // JavaScript must be on for the "client" bridge added below and for the javascript:
            // calls this class makes into the page.
            settings.setJavaScriptEnabled(true); //设置支持js交互
            settings.setDisplayZoomControls(false);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置布局样式为单列显示,防止导致内容超出屏幕范围
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load http sub-resources under the platform's compatibility
                // rules. The setting exists only from API 21.
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //启用关键接口 解决白屏问题
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            // 1024 * 1024 * 8 = 8,388,608 bytes for the application cache.
            settings.setAppCacheMaxSize(1024 * 1024 * 8);
            settings.setDatabasePath(this.getApplicationContext().getDir("database", 0).getPath());
            settings.setAppCachePath(this.getApplicationContext().getDir("cache", 0).getPath());
            settings.setAllowFileAccess(true);
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // These extra headers go only with this first loadUrl. Later loads started by reload,
            // goBack or the login reload do not carry them.
            Map<String, String> map = new HashMap<>();
            CacheConfigOperation co = new CacheConfigOperation();
            String h5Url = co.getH5PayUrl();

            // A default Referer is set only when no H5 pay URL is cached. For a payment page the
            // following put overwrites it, and the DEBUG_TEST build flag chooses which pay Referer
            // is used.
            if (TextUtils.isEmpty(h5Url)) {
                map.put("Referer", "https://my-uat1.orangebank.com.cn");
            }
            if (mPayParams != null) {
                // 解决h5支付请求接口跨域问题
                if (BuildConfig.DEBUG_TEST) {
                    map.put("Referer", "https://pay-test.b2bmall.example");
                } else {
                    map.put("Referer", "https://pay.b2bmall.example");
                }
            }
            mWebView.loadUrl(mStrUrl, map);
            // Page scripts reach the JavaScriptInterface.CallBack methods this activity
            // implements, such as cacheJsData, partnerShare, paySuccess and goShop, under the name
            // "client".
            mWebView.addJavascriptInterface(new JavaScriptInterface(this, this), "client");
            checkIfSaleMag();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData() {
        // Fills the asset name set that shouldInterceptRequest checks. The EventBus registration
        // here is undone by unregister in onDestroy.
        fetchOfflineResources();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setListener() {
        // initEvent attaches listeners to views and to mWebView from initView, so initView must
        // already have run.
        initEvent();
    }

    @Subscriber(tag = "tag_imagetitle")
    public void setTitleImageView(String strUrl) {
        mTitle.setVisibility(View.GONE); //去掉标题
        mDraweeView.setVisibility(View.VISIBLE);
        FrescoUtils.showThumb(strUrl, mDraweeView);
    }

    private void setTopBtn() {
        // naTypes is split on "-" into the button list. For example naTypes=search-share puts the
        // search icon on the refresh button and shows the more button with the share icon. Three
        // or more types, such as search-share-IM, leave the more button's own icon in place, and
        // clicking it opens the popup menu.
        Map<String, String> map = StringUtils.getUrlParams(mStrUrl); //处理url，取得参数
        if (map.containsKey("naTypes")) {
            String str = map.get("naTypes");
            //传参数都是中文符号“-”
            String[] typArr = new String[str.split("-").length];
            if (map.get("naTypes").contains("-")) {
                typArr = map.get("naTypes").split("-");
            } else {
                typArr = new String[]{map.get("naTypes")};
            }
            titleButtons = new ArrayList<>(Arrays.asList(typArr));
        }
        // The first type always goes on the refresh button. The more button appears only with two
        // or more types, and it gets a type icon only when there are exactly two.
        if (!ListUtils.isEmpty(titleButtons)) {
            setTitlebtnIcon(mIvRefreshWeb, titleButtons.get(0));
            if (titleButtons.size() > 1) {
                mIvBtnMore.setVisibility(View.VISIBLE);
                if (titleButtons.size() == 2) {
                    setTitlebtnIcon(mIvBtnMore, titleButtons.get(1));
                }
            }
        } else {
            // With no naTypes, only the old single button is used. It shows share or refresh
            // depending on hasShare.
            if (hasShare) {//旧按钮出现
                mIvRefreshWeb.setImageResource(R.drawable.ic_h5_share);
            } else {
                mIvRefreshWeb.setImageResource(R.drawable.ic_refresh_web_black);
            }
        }
        // Partner mode runs last, so it hides the button configured above, whatever its icon, and
        // shows the partner share icon instead.
        if (isPartner) {//合伙人分享按钮出现
            mIvRefreshWeb.setVisibility(View.GONE);//旧按钮消失
            mIvShare.setVisibility(View.VISIBLE);
            mIvShare.setOnClickListener(this);
        }
    }

    /**
     * Any type not listed leaves the view's current icon unchanged.
     */
    private void setTitlebtnIcon(ImageView iv, String type) {
        //注：页面搜索、分享按钮安卓H5必须传、其他按钮可根据具体情况控制展示
        switch (type) {
            case "IM":
                iv.setImageResource(R.drawable.message_gray);//IM
                break;
            case "shopCar":
                iv.setImageResource(R.drawable.shoppingcar_gray);//购物车
                break;
            case "search":
                iv.setImageResource(R.drawable.search_gray);//搜索
                break;
            case "backToHome":
                iv.setImageResource(R.drawable.home_gray);//返回首页
                break;
            case "share":
                iv.setImageResource(R.drawable.ic_share);//分享按钮
                break;
            case "refresh":
                iv.setImageResource(R.drawable.refresh_black);//刷新
                break;
            default:
                break;
        }
    }

    //执行对应的操作，H5和js已约定好名字
    private void performMenuClick(String type) {
        // The popup is closed first, so an action chosen from it does not leave it open over the
        // next screen.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // Only acts when naTypes buttons exist. Any type without its own case, including
        // "refresh", falls to the default and reloads the page.
        if (!ListUtils.isEmpty(titleButtons)) {
            //执行对应的操作，H5和js已约定好名字
            switch (type) {
                case "IM":

                    break;
                case "shopCar":
                    // Opens the login screen only for a user who is not logged in.
                    if (!UserOperation.getInstance().isUserLogin()) {  //跳转到登录页面
                        LoginActivity.startMe(this);
                    }
                    break;
                case "search":
                    GlobalSearchActivity.startMe(this);
                    break;
                case "backToHome":
                    // Opens MainActivity with index 0, the same target as the error layout's
                    // go-home link.
                    MainActivity.startMe(this, 0);
                    break;
                case "share":
                    // The title comes from cacheJsData, so nothing happens until the page has
                    // supplied its share data.
                    if (!TextUtils.isEmpty(mShareTitle)) {
                        share(mShareTitle, mShareContent, mShareUrl, mSharePicUrl);
                    }
                    break;
                default:    //刷新
                    mWebView.reload();
                    break;
            }
        }
    }

    /**
     * 检查是否判断是页面是否是分销统计的页面
     */
    private void checkIfSaleMag() {
        // Applies only to app_earnings.html pages viewed by user type 1. It swaps the refresh
        // button for the sales text button; INVISIBLE keeps the button's layout space.
        if (!TextUtils.isEmpty(mStrUrl) && mStrUrl.contains("app_earnings.html")) {
            if (1 == UserOperation.getInstance().getUserType()) {
                mIvRefreshWeb.setVisibility(View.INVISIBLE);
                mSaleDetailTv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initEvent() {
        // 刷新 ,返回首页
        mTvReload.setOnClickListener(this);
        mTvGoHome.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mCloseTv.setOnClickListener(this);
        mIvRefreshWeb.setOnClickListener(this);
        mSaleDetailTv.setOnClickListener(this);
        // Handles the hardware back key while the WebView has focus. It mirrors the title-bar back
        // button: backUnArgree when fromlogin is set, otherwise browser history, otherwise finish.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (isFromLogin) {
                            backUnArgree();
                        } else {
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                        }
                        // Returning true consumes the key-down, so while the WebView has focus
                        // this listener, not onBackPressed, decides what back does.
                        return true;
                    }
                }
                return false;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so the page with the certificate problem is not
                // shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // mWebView is null after onDestroy, which this check covers. The close button
                // appears only when there is history, and the title is placed to the right of the
                // close button or of the back button to match.
                if (mWebView != null && mWebView.canGoBack()) {
                    mCloseTv.setVisibility(View.VISIBLE);
                    ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.close);
                } else {
                    mCloseTv.setVisibility(View.INVISIBLE);
                    ((RelativeLayout.LayoutParams) mTitle.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, R.id.back);
                }
                // A layout pass is requested so the changed RIGHT_OF rule on the title takes
                // effect.
                mCloseTv.requestLayout();
                // mParams is inserted as-is into "javascript:invokeRemote(" + mParams + ")", so it
                // must be a valid JavaScript expression such as a JSON object. This runs after
                // every finished page, not just the first.
                if (!TextUtils.isEmpty(mParams) && mWebView != null) {
                    mWebView.loadUrl("javascript:invokeRemote(" + mParams + ")");
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // A one-shot flag set after a successful login reload. The history is cleared on
                // the next history update, and the flag is reset so later navigations keep their
                // history.
                if (needClearHistory) {
                    needClearHistory = false;
                    mWebView.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Checks run in order: phone links, the custom product, shop and red-packet
                // schemes, the pay scheme, then any other non-http scheme. Only URLs starting with
                // "http" (which includes https) return false and load inside the WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // productId is read from the URL's query parameters and passed to the product
                // detail screen.
                if (url.startsWith("zhidianshenghuo://product/detail/productId")) {
                    Map<String, String> params = StringUtils.getUrlParams(url);
                    ProductDetailActivity.startMe(ShowHtml5Activity.this, params.get("productId"));
                    return true;
                }
                if (url.startsWith("zhidianshenghuo://shop/detail/shopId")) {
                    StringUtils.getUrlParams(url);
                    return true;
                }
                if (url.startsWith("zhidianshenghuo://redPacket")) {
                    // Opens MainActivity with index 2 and consumes the URL.
                    MainActivity.startMe(ShowHtml5Activity.this, 2);
                    return true;
                }
                // The pay URL is handed to whichever app handles it. If none can, the exception is
                // only printed and the URL is still consumed.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                Map<String, String> map = new HashMap<>();
                CacheConfigOperation co = new CacheConfigOperation();
                String h5Url = co.getH5PayUrl();

                if (TextUtils.isEmpty(h5Url)) {
                    map.put("Referer", "https://my-uat1.orangebank.com.cn");
                }
                if (mPayParams != null) {
                    // 解决h5支付请求接口跨域问题
                    if (BuildConfig.DEBUG_TEST) {
                        map.put("Referer", "https://pay-test.b2bmall.example");
                    } else {
                        map.put("Referer", "https://pay.b2bmall.example");
                    }
                }
                // Any other custom scheme is sent to an external app with NEW_TASK and SINGLE_TOP.
                // If no app handles it, the exception is printed and the WebView stays where it
                // was.
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reacts only to http(s) failures. Sub-frame errors for other schemes are ignored.
                // The page is blanked and the error layout stays visible until reload or go-home
                // is tapped.
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.startsWith("http")) {
                    if (mWebView != null) {
                        mWebView.loadUrl("");
                    }
                    mLinearLoadError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                int index = url.lastIndexOf("/");
                String fileName;
                if (index != -1) {
                    fileName = url.substring(index + 1);
                    LogUtil.d("zdl_reult", fileName);
                    String mimeType;
                    String filePath;
                    WebResourceResponse webResourceResponse = null;
                    // Matching is by the text after the last "/". A query or fragment stays in the
                    // name, so "app.js?v=2" does not match "app.js" and goes to the network.
                    if (offlineResources.contains(fileName)) {
                        if (fileName.endsWith(".js")) {
                            mimeType = "application/x-javascript";
                            filePath = "off_line_res/js/";
                        } else if (fileName.endsWith(".css")) {
                            mimeType = "text/css";
                            filePath = "off_line_res/css/";
                        } else {
                            mimeType = "text/html";
                            filePath = "off_line_res/font/";
                        }
                        InputStream inputStream;
                        try {
                            inputStream = getAssets().open(filePath + fileName);
                            webResourceResponse = new WebResourceResponse(mimeType, "UTF-8", inputStream);
                            return webResourceResponse;
                        } catch (IOException e) {
                            // If the asset cannot be opened, the request falls through to the
                            // default network load.
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Removes the bridge object that the platform registers under this name on API 11 to
            // 13.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        mWebView.setDownloadListener(new DownloadListener() {
            // 参数url表示下载Url地址
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not handled in the WebView. The URL goes to another app through an
                // ACTION_VIEW intent.
                Uri uri = Uri.parse(url);//这个uri是下载地址
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);//这个intent的作用类似于在浏览器中输入一个下载地址
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The fixed site-name title is blanked so that the title from the intent is shown
                // instead.
                if ("示例商城".equals(title)) {
                    title = "";
                }
                if (!TextUtils.isEmpty(title)) {
                    // Titles that start with "http" are usually the page URL, so they also fall
                    // back to the intent title.
                    if (title.startsWith("http")) {
                        mTitle.setText(mStrTitle);
                    } else {
                        mTitle.setText(title);
                    }
                } else {
                    mTitle.setText(mStrTitle);
                }
                super.onReceivedTitle(view, title);
            }

            public void onProgressChanged(WebView view, int progress) {
                if (mWebView != null) {
                    // Forwards progress to the X5WebView's own progress bar, which initView turned
                    // on.
                    mWebView.onProgressChanged(view, progress);
                }
            }

            // Chooser entry point used by older WebView versions. It hands back one Uri through
            // mUM, which the pre-API-21 branch of onActivityResult answers.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                selectImage();
                mUM = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FCR);
            }

            // Same flow as the one-argument form. acceptType is ignored and any file type is
            // offered.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                selectImage();
                mUM = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FCR);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                selectImage();
                mUM = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FCR);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // selectImage resets the compression target before each pick, so afterChosePic
                // never returns a stale compressed file.
                selectImage();

                // A previous callback that was never answered gets null before it is replaced, so
                // the page is not left waiting on it.
                if (mUMA != null) {
                    mUMA.onReceiveValue(null);
                }
                mUMA = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera option is offered only when some app can handle ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCM);
                    } catch (IOException ex) {
                        Log.d("ShowHtml5Activity", "Image file creation failed", ex);
                    }
                    if (photoFile != null) {
                        // mCM and filePath change only when the file was created. filePath is the
                        // photo that afterChosePic compresses when the camera returns no data.
                        mCM = "file:" + photoFile.getAbsolutePath();
                        filePath = photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    } else {
                        // If the photo file could not be created, the camera option is dropped and
                        // only the document picker remains.
                        takePictureIntent = null;
                    }
                }

                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");
                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The system chooser shows the any-type document picker, with the camera intent,
                // when present, as an extra choice.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, FCR);

                // Returning true promises the WebView that mUMA will be answered, which
                // onActivityResult does.
                return true;
            }
        });

        mRefreshView.setOnRefreshListener(this);
        mIvBtnMore.setOnClickListener(this);
    }

    /**
     * "file:" plus the path of the last camera target. Non-null means a camera capture was
     * prepared.
     */
    private String mCM;
    /**
     * Chooser callbacks for older (mUM) and newer (mUMA) WebViews. Each is answered once in
     * onActivityResult and then set to null.
     */
    private ValueCallback<Uri> mUM;
    private ValueCallback<Uri[]> mUMA;

    /**
     * Request code for the file chooser activity. onActivityResult checks it last, after the other
     * request codes.
     */
    private static final int FCR = 1;

    /**
     * Request code for the login screen. An OK result rebuilds the URL with the session and
     * reloads the page.
     */
    public static final int CODE_LOGIN = 100;

    @Override
    public void onBackPressed() {
        // The system back press goes back in web history first. Only with no history does it
        // decide whether to leave the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // If this is the only tracked activity and the user is a buyer, MainActivity is opened
            // instead of leaving the app empty.
            if (ActivityManager.getInstance().getActivityNum() == 1 && UserOperation.getInstance().isBuyer()) {
                MainActivity.startMe(this);
                finish();
                return;
            }
            if (mPayParams == null) {
                super.onBackPressed();
            } else {
                // Payment pages leave through h5PayJump, so back lands on an order or payment
                // screen instead of the caller.
                h5PayJump();
            }
        }
    }

    private void h5PayJump() {
        // orderType 1 behaves as a normal back, and 2 opens the payment record list. Any other
        // order type maps statusValue to an OrderManagerActivity index. For example, not from an
        // order with statusValue 5 gives index 6; from an order with a status other than 3 or 5,
        // it is a normal back.
        if (mPayParams.orderType == 1) {
            super.onBackPressed();
        } else if (mPayParams.orderType == 2) {
            PaymentRecordActivity.start(this, 1);
        } else {
            if (!mPayParams.mIsFromOrder) {
                if (mPayParams.statusValue == 3) {
                    OrderManagerActivity.startMe(this, 3);
                } else if (mPayParams.statusValue == 5) {
                    OrderManagerActivity.startMe(this, 6);
                    finish();
                } else {
                    OrderManagerActivity.startMe(this, 2);
                }
                finish();
            } else if (mPayParams.statusValue == 3) {
                OrderManagerActivity.startMe(this, 3);
                finish();
            } else if (mPayParams.statusValue == 5) {
                OrderManagerActivity.startMe(this, 6);
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Set in onActivityResult after a login reload and consumed by doUpdateVisitedHistory.
     */
    private boolean needClearHistory;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Same decision as the WebView key listener, so the title back button and the
                // hardware back key behave alike on this path.
                if (isFromLogin) {
                    backUnArgree();
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.txt_reload:
                // Retries the URL that already has parameters appended, without the initial
                // Referer header, and hides the error layout.
                mWebView.loadUrl(mStrUrl);
                mLinearLoadError.setVisibility(View.INVISIBLE);
                break;
            case R.id.txt_go_home:
                MainActivity.startMe(this, 0);
                break;
            case R.id.close:
                // Close hides the keyboard and finishes at once, whatever history exists.
                hideSoftKey();
                finish();
                break;
            case R.id.iv_share://合伙人的分享按钮，只合伙人至此生成二维码分享 start
                requestPartner();
                break;
            //end
            case R.id.btn_more://更多
                // With exactly two buttons, the more button runs the second action directly. With
                // three or more it opens the popup, which lists every type, the first one
                // included.
                if (!ListUtils.isEmpty(titleButtons) && titleButtons.size() == 2) {//只有一个按钮
                    performMenuClick(titleButtons.get(1));
                } else {//弹出popupwindow选择菜单
                    showPopWindow();
                }
                break;
            case R.id.refresh_web:
                // naTypes buttons take priority, then the old share mode, then a plain reload.
                if (!ListUtils.isEmpty(titleButtons)) {//有新操作按钮
                    performMenuClick(titleButtons.get(0));
                } else {//无新操作按钮
                    if (hasShare) {
                        queryShareInfo();
                    } else {
                        mWebView.reload();//刷新web界面
                    }
                }
                break;
            case R.id.txt_sale_mag:
                // Opens another instance of this screen on the sales page, with the current
                // sessionId in its query.
                ShowHtml5Activity.startMe(this, "分销管理", H5Interface.EARN_SUBORDINATE + "?sessionId=" + UserOperation.getInstance().getSessionId());
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first request and kept. partnerShare calls mPresenter directly, so this must
        // already have run.
        if (mPresenter == null) {
            mPresenter = new ShowHtml5Presenter(this, this);
        }
        return mPresenter;
    }

    private void showPopWindow() {
        if (popupWindow == null) {
            // The menu is built once from titleButtons as it is now. Later changes to the list
            // only show if the adapter reads the same list.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_h5_menu, null);
            ListView listView = (ListView) view.findViewById(R.id.list_h5_menu);
            listView.setAdapter(new MenuAdapter(ShowHtml5Activity.this, titleButtons, R.layout.item_h5_menu));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    performMenuClick(titleButtons.get(position));
                }
            });
            // One third of the display wide, content height, and focusable so it takes touches
            // while open.
            popupWindow = new PopupWindow(view, UIHelper.getDisplayWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // A transparent background drawable is set so the popup can be dismissed by touching
            // outside it on older platform versions.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));       // 设置PopupWindow弹出窗体可点击
        }
        // Shown below the more button, shifted 10dp to the right.
        popupWindow.showAsDropDown(mIvBtnMore, UIHelper.dip2px(10), 0);

    }

    public static void startMe(Context context, String title, String url) {
        // Like the other starters that check the URL, this returns silently for a null or empty
        // URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startMeForResult(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Request code 1911 makes the caller, when it is this activity, reload its page on
        // RESULT_OK. A non-Activity context falls back to a plain start with no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1911);
        } else {
            context.startActivity(intent);
        }
    }

    public static void startMeInNewTask(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        // NEW_TASK allows starting from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * params reaches the page through invokeRemote after each page load. The result goes back to
     * the caller under requestCode.
     */
    public static void startMeWithParamsAndResult(Activity context, String title, String url, String params, int requestCode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 先后打开PayWaitActivity和H5页面
     *
     * @param totalPay    订单金额
     */
    public static void startMeWithParamsAndPages(Activity context, String title, String url, String params,
                                                 String orderId, double totalPay, int orderStatus, int payType, int orderType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The wait screen is started first so it sits under the H5 page.
        Intent intent = new Intent(context, PayWaitActivity.class);
        intent.putExtra(PayWaitActivity.ORDER_ID, orderId);
        intent.putExtra(PayWaitActivity.TOTAL_PAY, totalPay);
        intent.putExtra(PayWaitActivity.PAY_TYPE, payType);
        intent.putExtra(PayWaitActivity.ORDER_TYPE, orderType);

        Intent h5Intent = new Intent(context, ShowHtml5Activity.class);
        h5Intent.putExtra("title", title);
        h5Intent.putExtra("url", url);
        h5Intent.putExtra("params", params);
        h5Intent.putExtra("orderStatus", orderStatus);

        // startActivities stacks both screens in array order, so the H5 page is on top and back
        // from it reaches the wait screen.
        context.startActivities(new Intent[]{intent, h5Intent});
    }

    @Override
    protected void onDestroy() {
        // Tear-down order: child views, tag and history are cleared, the view is destroyed and
        // detached from its parent, then the field is nulled so callbacks that check mWebView do
        // nothing.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView = null;
        }
        // Matches the register call in bindData.
        EventBus.getDefault().unregister(this);
        hideSoftKey();
        // scanHelper exists only after goShop has run.
        if (scanHelper != null) {
            scanHelper.onDestory();
        }
        super.onDestroy();
    }

    /**
     * 从登录进来
     */
    public static void startMeResult(Activity context, String title, String url, boolean isFromLogin) {
        // fromlogin makes both back paths call backUnArgree. The caller gets RESULT_CANCELED from
        // the warning dialog.
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("fromlogin", isFromLogin);
        context.startActivityForResult(intent, RESULT_CODE_SHOW);
    }

    public static void startMe(Activity context, String title, String url, boolean hasShare) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // hasShare turns the single top-right button into a share-info button when the URL has no
        // naTypes.
        intent.putExtra("hasShare", hasShare);
        context.startActivityForResult(intent, RESULT_CODE_SHOW);
    }

    public static void startPartner(Activity context, String title, String url, boolean isPartner, String token) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // isPartner shows the partner share icon, and token becomes the ?token= value in the
        // partner share URL.
        intent.putExtra("isPartner", isPartner);
        intent.putExtra("isPartnerToken", token);
        context.startActivityForResult(intent, RESULT_CODE_SHOW);
    }

    private TipDialog warningDialog;
    /**
     * 0x1111 is 4369. It is the request code these starters use on their calling activity.
     */
    private static final int RESULT_CODE_SHOW = 0x1111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are checked in order: 888 pay success, login, 2457 image picker, 1911
        // reload. Any other result goes to the file chooser callbacks.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            // Shows the page's own loading text, then loads the pay success URL and marks the app
            // for refresh.
            mWebView.loadUrl("javascript:loading(\"正在跳转\")");
            mWebView.loadUrl(UrlUtil.paySuccess());
            MallApplication.isRefresh = true;
        } else if (requestCode == CODE_LOGIN && resultCode == RESULT_OK) {//重新加载前清除历史页面
            // Now that the user is logged in, appendUrlUserParams can add the sessionId. The
            // history flag makes back skip the pages that led to the login screen.
            appendUrlUserParams();
            needClearHistory = true;//清除上一个登录前的页面，以防到上一个页面直接重定向登录页
            mWebView.loadUrl(mStrUrl);
        } else if (2457 == requestCode && data != null) {
            // Paths picked under request code 2457 are uploaded. The outcome returns through
            // onUploadSuccess or onUploadFailed.
            ArrayList<String> lstPicPath = data.getStringArrayListExtra("select_result");
            if (!ListUtils.isEmpty(lstPicPath)) {
                QnyManager.getInstance().uploadFiles(this, lstPicPath, this);
            }
        } else if (resultCode == RESULT_OK && 1911 == requestCode) {
            if (mWebView != null) {
                mWebView.reload();//刷新页面
            }
        } else {
            // From API 21 only mUMA is answered; before that only mUM, and only for FCR.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUMA == null) {
                    return;
                }
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == FCR) {
                        // Null data means the camera wrote to EXTRA_OUTPUT. That photo (filePath)
                        // is compressed into compressPath and the compressed file's Uri is
                        // returned.
                        if (null == data) {
                            //Capture Photo if no image available
                            if (mCM != null) {
                                Uri picUri = afterChosePic(filePath, compressPath);
                                if (picUri != null) {
                                    results = new Uri[]{picUri};
                                }
                            }
                        } else {
                            String dataString = data.getDataString();
                            if (dataString != null) {
                                results = new Uri[]{Uri.parse(dataString)};
                                LogUtil.d("tag", data.toString());
                            }
                        }
                    }
                }
                // Always answered, with null on cancel or failure, and then cleared so the next
                // chooser can start.
                mUMA.onReceiveValue(results);
                mUMA = null;
            } else {
                if (requestCode == FCR) {
                    if (mUM == null) return;
                    // Null for a cancelled pick or missing data, otherwise the picked Uri.
                    Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                    mUM.onReceiveValue(result);
                    mUM = null;
                }
            }
        }
    }

    /**
     * Appends the common query parameters. For example "page.html" becomes
     * "page.html?version=92&userType=1&channel=b2b", plus "&sessionId=..." when the user is logged
     * in and the host is the app's own. A URL that already has "?" or "&" gets only the keys it
     * lacks, each with "&".
     */
    private void appendUrlUserParams() {
        if (mStrUrl.contains("&") || mStrUrl.contains("?")) {//是否有url后加其他参数
            // These are substring checks anywhere in the URL, not matches on parameter names.
            if (!mStrUrl.contains("version")) {
                mStrUrl = mStrUrl + "&version=92";
            }
            if (!mStrUrl.contains("userType")) {
                mStrUrl = mStrUrl + "&userType=" + UserOperation.getInstance().getUserType();
            }
            if (!mStrUrl.contains("channel")) {
                mStrUrl = mStrUrl + "&channel=b2b";
            }
            // The sessionId is added only for a logged-in user, when the URL has none yet, and
            // only on hosts UrlUtil.isOwnHost accepts.
            if (UserOperation.getInstance().isUserLogin() && !mStrUrl.contains("sessionId") && UrlUtil.isOwnHost(mStrUrl)) {
                mStrUrl = mStrUrl + "&sessionId=" + UserOperation.getInstance().getSessionId();
            }

        } else {//url后第一个参数
            mStrUrl = mStrUrl + "?version=92&userType=" + UserOperation.getInstance().getUserType()
                    + "&channel=b2b";
            if (UserOperation.getInstance().isUserLogin() && !mStrUrl.contains("sessionId") && UrlUtil.isOwnHost(mStrUrl)) {
                mStrUrl = mStrUrl + "&sessionId=" + UserOperation.getInstance().getSessionId();
            }
        }
    }

    /**
     * Compresses imagePath into compressPath. Any failure yields null, and the page then receives
     * no file.
     */
    private Uri afterChosePic(String imagePath, String compressPath) {
        File file = null;
        try {
            file = FileUtils.compressFile(imagePath, compressPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * 显示加载进度并组装分享信息的请求参数
     */
    public void queryShareInfo() {
        // Shows the progress bar, which onGetShareFailure hides again.
        mProgressbar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserOperation.getInstance().getUserId());
    }

    @Subscriber(tag = GET_SHARE_INFO)
    public void onGetShareFailure(ErrorEntity errorEntity) {
        mProgressbar.setVisibility(View.GONE);
        ToastUtils.show(this, errorEntity.getMessage());
    }

    /**
     * Logs out on the server without waiting for the response, and locally keeps only the phone
     * number. It then shows a warning whose button cancels this screen.
     */
    private void backUnArgree() {
        // 退出登录，只保留手机号
        UserRest.loginOut(this, UserOperation.getInstance().getUserId(),
                new HttpResponseHandler(BaseEntity.class, "", this));
        // The phone is read before onUpgrade runs and is then saved as the only field of a fresh
        // UserEntity.
        String strPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity entity = new UserEntity();
        entity.setPhone(strPhone);
        UserOperation.getInstance().setUserInfo(entity);
        // Created once and reused. Only its message, button text and listener are set again on
        // each call.
        if (warningDialog == null) {
            warningDialog = new TipDialog(this);
            warningDialog.hideTitleText();
        }
        warningDialog.setMessage(getString(R.string.read_argrement_warnint));
        warningDialog.setSingleBtnText("知道了");
        warningDialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller of startMeResult receives RESULT_CANCELED when the user acknowledges.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Repeated back presses do not stack a second dialog.
        if (!warningDialog.isShowing()) {
            warningDialog.show();
        }
    }

    // 分享
    public void share(String title, String content, String url, String picUrl) {
        // Opens the share dialog with the share type choice hidden. The picture URL goes third and
        // an empty string fourth.
        PdcShareDialog dialog = new PdcShareDialog(this);
        dialog.hideShareType();
        dialog.share(title, content, picUrl, "", url);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // One specific page is reloaded with secondEnter=1 appended instead of a plain reload.
        if (!TextUtils.isEmpty(mStrUrl) && mStrUrl.startsWith("https://m.b2bmall.example/zdhome_aty/highRebate.html")) {
            String h5Url = UrlUtil.appendKeyValue(mStrUrl, "secondEnter", "1");
            mWebView.loadUrl(h5Url);
        } else {
            mWebView.reload();
        }
        // The refresh is marked complete straight after the load starts, without waiting for the
        // page.
        mRefreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    /**
     * 缓存分享相关的信息
     */
    @Override
    public void cacheJsData(String title, String content, String url, String picUrl) {
        // Stores the page's share data for the "share" menu action.
        mShareTitle = title;
        mShareContent = content;
        mShareUrl = url;
        mSharePicUrl = picUrl;
    }

    /**
     * 根据类型分享合伙人相关页面
     *
     * @param type
     */
    @Override
    public void partnerShare(final String type) {
        // Runs on the UI thread because bridge calls from page scripts may arrive off it. mCode is
        // read once, when the Runnable is created.
        runOnUiThread(new Runnable() {
            String mCode = UserOperation.getInstance().getCopartnerInviteCode();

            @Override
            public void run() {
                String url;
                switch (type) {
                    // Types 0, 1 and 3 build a share URL with the invite code as "salesman" and
                    // pass dialog codes 2, 3 and 4. Any other type does nothing.
                    case "0"://合伙人邀请注册
                        url = H5Interface.PARTNER_REGISTER + "?salesman=" + mCode;
                        shareDialog(2, url);
                        break;
                    case "1"://注资开发仓
                        url = H5Interface.DEVELOPMENT_SHARED_WAREHOUSE + "?salesman=" + mCode;
                        shareDialog(3, url);
                        break;
                    case "2"://开发零售商

                        //构造分享链接
                        //获取token
                        mPresenter.requestToken(H5Interface.PARTNER_DEVELOP_REGISTER);
                        break;
                    case "3"://邀请买家
                        url = H5Interface.INVITE_BUYER + "?salesman=" + mCode;
                        shareDialog(4, url);
                        break;
                }
            }
        });
    }

    @Override
    public void paySuccess(final String orderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result is RESULT_OK even without pay params. Only payment pages then open a
                // result screen and finish.
                setResult(RESULT_OK);
                if (mPayParams != null) {
                    if (mPayParams.twoPayWay) {
                        OrderSuccessActivity.startMe(ShowHtml5Activity.this, mPayParams.payProductMoney);
                    } else {
                        if (mPayParams.orderType == 2) {
                            PlatformServicePayResultActivity.start(ShowHtml5Activity.this);
                        } else {
                            // The second argument is 1 for payments started from an order and 3
                            // otherwise.
                            BalancePayResultActivity.startMe(ShowHtml5Activity.this, mPayParams.payProductMoney, mPayParams.mIsFromOrder ? 1 : 3, mPayParams.statusValue, mPayParams.orderType);
                        }
                    }
                    finish();
                }
            }
        });
    }

    @Override
    public void goShop(final String storageId) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", storageId);
        // Kept in a field so onDestroy can release it. This screen finishes right after entering
        // the shop.
        scanHelper = new ScanHelper(this, this, map);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scanHelper.goInShop();
                finish();
            }
        });
    }

    /**
     * what selects the dialog's share type: 0 from share(url), 2 to 4 from partnerShare.
     */
    private void shareDialog(int what, String url) {
        CollageShareDialog dialog = new CollageShareDialog(this);
        dialog.hideView(1);
        dialog.setOnclickType(what);
        dialog.create();
        dialog.setShare(url);
    }

    /**
     * The uploaded URLs are serialized by GsonUtils and passed inside single quotes to the page's
     * setPicValue. For example one URL a.jpg is sent as setPicValue('["a.jpg"]').
     */
    @Override
    public void onUploadSuccess(List<String> remoteFileList) {
        //h5中返回上传成功的图片url
        mWebView.loadUrl("javascript:setPicValue('" + GsonUtils.parseToString(remoteFileList) + "');");
    }

    /**
     * An empty string tells the page that the upload failed.
     */
    @Override
    public void onUploadFailed() {
        //h5中返回上传失败时得值
        mWebView.loadUrl("javascript:setPicValue('');");
    }

    /**
     * 获取当前页面的WebView
     *
     * @return
     */
    public X5WebView getWebView() {
        return mWebView;
    }

    /**
     * Output path for the compressed camera photo. selectImage sets it before each pick.
     */
    String compressPath = "";

    private void selectImage() {
        // Creates <external storage>/QWB/temp if needed and deletes any old compress.png in it, so
        // each pick compresses into a fresh file.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File file = new File(compressPath);

        if (!file.exists()) file.mkdirs();
        compressPath = compressPath + File.separator + "compress.png";
        File f = new File(compressPath);
        if (f.exists()) f.delete();
    }

    /**
     * Absolute path of the last camera target file, set in onShowFileChooser and compressed in
     * onActivityResult.
     */
    private String filePath = "";

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = DateUtils.getDateString("yyyy-MM-dd", new Date());
        String imageFileName = "img_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    private void requestPartner() {
        // The partner share URL carries mPartnerToken as its token parameter.
        final String shareUrl = H5Interface.PARTNER + "?token=" + mPartnerToken;
        PdcShareDialog dialog = new PdcShareDialog(ShowHtml5Activity.this);
        dialog.setPartner(true);
        dialog.setCallBack(new PdcShareDialog.IExtendsCallBack() {
            @Override
            public void onExtendsClick() {
                // The QR image is built only when storage write permission is already granted.
                // Otherwise permission is requested with code 1 and nothing more happens here.
                if (ContextCompat.checkSelfPermission(ShowHtml5Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ShowHtml5Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    qrcode(shareUrl);
                }
            }
        });
        // Shares fixed title and description text with the app logo as the picture.
        dialog.share("订货通合伙人协议签署", "填写订货通合伙人相关信息，在线签署合伙人入驻协议", B2bInterfaceValues.APP_LOGO, "", shareUrl);
    }

    public void qrcode(final String shareUrl) {
        // Generates a QR image for the URL. On success the image path is shown in a share dialog,
        // and on failure a toast appears.
        GetQrCodeTask getQrCodeTask = new GetQrCodeTask(ShowHtml5Activity.this);
        getQrCodeTask.excute(shareUrl, new GetQrCodeTask.ActionListener() {
            @Override
            public void createStart() {
            }

            @Override
            public void createSuccess(String path) {
                ShareImageDialog shareImageDialog = new ShareImageDialog(ShowHtml5Activity.this, path);
                shareImageDialog.show();
            }

            @Override
            public void createFail() {
                ToastUtils.show(ShowHtml5Activity.this, "生成图片失败");
            }
        });
    }

    @Override
    public void share(String url) {
        shareDialog(0, url);
    }

    public static void startMe(Context context, String title, String url, PayParamsBean payParams) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowHtml5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("payParams", payParams);
        // payParams must not be null because it is read here. A positive requestCode from an
        // Activity starts for result, otherwise it is a plain start.
        if (payParams.requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, payParams.requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
