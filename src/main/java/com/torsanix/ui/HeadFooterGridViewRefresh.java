/*
 * Pull-to-refresh grid whose refreshable view is a GridViewWithHeaderAndFooter, so the scroll-load
 * footer sits inside the grid. createRefreshableView builds the grid, stores it in mGridView and
 * registers this object as its scroll listener. setScrollLoadEnabled then attaches or detaches
 * mFooterLayout on that grid.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.lee.pullrefresh.ui.FooterLoadingLayout;
import com.lee.pullrefresh.ui.PullToRefreshGridView;

public class HeadFooterGridViewRefresh extends PullToRefreshGridView {

	public HeadFooterGridViewRefresh(Context context) {
		this(context, null);
	}

	public HeadFooterGridViewRefresh(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadFooterGridViewRefresh(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}
	
	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context);
		mGridView = gridView;
		gridView.setOnScrollListener(this);
		return gridView;
	}
	
	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled) {
			
			// The footer is created once and reused; removing it before adding keeps a single copy
			// when loading is enabled repeatedly, and the casts rely on mGridView being the grid
			// built above.
			if (mFooterLayout == null) {
				mFooterLayout = new FooterLoadingLayout(getContext());
			}
			((GridViewWithHeaderAndFooter) mGridView).removeFooterView(mFooterLayout);
			((GridViewWithHeaderAndFooter) mGridView).addFooterView(mFooterLayout, null, false);
		} else {
			// Nothing is removed if the footer was never created.
			if (mFooterLayout != null) {
				((GridViewWithHeaderAndFooter) mGridView).removeFooterView(mFooterLayout);
			}
		}
	}	
}
