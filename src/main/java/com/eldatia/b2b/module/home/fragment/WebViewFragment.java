/*
 * Shows a web page in an X5 web view inside a fragment, with a title bar (back, title, refresh
 * icon) and pull-to-refresh. initView builds the views and sets up the web view's settings, link
 * routing, downloads and title handling. bindData then reads the arguments, appends query
 * parameters and loads the page unless openFlag is "1". setRefreshData only records a new title
 * and URL and marks a change, and a later refreshData call does the load, so the two must be
 * called in that order.
 */
package com.eldatia.b2b.module.home.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.x5web.X5WebView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.o2o.warehouse.widget.PullToRefreshX5WebView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.JavaScriptInterface;
import com.torsanix.ui.ShopObservableScrollView;
import com.torsanix.utils.ext.StringUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebViewFragment extends BasicFragment implements ShopObservableScrollView.CanInterceptListener, PullToRefreshBase.OnRefreshListener {
    /**
     * 头部工具栏右边的刷新图标
     */
    private ImageView mIvTitleRight;
    /**
     * 头部工具栏的返回键
     */
    private TextView mIvBack;
    /**
     * 头部工具栏中间的标题文本
     */
    private TextView mTvTitle;

    /**
     * Holds the final URL after bindData appends its parameters; isSameHost compares links against
     * it and reloadDataIfNetworkError reloads it as is.
     */
    private String mStrUrl;
    /**
     * Fallback title that onReceivedTitle uses when the page gives none.
     */
    private String mStrTitle;
    /**
     * 打开标记，为1时不加载网页
     */
    private String openFlag = "0";
    /**
     * Set only by setRefreshData when a non-null URL differs from the current one, and cleared by
     * refreshData, so one change causes at most one load.
     */
    private boolean mChanged = false;
    /**
     * Argument keys read in bindData; BACK holds a boolean, the others hold strings.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String BACK = "show_back";
    public static final String OPEN_FLAG = "open_flag";
    /**
     * 是否显示返回键
     */
    private boolean isShowBack = false;

    /**
     * mWebView is taken from this wrapper in initView, so both are null until initView has run.
     */
    private PullToRefreshX5WebView mRefreshView;
    private X5WebView mWebView;
    private IOnBackListener mBackListener;
    /**
     * 设置当前fragment中返回键的监听，如果不设置，默认调用所在activity的onBackPressed
     */
    public void setBackListener(IOnBackListener backListener) {
        this.mBackListener = backListener;
    }

    /**
     * 设置返回按钮是否可见
     */
    public void setShowBack(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_webview, null);
        mIvTitleRight = (ImageView) view.findViewById(R.id.refresh_web);
        mIvBack = (TextView) view.findViewById(R.id.back);
        mTvTitle = (TextView) view.findViewById(R.id.title);
        mRefreshView = (PullToRefreshX5WebView) view.findViewById(R.id.webview);
        mWebView = mRefreshView.getRefreshableView();

        // Page scripts can reach the JavaScriptInterface through the global name client.
        mWebView.addJavascriptInterface(new JavaScriptInterface(getActivity()), "client");
        mWebView.setProgressbarVisible(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        // The directories come from the application context, so every instance of this fragment
        // shares them.
        String appCacheDir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Uses the value from setShowBack called before initView; bindData later overrides it with
        // INVISIBLE instead of GONE when arguments exist, which keeps the layout space.
        if (isShowBack) {
            mIvBack.setVisibility(View.VISIBLE);
        } else {
            mIvBack.setVisibility(View.GONE);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links and the product-detail scheme are matched before the host check,
                // because neither has mStrUrl's host and would otherwise go to an external app.
                if(url.startsWith("tel:")){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    WebViewFragment.this.startActivity(intent);
                    return true;

                }else if(url.startsWith("zhidianshenghuo://product/detail/productId")){
                    // Only the productId query parameter is forwarded, as the product_id extra;
                    // CLEAR_TOP reuses a ProductDetailActivity already in the back stack.
                    Map<String, String> paramsMap = StringUtils.getUrlParams(url);
                    Intent intent = new Intent(WebViewFragment.this.getActivity(),ProductDetailActivity.class);
                    intent.putExtra("product_id",paramsMap.get("productId"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    WebViewFragment.this.getActivity().startActivity(intent);
                    return true;
                }
                // Hosts are compared case-insensitively: with mStrUrl on a.com, a link to b.com
                // opens another app while a.com/x loads here. If no app can open it, the error is
                // only logged and the link is still consumed.
                if (!isSameHost(url)) {
                    try {
                        WebViewFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning true after loading keeps the engine from loading the same URL a second
                // time.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 加载错误时加载空白页
                if (mWebView != null) mWebView.loadUrl("");
                // Shows the fragment's network-error state, whose retry ends up in
                // reloadDataIfNetworkError.
                onNetworkError();
            }
        });

        // Runs only on API levels 11 to 13.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // 修复apk中webview控件中废弃的函数
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // 处理下载
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download is handed to whatever app handles ACTION_VIEW for the URL; user
                // agent, disposition, mime type and length are not passed on.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // 如果网页没有设置title，就用传过来的title。
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(title) || title.startsWith("http")) {
                    mTvTitle.setText(mStrTitle);
                } else {
                    mTvTitle.setText(title);
                }
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // X5WebView turns progress into the show/hide callbacks set in setListener.
                if (mWebView != null) {
                    mWebView.onProgressChanged(view, newProgress);
                }
            }

        });

        // Needs an attached activity for getAssets and runs on every initView.
        fetchOfflineResources();

        return view;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mStrTitle = bundle.getString(TITLE);
            mStrUrl = bundle.getString(URL);
            // openFlag keeps its earlier value when the argument is absent.
            if (bundle.getString(OPEN_FLAG) != null) {
                openFlag = bundle.getString(OPEN_FLAG);
            }
            if (bundle.getBoolean(BACK, false)) {
                mIvBack.setVisibility(View.VISIBLE);
            } else {
                mIvBack.setVisibility(View.INVISIBLE);
            }
        }
        if (mStrTitle != null) {
            mTvTitle.setText(mStrTitle);
        }

        // Without a URL nothing is appended or loaded.
        if (TextUtils.isEmpty(mStrUrl)) return;

        // "a.com/p" becomes "a.com/p?version=3.3.2&userType=…", while "a.com/p?id=1" becomes
        // "a.com/p?id=1&version=3.3.2&userType=…".
        if (mStrUrl.contains("&") || mStrUrl.contains("?")) {
            mStrUrl = mStrUrl + "&version=3.3.2"
                    + "&userType=" + UserOperation.getInstance().getUserType();
        } else {
            mStrUrl = mStrUrl + "?version=3.3.2"
                    + "&userType=" + UserOperation.getInstance().getUserType();
        }

        // 登录后在url后面加上sessionId
        if (UserOperation.getInstance().isUserLogin()) {
            // This can always start with & because a parameter was appended just before.
            mStrUrl = mStrUrl + "&sessionId="
                    + UserOperation.getInstance().getSessionId();
        }
        // 如果要进入动态页面则不需要加载网页
        if (!"1".equals(openFlag)) {
            mWebView.loadUrl(mStrUrl);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These ids match the views given this listener in setListener.
        switch (v.getId()) {
            case R.id.refresh_web:
                mWebView.reload();
                break;

            case R.id.back:
                if (mBackListener != null) {
                    mBackListener.onBack();
                } else {
                    getActivity().onBackPressed();
                }
                break;

        }
    }

    @Override
    public void setListener() {
        // Must run after initView, which creates these views.
        mRefreshView.setOnRefreshListener(this);
        mIvTitleRight.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        mWebView.setListener(new X5WebView.IProgressbarListener() {
            @Override
            public void onShowProgressbar() {
                showPageLoadingView();
            }

            @Override
            public void onHideProgressbar() {
                hidePageLoadingView();
            }
        });
    }

    @Override
    public boolean isCanIntercept(int position) {
        // The parent scroll view may take touches only while the page is scrolled to its top.
        return mWebView.getScrollY() <= 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Completion is reported at once, not when the reloaded page finishes.
        mWebView.reload();
        mRefreshView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void reloadDataIfNetworkError() {
        // After setRefreshData this is the raw tab URL, without the parameters bindData adds.
        mWebView.loadUrl(mStrUrl);
    }

    /**
     * Only stores state; nothing loads until refreshData. A null tabUrl marks no change but still
     * replaces mStrUrl.
     */
    public void setRefreshData(String openFlag, String tabName, String tabUrl) {
        this.openFlag = openFlag;
        this.mStrTitle = tabName;
        if (tabUrl != null && !tabUrl.equals(mStrUrl)) {
            mChanged = true;
        }
        this.mStrUrl = tabUrl;
    }

    /**
     * 执行h5页面的js方法
     */
    public void execJavascriptAction(String action) {
        if (mWebView != null) {
            // The action text runs as script in the current page exactly as given.
            mWebView.loadUrl("javascript:" + action);
        }
    }

    /**
     * 便于刷新数据
     */
    @Override
    public void refreshData() {
        // The pending URL loads without bindData's parameters; with openFlag "1" the change is
        // dropped and the flag cleared.
        if (mChanged) {
            if (!"1".equals(openFlag)) {
                mTvTitle.setText(mStrTitle);
                mWebView.loadUrl(mStrUrl);
            }
            mChanged = false;
        }
    }

    public String getOpenFlag() {
        return openFlag;
    }

    public String getTitle() {
        return mStrTitle;
    }

    public String getUrl() {
        return mStrUrl;
    }

    public interface IOnBackListener {
        void onBack();
    }

    /**
     * Returns false when no page URL is set or the link has no host, so such links go to another
     * app.
     */
    private boolean isSameHost(String url) {
        if (mStrUrl == null) return false;
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(mStrUrl).getHost());
    }

    /**
     * Filled with bare file names from three asset folders.
     */
    private final Set<String> offlineResources = new HashSet<>();

    private void fetchOfflineResources() {
        AssetManager manager = getActivity().getAssets();
        try {
            // list returns names, not paths, so same-named files in different folders become one
            // entry.
            String[] cssArray = manager.list("off_line_res/css");
            if (cssArray != null) {
                Collections.addAll(offlineResources, cssArray);
            }
            String[] jsArray = manager.list("off_line_res/js");
            if (jsArray != null) {
                Collections.addAll(offlineResources, jsArray);
            }
            String[] fontArray = manager.list("off_line_res/font");
            if (fontArray != null) {
                Collections.addAll(offlineResources, fontArray);
            }
        } catch (IOException e) {
            // An IOException stops the remaining folders from being read; names already added
            // stay.
            e.printStackTrace();
        }
    }
}
