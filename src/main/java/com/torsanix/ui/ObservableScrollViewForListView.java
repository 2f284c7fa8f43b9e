/*
 * A ScrollView holding a navigation header and a pull-to-refresh list, which takes vertical drags
 * itself or leaves them to the list depending on how far the header has scrolled. After inflation
 * it finds both children. Each measure sizes the list to the scroll view's height and records the
 * header height. Scroll position goes to a Callbacks listener, and an optional
 * CanInterceptListener can block interception.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lee.pullrefresh.ui.PullToRefreshListView;

/**
 * 监听滚动位置的Scrollview
 */
public class ObservableScrollViewForListView extends ScrollView {

    public interface Callbacks {
        /**
         * 当scrollview滚动距离发生改变
         *
         * @param scrollY
         */
        void onScrollChanged(int scrollY);
    }

    private Callbacks mCallbacks;

    public ObservableScrollViewForListView(Context context) {
        this(context, null);
    }

    public ObservableScrollViewForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 先于子视图获取焦点
        this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        // 自身可获取焦点
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        mDis = getResources().getDisplayMetrics();
    }


    DisplayMetrics mDis;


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
        // The layout must have a LinearLayout child whose first child is the header and whose
        // second is a PullToRefreshListView; any other shape fails the casts here.
        LinearLayout tmpChild = (LinearLayout) this.getChildAt(0);
        mNav = tmpChild.getChildAt(0);
        mRefreshListView = (PullToRefreshListView) (tmpChild.getChildAt(1));
    }

    private View mNav;
    private PullToRefreshListView mRefreshListView;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Giving the list the full viewport height lets it fill the screen once the header has
        // scrolled out of sight.
        mRefreshListView.getLayoutParams().height = getMeasuredHeight();

        // Read on every measure, so it overwrites any value passed to setTopViewHeight.
        mTopViewHeight = mNav.getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setCallbacks(Callbacks listener) {
        mCallbacks = listener;
    }

    public interface CanInterceptListener {
        /**
         * 可以在上边做一些判断，比如不可能处理某些事件，可以直接不能滚动，让scrollview进行滚动。
         *
         * @return
         */
        boolean isCanIntercept();
    }

    private int mLastYInterceptY = 0;
    private int mLastXInterceptX = 0;
    private int mTouchSlop = 0;
    private int mTopViewHeight = 0;
    private CanInterceptListener mCanInterceptListener;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        int y = (int) event.getY();
        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepted = false;
                mLastYInterceptY = y;
                mLastXInterceptX = x;
                intercepted = super.onInterceptTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // There is no touch slop check here, and the last position updates on every move,
                // so each delta covers a single event.
                int deltaY = y - mLastYInterceptY;
                int deltaX = x - mLastXInterceptX;
                Log.e("scrolltrace", "deltaY==" + deltaY + "--mTouchSlop==" + mTouchSlop);

                if (Math.abs(deltaX) <= Math.abs(deltaY)) {
                    // With no listener, or one returning false, moves are never intercepted; only
                    // ACTION_DOWN can be, through ScrollView.
                    if (mCanInterceptListener != null && mCanInterceptListener.isCanIntercept()) {
                        Log.e("scrolltrace", "进入了判断");
                        // A finger moving up is taken while the header is still partly visible,
                        // and a finger moving down while any of it is scrolled away. With a 300px
                        // header and scrollY 120 both directions are taken; at 300 only downward
                        // drags are, and upward ones go to the list.
                        if (deltaY < 0) {
                            if (getScrollY() < mTopViewHeight) {
                                intercepted = true;
                            }
                        } else if (deltaY > 0) {
                            if (getScrollY() > 0) {
                                intercepted = true;
                            }
                        }
                    }
                }
                mLastYInterceptY = y;
                mLastXInterceptX = x;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mLastXInterceptX = mLastYInterceptY = 0;
                break;
            }
            default:
                break;
        }
        Log.e("scrolltrace", "intercept==" + intercepted);
        return intercepted;
    }

    public void setCanIntercepListener(CanInterceptListener canInterceptListener) {
        mCanInterceptListener = canInterceptListener;
    }

    public void setTopViewHeight(int height) {
        mTopViewHeight = height;
    }

}
