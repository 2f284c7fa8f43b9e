/*
 * A quantity picker for one product. In single-SKU mode it shows a start button that opens a
 * purchase dialog, then a minus/plus strip with a tappable count. In multi-SKU mode it shows a
 * select button and a count badge instead. Every quantity change from plus, minus or the typed-in
 * dialog passes the minimum-order rule (type 1 minimum quantity, type 2 whole multiple) and the
 * stock cap, is stored in num and is reported through OnNumChangeListener. Buy-now and add-to-cart
 * results from the purchase dialog are forwarded to OnCommitListener. The stock and order-rule
 * setters should be called before the user taps, because the step logic reads those fields at
 * click time.
 */
package com.eldatia.b2b.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.HomeProductBuyDialog;
import com.eldatia.b2b.dialog.InputDialog;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.theme.ThemeDataUtil;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class SelectProductView extends FrameLayout implements View.OnClickListener, ProductBuyNewDialog.OnCommitListener {
	/**
	 * 单sku模式
	 */
	public static final int MODE_SINGLE_SKU = 0;
	/**
	 * 多sku模式
	 */
	public static final int MODE_MORE_SKU   = 1;
	private TextView       mTvSelectMoreSku;
	private TextView       mTvNum;
	private LinearLayout   mLinearContainer;
	private ImageView      mIvReduce;
	private TextView       mIvAdd;
	private TextView       mTvInputNum;
	public SimpleDraweeView mIvStartSelect;
	/**
	 * 控制自己的数量
	 */
	private int            num;
	private int            mMode     = 0;
	private boolean        isChange  = false;
	private boolean        mCanBuy;
	private HomeProductBuyDialog mDialog;
	private OnNumChangeListener  mListener;
	private int                  stock;
	private InputDialog             mInputDialog;
	private ProductBuyNewDialog     dialog;
	private OnCommitListener        mCommitListener;
	private int                     minOrderType;
	private int                     minOrderQuantity;
	private int                     minOrderMultiple;
	private ProductBean             bean;
	public ImageView mIvStartSelect_2;

	public SelectProductView(Context context) {
		super(context);
		init();
	}

	public SelectProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SelectProductView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public SelectProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public void init() {
		mCanBuy = "1".equals(StorageOperation.getInstance().getIsBuy());
		mDialog = new HomeProductBuyDialog(getContext());
		inflate(getContext(), R.layout.layout_select_product, this);
		mTvSelectMoreSku = findViewById(R.id.tv_select_more_sku);
		mTvNum = findViewById(R.id.item_select_cart_num);
		mIvStartSelect = findViewById(R.id.iv_start_add);
		mIvStartSelect.setImageURI(ThemeDataUtil.getInstance().getThemeInfo().getCategoryaddProductImage());
		mIvStartSelect_2 = findViewById(R.id.iv_start_add_2);
		mLinearContainer = findViewById(R.id.linear_container);
		mIvReduce = findViewById(R.id.iv_reduce);
		mIvAdd = findViewById(R.id.iv_add);
		mTvInputNum = findViewById(R.id.et_input_num);
		mTvSelectMoreSku.setOnClickListener(this);
		mIvStartSelect.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mIvReduce.setOnClickListener(this);
		mTvInputNum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login state and the stored buy flag are checked again on every tap, so the
				// count can be edited only while both hold.
				if (UserOperation.getInstance().isUserLogin() && "1".equals(StorageOperation.getInstance().getIsBuy())) {
					mInputDialog = InputDialog.createTipDialog(getContext(), "修改商品数量", num);
					mInputDialog.setOnSureListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int num1 = mInputDialog.getNum();
							// An entry of zero puts the current count back into the dialog and
							// keeps the dialog open.
							if (num1 == 0) {
								mInputDialog.setNum(num);
								return;
							}
							// Types other than 1 and 2 skip the rule check and go straight to the
							// stock cap.
							switch (minOrderType) {
								// 判断输入的值是否满足起订规则
								case 1:
									// 起订量
									if (num1 < minOrderQuantity) {
										ToastUtils.show(getContext(), "不可以小于起订量！");
										mInputDialog.setNum(minOrderQuantity);
										return;
									}
									break;
								case 2:
									// 整倍数
									if (num1 % minOrderMultiple != 0) {
										ToastUtils.show(getContext(), String.format("数量必需是%d的整数倍！", minOrderMultiple));
										// Rounds down to the nearest multiple, for example 20 with
										// a multiple of 6 becomes 18. The dialog stays open, so
										// the user must confirm again.
										mInputDialog.setNum(num1 / minOrderMultiple * minOrderMultiple);
										return;
									}
									break;
							}
							// The stock cap is checked after the order rule, so a value that
							// passes the rule can still be clamped here.
							if (num1 > stock) {
								ToastUtils.show(getContext(), "超出购买数量！");
								mInputDialog.setNum(stock);
								return;
							}
							// The new count is stored and shown only when a listener is
							// registered; otherwise the dialog simply closes.
							if (mListener != null) {
								num = num1;
								mTvInputNum.setText(String.valueOf(num));
								if (mListener != null) {
									mListener.onNum(num);
								}
							}
							mInputDialog.closeSoftKey();
							mInputDialog.dismiss();
						}
					});
					mInputDialog.show();
				}
			}
		});
	}

	/**
	 * 根据需要设置startadd的点击事件
	 */
	public void setStartAddOnClick() {
		// Swaps in the second start image, whose tap only reports the current count and does not
		// open the purchase dialog.
		mIvStartSelect.setVisibility(View.GONE);
		mIvStartSelect_2.setVisibility(View.VISIBLE);
		mIvStartSelect_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onNum(num);
				}
			}
		});
	}

	/**
	 * 关闭商品购买弹窗
	 */
	public void dismiss() {
		// The purchase dialog is dismissed only while it is attached to a fragment manager.
		if (dialog != null && dialog.getFragmentManager() != null) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 点击事件统一处理
	 *
	 * @param v view
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_start_add:
				dialog = new ProductBuyNewDialog();
				dialog.setData(bean);
				dialog.setOnCommitListener(this);
				// The hosting context must be a BasicActivity for this cast to succeed.
				dialog.show(((BasicActivity) getContext()).getSupportFragmentManager(), "");
				break;
			// 多sku增加
			case R.id.tv_select_more_sku:
				mDialog.show();
				break;
			case R.id.iv_add:
				isChange = true;
				// Example with type 1 and a minimum of 10: from 0 the step is 10, and after that
				// each tap adds 1. When the result would exceed stock, the step is undone and no
				// listener call is made.
				int addNum = getAddNum(num);
				num += addNum;
				if (num > stock) {
					num -= addNum;
					ToastUtils.show(getContext(), "不能超过可用库存");
					return;
				}
				mTvInputNum.setText(String.valueOf(num));
				if (mListener != null) {
					mListener.onNum(num);
				}
				break;
			case R.id.iv_reduce:
				isChange = true;
				// With type 1, any count at or below the minimum is removed in full. For example,
				// with a minimum of 10, a count of 10 becomes 0, while 12 becomes 11.
				int reduceNum = getReduceNum(num);
				num -= reduceNum;
				// Reaching zero or below clamps the count to 0 and restores the start button. The
				// listener is still told the count is 0.
				if (num <= 0) {
					num = 0;
					mIvStartSelect.setVisibility(VISIBLE);
					mLinearContainer.setVisibility(INVISIBLE);
				}
				mTvInputNum.setText(String.valueOf(num));
				if (mListener != null) {
					mListener.onNum(num);
				}
				break;
		}
	}
	
	/**
	 * 获取增加数量
	 */
	private int getAddNum(int num) {
		switch (minOrderType) {
			case 0:
			default:
				return 1;
			case 1:
				// 起订量
				return num < minOrderQuantity ? minOrderQuantity - num : 1;
			case 2:
				// 整倍数
				return minOrderMultiple;
		}
	}
	
	/**
	 * 获取减少数量
	 */
	private int getReduceNum(int num) {
		switch (minOrderType) {
			case 0:
			default:
				return 1;
			case 1:
				// 起订量
				return num <= minOrderQuantity ? num : 1;
			case 2:
				// 整倍数
				return minOrderMultiple;
		}
	}
	
	/**
	 * 设置模式
	 *
	 * @param mode 模式
	 */
	public void setMode(int mode) {
		mMode = mode;
		// Single-SKU mode hides the badge without showing the strip. setNum decides whether the
		// strip or the start button is visible.
		if (mMode == MODE_SINGLE_SKU) {
			mTvSelectMoreSku.setVisibility(INVISIBLE);
			mTvNum.setVisibility(INVISIBLE);
			mIvStartSelect.setVisibility(VISIBLE);
		} else {
			mLinearContainer.setVisibility(INVISIBLE);
			mIvStartSelect.setVisibility(INVISIBLE);
			mTvSelectMoreSku.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 设置数量
	 *
	 * @param num 数量
	 */
	public void setNum(int num) {
		// Counts of zero or below are stored as 0. Only the widgets of the current mode are
		// updated, so setMode should run first.
		isChange = false;
		if (mMode == MODE_SINGLE_SKU) {
			if (num <= 0) {
				mLinearContainer.setVisibility(INVISIBLE);
				mIvStartSelect.setVisibility(VISIBLE);
				num = 0;
			} else {
				mLinearContainer.setVisibility(VISIBLE);
				mIvStartSelect.setVisibility(INVISIBLE);
			}
			this.num = num;
			mTvInputNum.setText(String.valueOf(num));
		} else if (mMode == MODE_MORE_SKU) {
			if (num <= 0) {
				mTvNum.setVisibility(INVISIBLE);
				num = 0;
			} else {
				mTvNum.setVisibility(VISIBLE);
			}
			this.num = num;
			mTvNum.setText(String.valueOf(num));
		}
	}
	
	/**
	 * 设置库存
	 *
	 * @param stock 设置库存
	 */
	public void setStock(int stock) {
		this.stock = stock;
	}
	
	/**
	 * 设置是否能够购买
	 *
	 * @param canBuy 是否能够购买
	 */
	public void setCanBuy(boolean canBuy) {
		mCanBuy = canBuy;
	}
	
	/**
	 * 设置最小订货类型
	 */
	public void setMinOrderType(int minOrderType) {
		this.minOrderType = minOrderType;
	}
	
	/**
	 * 设置订货量
	 */
	public void setMinOrderQuantity(int minOrderQuantity) {
		this.minOrderQuantity = minOrderQuantity;
	}
	
	/**
	 * 设置整倍数
	 */
	public void setMinOrderMultiple(int minOrderMultiple) {
		this.minOrderMultiple = minOrderMultiple;
	}
	
	@Override
	public void onDialogShow() {
	
	}
	
	@Override
	public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList) {
		// Without a commit listener the selection is dropped and the purchase dialog stays open.
		if (mCommitListener != null) {
			mCommitListener.onBuyNow(skuList);
			dismiss();
		}
	}
	
	@Override
	public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList) {
		if (mCommitListener != null) {
			mCommitListener.onAddToCart(skuList);
			dismiss();
		}
	}
	
	@Override
	public void onDisMissDialog() {
	
	}
	/**
	 * 设置数据
	 * @param bean 商品数据
	 */
	public void setData(ProductBean bean) {
		this.bean = bean;
	}
	
	public interface OnNumChangeListener {
		void onNum(int num);
	}
	
	public void setOnNumChangeListener(OnNumChangeListener listener) {
		mListener = listener;
	}
	
	public void setOnCommitListener(OnCommitListener commitListener) {
		mCommitListener = commitListener;
	}
	
	public interface OnCommitListener {
		void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList);
		void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Closes any open quantity dialog so it is not left showing after the view leaves the
		// window.
		if (mInputDialog != null) {
			mInputDialog.dismiss();
		}
	}
	
	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		if (mInputDialog != null) {
			mInputDialog.dismiss();
		}
	}
	
	/**
	 * Runs the same click handler as tapping the start button, which opens the purchase dialog.
	 */
	public void startSelect() {
		if (mIvStartSelect != null) {
			mIvStartSelect.performClick();
		}
	}
}
