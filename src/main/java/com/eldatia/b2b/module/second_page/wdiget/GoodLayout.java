/*
 * Shows up to three products side by side in a horizontal row, each slot made of a square image, a
 * price view and a title. initLayout inflates the row, sizes each image to a third of the screen
 * width minus 32dp, and makes this view the click listener of all three slots. setAdapter fills
 * the slots from a product list and hides the whole row or the unused slots. onClick turns a tap
 * on a slot into that slot's index for the OnItemClickListener.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class GoodLayout extends LinearLayout implements View.OnClickListener{
	/**
	 * Side length in px of each square image. It is computed once in initLayout and reused as the
	 * requested image size. If dip2px(32) gives 96 on a 1080 px display, this is (1080 - 96) / 3 =
	 * 328.
	 */
	private int mWidth=0;
	private LinearLayout mOneLayout;
	private LinearLayout mTwoLayout;
	private LinearLayout mThreeLayout;
	private SimpleDraweeView mOneImg,mTwoImg,mThreeImg;
	private ShowPriceByStateView mPriceOneTxt,mPriceTwoTxt,mPriceThreeTxt;
	private TextView mTitleOneTxt,mTitleTwoTxt,mTitleThreeTxt;
	private OnItemClickListener mListener;
	
	public GoodLayout(Context context) {
		super(context);
		initLayout();
	}
	
	public GoodLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public GoodLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public GoodLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initLayout();
	}
	
	private void initLayout(){
		inflate(getContext(), R.layout.layout_good, this);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.LEFT);
		mWidth=(UIHelper.getDisplayWidth() - UIHelper.dip2px(32))/3;

		mOneLayout=(LinearLayout)findViewById(R.id.layout_good_one);
		mOneImg=(SimpleDraweeView)findViewById(R.id.image_one);
		mPriceOneTxt=(ShowPriceByStateView)findViewById(R.id.tv_price_one);
		mTitleOneTxt=(TextView)findViewById(R.id.tv_title_one);
		// Width and height get the same value through the image's layout params, which makes it
		// square; the params must already exist from the inflated layout.
		mOneImg.getLayoutParams().width=mOneImg.getLayoutParams().height=mWidth;

		GenericDraweeHierarchy oneHierarchy = mOneImg.getHierarchy();
		// The placeholder shows until the image loads, and FIT_XY then stretches the loaded
		// picture to fill the square.
		oneHierarchy.setPlaceholderImage(R.drawable.ic_small_default);

		oneHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		
		mTwoLayout=(LinearLayout)findViewById(R.id.layout_good_two);
		mTwoImg=(SimpleDraweeView)findViewById(R.id.image_two);
		mPriceTwoTxt=(ShowPriceByStateView)findViewById(R.id.tv_price_two);
		mTitleTwoTxt=(TextView)findViewById(R.id.tv_title_two);
		mTwoImg.getLayoutParams().width=mTwoImg.getLayoutParams().height=mWidth;

		GenericDraweeHierarchy twoHierarchy = mTwoImg.getHierarchy();
		twoHierarchy.setPlaceholderImage(R.drawable.ic_small_default);
		twoHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		
		mThreeLayout=(LinearLayout)findViewById(R.id.layout_good_three);
		mThreeImg=(SimpleDraweeView)findViewById(R.id.image_three);
		mPriceThreeTxt=(ShowPriceByStateView)findViewById(R.id.tv_price_three);
		mTitleThreeTxt=(TextView)findViewById(R.id.tv_title_three);
		mThreeImg.getLayoutParams().width=mThreeImg.getLayoutParams().height=mWidth;

		GenericDraweeHierarchy threeHierarchy = mThreeImg.getHierarchy();
		threeHierarchy.setPlaceholderImage(R.drawable.ic_small_default);
		threeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
		
		mOneLayout.setOnClickListener(this);
		mTwoLayout.setOnClickListener(this);
		mThreeLayout.setOnClickListener(this);
	}

	/**
	 * Binds list index 0, 1 and 2 to slots one, two and three; the index passed to onItemClick
	 * refers to this same list.
	 */
	public void setAdapter(List<ProductBean> productList) {
		if (!ListUtils.isEmpty(productList)) {
			setVisibility(VISIBLE);
			// Items after the third fall to the default branch and are not shown.
			for (int i = 0; i < productList.size(); i++) {
				switch (i) {
				case 0:
					bindGoodValues(productList.get(i), mOneImg, mPriceOneTxt, mTitleOneTxt);
					break;
				case 1:
					bindGoodValues(productList.get(i), mTwoImg, mPriceTwoTxt, mTitleTwoTxt);
					break;
				case 2:
					bindGoodValues(productList.get(i), mThreeImg, mPriceThreeTxt, mTitleThreeTxt);
					break;
				default:
					break;
				}
			}

			// INVISIBLE keeps the hidden slots' space, so a single product still takes only its
			// third of the row. For four or more products no branch runs, and slot visibility
			// stays as it was.
			if(1 == productList.size()){
				mTwoLayout.setVisibility(INVISIBLE);
				mThreeLayout.setVisibility(INVISIBLE);
			}else if(2 == productList.size()){
				mThreeLayout.setVisibility(INVISIBLE);
			}else if(3 == productList.size()) {
				mOneLayout.setVisibility(VISIBLE);
				mTwoLayout.setVisibility(VISIBLE);
				mThreeLayout.setVisibility(VISIBLE);
			}
		} else {
			// A null or empty list hides the row with GONE, so it takes no space at all.
			setVisibility(GONE);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void bindGoodValues(ProductBean productBean, SimpleDraweeView image, ShowPriceByStateView priceTxt,
			TextView titleTxt) {
		// The image URL is wrapped as a small image of mWidth by mWidth, so the request matches
		// the square size. The title goes through Utils.toDBC, and the price view gets the price,
		// the hasPrice flag and the carton unit.
		FrescoUtils.showThumb(UrlUtil.wrapImageByType(productBean.getImage(), UrlUtil.TARGET_SMALL, mWidth, mWidth), image);
		titleTxt.setText(Utils.toDBC(productBean.getProductName()));
		priceTxt.setText(productBean.getPrice(), productBean.hasPrice(),productBean.getCartonUnit());
	}
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}
	public interface OnItemClickListener {
		public void onItemClick(int pos);
	}

	/**
	 * Maps each slot's id to a fixed index, 0 to 2; clicks from any other view are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_good_one:
			mListener.onItemClick(0);
			break;

		case R.id.layout_good_two:
			mListener.onItemClick(1);
			break;

		case R.id.layout_good_three:
			mListener.onItemClick(2);
			break;

		default:
			break;
		}
	}
}
