package com.eldatia.b2b.custom_widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;

/**
 * 标题栏：左边返回图标、居中标题、右边文字按钮（默认隐藏）
 */
public class TitleBar extends RelativeLayout {
    private static final int BAR_HEIGHT = 48;

    private ImageView mLeftImageBtn;
    private TextView mTitleText;
    private TextView mRightText;
    private int mStatusBarHeight = 0;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        int padding = dp2px(12);

        mLeftImageBtn = new ImageView(context);
        mLeftImageBtn.setPadding(padding, 0, padding, 0);
        mLeftImageBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mLeftImageBtn.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(dp2px(BAR_HEIGHT), LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftImageBtn, leftParams);

        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xFF333333);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleText.setGravity(Gravity.CENTER);
        mTitleText.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleText, titleParams);

        mRightText = new TextView(context);
        // 页面按 id 区分右边文字的点击（R.id.title_right_text）
        mRightText.setId(R.id.title_right_text);
        mRightText.setTextColor(0xFF333333);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mRightText.setGravity(Gravity.CENTER);
        mRightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = padding;
        addView(mRightText, rightParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp2px(BAR_HEIGHT) + mStatusBarHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    /**
     * 设置左边图标并显示
     */
    public void setLeftImageBtn(int resId) {
        mLeftImageBtn.setImageResource(resId);
        mLeftImageBtn.setVisibility(VISIBLE);
    }

    public TitleBar setLeftOnClickListener(OnClickListener listener) {
        mLeftImageBtn.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右边文字并显示
     */
    public TitleBar setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightTextColor(int color) {
        mRightText.setTextColor(color);
        return this;
    }

    public TitleBar setRightTextOnClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
        return this;
    }

    /**
     * @param visibility View.VISIBLE/GONE/INVISIBLE
     */
    public TitleBar setRightTextVisible(int visibility) {
        mRightText.setVisibility(visibility);
        return this;
    }

    /**
     * 右边文字的右边距，单位px
     */
    public void setMarginRight(int marginRight) {
        LayoutParams params = (LayoutParams) mRightText.getLayoutParams();
        params.rightMargin = marginRight;
        mRightText.setLayoutParams(params);
    }

    /**
     * 沉浸式状态栏时，标题栏向下让出状态栏的高度
     */
    public void setStatusBar() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        if (statusBarHeight != mStatusBarHeight) {
            setPadding(getPaddingLeft(), getPaddingTop() - mStatusBarHeight + statusBarHeight, getPaddingRight(), getPaddingBottom());
            mStatusBarHeight = statusBarHeight;
            if (getLayoutParams() != null && getLayoutParams().height > 0) {
                getLayoutParams().height = dp2px(BAR_HEIGHT) + statusBarHeight;
            }
            requestLayout();
        }
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
