/*
 * Stacks a full-size looping view pager, left and right arrow images that step one page back or
 * forward, a bottom-center row of indicator dots and a hidden bottom-right page-number text inside
 * one FrameLayout. Callers pass a holder creator and a data list to setPages, which builds the
 * adapter, decides looping from the item count and rebuilds any dots set earlier by
 * setPageIndicator. Auto-advance is a posted Runnable that reposts itself while turning is true;
 * startTurning and stopTurning drive it, touches pause and resume it, and detaching removes
 * pending posts. init swaps the pager's private scroller by reflection so that setScrollDuration
 * can change page-switch speed.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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

/**
 * 自定义的Viewpager,集成了自动播放以及页码切换效果
 */
public class ConvenientBannerWithArrow<T> extends FrameLayout {
    /**
     * Dot views in page order, rebuilt by setPageIndicator and handed to CBPageChangeListener,
     * which swaps their images as pages change.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Last resource pair given to setPageIndicator (index 0 for unselected dots, index 1 for the
     * first dot), kept so setPages and notifyDataSetChanged can rebuild the dots for new data.
     */
    private int[] page_indicatorId;
    private LinearLayout loPageTurningPoint;//指示器的容器
    private CBLoopViewPager viewPager;
    public ImageView leftImg;
    public ImageView rightImg;
    private ViewPagerScroller scroller;

    private CBPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Milliseconds between auto-advances; each startTurning call replaces it, and releasing a
     * touch reuses it to restart.
     */
    private long autoTurningTime = 2000;
    private boolean turning;//是否可以转翻页
    /**
     * Set by startTurning; dispatchTouchEvent only pauses and resumes auto-advance once this is
     * true.
     */
    private boolean canTurn = false;
    private boolean canLoop = true;
    private boolean oldCanLoop = true;//对应canLoop、setCanLoop(),防止因为RealCount <= 1而修改canLoop属性的值,oldCanLoop保留了设置的值
    private boolean manualPageable = true;//能否手动滚动翻页
    private List<T> mDatas;
    private OnItemClickListener listener;//点击监听
    private CBPageAdapter pageAdapter;//内置的adapter
    private CBViewHolderCreator holderCreator;//adapter创建器，外部使用，个性化的viewholder创建器
    private Context mContext;

