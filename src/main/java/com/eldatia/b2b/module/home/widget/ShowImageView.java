/*
 * Shows a row of up to three thumbnails, each sized from the display width. Tapping one opens the
 * photo browser on the full list, starting at that slot's index. Sizes are computed once at
 * construction, and setData fills the slots from the first three URLs.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ShowImageView extends LinearLayout {
	
	public ShowImageView(Context context) {
		super(context);
		init();
	}
	
	public ShowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public ShowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	public ShowImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	
	private SimpleDraweeView mIvOne;
	private SimpleDraweeView mIvTwo;
	private SimpleDraweeView mIvThree;
	private int mWidth;
	private int mHeight;
	private List<String> mList;
	
	/**
	 * 初始化
	 */
	private void init(){
		// Worked example at density 1 with a 384 px display: screenWidth is 360, and the width is
		// (360-44)/3 = 105. The height is 105*3/4 = 78.75, truncated to 78. The integer division
		// happens before the 3/4 scaling.
		int screenWidth = UIHelper.getDisplayWidth() - UIHelper.dip2px(24);
		setPadding(UIHelper.dip2px(10), UIHelper.dip2px(10), 0, 0);
		mWidth = (screenWidth - UIHelper.dip2px(44)) /3;
		mHeight = (int)((screenWidth - UIHelper.dip2px(44)) /3 * 3/4f);
		// The row is exactly one image tall and spans the parent's width.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
		createImageView();
	}
	/**
	 * 创建三个ImageView
	 */
	private void createImageView(){
		for (int i = 0; i < 3; i++) {
			SimpleDraweeView iv = new SimpleDraweeView(getContext());
			GenericDraweeHierarchy hierarchy = iv.getHierarchy();
			hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
			hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
			LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
			if (i == 0) {
				mIvOne = iv;
				layoutParams.rightMargin = UIHelper.dip2px(12);
			} else if (i == 1) {
				mIvTwo = iv;
				layoutParams.rightMargin = UIHelper.dip2px(12);
			} else {
				mIvThree = iv;
			}
			// The slot index is stored as the tag and read back on click as the browser's starting
			// position.
			iv.setTag(i);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int tag = (int) v.getTag();
					// setData must be given an ArrayList for this cast to succeed.
					BrowsePhotoActivity.startMe(getContext(), (ArrayList<String>) mList, tag);
				}
			});
			addView(iv, layoutParams);
		}
	}
	
	/**
	 * 设置数据
	 *
	 * @param list 数据
	 */
	public void setData(List<String> list) {
		mList = list;
		// A null or empty list hides the whole row.
		if (ListUtils.isEmpty(list)) {
			setVisibility(View.GONE);
		} else {
			// All three slots are hidden first so a shorter list does not leave stale images.
			// INVISIBLE keeps each slot's space, so the filled slots stay left-aligned. Items past
			// the third are not shown but remain reachable in the browser.
			mIvOne.setVisibility(INVISIBLE);
			mIvTwo.setVisibility(INVISIBLE);
			mIvThree.setVisibility(INVISIBLE);
			if (list.size() > 0) {
				mIvOne.setVisibility(VISIBLE);
				FrescoUtils.showThumbQiNiuPx(list.get(0), mIvOne, mWidth, mHeight);
			}
			if (list.size() > 1) {
				mIvTwo.setVisibility(VISIBLE);
				FrescoUtils.showThumbQiNiuPx(list.get(1), mIvTwo, mWidth, mHeight);
			}
			if (list.size() > 2) {
				mIvThree.setVisibility(VISIBLE);
				FrescoUtils.showThumbQiNiuPx(list.get(2), mIvThree, mWidth, mHeight);
			}
		}
		
	}
}
