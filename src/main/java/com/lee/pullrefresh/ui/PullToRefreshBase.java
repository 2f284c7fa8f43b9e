/*
 * Stacks header, refreshable view and footer in a vertical LinearLayout whose negative top and
 * bottom padding hides header and footer; a negative scrollY reveals the header and a positive one
 * the footer. onInterceptTouchEvent decides, from the subclass's isReadyForPullDown and
 * isReadyForPullUp, when to take over a gesture. onTouchEvent then scrolls by a damped distance,
 * moves the LoadingLayout states, and on release starts a refresh or load or scrolls back. Callers
 * end a refresh with onPullDownRefreshComplete or onPullUpRefreshComplete, which reset the state
 * and animate back through SmoothScrollRunnable.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器：从上到下依次是头部、可刷新的视图、尾部，头部和尾部平时用负的
 * 内边距藏在外面，拉动时滚动本视图把它们露出来。
 * <p>
 * 子类给出可刷新的视图，并告诉基类它什么时候到了顶部（可以下拉）和底部（可以上拉）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * 下拉刷新
         */
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        /**
         * 上拉加载
         */
        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * 下拉开始和头部收回的回调
     */
    public interface OnRefreshStartAndOver {
        void onPullDownStart();

        void onPullDownEnd();
    }

    /** 回滚动画时长 */
    private static final int SCROLL_DURATION = 150;
    /** 拉动阻尼：手指移动的距离除以它才是头部露出的距离 */
    private static final float OFFSET_RADIO = 2.5f;

    /**
     * Y of the last move that was acted on; both touch methods update it, so during interception
     * small moves under the touch slop add up until they pass it.
     */
    private float mLastMotionY = -1;
    private OnRefreshListener<T> mRefreshListener;
    private OnRefreshStartAndOver mRefreshStartAndOver;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private int mHeaderHeight;
    private int mFooterHeight;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mScrollLoadEnabled = false;
    private boolean mInterceptEventEnable = true;
    /**
     * True once this view has taken over the current gesture; it is shared by both touch methods
     * and cleared on DOWN, UP and CANCEL.
     */
    private boolean mIsHandledTouchEvent = false;
    /**
     * Pairs onPullDownStart with onPullDownEnd so each is reported once per pull cycle.
     */
    private boolean mPullDownStarted = false;
    private final int mTouchSlop;

    /**
     * 可刷新的视图
     */
    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private SmoothScrollRunnable mSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // These factory methods run inside this constructor, before any subclass field
        // initializers, so overrides must not depend on subclass fields already being set.
        mHeaderLayout = createHeaderLoadingLayout(context, attrs);
        mFooterLayout = createFooterLoadingLayout(context, attrs);
        mRefreshableView = createRefreshableView(context, attrs);

        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mHeaderHeight = mHeaderLayout.getContentSize();
        mFooterHeight = mFooterLayout.getContentSize();
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // Placeholder height of 10 px; onSizeChanged later stretches the wrapper to this view's
        // full height.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 10));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
        // 头部、尾部藏在可见区域之外
        setPadding(getPaddingLeft(), -mHeaderHeight, getPaddingRight(), -mFooterHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 可刷新的视图占满整个可见区域
        LayoutParams lp = (LayoutParams) mRefreshableViewWrapper.getLayoutParams();
        // The wrapper must be exactly as tall as this view so that at scrollY 0 only the
        // refreshable view shows; e.g. a 1200 px container gets a 1200 px wrapper, with header and
        // footer outside the padding.
        if (lp.height != h) {
            lp.height = h;
            mRefreshableViewWrapper.requestLayout();
            // The outer relayout is posted so it runs after the current size change has been
            // processed rather than inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * 创建可刷新的视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 是否到了顶部，可以下拉刷新
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * 是否到了底部，可以上拉加载
     */
    protected abstract boolean isReadyForPullUp();

    protected LoadingLayout createHeaderLoadingLayout(Context context, AttributeSet attrs) {
        return new HeaderLoadingLayout(context);
    }

    protected LoadingLayout createFooterLoadingLayout(Context context, AttributeSet attrs) {
        return new FooterLoadingLayout(context);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public LoadingLayout getFooterLoadingLayout() {
        return mFooterLayout;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setOnRefreshStartAndOver(OnRefreshStartAndOver refreshStartAndOver) {
        mRefreshStartAndOver = refreshStartAndOver;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    /**
     * 是否允许到底后继续上拉、松开加载
     */
    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return mPullLoadEnabled;
    }

    /**
     * 是否滚动到底自动加载，子类负责显示加载行
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return mHeaderLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mFooterLayout.getState() == LoadingLayout.State.REFRESHING;
    }

    /**
     * 下拉刷新结束，收回头部
     */
    public void onPullDownRefreshComplete() {
        // The state goes to RESET first so that resetHeaderLayout, which checks isPullRefreshing,
        // scrolls all the way back to 0; the footer method below uses the same order.
        if (isPullRefreshing()) {
            mHeaderLayout.setState(LoadingLayout.State.RESET);
            resetHeaderLayout();
        }
    }

    /**
     * 上拉加载结束，收回尾部
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mFooterLayout.setState(LoadingLayout.State.RESET);
            resetFooterLayout();
        }
    }

    /**
     * 代码触发下拉刷新：露出头部并回调 onPullDownToRefresh
     *
     * @param smoothScroll 是否滚动露出头部
     * @param delayMillis  延迟执行的毫秒数
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // Runs on the UI thread after delayMillis; with smoothScroll false it jumps at once to the
        // full header height, e.g. -120 px for a 120 px header, before the refresh starts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyPullDownStart();
                smoothScrollTo(-mHeaderHeight, smoothScroll ? SCROLL_DURATION : 0);
                startRefreshing();
            }
        }, delayMillis);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pull directions off, or interception disabled, every event goes to the child
        // views.
        if (!mInterceptEventEnable || (!mPullRefreshEnabled && !mPullLoadEnabled)) {
            return false;
        }
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a gesture is taken over, every later event in it is claimed and goes to
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = event.getY() - mLastMotionY;
                // A move counts once it passes the touch slop, or at once while refreshing or
                // loading so the user can push the shown header or footer back; e.g. with an 8 px
                // slop, a 10 px drag down at the top of the list is taken over.
                if (Math.abs(deltaY) > mTouchSlop || isPullRefreshing() || isPullLoading()) {
                    mLastMotionY = event.getY();
                    if (mPullRefreshEnabled && isReadyForPullDown()) {
                        // 头部已露出时往上推也由本视图处理
                        mIsHandledTouchEvent = Math.abs(getScrollYValue()) > 0 || deltaY > 0.5f;
                    } else if (mPullLoadEnabled && isReadyForPullUp()) {
                        // Mirror of the pull-down case: take over when the footer is already
                        // showing or the finger moves up by more than half a pixel.
                        mIsHandledTouchEvent = Math.abs(getScrollYValue()) > 0 || deltaY < -0.5f;
                    }
                }
                break;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = ev.getY();
                mIsHandledTouchEvent = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getY() - mLastMotionY;
                mLastMotionY = ev.getY();
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    // Damping: a 25 px finger move scrolls 25 / 2.5 = 10 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else if (mPullLoadEnabled && isReadyForPullUp()) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    handled = true;
                } else {
                    // Clearing the flag makes the coming UP skip the release logic.
                    mIsHandledTouchEvent = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mIsHandledTouchEvent) {
                    mIsHandledTouchEvent = false;
                    // The edge is checked again at release: the header branch runs when the list
                    // is at its top, and the footer branch only otherwise.
                    if (isReadyForPullDown()) {
                        if (mPullRefreshEnabled && mHeaderLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                            // Must run before resetHeaderLayout, which uses the refreshing state
                            // to park the header instead of hiding it.
                            startRefreshing();
                            handled = true;
                        }
                        resetHeaderLayout();
                    } else if (isReadyForPullUp()) {
                        if (mPullLoadEnabled && mFooterLayout.getState() == LoadingLayout.State.RELEASE_TO_REFRESH) {
                            startLoading();
                            handled = true;
                        }
                        resetFooterLayout();
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * 拉动头部，delta 大于 0 为往下拉
     */
    protected void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // A push upward that would carry the scroll past 0 toward the footer is clamped to 0; e.g.
        // scrollY -3 and delta -5 give -3 + 5 = 2, so the scroll snaps to 0.
        if (delta < 0 && oldScrollY - delta >= 0) {
            setScrollTo(0, 0);
            return;
        }
        notifyPullDownStart();
        // The int cast truncates toward zero, so a delta of 3.9 scrolls 3 px; a positive delta
        // lowers scrollY and shows more header.
        setScrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollYValue());
        // While refreshing, the state is left alone; otherwise, with a 120 px header, 120 px of
        // scroll is still PULL_TO_REFRESH and 121 px becomes RELEASE_TO_REFRESH.
        if (mPullRefreshEnabled && !isPullRefreshing()) {
            mHeaderLayout.setState(scrollY > mHeaderLayout.getContentSize()
                    ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    /**
     * 拉动尾部，delta 小于 0 为往上拉
     */
    protected void pullFooterLayout(float delta) {
        int oldScrollY = getScrollYValue();
        // Mirror of the header clamp: a pull downward that would carry scrollY to 0 or below stops
        // at 0, e.g. scrollY 3 and delta 5 give -2.
        if (delta > 0 && oldScrollY - delta <= 0) {
            setScrollTo(0, 0);
            return;
        }
        setScrollBy(0, -(int) delta);
        int scrollY = Math.abs(getScrollYValue());
        if (mPullLoadEnabled && !isPullLoading()) {
            mFooterLayout.setState(scrollY > mFooterLayout.getContentSize()
                    ? LoadingLayout.State.RELEASE_TO_REFRESH : LoadingLayout.State.PULL_TO_REFRESH);
        }
    }

    /**
     * 收回头部：正在刷新时停在露出整个头部的位置，否则完全收回
     */
    protected void resetHeaderLayout() {
        final int scrollY = Math.abs(getScrollYValue());
        final boolean refreshing = isPullRefreshing();
        // While refreshing, a header shown only up to its own height is hidden completely, and one
        // pulled further settles at exactly its height; e.g. with a 120 px header, scroll -200
        // animates to -120 and scroll -80 to 0.
        if (refreshing && scrollY <= mHeaderHeight) {
            smoothScrollTo(0, SCROLL_DURATION);
            return;
        }
        smoothScrollTo(refreshing ? -mHeaderHeight : 0, SCROLL_DURATION);
    }

    protected void resetFooterLayout() {
        int scrollY = Math.abs(getScrollYValue());
        boolean loading = isPullLoading();
        // Same rule for the footer with positive scroll values: while loading, 200 px settles at
        // the footer height and 80 px scrolls back to 0.
        if (loading && scrollY <= mFooterHeight) {
            smoothScrollTo(0, SCROLL_DURATION);
            return;
        }
        smoothScrollTo(loading ? mFooterHeight : 0, SCROLL_DURATION);
    }

    /**
     * 开始刷新：头部进入刷新状态并回调 onPullDownToRefresh
     */
    protected void startRefreshing() {
        // A refresh already running is not restarted, so the listener is told once.
        if (isPullRefreshing()) {
            return;
        }
        // The state is set before the callback so isPullRefreshing is already true inside
        // onPullDownToRefresh.
        mHeaderLayout.setState(LoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 开始加载：尾部进入加载状态并回调 onPullUpToRefresh
     */
    public void startLoading() {
        if (isPullLoading()) {
            return;
        }
        mFooterLayout.setState(LoadingLayout.State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * 直接回调 onPullUpToRefresh，子类滚动到底自动加载时用
     */
    protected void notifyPullUpToRefresh() {
        // Leaves the footer states untouched; the caller keeps track of its own loading row.
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void notifyPullDownStart() {
        if (!mPullDownStarted) {
            mPullDownStarted = true;
            if (mRefreshStartAndOver != null) {
                mRefreshStartAndOver.onPullDownStart();
            }
        }
    }

    private void notifyPullDownEnd() {
        // The end is reported only once the content is fully back at 0 and no refresh is running;
        // smoothScrollTo and SmoothScrollRunnable call this when they reach their target.
        if (mPullDownStarted && getScrollYValue() == 0 && !isPullRefreshing()) {
            mPullDownStarted = false;
            if (mRefreshStartAndOver != null) {
                mRefreshStartAndOver.onPullDownEnd();
            }
        }
    }

    private int getScrollYValue() {
        return getScrollY();
    }

    private void setScrollTo(int x, int y) {
        scrollTo(x, y);
    }

    private void setScrollBy(int x, int y) {
        scrollBy(x, y);
    }

    private void smoothScrollTo(int newScrollValue, long duration) {
        if (mSmoothScrollRunnable != null) {
            mSmoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollYValue();
        // Already at the target, so there is no animation, but the end check still runs, e.g. when
        // a refresh finishes with the header already hidden.
        if (oldScrollValue == newScrollValue) {
            notifyPullDownEnd();
            return;
        }
        // A zero duration, as doPullRefreshing passes when smoothScroll is false, jumps straight
        // to the target.
        if (duration <= 0) {
            setScrollTo(0, newScrollValue);
            notifyPullDownEnd();
            return;
        }
        mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
        post(mSmoothScrollRunnable);
    }

    /**
     * 按时间逐帧滚动到目标位置
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator = new DecelerateInterpolator();
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        private long mStartTime = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
        }

        @Override
        public void run() {
            if (mDuration <= 0) {
                setScrollTo(0, mScrollToY);
                notifyPullDownEnd();
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (mStartTime == -1) {
                mStartTime = now;
            }
            float normalized = Math.min(1f, (now - mStartTime) / (float) mDuration);
            // DecelerateInterpolator maps t to 1 - (1 - t)^2; from -200 to -120 over 150 ms, at 75
            // ms t = 0.5 gives 0.75, so Y = -200 - round(-80 * 0.75) = -140.
            int currentY = mScrollFromY - Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalized));
            setScrollTo(0, currentY);
            if (mContinueRunning && normalized < 1f) {
                // About one frame per 16 ms until the time is up or stop was called; the last
                // frame snaps exactly to the target so rounding leaves no gap.
                postDelayed(this, 16);
            } else {
                setScrollTo(0, mScrollToY);
                notifyPullDownEnd();
            }
        }

        void stop() {
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }
}
