/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates its own layout and keeps references
 * to the arrow, hint text, progress bar and time views. Only onStateChanged changes what is shown.
 * Pulling shows the arrow at 0° with a pull hint and the last refresh time. Passing the trigger
 * point flips the arrow to -180° with a release hint. Refreshing swaps the arrow for the progress
 * bar. The time starts at initialization and is renewed on RefreshFinish, so the header shows when
 * the previous refresh ended.
 */
package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.eldatia.common.R;
import com.torsanix.utils.DateUtils;

/**
 * 下拉刷新头布局
 */
public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {
    // Arrow rotation animation duration
    static final int ROTATION_ANIMATION_DURATION = 150;
    // Arrow rotation animation interpolator
    static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * These are looked up once in the constructor and updated only from onStateChanged.
     */
    private TextView mHintTextView;
    private TextView mHeaderTimeView;
    private TextView mHeaderTimeViewTitle;
    private ImageView mArrowImageView;
    private ProgressBar mProgress;
    private RelativeLayout mHeaderContainer;

    /**
     * Shown as HH:mm:ss when the user starts pulling.
     */
    private long mLastCurrentTimeMillis;

    public CustomRefreshHeader(Context context) {
        this(context, null, 0);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout is inflated directly into this LinearLayout, so the header view is this
        // object itself, which getView returns.
        View header = View.inflate(context, R.layout.layout_refresh_header, this);
        mHeaderContainer = header.findViewById(com.torsanix.widget.R.id.pull_to_refresh_header_content);
        mArrowImageView = header.findViewById(com.torsanix.widget.R.id.pull_to_refresh_header_arrow);
        mHintTextView = header.findViewById(com.torsanix.widget.R.id.pull_to_refresh_header_hint_textview);
        mHeaderTimeView = header.findViewById(com.torsanix.widget.R.id.pull_to_refresh_header_time);
        mHeaderTimeViewTitle = header.findViewById(com.torsanix.widget.R.id.pull_to_refresh_last_update_time_text);
        mProgress = header.findViewById(com.torsanix.widget.R.id.pull_to_refresh_header_progressbar);//进度条


    }


    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // Seeds the time so the first pull shows something before any refresh has finished.
        mLastCurrentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;//移动
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Every new state is written to the debug log.
        Log.d("abcdefg",""+newState);
        //视图切换
        switch (newState){
            case None:
                break;
            // This state is also re-entered when a pull backs off from the release point, so the
            // arrow rotates back to 0° here.
            case PullDownToRefresh://下拉可以刷新
                mArrowImageView.setVisibility(View.VISIBLE);
                mProgress.setVisibility(View.GONE);
                mHintTextView.setText("下拉可以刷新");
                // Shows the time of the last finished refresh, not the current time.
                mHeaderTimeView.setText(DateUtils.formatLong(mLastCurrentTimeMillis,"HH:mm:ss"));
                mArrowImageView.animate().rotation(0).setDuration(ROTATION_ANIMATION_DURATION)
                        .setInterpolator(ANIMATION_INTERPOLATOR).start();
                break;
            case Refreshing://正刷新中
                // The arrow stays hidden until the next pull state makes it visible again.
                mArrowImageView.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                mHintTextView.setText("努力加载中...");

                break;
            // The progress bar is not touched here, since it only becomes visible in Refreshing.
            case ReleaseToRefresh://松开后刷新
                mHintTextView.setText("松开后刷新");
                mArrowImageView.animate().rotation(-180).setDuration(ROTATION_ANIMATION_DURATION)
                        .setInterpolator(ANIMATION_INTERPOLATOR).start();
                break;
            case Loading:
                break;
            case LoadReleased:
                break;
            case ReleaseToLoad:
                break;
            case LoadFinish:

                break;
            case RefreshFinish:
                // This is recorded when a refresh finishes and is displayed on the next pull.
                mLastCurrentTimeMillis = System.currentTimeMillis();
                break;

        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal dragging is not supported, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
