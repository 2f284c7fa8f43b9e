/*
 * Shows a web page in a transparent web view that opens and closes with no transition animation.
 * The page URL comes from the launching intent and gets version and user-type parameters appended,
 * plus a session id when the user is logged in. The web view client sends dial links to the
 * dialer, turns the app's custom-scheme links into native screens and closes this one, keeps
 * same-host links in the view and hands other hosts to the system. bindData fills offlineResources
 * from bundled assets, and the client's request interceptor reads it to serve matching CSS, JS and
 * font files locally.
 */
package com.eldatia.b2b.module.frame.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5web.X5WebView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.JavaScriptInterface;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PopH5Activity extends BasicActivity {

    private X5WebView mWebView;

    private String mStrUrl;

    /**
     * Holds bare file names with no folder, so a file named the same in two asset folders is
     * stored once; the interceptor picks the folder later from the extension.
     */
    private final Set<String> offlineResources = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero enter animation, matched by the zero exit animation in finish.
        overridePendingTransition(0, 0);
        // Portrait is forced only for targets below API 27; newer targets keep the orientation
        // from the manifest or default.
        if (getApplicationInfo().targetSdkVersion<27) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        }
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pop_h5);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mStrUrl = intent.getStringExtra("url");
    }

    @Override
    public void initView() {
        mWebView = (X5WebView) findViewById(R.id.webview);
        // The background is made transparent so the page is drawn over whatever lies beneath this
        // activity.
        mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        if (mWebView.getBackground() != null) {
            mWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        }
    }

    /**
     * Lists the css, js and font asset folders into offlineResources. All three listings share one
     * try block, so an IOException on an early folder skips the later folders.
     */
    private void fetchOfflineResources() {
        AssetManager assets = getAssets();
        try {
            String[] files = assets.list("off_line_res/css");
            if (files != null) {
                Collections.addAll(offlineResources, files);
            }
            files = assets.list("off_line_res/js");
            if (files != null) {
                Collections.addAll(offlineResources, files);
            }
            files = assets.list("off_line_res/font");
            if (files != null) {
                Collections.addAll(offlineResources, files);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData() {
        fetchOfflineResources();
        if (mStrUrl.contains("&") || mStrUrl.contains("?")) {
            if (UserOperation.getInstance().isUserLogin()) {
                mStrUrl = mStrUrl + "&version=" + "3.3.2"
                        + "&userType=" + UserOperation.getInstance().getUserType();
                // The check is a plain substring test, so any occurrence of "sessionId" in the
                // URL, even inside another value, stops the session id from being added.
                if (!mStrUrl.contains("sessionId")) {
                    mStrUrl = mStrUrl + "&sessionId=" + UserOperation.getInstance().getSessionId();
                }
            } else {
                mStrUrl = mStrUrl + "&version=" + "3.3.2"
                        + "&userType=" + UserOperation.getInstance().getUserType();
            }
        } else {
            if (UserOperation.getInstance().isUserLogin()) {
                mStrUrl = mStrUrl + "?version=" + "3.3.2"
                        + "&userType=" + UserOperation.getInstance().getUserType();
                if (!mStrUrl.contains("sessionId")) {
                    mStrUrl = mStrUrl + "&sessionId=" + UserOperation.getInstance().getSessionId();
                }
            } else {
                mStrUrl = mStrUrl + "?version=" + "3.3.2"
                        + "&userType=" + UserOperation.getInstance().getUserType();
            }
        }


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 是否启动屏幕缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 设置渲染的默认文字编码
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置渲染的的效果,单列,适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 开启DOM
        webSettings.setDomStorageEnabled(true);

        // 设置支持数据库缓存
        webSettings.setDatabaseEnabled(true);

        // 8 * 1024 * 1024 = 8388608 bytes. The product fits in an int before widening to long.
        long cacheSize = 8*1024*1024;
        // 设置AppCache数据库的容量
        webSettings.setAppCacheMaxSize(cacheSize);
        // 设置保存数据库的路径
        String cacheDirPath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        String appCachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(appCachePath);

        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 开启AppCache，默认是关闭的
        webSettings.setAppCacheEnabled(true);

        // 缓存模式，默认使用LOAD_DEFAULT
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        mWebView.loadUrl(mStrUrl);

        // Exposes a JavaScriptInterface to page scripts under the global name "client".
        mWebView.addJavascriptInterface(new JavaScriptInterface(this, null), "client");

        mWebView.loadUrl(mStrUrl);

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setListener() {
        // Installs the client after bindData has set mStrUrl; the host comparison below relies on
        // that value.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                //这里可以拦截url
                if (url.startsWith("tel:")) {
                    // Opens the dialer with the number filled in rather than placing a call, so no
                    // call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("zhidianshenghuo://product/detail/productId")) {
                    // The product id is read from the link's query parameters and passed to the
                    // product screen before this overlay closes.
                    Map<String, String> params = StringUtils.getUrlParams(url);
                    String productId = params.get("productId");
                    ProductDetailActivity.startMe(PopH5Activity.this, productId);
                    finish();
                    return true;
                } else if (url.startsWith("zhidianshenghuo://shop/detail/shopId")) {
                    StringUtils.getUrlParams(url);
                    finish();
                    return true;
                } else if (url.startsWith("zhidianshenghuo://redPacket")) {
                    // Opens the main screen with the value 2 and then closes this overlay.
                    MainActivity.startMe(PopH5Activity.this,2);
                    finish();
                    return true;
                }else {
                    Uri target = Uri.parse(url);
                    // Compares against the host of the final, parameter-appended page URL,
                    // ignoring case. If that host is null, every link here goes to the system.
                    String host = Uri.parse(mStrUrl).getHost();
                    if (host != null && host.equalsIgnoreCase(target.getHost())) {
                        view.loadUrl(url);
                    } else {
                        try {
                            // Links on other hosts go to whatever app handles them. When no app
                            // matches, the exception is caught so the page stays open.
                            startActivity(new Intent(Intent.ACTION_VIEW, target));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Every branch ends with true, so the web view never navigates by itself;
                // same-host pages load only through the explicit view.loadUrl above.
                return true; //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                int i = url.lastIndexOf("/");
                String end;
                if (i != -1) {
                    end = url.substring(i + 1);
                    LogUtil.d("zdl_reult", end);
                    if (offlineResources.contains(end)) {
                        // Names that end in neither .js nor .css are looked up in the font folder
                        // and served as text/html.
                        String mimeType = "text/html";
                        String folder="off_line_res/font/";
                        if(end.endsWith(".js")){
                            mimeType="application/x-javascript";
                            folder = "off_line_res/js/";
                        }else if (end.endsWith(".css")){
                            mimeType="text/css";
                            folder = "off_line_res/css/";
                        }
                        try {
                            InputStream stream = getAssets().open(folder+end);
                            // The asset stream is handed to the web view to read as the response
                            // body. If the open fails, the request falls through to the normal
                            // network load.
                            return new WebResourceResponse(mimeType,"UTF-8",stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        // Removes the built-in "searchBoxJavaBridge_" object only on API 11 to 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that closing also runs with no animation.
        overridePendingTransition(0, 0);
    }

    /**
     * The URL is passed as the "url" extra, which getDataFromIntent reads back into mStrUrl.
     */
    public static void startMe(Context context, String url) {
        Intent intent = new Intent(context, PopH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
