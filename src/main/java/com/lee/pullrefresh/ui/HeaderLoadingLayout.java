/*
 * Pull-down header with a spinner that runs only while refreshing and a hint whose three fixed
 * texts track the state the container sets. Its 60 dp height is both its on-screen size and the
 * distance the header must be pulled past before a release starts a refresh.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：圆形进度和提示文字
 */
public class HeaderLoadingLayout extends LoadingLayout {

    private static final int HEIGHT_DP = 60;

    private final ProgressBar mProgressBar;
    private final TextView mHintTextView;
    private final int mContentSize;

    public HeaderLoadingLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels: at density 3, 60 * 3 + 0.5 = 180.5 gives 180 px.
        mContentSize = (int) (HEIGHT_DP * density + 0.5f);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(View.GONE);
        content.addView(mProgressBar);

        mHintTextView = new TextView(context);
        mHintTextView.setTextColor(Color.parseColor("#999999"));
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintTextView.setPadding((int) (8 * density), 0, 0, 0);
        mHintTextView.setText("下拉可以刷新");
        content.addView(mHintTextView);

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentSize, Gravity.BOTTOM));
    }

    @Override
    public int getContentSize() {
        return mContentSize;
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        mProgressBar.setVisibility(curState == State.REFRESHING ? View.VISIBLE : View.GONE);
        switch (curState) {
            case RELEASE_TO_REFRESH:
                mHintTextView.setText("松开立即刷新");
                break;
            case REFRESHING:
                mHintTextView.setText("正在刷新...");
                break;
            case RESET:
            case PULL_TO_REFRESH:
            // NONE, FAILED and NO_MORE_DATA also land here and show the pull hint, since the
            // header has no text of its own for them.
            default:
                mHintTextView.setText("下拉可以刷新");
                break;
        }
    }
}
