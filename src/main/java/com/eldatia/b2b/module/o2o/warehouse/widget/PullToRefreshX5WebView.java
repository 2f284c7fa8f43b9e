/*
 * Pull-to-refresh container around an X5WebView: it creates the web view as the refreshable child
 * and allows pull-down only at the very top and pull-up only once the page is scrolled to its
 * bottom.
 */
package com.eldatia.b2b.module.o2o.warehouse.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.tencent.x5web.X5WebView;

public class PullToRefreshX5WebView extends PullToRefreshBase<X5WebView> {

    public PullToRefreshX5WebView(Context context) {
        this(context, null);
    }

    public PullToRefreshX5WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    X5WebView webView;
    @Override
    protected X5WebView createRefreshableView(Context context, AttributeSet attrs) {
        // Kept in webView so the readiness checks can read its scroll offset; this method must
        // have run before they are called.
        webView = new X5WebView(context);
        return webView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        int scrollY = webView.getWebScrollY();
        return  scrollY == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Content height times scale gives the page height in pixels: content 1000 at scale 1.5 is
        // 1500, so with a view 800 high pull-up is ready once scrollY reaches 700.
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight() * mRefreshableView.getScale());
        int webScrollY = webView.getWebScrollY();
        return webScrollY >= exactContentHeight - mRefreshableView.getHeight();
    }
}