    private TextView mIndicatorTxt;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public ConvenientBannerWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the canLoop XML attribute (default true) into both fields, so setPages can later
        // force canLoop off for short data without losing the requested value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        oldCanLoop = canLoop = typedArray.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        typedArray.recycle();
        init(context);
    }

    public ConvenientBannerWithArrow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        oldCanLoop = canLoop = typedArray.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        typedArray.recycle();
        init(context);
    }

    public ConvenientBannerWithArrow(Context context, boolean canLoop) {
        super(context);
        // Programmatic constructor: the loop choice comes from the argument, not from XML.
        oldCanLoop = this.canLoop = canLoop;
        init(context);
    }

    /**
     * Children are added in draw order, so the pager sits underneath and the arrows, dots and
     * number text are drawn over it.
     */
    private void init(Context context) {
        this.mContext = context;
        viewPager = new CBLoopViewPager(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(viewPager, params);

        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        leftImg = new ImageView(context);
        leftImg.setPadding(10, 10, 10, 10);
        leftImg.setImageResource(R.drawable.ic_previous_page);
        LayoutParams leftImgLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftImgLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        leftImg.setLayoutParams(leftImgLayout);
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does nothing on index 0; it does not wrap to the last page.
                if (!isFirstPage()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        });
        addView(leftImg);
        rightImg = new ImageView(context);
        rightImg.setImageResource(R.drawable.ic_next_page);
        rightImg.setPadding(10, 10, 10, 10);
        LayoutParams rightImgLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightImgLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        rightImg.setLayoutParams(rightImgLayout);
        rightImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forward arrow stops at the adapter's last index as reported by isLastPage.
                if (!isLastPage()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        });
        addView(rightImg);
        mIndicatorTxt = new TextView(context);
        mIndicatorTxt.setTextSize(12);
        mIndicatorTxt.setVisibility(GONE);
        LayoutParams container1LayoutTxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container1LayoutTxt.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The d10 dimension gives the dot row equal margins on all four sides above the bottom
        // edge.
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.d10);
        container1LayoutTxt.setMargins(margin, margin, margin, margin);
        addView(loPageTurningPoint, container1LayoutTxt);

        LayoutParams container2LayoutTxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container2LayoutTxt.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(mIndicatorTxt, container2LayoutTxt);


        // Must run after viewPager is created, because the reflection writes the scroller into
        // that instance.
        initViewPagerScroll();
    }

    /**
     * 是否是最后一页
     *
     * @return boolean
     */
    public boolean isLastPage() {
        // Compares against the adapter's own count, which may differ from the size of the data
        // list.
        return viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
    }

    /**
     * 是否是第一页
     *
     * @return boolean
     */
    public boolean isFirstPage() {
        return viewPager.getCurrentItem() == 0;
    }

    /**
     * Lets neighbouring pages show at both sides: with a 1080px screen and heightRate 0.8, padding
     * is 1080 - 864 = 216, so 108px on each side; a rate of 0.0001 or less gives no padding.
     * marginPixels is treated as dp and converted by dp2px.
     */
    public void setPageClipPadding(int marginPixels, float heightRate) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        viewPager.setClipToPadding(false);
        int padding = 0;
        if (heightRate > 0.0001) {
            padding = (int) (width - heightRate * width);
        }
        viewPager.setPadding(padding / 2, 0, padding / 2, 0);
        int pageMargin = dp2px(mContext, marginPixels);
        viewPager.setPageMargin(pageMargin);
        viewPager.setPageTransformer(false, new CustPagerTransformer());
    }

    /**
     * One-sided variant: all padding goes to the right, e.g. rightRate 0.85 on 1080px gives 162px,
     * and that same padding is passed to RightCustPagerTransformer.
     */
    public void setRightPageClipPadding(int pageMargin, float rightRate) {
        int realWidth = screenWidth(getContext());
        getViewPager().setClipToPadding(false);
        pageMargin = dp2px(mContext, pageMargin);
        getViewPager().setPageMargin(pageMargin);
        int padding = 0;
        if (rightRate > 0.0001) {
            padding = (int) (realWidth - rightRate * realWidth);
        }
        getViewPager().setPadding(0, 0, padding, 0);
        getViewPager().setPageTransformer(false, new RightCustPagerTransformer(padding));
    }

    /**
     * 设置数据，这也是上层调用的开始
     *
     * @param holderCreator: 载体类构造器   需实现Holder的类
     * @param datas:         页面数据的List
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.mDatas = datas;
        this.holderCreator = holderCreator;
        pageAdapter = new CBPageAdapter(holderCreator, mDatas);
        // Looping only when there are at least two items: null, empty or single-item data forces
        // false; with three items the stored oldCanLoop is used.
        canLoop = mDatas != null && mDatas.size() > 1 ? oldCanLoop : false;
        viewPager.setBoundaryCaching(true);
        viewPager.setAdapter(pageAdapter, canLoop);

        // 存在上次设置点，重新显示
        if (page_indicatorId != null) {
            // Re-running it makes the dot count match the new data.
            setPageIndicator(page_indicatorId);
        }
        return this;
    }

    /**
     * 数据全替换
     */
    public void notifyDataSetChanged() {
        // Reuses the same adapter and mDatas list set by setPages, so new data has to be put into
        // that list before calling this.
        canLoop = mDatas != null && mDatas.size() > 1 ? oldCanLoop : false;
        viewPager.setAdapter(pageAdapter, canLoop);
        // 存在上次设置点，重新显示
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
    }

    /**
     * 设置点的显示，true显示，false隐藏
     *
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置是否能无限轮播
     *
     * @param canLoop True: 能无限轮播
     */
    public void setCanLoop(boolean canLoop) {
        // The pager is not touched here; the value takes effect at the next setPages or
        // notifyDataSetChanged.
        this.canLoop = canLoop;
        this.oldCanLoop = canLoop;
    }


    /**
     * 设置指示器，传进来的是指示点资源id的int数组，第一个点初始使用第二个值，其余点使用第一个值
     *
     * @param page_indicatorId: 指示点id数组
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow setPageIndicator(int[] page_indicatorId) {
        // Old dots are cleared before the early return, so null or single-item data leaves no dots
        // at all.
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        this.page_indicatorId = page_indicatorId;
        if (mDatas == null || mDatas.size() == 1) return this;
        for (int count = 0; count < mDatas.size(); count++) {
            // 翻页指示的点
            ImageView pointView = new ImageView(getContext());

            pointView.setPadding(5, 0, 5, 0);
            // The first dot gets index 1 and the rest index 0; the onPageSelected call below then
            // marks the dot for the pager's real current item.
            if (mPointViews.isEmpty()) {
                pointView.setImageResource(page_indicatorId[1]);
            } else {
                pointView.setImageResource(page_indicatorId[0]);
            }
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }

        // This listener replaces whatever was set on the pager; a user listener from
        // setOnPageChangeListener is re-attached to it below so it still receives events.
        pageChangeListener = new CBPageChangeListener(mPointViews, page_indicatorId);

        viewPager.setOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());

        if (onPageChangeListener != null) {
            pageChangeListener.setOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    /**
     * 设置指示器的颜色
     *
     * @param selectColor:   选中的颜色
     * @param unSelectColor: 未选中的颜色
     */
    public void setPointColors(int selectColor, int unSelectColor) {
        // Needs pageChangeListener, so it works only after setPageIndicator has built dots. Each
        // oval is 6dp square, e.g. 18px at density 3.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        ShapeDrawable defaultDrawable = new ShapeDrawable(new OvalShape());
        defaultDrawable.getPaint().setColor(selectColor);
        defaultDrawable.setIntrinsicHeight((int) (6 * dm.density));
        defaultDrawable.setIntrinsicWidth((int) (6 * dm.density));

        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(unSelectColor);
        drawable.setIntrinsicHeight((int) (6 * dm.density));
        drawable.setIntrinsicWidth((int) (6 * dm.density));
        Drawable[] page_indicatorId2 = {defaultDrawable, drawable};

        pageChangeListener.setPage_indicatorDrawable(page_indicatorId2);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());

        if (onPageChangeListener != null) {
            pageChangeListener.setOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * 指示器的方向
     *
     * @param align: 居左 居右 居中
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow setPageIndicatorAlign(PageIndicatorAlign align) {
        // Casts the params given to the dot row in init, so only the gravity changes and the d10
        // margins stay.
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

    public boolean isTurning() {
        return turning;
    }

    /**
     * 开始翻页
     *
     * @param delay: 自动翻页时间间隔
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow startTurning(long delay) {
        // Stopping first and removing callbacks again leaves exactly one pending post, so
        // restarting never doubles the advance rate.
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

    /**
     * 停止翻页
     */
    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    /**
     * 设置Page切换的动画
     *
     * @param transformer ViewPager.PageTransformer
     * @return ConvenientBanner
     */
    //启用系统的PageTransformer;
    public ConvenientBannerWithArrow setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }


    /**
     * Replaces ViewPager's private mScroller field; if reflection fails the exception is printed
     * and scroller stays null.
     */
    private void initViewPagerScroll() {
        try {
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

    /**
     * 是否能手动滚动到下一页
     */
    public boolean isManualPageable() {
        return viewPager.isCanScroll();
    }

    public void setManualPageable(boolean manualPageable) {
        this.viewPager.setCanScroll(manualPageable);
    }

    //触碰控件的时候，翻页应该停止，离开的时候如果之前是开启了翻页的话则重新启动翻页
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action is compared unmasked, so secondary-pointer events fall to default and neither
        // stop nor restart turning.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Lifting the finger restarts the timer, so the next auto-advance comes a full
                // interval after release.
                if (canTurn) {
                    startTurning(autoTurningTime);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (canTurn) {
                    stopTurning();
                }
                break;
            default:
                break;
        }
        // The event is always passed on, so the pager still scrolls and children still receive
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 自动翻页任务
     */
    private Runnable adSwitchTask = new Runnable() {

        @Override
        public void run() {
            // Each run moves forward one page and posts itself again; setting turning to false
            // ends the chain at the next run.
            if (viewPager != null && turning) {
                int page = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(page);
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public int getCurrentItem() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        // Returned only when no pager exists.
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
     * 监听ViewPage滑动事件,滑动过程中就会触发,不管结束后会不会到达另外一条
     *
     * @param onPageChangeListener ViewPager.OnPageChangeListener
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // With dots present the listener is forwarded through the indicator listener; otherwise it
        // goes straight onto the pager until a later setPageIndicator wraps it.
        this.onPageChangeListener = onPageChangeListener;
        if (pageChangeListener != null) {
            pageChangeListener.setOnPageChangeListener(onPageChangeListener);
        } else {
            this.viewPager.setOnPageChangeListener(onPageChangeListener);
        }
        return this;
    }

    public boolean isCanLoop() {
        return viewPager.isCanLoop();
    }

    /**
     * 点击回调
     *
     * @param onItemClickListener listener
     * @return ConvenientBanner
     */
    public ConvenientBannerWithArrow setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // pageAdapter exists only after setPages, so this must come after it. Passing null clears
        // the adapter's handler but keeps the old listener field.
        if (onItemClickListener == null) {
            pageAdapter.setOnItemClickListener(null);
            return this;
        }
        listener = onItemClickListener;
        pageAdapter.setOnItemClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position reported is the pager's current item, not a value read from the
                // clicked view.
                listener.onItemClick(getCurrentItem(), v);
            }
        });
        return this;
    }

    /**
     * 设置ViewPager切换速度
     *
     * @param millis
     */
    public void setScrollDuration(int millis) {
        scroller.setScrollDuration(millis);
    }

    /**
     * 获取ViewPager的切换速度
     *
     * @return millis
     */
    public int getScrollDuration() {
        return scroller.getScrollDuration();
    }


    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending auto-advance so the Runnable does not keep posting while the view is
        // off-window.
        removeCallbacks(adSwitchTask);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        removeCallbacks(adSwitchTask);
    }

    private int dp2px(Context context, float dipValue) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        return width;
    }

    /**
     * Shows text such as "3/5" for item 2 of five and hides the dots; each call adds one more
     * listener to the pager.
     */
    public void showNumIndicator() {
        if (mIndicatorTxt == null) {
            return;
        }
        // Counts this layout's own children, not pages.
        if (getChildCount() <= 1) {
            return;
        }
        mIndicatorTxt.setVisibility(VISIBLE);
        mIndicatorTxt.setText((getCurrentItem() + 1) + "/" + getRealPageSize());
        // Added alongside, not via set, so it does not replace the indicator or user listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mIndicatorTxt.setText((getCurrentItem() + 1) + "/" + getRealPageSize());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setPointViewVisible(false);
    }

    private int getRealPageSize() {
        // Number of data items, 0 before any data is set.
        return mDatas == null ? 0 : mDatas.size();
    }

}
