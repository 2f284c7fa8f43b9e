/*
 * Adds a hidden 2 dp horizontal progress bar to the X5 WebView and drives it from
 * onProgressChanged, which the page's WebChromeClient has to call. Below 100, the bar shows the
 * value when allowed and the listener hears onShowProgressbar. At 100 or more, the bar hides and
 * the listener hears onHideProgressbar, whether or not the bar is enabled.
 */
package com.tencent.x5web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebView;
import com.eldatia.b2b.utils.UIHelper;

/**
 * 带加载进度条的X5 WebView
 * <p>
 * 页面的WebChromeClient把进度交给onProgressChanged：进度条可见时在顶部显示进度，
 * 加载中和加载完成分别回调IProgressbarListener。
 */
public class X5WebView extends WebView {
    /**
     * 顶部进度条
     */
    private ProgressBar mProgressBar;
    /**
     * 是否显示顶部进度条
     */
    private boolean mProgressbarVisible = true;
    private IProgressbarListener mListener;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style draws a filled bar, and setMax(100) matches the 0 to 100 scale of
        // load progress.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIHelper.dip2px(2)));
        mProgressBar.setMax(100);
        mProgressBar.setVisibility(View.GONE);
        addView(mProgressBar);
    }

    /**
     * 设置顶部进度条是否显示
     */
    public void setProgressbarVisible(boolean visible) {
        mProgressbarVisible = visible;
        // Turning it back on shows nothing at once; the bar reappears on the next update below
        // 100.
        if (!visible) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void setListener(IProgressbarListener listener) {
        mListener = listener;
    }

    /**
     * 由页面的WebChromeClient.onProgressChanged调用
     */
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            mProgressBar.setVisibility(View.GONE);
            if (mListener != null) {
                mListener.onHideProgressbar();
            }
        } else {
            if (mProgressbarVisible) {
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(progress);
            }
            if (mListener != null) {
                // Sent on every update below 100, so one load may trigger it many times.
                mListener.onShowProgressbar();
            }
        }
    }

    /**
     * 页面加载进度的监听
     */
    public interface IProgressbarListener {
        void onShowProgressbar();

        void onHideProgressbar();
    }
}
