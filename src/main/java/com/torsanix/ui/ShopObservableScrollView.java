/*
 * Scrolls a top view, a navigation strip and a ViewPager together, lets the top view scroll away
 * before vertical gestures reach the pager's pages, and reports each scroll offset to Callbacks.
 * onMeasure sizes the pager and derives mTopViewHeight, and both touch overrides compare that
 * value with getScrollY(). onInterceptTouchEvent decides on each move who takes the gesture,
 * optionally asking a CanInterceptListener.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.torsanix.widget.R;

/**
 * 可监听滑动进度
 *
 */

public class ShopObservableScrollView extends ScrollView {

    private Callbacks mCallbacks;
    private DisplayMetrics mDis;
    private int  mPosition = 0;
    private int mLastYInterceptY = 0;
    private int mLastXInterceptX = 0;
    private int mTouchSlop = 0;
    private ViewPager mViewPager;
    private CanInterceptListener mCanInterceptListener;
    /**
     * Scroll offset in pixels at which the top view is fully scrolled out: its measured height
     * plus mStickHeight, recomputed by every onMeasure and onSizeChanged.
     */
    private int mTopViewHeight = 0;
    private int mStickHeight = 0;
    private View mNav;
    private View mTop;
    public ShopObservableScrollView(Context context) {
        this(context, null);
    }

    public ShopObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mDis = getResources().getDisplayMetrics();
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        mTouchSlop = vc.getScaledTouchSlop();
        this.mStickHeight = (int)(22 * mDis.density) ;
        // Children cannot take focus, so ScrollView has no focused child to scroll into view; the
        // scroll view takes focus itself instead.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTop = findViewById(R.id.id_stickynavlayout_topview);
        mNav = findViewById(R.id.id_stickynavlayout_indicator);
        View view = findViewById(R.id.id_stickynavlayout_viewpager);
        // Only the pager is checked here, but onMeasure and onSizeChanged also read the sizes of
        // the top view and the navigation strip, so the layout must contain all three ids.
        if (!(view instanceof ViewPager)) {
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");
        }
        mViewPager = (ViewPager) view;
    }
    // 滑动到可隐藏HeaderView的高度
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Snap when less than 22dp of the top view is still visible: with mTopViewHeight
                // 600 and density 3, a release at scrollY 540 is above 534, so the view jumps to
                // 600.
                if(getScrollY()> mTopViewHeight-(mDis.density*(22))){
                    scrollTo(0, mTopViewHeight);
                }
                break;
        }
        try {
            return super.onTouchEvent(ev);
        }catch (Exception e){
            return false;
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Pager height is the viewport minus the navigation strip plus mStickHeight, so once
        // scrolled to mTopViewHeight the strip and the pager fill the screen; for example 1800 -
        // 150 + 66 = 1716.
        mViewPager.getLayoutParams().height =
                getMeasuredHeight() - mNav.getMeasuredHeight() + mStickHeight;

        mTopViewHeight = mTop.getMeasuredHeight()+mStickHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mTopViewHeight = mTop.getMeasuredHeight() + mStickHeight;
        // The pager height was only written into its LayoutParams during measuring, so this later
        // requestLayout makes it be measured again with that value.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.requestLayout();
            }
        }, 300);
    }

    /**
     * 是否能被拦截
     *
     */
    public interface CanInterceptListener {
        boolean isCanIntercept(int position);
    }

    /**
     * 滑动监听回调
     */
    public interface Callbacks {
        void onScrollChanged(int scollYDistance);
    }

    public void setCallbacks(Callbacks listener) {
        mCallbacks = listener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int y = (int) ev.getY();
        int x = (int) ev.getX();
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                intercept = super.onInterceptTouchEvent(ev);
                mLastYInterceptY = y;
                mLastXInterceptX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - mLastYInterceptY;
                int deltaX = x - mLastXInterceptX;
                // Below the slop on both axes nothing is decided and the stored point is kept, so
                // the deltas keep growing from the down position until one axis passes the slop.
                if(Math.abs(deltaX) < mTouchSlop && Math.abs(deltaY) < mTouchSlop){
                    break;
                }
                // Mostly horizontal moves are never intercepted, which leaves them to the pager's
                // swipe.
                if(Math.abs(deltaX) <= Math.abs(deltaY)){

                    // With listener approval, an upward move is taken while the top view is not
                    // yet hidden (threshold mTopViewHeight minus 1dp, e.g. 597), and a downward
                    // move whenever the view is scrolled at all.
                    if (mCanInterceptListener != null &&mCanInterceptListener.isCanIntercept(mPosition)  ) {
                        if (deltaY < 0) {
                            intercept = getScrollY() < mTopViewHeight-(mDis.density*1);//向上滑动，比如可能刚好还差1dp,scrollview就到达
                        } else if (deltaY > 0) {
                            intercept = getScrollY() != 0;//向下滑动，只要scrollview的scrollY不为0就拦截
                        }
                    }else {
                        // Without approval, ScrollView's own decision is used only while the top
                        // view still shows; past that point the child keeps the move.
                        if (getScrollY() < mTopViewHeight-(mDis.density*1)) {
                            intercept = super.onInterceptTouchEvent(ev);
                        }
                    }

                }
                mLastXInterceptX = x;
                mLastYInterceptY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastYInterceptY = 0;
                mLastXInterceptX = 0;
                break;
        }
        return intercept;
    }


    public void setCanIntercepListener(CanInterceptListener canInterceptListener) {
        mCanInterceptListener= canInterceptListener;
    }

    public void setTopViewHeight(int topViewHeight) {
        mTopViewHeight= topViewHeight;
    }

    public int getmTopViewHeight() {
        return mTopViewHeight;
    }

    public void setmTopViewHeight(int mTopViewHeight) {
        this.mTopViewHeight = mTopViewHeight;
    }

    public int getmStickHeight() {
        return mStickHeight;
    }

    public void setmStickHeight(int mStickHeight) {
        this.mStickHeight = mStickHeight;
    }
}
