/*
 * setViewPager registers one internal page listener and builds the tabs through
 * notifyDataSetChanged. From then on the listener keeps mCurrentTab and mCurrentPositionOffset in
 * step with the pager, scrolls the strip and forwards each event to the optional delegate. onDraw
 * reads the same two fields to slide the indicator, while updateTabSelection colours the titles;
 * subclasses change tab views through createTabView, getTitleView, isStyleTitle and
 * getIndicatorColor.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one tab per page with the adapter's page title, an indicator line
 * under the selected tab that follows the page scroll, and horizontal scrolling when the tabs are
 * wider than the strip. Tabs either share the width equally (setTabSpaceEqual), have a fixed
 * width (setTabWidth) or wrap their text.
 */
public class CustomSlidingTabLayout extends HorizontalScrollView {
    private static final int DEF_INDICATOR_COLOR = 0xFFF75B47;
    private static final int DEF_SELECT_TEXT_COLOR = 0xFF333333;
    private static final int DEF_UNSELECT_TEXT_COLOR = 0xFF666666;

    /**
     * The only child of the scroll view; setFillViewport(true) lets it stretch to the strip's
     * width so weighted tabs fill it.
     */
    protected final LinearLayout mTabsContainer;
    protected ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * A single instance, so setViewPager can remove it before adding it and never registers it
     * twice on the same pager.
     */
    private final InternalPageListener mPageListener = new InternalPageListener();

    /**
     * Shared by page scrolling, the idle snap, setCurrentTab and notifyDataSetChanged; onDraw and
     * scrollToCurrentTab index the container with it.
     */
    protected int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab toward the next tab, as reported by
     * onPageScrolled.
     */
    private float mCurrentPositionOffset;
    private int mTabCount;

    private boolean mTabSpaceEqual;
    /**
     * 固定的标签宽度，单位px，0表示按文字宽度
     */
    private int mTabWidth;
    /**
     * Horizontal padding in px on both sides of each tab, also the inset of the indicator from the
     * tab edges.
     */
    private int mTabPadding;

    private int mIndicatorColor = DEF_INDICATOR_COLOR;
    private int mIndicatorHeight;
    private int mTextSelectColor = DEF_SELECT_TEXT_COLOR;
    private int mTextUnselectColor = DEF_UNSELECT_TEXT_COLOR;
    private float mTextSize = 14;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomSlidingTabLayout(Context context) {
        this(context, null);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        // Without this the view group may skip onDraw, where the indicator is drawn.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTabPadding = dp2px(15);
        mIndicatorHeight = dp2px(2);
        mIndicatorPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Binds the strip to the pager; the pager must have its adapter already.
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.mViewPager = vp;
        this.mViewPager.removeOnPageChangeListener(mPageListener);
        this.mViewPager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mDelegatePageListener = listener;
    }

