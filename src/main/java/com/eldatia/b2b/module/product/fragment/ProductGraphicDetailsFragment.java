/*
 * Shows a product's graphic details page by loading a URL into an embedded web view with a
 * progress bar. The URL can arrive before or after the fragment is attached: loadData stores it
 * and loads only when attached, and bindData loads a stored URL later. After the first load,
 * loadData reloads only if a main-frame error has cleared mIsLoadSuccess, and
 * reloadDataIfNetworkError retries the stored URL.
 */
package com.eldatia.b2b.module.product.fragment;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.torsanix.ui.CustWebView;
import com.torsanix.utils.LogUtil;

public class ProductGraphicDetailsFragment extends BasicFragment {



    private ProgressBar mWebProgressBar;
    private CustWebView mWebView;
    /**
     * Public so it can be set before the view exists; bindData loads it once the view is created.
     */
    public String mUrl;
    /**
     * Cleared after the first load, so repeated loadData calls do not reload a page that already
     * loaded.
     */
    private boolean mIsFirst = true;
    /**
     * Set false by onReceivedError and back to true just before each retry load.
     */
    private boolean mIsLoadSuccess = true;

    @Override
    public View initView() {

        View view = View.inflate(getContext(), R.layout.fragment_product_graphic_details, null);
        mWebProgressBar = (ProgressBar) view.findViewById(R.id.web_progress);
        mWebView = (CustWebView) view.findViewById(R.id.webview);
        initWebView();

        return view;
    }


    private void initWebView() {

        WebSettings setting = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(0);
        }
        setting.setJavaScriptEnabled(true);

        mWebView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void bindData() {
        // Loads a URL that was stored by loadData or set on mUrl directly before the fragment was
        // attached.
        if (!TextUtils.isEmpty(mUrl)) {
            loadData(mUrl);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {

        // The web view is detached from its parent before it is stopped, cleared and destroyed,
        // and the field is nulled so nothing reaches the destroyed view.
        if (null != mWebView) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public void loadData(String goodsdetailFromService) {
        LogUtil.d("zdl_p_url",goodsdetailFromService);
        mUrl = goodsdetailFromService;
        // Example: a call before attachment only stores the URL; the first call after attachment
        // loads it and clears mIsFirst, so a second call loads nothing unless the last load
        // failed.
        if (isAdded() && mIsFirst &&!TextUtils.isEmpty(mUrl)) {
            hideLoadErrorView();
            mWebView.loadUrl(goodsdetailFromService);
            mIsFirst = false;
        }
        // Retry path for the case where a previous main-frame error left mIsLoadSuccess false.
        if (!mIsLoadSuccess &&isAdded()&&!TextUtils.isEmpty(mUrl)) {
            hideLoadErrorView();
            mIsLoadSuccess = true;
            mWebView.loadUrl(goodsdetailFromService);

        }
    }

    @Override
    public void setListener() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar shows while loading and becomes INVISIBLE at 100, keeping its layout
                // space.
                if (newProgress < 100) {
                    mWebProgressBar.setVisibility(View.VISIBLE);
                } else {
                    mWebProgressBar.setVisibility(View.INVISIBLE);
                }
                mWebProgressBar.setProgress(newProgress);

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link navigation stays inside this web view instead of leaving it.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Blanks the page so the failed content is not left behind the network error view,
                // then marks the load as failed so loadData can retry.
                mWebView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
                ProductGraphicDetailsFragment.this.onNetworkError();
                mIsLoadSuccess = false;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Subresource errors such as a failed image are ignored; only a failed main page
                // triggers the error view.
                if (!webResourceRequest.isForMainFrame()) {
                    return;
                }
                mWebView.loadDataWithBaseURL("", "", "text/html", "UTF-8", "");
                ProductGraphicDetailsFragment.this.onNetworkError();
                mIsLoadSuccess = false;
            }

        });
    }


    @Override
    public void reloadDataIfNetworkError() {
        if (!TextUtils.isEmpty(mUrl)) {
            // Marked successful before the retry; another error sets it false again.
            mIsLoadSuccess = true;
            mWebView.loadUrl(mUrl);
        }
    }
}
