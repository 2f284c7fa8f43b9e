/*
 * Lays out children left to right and starts a new row when the next child plus its margins would
 * pass the inner width; it also routes child clicks to optional listeners. onMeasure sums row
 * widths and heights to size itself when no exact size is given. onLayout repeats the row split
 * from the measured sizes, records rows and row heights in mAllViews and mLineHeight, then places
 * each child. Every added child gets the shared click listener, which stores the clicked view in
 * mCurrentView; removeAllViews clears that and mLastView.
 */
package com.torsanix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
	private int mLastPosition = -1;
	private int mCurrentPosition = -1;
	/**
	 * mLastView is written only through setmLastView and cleared by removeAllViews; mCurrentView
	 * is also set by the click listener.
	 */
	private View mLastView; 
	private View mCurrentView;

	public View getmLastView(){
		return mLastView;
	}

	public void setmLastView(View mLastView) {
		this.mLastView = mLastView;
	}

	public View getmCurrentView() {
		return mCurrentView;
	}

	public void setmCurrentView(View mCurrentView) {
		this.mCurrentView = mCurrentView;
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int iMeasureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int iMeasureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int iMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
		int iMeasureHeightMode = MeasureSpec.getMode(heightMeasureSpec);

		int iWidth = 0, iHeight = 0, iLineWidth = 0, iLineHeight = 0;
		MarginLayoutParams mlp = null;
		int iChildWidth = 0, iChildHeight = 0;

		int iChildCount = getChildCount();
		for (int i=0; i<iChildCount; i++) {
			View v = getChildAt(i);
			// Children are measured against this layout's own spec, and the resulting sizes are
			// reused by onLayout.
			measureChild(v, widthMeasureSpec, heightMeasureSpec);
			// The cast requires MarginLayoutParams, which the generateLayoutParams overrides
			// supply for inflated and default children.
			mlp = (MarginLayoutParams) v.getLayoutParams();
			iChildWidth = v.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;
			iChildHeight = v.getMeasuredHeight() + mlp.topMargin + mlp.bottomMargin;

			// Example: with an inner width of 200, a row at 150 and a child of 60, the total is
			// 210, so the row closes and the child starts the next row.
			if (iLineWidth + iChildWidth > iMeasureWidth - getPaddingLeft() - getPaddingRight()) {
				iWidth = Math.max(iWidth, iLineWidth);
				iHeight += iLineHeight;

				iLineWidth = iChildWidth;
				iLineHeight = iChildHeight;
			} else {
				iLineHeight = Math.max(iLineHeight, iChildHeight);
				iLineWidth += iChildWidth;
			}

			// The last child never triggers a wrap, so its row is closed here; with no children
			// the content stays 0 by 0.
			if (i == iChildCount - 1) {
				iWidth = Math.max(iLineWidth, iWidth);
				iHeight += iLineHeight;
			}
		}

		// When the mode is not EXACTLY, the size becomes the widest row or total height plus
		// padding.
		if (iMeasureWidthMode != MeasureSpec.EXACTLY) {
			iMeasureWidth = iWidth + getPaddingLeft() + getPaddingRight();
		}

		if (iMeasureHeightMode != MeasureSpec.EXACTLY) {
			iMeasureHeight = iHeight + getPaddingTop() + getPaddingBottom();
		}

		setMeasuredDimension(iMeasureWidth, iMeasureHeight);
	} 

	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	private List<Integer> mLineHeight = new ArrayList<Integer>();
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Layout can run many times, so the row lists are rebuilt from scratch on each pass.
		mAllViews.clear();
		mLineHeight.clear();

		int iWidth = getWidth();
		int iLineWidth = 0;
		int iLineHeight = 0;

		List<View> lineViews = new ArrayList<View>();
		MarginLayoutParams mlp = null;
		int iChildWidth = 0, iChildHeight =0;

		int iChildCount = getChildCount();
		for (int i=0; i<iChildCount; i++) {
			View v = getChildAt(i);
			mlp = (MarginLayoutParams) v.getLayoutParams();
			iChildWidth = v.getMeasuredWidth();
			iChildHeight = v.getMeasuredHeight();
			// Same wrap test as onMeasure, but it uses the final width from getWidth rather than
			// the measure spec.
			if (iLineWidth + iChildWidth + mlp.leftMargin + mlp.rightMargin > iWidth - getPaddingLeft() - getPaddingRight()) {
				mLineHeight.add(iLineHeight);
				mAllViews.add(lineViews);

				iLineHeight = iChildHeight + mlp.topMargin + mlp.bottomMargin;
				iLineWidth = 0;
				lineViews = new ArrayList<View>();
			}

			iLineWidth += iChildWidth + mlp.leftMargin + mlp.rightMargin;
			iLineHeight = Math.max(iLineHeight, iChildHeight + mlp.topMargin + mlp.bottomMargin);

			lineViews.add(v);
		}

		// The open row is always added, so zero children still gives one empty row.
		mLineHeight.add(iLineHeight);
		mAllViews.add(lineViews);

		int iLeft = getPaddingLeft(), iTop = getPaddingTop();
		int iLineCount = mAllViews.size();
		for (int i=0; i<iLineCount; i++) {
			lineViews = mAllViews.get(i);
			iLineHeight = mLineHeight.get(i);

			for (int j=0; j<lineViews.size(); j++) {
				View v = lineViews.get(j);

				// GONE children are skipped when placing, but they were still counted in the row
				// split above.
				if (v.getVisibility() == View.GONE) {
					continue;	
				}

				mlp = (MarginLayoutParams) v.getLayoutParams();

				int iChildLeft = iLeft + mlp.leftMargin;
				int iChildTop = iTop + mlp.topMargin;

				// Each child sits inside its margins, top-aligned within its row.
				v.layout(iChildLeft, iChildTop, iChildLeft + v.getMeasuredWidth(), iChildTop + v.getMeasuredHeight());

				iLeft = iLeft + v.getMeasuredWidth() + mlp.leftMargin + mlp.rightMargin;

			}

			iLeft = getPaddingLeft();
			iTop += iLineHeight;
		}
	}



	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void addView(View child, LayoutParams params) {
		// Any click listener the child already had is replaced by the shared one.
		child.setOnClickListener(mListener);
		super.addView(child, params);
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		// ViewGroup's other addView overloads route through this three-argument form, so children
		// added in any standard way get the listener.
		child.setOnClickListener(mListener);
		super.addView(child, index, params);
	}

	@Override
	public void removeAllViews() {
		mLastView = null;
		mCurrentView = null;
		super.removeAllViews();
	}

	ChildViewClikListener mListener = new ChildViewClikListener();
	/**
	 * Tracks the last clicked child and notifies both listeners if set.
	 */
	private class ChildViewClikListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			mCurrentView = v;
			if (null != mItemClickListener) {
				// The child's tag must be an Integer; a null tag fails on unboxing and any other
				// type fails the cast.
				mItemClickListener.onItemClick((Integer) v.getTag());
			}
			if (null != mItemTagClickListener) {
				mItemTagClickListener.onItemClick(v);
			}
		}

	}
	
	public interface OnItemClickListener {
		
		/**
		 * Receives the clicked child's Integer tag, not its index among the children.
		 */
		void onItemClick(int position);
	}
	
	public interface OnItemTagClickListener {
		void onItemClick(View v);
	}
	
	private OnItemClickListener mItemClickListener;
	private OnItemTagClickListener mItemTagClickListener;
	
	/**
	 * Passing null stops position callbacks.
	 */
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}
	
	public void setOnItemTagClickListener(OnItemTagClickListener itemClickListener) {
		this.mItemTagClickListener = itemClickListener;
	}

}
