/*
 * Shows a small progress spinner and a hint line whose text and visibility follow the state pushed
 * in through LoadingLayout.setState. The hint texts live in fields so callers can change them at
 * any time; most changes appear at the next state change, while setPullTexts redraws right away.
 * Hiding the inner row leaves the frame with no visible content, which is how an empty no-more
 * text collapses the row.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载的尾部：圆形进度和提示文字，也用作滚动到底自动加载时列表最后的一行
 */
public class FooterLoadingLayout extends LoadingLayout {

    private static final int HEIGHT_DP = 50;

    private final LinearLayout mContent;
    private final ProgressBar mProgressBar;
    private final TextView mHintTextView;
    private final int mContentSize;

    private String mLoadingText = "正在加载...";
    private String mNoMoreText = "没有更多数据了";
    private String mPullText = "上拉加载更多";
    private String mReleaseText = "松开加载更多";

    public FooterLoadingLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 50 dp rounded to pixels, e.g. density 2.75 gives 137.5 + 0.5 = 138 px; the container
        // also uses it as the pull distance needed for release-to-load.
        mContentSize = (int) (HEIGHT_DP * density + 0.5f);

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        mContent.addView(mProgressBar);

        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintTextView.setPadding((int) (8 * density), 0, 0, 0);
        mHintTextView.setText(mPullText);
        mContent.addView(mHintTextView);

        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize, Gravity.TOP));
    }

    @Override
    public int getContentSize() {
        return mContentSize;
    }

    public void setLoadingText(String text) {
        mLoadingText = text;
        // Only the loading state shows this text, so in any other state it is just stored for the
        // next time loading starts.
        if (getState() == State.REFRESHING) {
            mHintTextView.setText(text);
        }
    }

    /**
     * 没有更多数据时的提示，空串时整行收起
     */
    public void setNoMoreText(String text) {
        mNoMoreText = text;
    }

    /**
     * 拉动和松开时的提示
     */
    public void setPullTexts(String pullText, String releaseText) {
        mPullText = pullText;
        mReleaseText = releaseText;
        // setState ignores a repeat of the current state, so onStateChanged is called directly to
        // redraw the hint with the new texts; from NONE it falls into the default branch and shows
        // the pull text.
        onStateChanged(getState(), getState());
    }

    public void setHintTextColor(int color) {
        mHintTextView.setTextColor(color);
    }

    /**
     * 提示文字大小，单位 sp
     */
    public void setHintTextSize(float size) {
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 是否显示内容（不显示时高度为 0）
     */
    public void show(boolean show) {
        mContent.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mProgressBar.setVisibility(curState == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (curState) {
            case REFRESHING:
                show(true);
                mHintTextView.setText(mLoadingText);
                break;
            case FAILED:
                show(true);
                mHintTextView.setText("加载失败");
                break;
            case NO_MORE_DATA:
                // An empty text hides the row, and every other branch calls show(true), so the row
                // comes back at the next state change.
                show(!TextUtils.isEmpty(mNoMoreText));
                mHintTextView.setText(mNoMoreText);
                break;
            case RELEASE_TO_REFRESH:
                show(true);
                mHintTextView.setText(mReleaseText);
                break;
            case RESET:
            case PULL_TO_REFRESH:
            default:
                show(true);
                mHintTextView.setText(mPullText);
                break;
        }
    }
}
