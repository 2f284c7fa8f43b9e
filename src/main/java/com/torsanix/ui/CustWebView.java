package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView for the product detail page. The page is shown inside DragLayout, which takes the
 * pull-down at the top of the page, so the vertical over-scroll glow is turned off.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context) {
        super(context);
        init();
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * All three constructors call this, so the glow is off whether the view is inflated from XML
     * or built in code.
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
