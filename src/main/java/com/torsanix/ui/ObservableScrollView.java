/*
 * Extends ScrollView to report the vertical scroll position to a Callbacks listener and to snap to
 * a top height when a drag ends near it. It also decides when to take vertical drags away from its
 * children. The snap and the intercept rule both use mTopHeight from setTopHeight, and the
 * intercept rule also asks an optional CanInterceptListener. Touch slop and display metrics are
 * read once, in the constructor.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 监听滚动位置的Scrollview
 */
public class ObservableScrollView extends ScrollView {

	public interface Callbacks {
		/**
		 * 当scrollview滚动距离发生改变
		 *
		 * @param scrollY
		 */
		void onScrollChanged(int scrollY);
	}
	
	private Callbacks mCallbacks;
	
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mDis = getContext().getResources().getDisplayMetrics(); 

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mCallbacks != null) {
			mCallbacks.onScrollChanged(t);
		}
	}

	public interface CanInterceptListener {
		/**
		 * 判断当前点在其内部消费是否能合并到其Scroller滚动中
		 *
		 * @param x
		 * @return
		 */
		boolean isCanIntercept(int x);
	}

	private int mPosition = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		
		if(ev.getAction() == MotionEvent.ACTION_UP){
			// A release within 25dp of the top height, or past it, jumps to it: at density 3 with
			// top height 600, any scrollY above 525 becomes 600.
			if(getScrollY()  > mTopHeight - mDis.density * 25)
				scrollTo(0, mTopHeight);
		}

		try{
			
			// Any exception from the superclass handler is swallowed and the event is reported as
			// unhandled.
			return super.onTouchEvent(ev);
			
		} catch(Exception ex){
			
			return false;
		}

		
	}
	
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();

	}
	
	public void setCallbacks(Callbacks listener) {
		mCallbacks = listener;
	}

	private CanInterceptListener mCanInterceptListener;
	private int mLastXIntercept = 0;
	private int mLastYIntercept = 0;
	private int mLastY = -1;
	private int mTouchSlop = 0;
	private int mTopHeight = 0;
	private DisplayMetrics mDis;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercepted = false;
		int y = (int) event.getY();
		int x = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				intercepted = false;
				mLastYIntercept = y;
				mLastXIntercept = x;
				intercepted = super.onInterceptTouchEvent(event);
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// Moves under the touch slop on both axes keep the last position, so small moves
				// add up until their total crosses the slop.
				int deltaY = y - mLastYIntercept;
				int deltaX = x - mLastXIntercept;
				Log.e("scrolltrace", "deltaY==" + deltaY + "--mTouchSlop==" + mTouchSlop);

				//if margin > touchSlop
				if (Math.abs(deltaX) >= mTouchSlop || Math.abs(deltaY) >= mTouchSlop) {
					if (Math.abs(deltaX) <= Math.abs(deltaY)) {
						// Only mostly vertical drags reach the listener, which receives mPosition;
						// this class never changes it from 0.
						if (mCanInterceptListener != null && mCanInterceptListener.isCanIntercept(mPosition)) {
                            Log.e("scrolltrace", "进入scroll判断");
							// A finger moving up is taken only while scrollY is below the top
							// height less 1px, and then only if ScrollView itself would intercept;
							// a finger moving down is always taken.
							if (deltaY < 0) {
								Log.e("scrolltrace", "getScrollY==>" + getScrollY() + "mTopHeight==>" + mTopHeight);
								if (getScrollY() < mTopHeight - 1) {
									intercepted = super.onInterceptTouchEvent(event);
								}
							} else if (deltaY > 0) {
								intercepted = true;
							}
						}
					}
					mLastYIntercept = y;
					mLastXIntercept = x;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				mLastXIntercept = mLastYIntercept = 0;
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

	public void setTopHeight(int height) {
		mTopHeight = height;
	}

}
