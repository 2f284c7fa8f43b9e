/*
 * Turns a horizontal row of icon-and-title tabs into an indicator for a ViewPager. setTitles
 * builds one tab per title, wires tab clicks to the pager and listens for page changes. Page
 * scrolling moves an optional line along the bottom edge, and page selection marks one tab as
 * selected so its icon and text selectors change. setTextColor takes effect only if called before
 * setTitles, because colors are applied while the tabs are built.
 */
package com.torsanix.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torsanix.widget.R;

/**
 * 带icon文本的view pager Indicater，绑定ViewPager
 */
public class IconTextViewPagerIndicator extends LinearLayout {
    /**
     * indicator 高度
     */
    private static final int INDICATOR_HEIGHT = 1;
    /**
     * 默认文本高亮颜色
     */
    private static final int COLOR_TEXT_HIGHLIGHTCOLOR = 0xFFF00000;
    /**
     * 默认文本正常颜色
     */
    private static final int COLOR_TEXT_NORMAL = 0x77333333;

    /**
     * Default line color; setIndicatorColor replaces it both here and in mPaint.
     */
    private static final int COLOR_INDICATOR_COLOR = 0xFFDE3428;
    private ViewPager mViewPager;
    /**
     * 标题
     */
    private String[] mTitles;
    /**
     * 图标选择器
     */
    private int[] mIconSelectors;
    /**
     * 选项卡个数
     */
    private int mTabCount;
    /**
     * x轴偏移
     */
    private float mTranslationX;
    /**
     * 单个选项卡宽度
     */
    private int mTabWidth;
    /**
     * 指示器颜色
     */
    private int mIndicatorColor = COLOR_INDICATOR_COLOR;
    /**
     * 画笔
     */
    private Paint mPaint = new Paint();
    /**
     * 文本颜色Select statusList
     */
    private ColorStateList mColorStateList;

    //是否绘制指示器
    private boolean mIsNeedIndicator = false;
    //指示器高度
    private int mIndicatorHeight;

