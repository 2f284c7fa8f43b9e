/*
 * Stands in for com.bigkoo.convenientbanner.ConvenientBanner of the app's ConvenientBanner copy
 * (not served; the repo holds its sibling ConvenientBannerWithArrow, which this class follows
 * without the arrows). A looping ViewPager of pages made by Holders, with auto turning, a row of
 * indicator dots (or a "1/5" number, or an outside TextView) and page clicks. The canLoop
 * attribute comes from com.torsanix.widget.R.styleable.ConvenientBanner.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torsanix.widget.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    private int[] page_indicatorId;
    /**
     * Dot drawables from setPointColors or setPointColorsStyleOne, [0] selected and [1] normal;
     * they replace the indicator ids once set.
     */
    private Drawable[] page_indicatorDrawable;
    private int mPointPadding = 5;
    private LinearLayout loPageTurningPoint;
    private CBLoopViewPager viewPager;
    private ViewPagerScroller scroller;

    private CBPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private long autoTurningTime = 2000;
    private boolean turning;
    private boolean canTurn = false;
    private boolean canLoop = true;
    /**
     * The looping asked for; canLoop is forced off while there is at most one page.
     */
    private boolean oldCanLoop = true;
    private List<T> mDatas;
    private OnItemClickListener listener;
    private CBPageAdapter pageAdapter;
    private CBViewHolderCreator holderCreator;
    private Context mContext;

    private TextView mIndicatorTxt;
    /**
     * A TextView outside the banner that shows "page/pages", from setIndicatorView.
     */
    private TextView mIndicatorView;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        oldCanLoop = canLoop = typedArray.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        typedArray.recycle();
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        oldCanLoop = canLoop = typedArray.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        typedArray.recycle();
        init(context);
    }

    public ConvenientBanner(Context context, boolean canLoop) {
        super(context);
        oldCanLoop = this.canLoop = canLoop;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.d10);
        pointParams.setMargins(margin, margin, margin, margin);
        addView(loPageTurningPoint, pointParams);

        mIndicatorTxt = new TextView(context);
        mIndicatorTxt.setTextSize(12);
        mIndicatorTxt.setVisibility(GONE);
        LayoutParams txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(mIndicatorTxt, txtParams);

        initViewPagerScroll();
    }

    /**
     * Sets the pages: one per item of datas, each made by a Holder from holderCreator.
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.mDatas = datas;
        this.holderCreator = holderCreator;
        pageAdapter = new CBPageAdapter(holderCreator, mDatas);
        canLoop = mDatas != null && mDatas.size() > 1 ? oldCanLoop : false;
        viewPager.setBoundaryCaching(true);
        viewPager.setAdapter(pageAdapter, canLoop);
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        updateIndicatorView();
        return this;
    }

    /**
     * Shows the pages again after the list given to setPages has changed.
     */
    public void notifyDataSetChanged() {
        canLoop = mDatas != null && mDatas.size() > 1 ? oldCanLoop : false;
        viewPager.setAdapter(pageAdapter, canLoop);
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        updateIndicatorView();
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Takes effect at the next setPages or notifyDataSetChanged.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        this.oldCanLoop = canLoop;
    }

    public boolean isCanLoop() {
        return viewPager.isCanLoop();
    }

    /**
     * One dot per page (none for a single page): page_indicatorId[0] normal, [1] selected.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        this.page_indicatorId = page_indicatorId;
        if (mDatas == null || mDatas.size() == 1) return this;
        for (int count = 0; count < mDatas.size(); count++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(mPointPadding, 0, mPointPadding, 0);
            if (mPointViews.isEmpty()) {
                pointView.setImageResource(page_indicatorId[1]);
            } else {
                pointView.setImageResource(page_indicatorId[0]);
            }
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        pageChangeListener = new CBPageChangeListener(mPointViews, page_indicatorId);
        if (page_indicatorDrawable != null) {
            applyPointDrawables();
        }
        viewPager.setOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
        if (onPageChangeListener != null) {
            pageChangeListener.setOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    /**
     * Round dots of 6dp in these colours.
     */
    public void setPointColors(int selectColor, int unSelectColor) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int size = (int) (6 * dm.density);
        page_indicatorDrawable = new Drawable[]{oval(selectColor, size), oval(unSelectColor, size)};
        applyPointDrawables();
    }

    private static Drawable oval(int color, int size) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicHeight(size);
        drawable.setIntrinsicWidth(size);
        return drawable;
    }

    /**
     * Dots as one bar: short segments side by side, the selected one in selectColor, each
     * unselected one in unSelectColor, the row raised bottomMargin pixels from the bottom.
     */
    public void setPointColorsStyleOne(int selectColor, int unSelectColor, int bottomMargin) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = (int) (12 * dm.density);
        int height = (int) (3 * dm.density);
        page_indicatorDrawable = new Drawable[]{bar(selectColor, width, height), bar(unSelectColor, width, height)};
        mPointPadding = 0;
        for (ImageView point : mPointViews) {
            point.setPadding(0, 0, 0, 0);
        }
        setIndicatorBottomMargin(bottomMargin);
        applyPointDrawables();
    }

    private static Drawable bar(int color, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(height / 2f);
        drawable.setSize(width, height);
        return drawable;
    }

    private void applyPointDrawables() {
        if (pageChangeListener == null) {
            return;
        }
        pageChangeListener.setPage_indicatorDrawable(page_indicatorDrawable);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * A rounded background of this colour behind the dots.
     */
    public void setPageIndicatorBg(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(3 * getResources().getDisplayMetrics().density);
        loPageTurningPoint.setBackground(drawable);
    }

    /**
     * Padding inside the dot row, in pixels: left, top, right, bottom.
     */
    public void setPageIndicatorPadding(int[] padding) {
        loPageTurningPoint.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * Margins of the dot row, in pixels: left, top, right, bottom.
     */
    public void setPageIndicatorMargin(int[] margin) {
        LayoutParams layoutParams = (LayoutParams) loPageTurningPoint.getLayoutParams();
        layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        loPageTurningPoint.setLayoutParams(layoutParams);
    }

    /**
     * Distance in pixels between the dot row and the bottom of the banner.
     */
    public void setIndicatorBottomMargin(int margin) {
        LayoutParams layoutParams = (LayoutParams) loPageTurningPoint.getLayoutParams();
        layoutParams.bottomMargin = margin;
        loPageTurningPoint.setLayoutParams(layoutParams);
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams layoutParams = (LayoutParams) loPageTurningPoint.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        } else if (align == PageIndicatorAlign.ALIGN_PARENT_RIGHT) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        } else if (align == PageIndicatorAlign.ALIGN_PARENT_LEFT) {
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        }
        loPageTurningPoint.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Shows "page/pages" in a TextView of the caller's, kept up to date as the pages turn.
     */
    public void setIndicatorView(TextView indicatorView) {
        mIndicatorView = indicatorView;
        updateIndicatorView();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicatorView();
            }
        });
    }

    private void updateIndicatorView() {
        if (mIndicatorView != null) {
            mIndicatorView.setText((getCurrentItem() + 1) + "/" + getRealPageSize());
        }
    }

    public boolean isTurning() {
        return turning;
    }

    /**
     * Turns to the next page every delay milliseconds.
     */
    public ConvenientBanner startTurning(long delay) {
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        autoTurningTime = delay;
        turning = true;
        removeCallbacks(adSwitchTask);
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    public ConvenientBanner setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /**
     * Neighbour pages show at both sides: each page is heightRate of the screen width, with
     * marginPixels dp between pages.
     */
    public void setPageClipPadding(int marginPixels, float heightRate) {
        int width = screenWidth(getContext());
        viewPager.setClipToPadding(false);
        int padding = 0;
        if (heightRate > 0.0001) {
            padding = (int) (width - heightRate * width);
        }
        viewPager.setPadding(padding / 2, 0, padding / 2, 0);
        viewPager.setPageMargin(dp2px(mContext, marginPixels));
        viewPager.setPageTransformer(false, new CustPagerTransformer());
    }

    /**
     * The next page shows at the right: each page is rightRate of the screen width, with
     * pageMargin dp between pages.
     */
    public void setRightPageClipPadding(int pageMargin, float rightRate) {
        int realWidth = screenWidth(getContext());
        getViewPager().setClipToPadding(false);
        getViewPager().setPageMargin(dp2px(mContext, pageMargin));
        int padding = 0;
        if (rightRate > 0.0001) {
            padding = (int) (realWidth - rightRate * realWidth);
        }
        getViewPager().setPadding(0, 0, padding, 0);
        getViewPager().setPageTransformer(false, new RightCustPagerTransformer(padding));
    }

    /**
     * Space between pages, in dp.
     */
    public void setPageMargin(int margin) {
        viewPager.setPageMargin(dp2px(mContext, margin));
    }

    /**
     * Whether the pager clips its pages to its padding.
     */
    public void setViewPagerToPadding(boolean clipToPadding) {
        viewPager.setClipToPadding(clipToPadding);
    }

    private void initViewPagerScroll() {
        try {
            // ViewPager's own scroller is swapped for one whose duration can be set.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
            viewPager.setScroller(scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isManualPageable() {
        return viewPager.isCanScroll();
    }

    public void setManualPageable(boolean manualPageable) {
        this.viewPager.setCanScroll(manualPageable);
    }

    /**
     * Turning pauses while a finger is down and goes on when it is lifted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                stopTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && turning) {
                int page = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(page);
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    /**
     * The data position of the page shown.
     */
    public int getCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    public void setcurrentitem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return onPageChangeListener;
    }

    /**
     * Page events with data positions.
     */
    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        if (pageChangeListener != null) {
            pageChangeListener.setOnPageChangeListener(onPageChangeListener);
        } else {
            this.viewPager.setOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    /**
     * Taps on a page go to onItemClickListener with the page's data position.
     */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener == null) {
            pageAdapter.setOnItemClickListener(null);
            return this;
        }
        listener = onItemClickListener;
        pageAdapter.setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(getCurrentItem(), v);
            }
        });
        return this;
    }

    public void setScrollDuration(int millis) {
        scroller.setScrollDuration(millis);
    }

    public int getScrollDuration() {
        return scroller.getScrollDuration();
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(adSwitchTask);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        removeCallbacks(adSwitchTask);
    }

    /**
     * Shows "page/pages" at the bottom right instead of the dots.
     */
    public void showNumIndicator() {
        if (mIndicatorTxt == null) {
            return;
        }
        mIndicatorTxt.setVisibility(VISIBLE);
        mIndicatorTxt.setText((getCurrentItem() + 1) + "/" + getRealPageSize());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicatorTxt.setText((getCurrentItem() + 1) + "/" + getRealPageSize());
            }
        });
        setPointViewVisible(false);
    }

    private int getRealPageSize() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private int dp2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
