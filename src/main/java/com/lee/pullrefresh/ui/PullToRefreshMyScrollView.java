/*
 * Supplies a MyScrollView as the refreshable content of the pull-to-refresh base. It also tells
 * the base when a pull may start: pull-down only at the very top, and pull-up only once the scroll
 * position reaches the bottom of the first child.
 */
package com.lee.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.torsanix.ui.MyScrollView;

public class PullToRefreshMyScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshMyScrollView(Context context) {
		this(context, null);
	}
	
	public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public PullToRefreshMyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	@Override
	protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
		MyScrollView scrollView= new MyScrollView(context);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		return mRefreshableView.getScrollY() == 0 ? true : false;
	}

	@Override
	protected boolean isReadyForPullUp() {
		View scrollViewChild = mRefreshableView.getChildAt(0);
		if(scrollViewChild != null){
			// Pull-up becomes ready once scrollY reaches the child's height minus this container's
			// height. For example, a 1500-pixel child in a 1000-pixel container is ready from
			// scrollY 500. With no child, pull-up is never ready.
			return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight()) ;
		}
		return false;
	}

}