    public IconTextViewPagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * Converts the 1dp indicator height to pixels, e.g. 3px at density 3; the stroke width of 9 is
     * in raw pixels and does not scale with density.
     */
    public IconTextViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(9);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (INDICATOR_HEIGHT * density);
    }

    /**
     * 当view大小有改变时调用
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Splits the width evenly across the tabs, e.g. 1080 wide with 3 tabs gives 360 each;
        // while the count is still 0 the division is skipped.
        if (mTabCount != 0) {
            mTabWidth = w / mTabCount;
        }
    }

    /**
     * 设置普通文字和选中文字的颜色
     *
     * @param normalColor  　普通文字颜色
     * @param selectColor　　选中文字颜色
     */
    public void setTextColor(int normalColor, int selectColor) {
        // ColorStateList takes the first entry whose states match, so the selected entry must come
        // before the empty state set, which matches every view.
        int[] colors = new int[]{selectColor, normalColor};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        mColorStateList = new ColorStateList(states, colors);
    }

    /**
     * 关联viewpager
     *
     * @param viewPager
     * @param titles
     * @param iconSelector
     */
    public void setTitles(ViewPager viewPager, String[] titles, int[] iconSelector) {
        // Null or mismatched arrays leave the indicator unchanged; each title pairs with the icon
        // at the same index.
        if (titles == null || iconSelector == null || titles.length != iconSelector.length) {
            return;
        }
        mViewPager = viewPager;
        mTitles = titles;
        mIconSelectors = iconSelector;
        mTabCount = titles.length;
        generateTitleView();
        setItemClickEvent();
        // Scrolling moves the line and page selection updates which tab is selected; clicks reach
        // the pager through setItemClickEvent.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectedItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Marks the first tab so the initial state matches a pager showing item 0.
        selectedItem(0);
    }

    /**
     * 设置指示器颜色
     *
     * @param indicatorColor
     */
    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        mPaint.setColor(indicatorColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the line lies over the tabs, shifted to the bottom edge and
        // to the current tab's offset; save and restore keep the translation out of later drawing.
        if (mIsNeedIndicator) {
            canvas.save();
            canvas.translate(mTranslationX, getHeight() - mIndicatorHeight);
            canvas.drawLine(0, 0, mTabWidth, 0, mPaint);
            canvas.restore();
        }
    }

    /**
     * 根据ViewPager的滚动移动指示器
     *
     * @param position
     * @param offset
     */
    public void scroll(int position, float offset) {
        // Integer division gives the tab width, then the pages scrolled place the line: width
        // 1080, 4 tabs, position 1, offset 0.5 gives 270 * 1.5 = 405. The division needs setTitles
        // to have set a nonzero count.
        mTranslationX = getWidth() / mTabCount * (position + offset);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 生成每个选项卡
     */
    private void generateTitleView() {
        if (getChildCount() > 0) {
            this.removeAllViews();
        }
        final int count = mTitles.length;
        // The weight sum equals the count and each tab has weight 1 and width 0, so every tab gets
        // an equal share of the row.
        setWeightSum(count);
        for (int i = 0; i < count; i++) {
            // The inflated layout needs a LinearLayout root holding views with ids icon and text;
            // it is inflated without a parent and gets its layout params below.
            LinearLayout layout = (LinearLayout) View.inflate(getContext(), R.layout.layout_icon_text_indicator, null);
            ImageView icon = (ImageView) layout.findViewById(R.id.icon);
            TextView text = (TextView) layout.findViewById(R.id.text);
            icon.setImageResource(mIconSelectors[i]);
            text.setText(mTitles[i]);
            if (mColorStateList != null) {
                text.setTextColor(mColorStateList);
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            addView(layout, lp);
        }
    }

    /**
     * 选中某个标题
     *
     * @param position
     */
    private void selectedItem(int position) {
        // Clearing every tab first leaves at most one tab selected.
        resetStates();
        setSelectItemState(position);
    }

    /**
     * 设置选择项目字体状态
     *
     * @param position
     */
    protected void setSelectItemState(int position) {
        View child = getChildAt(position);
        if (child != null) {
            // ViewGroup.setSelected passes the state down to the icon and text, so the icon
            // selector and the text ColorStateList switch together.
            child.setSelected(true);
        }
    }

    /**
     * 重置所有菜单状态为正常状态
     */
    private void resetStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(false);
        }
    }

    /**
     * 设置标题的click事件
     */
    public void setItemClickEvent() {
        // Covers only tabs already added, so it must run after generateTitleView.
        final int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            // j fixes the index for each listener; the click jumps without animation, and the
            // pager's onPageSelected then updates the selection.
            final int j = i;
            View child = getChildAt(i);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(j, false);
                }
            });
        }
    }

    public boolean ismIsNeedIndicator() {
        return mIsNeedIndicator;
    }

    public void setmIsNeedIndicator(boolean mIsNeedIndicator) {
        this.mIsNeedIndicator = mIsNeedIndicator;
    }

    /**
     * For offsetScale from 0 to 1, each tab must hold the icon first and the text second. At 0.5
     * the icon alpha is 0.45, the text 12sp and the bottom padding 2.5dp. At 1 the text is 14sp
     * with 5dp padding, and the icon alpha drops to 0 at about 0.91.
     */
    public void animView(float offsetScale) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(child instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) child;
                if(viewGroup.getChildCount() >= 2) {
                    View icon = viewGroup.getChildAt(0);
                    View text = viewGroup.getChildAt(1);
                    icon.setAlpha(1.0f-1.1f*offsetScale);
                    if(text instanceof TextView) {
                        ((TextView) text).setTextSize(10 + 4*offsetScale);
                        text.setPadding(0, 0, 0, (int) (5*offsetScale*getResources().getDisplayMetrics().density));
                    }
                }
            }
        }
    }
}