    /**
     * 根据ViewPager的数据重新生成标签
     */
    public void notifyDataSetChanged() {
        // Clears the tabs before the pager check, so without a pager the strip ends up empty.
        mTabsContainer.removeAllViews();
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            View tabView = createTabView(i);
            TextView titleView = getTitleView(tabView);
            if (titleView != null) {
                titleView.setText(title == null ? "" : title);
            }
            addTab(i, tabView);
        }
        // Clamps the pager's item to the last tab: item 5 with 3 pages gives 2, and with no pages
        // the result is 0.
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(0, mTabCount - 1));
        mCurrentPositionOffset = 0;
        updateTabStyles();
        updateTabSelection(mCurrentTab);
    }

    /**
     * 创建第position个标签，默认是一个TextView
     */
    protected View createTabView(int position) {
        // An override must return a view in which getTitleView can find the title, or the title is
        // never set.
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        return textView;
    }

    /**
     * 标签中显示标题的TextView
     */
    protected TextView getTitleView(View tabView) {
        return tabView instanceof TextView ? (TextView) tabView : null;
    }

    /**
     * Whether the strip sets the size and colours of the titles; tabs built from a layout keep
     * their own, the selected tab is marked with setSelected.
     */
    protected boolean isStyleTitle() {
        return true;
    }

    private void addTab(final int position, View tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab does not restyle itself; the page change comes back through the internal
                // listener, which updates the selection.
                if (mViewPager != null && mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        mTabsContainer.addView(tabView, position, createTabLayoutParams());
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        // Equal sharing wins over a fixed width, which wins over wrapping: a 90 px tab width is
        // used only while mTabSpaceEqual is false.
        if (mTabSpaceEqual) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        }
        if (mTabWidth > 0) {
            return new LinearLayout.LayoutParams(mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            // Replaces the layout params of existing tabs, so setTabSpaceEqual and setTabWidth
            // take effect after the tabs were built; before any tabs exist mTabCount is 0 and
            // nothing happens.
            tabView.setLayoutParams(createTabLayoutParams());
            tabView.setPadding(mTabPadding, tabView.getPaddingTop(), mTabPadding, tabView.getPaddingBottom());
            TextView titleView = getTitleView(tabView);
            if (titleView != null && isStyleTitle()) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            }
        }
    }

    protected void updateTabSelection(int position) {
        for (int i = 0; i < mTabCount; i++) {
            View tabView = mTabsContainer.getChildAt(i);
            boolean isSelect = i == position;
            tabView.setSelected(isSelect);
            TextView titleView = getTitleView(tabView);
            if (titleView != null && isStyleTitle()) {
                titleView.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            }
        }
        invalidate();
    }

    /**
     * 选中第currentTab个标签，并切换ViewPager
     */
    public void setCurrentTab(int currentTab) {
        // Without a pager only the field changes; titles are not restyled until updateTabSelection
        // runs.
        this.mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
    }

    /**
     * 选中第currentTab个标签，smoothScroll为true时ViewPager平滑滚动过去
     */
    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        this.mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabCount;
    }

    /**
     * 各标签平分宽度
     */
    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        this.mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    /**
     * 设置标签宽度，单位dp
     */
    public void setTabWidth(float tabWidth) {
        // Rounded to px: 80 dp at density 2.75 gives 220 px; it is used only while mTabSpaceEqual
        // is false.
        this.mTabWidth = dp2px(tabWidth);
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setSelectTextColor(int textSelectColor) {
        this.mTextSelectColor = textSelectColor;
        updateTabSelection(mCurrentTab);
    }

    /**
     * 指示线两端的样式
     */
    public void setStrokeCap(Paint.Cap cap) {
        mIndicatorPaint.setStrokeCap(cap);
        invalidate();
    }

    /**
     * 第position个标签下面指示线的颜色
     */
    protected int getIndicatorColor(int position) {
        // onDraw passes the tab the indicator is anchored to, so an override switches colour when
        // mCurrentTab changes, not gradually during a swipe.
        return mIndicatorColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there are no tabs or mCurrentTab points past the built tabs, for
        // example before the first notifyDataSetChanged.
        if (isInEditMode() || mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View currentTab = mTabsContainer.getChildAt(mCurrentTab);
        float left = currentTab.getLeft() + mTabPadding;
        float right = currentTab.getRight() - mTabPadding;
        // 滑动时指示线向下一个标签移动
        if (mCurrentPositionOffset > 0f && mCurrentTab < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentTab + 1);
            float nextLeft = nextTab.getLeft() + mTabPadding;
            float nextRight = nextTab.getRight() - mTabPadding;
            // Example: a tab from 0 to 200 and the next from 200 to 400 with padding 30 give
            // 30..170 and 230..370; at offset 0.5 the line runs from 130 to 270.
            left = left + mCurrentPositionOffset * (nextLeft - left);
            right = right + mCurrentPositionOffset * (nextRight - right);
        }
        // When the padding leaves no width, for example a 50 px tab with 30 px padding, the line
        // falls back to the tab's full width.
        if (right <= left) {
            left = currentTab.getLeft();
            right = currentTab.getRight();
        }
        mIndicatorPaint.setColor(getIndicatorColor(mCurrentTab));
        mIndicatorPaint.setStrokeWidth(mIndicatorHeight);
        // The stroke is centred on y, so its bottom edge sits on the bottom padding.
        float y = getHeight() - getPaddingBottom() - mIndicatorHeight / 2f;
        // Round and square caps reach half the stroke width past each end; pulling both ends in by
        // that much keeps the drawn length equal to the computed span.
        float capInset = mIndicatorPaint.getStrokeCap() == Paint.Cap.BUTT ? 0 : mIndicatorHeight / 2f;
        // Tab positions are relative to the container, which starts after the left padding, so
        // that padding is added back.
        canvas.drawLine(getPaddingLeft() + left + capInset, y, getPaddingLeft() + right - capInset, y, mIndicatorPaint);
    }

    /**
     * 滚动使当前标签居中
     */
    private void scrollToCurrentTab() {
        if (mTabCount <= 0 || mCurrentTab >= mTabsContainer.getChildCount()) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // Centres the point the indicator is at: with a 1000 px strip and a 200 px tab at 600,
        // offset 0 scrolls to 200 and offset 0.5 to 300.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, newScrollX), 0);
    }

    protected int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the pair being shown, so mCurrentTab tracks the page
            // the indicator starts from, even while dragging back toward an earlier page.
            mCurrentTab = position;
            mCurrentPositionOffset = positionOffset;
            scrollToCurrentTab();
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only restyles titles; mCurrentTab is left to onPageScrolled and the idle snap, so
            // title colours can change before the indicator finishes moving.
            updateTabSelection(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
                // On idle the pager's item replaces any value left by the last scroll callback and
                // the offset is reset, so the indicator and scroll land exactly on one tab.
                mCurrentTab = mViewPager.getCurrentItem();
                mCurrentPositionOffset = 0;
                scrollToCurrentTab();
                invalidate();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
