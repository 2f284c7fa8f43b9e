/*
 * Binds product entries from cart data into list rows of frequently bought products, where the
 * user can check items and change quantities. convert fills each row and works out its order rules
 * from the minimum-order type. It then attaches listeners that change the entry's checked flag or
 * quantity and report the change through CheckInterface, so the host can recalculate. checkAll and
 * clearSelectProduct set the flags for every entry and redraw the list. The dialog field holds the
 * last quantity dialog opened, so hideInputDialog can close it.
 */
package com.eldatia.b2b.module.shopping_car.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.dialog.InputDialog;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.cart_entity.ShopCarBean;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AlwaysPurchasedAdapter extends BaseAdapter<ShopCarBean.InfoEntity.CarProductListEntity, BaseViewHolder> {

	/**
	 * Reassigned each time a quantity field is tapped; the sure listener reads this field, so it
	 * always acts on the newest dialog.
	 */
	InputDialog dialog;
	/**
	 * May stay null; the check, plus, minus and dialog handlers then skip the notification, and
	 * the checkbox and dialog handlers also skip their change to the entry.
	 */
	CheckInterface callback;

	public interface CheckInterface {
		void onCheckedChanged();
	}

	/**
	 * Clears the flag on every entry whether or not it can be bought, then rebinds all rows so the
	 * checkboxes follow.
	 */
	public void clearSelectProduct() {
		for (ShopCarBean.InfoEntity.CarProductListEntity shopCarProductEntity : getData()) {
			shopCarProductEntity.setChecked(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Entries with a price of zero or less stay as they were, matching the checkbox handler, which
	 * refuses them.
	 */
	public void checkAll() {
		for (ShopCarBean.InfoEntity.CarProductListEntity shopCarProductEntity : getData()) {
			if(shopCarProductEntity.getPrice() <= 0) {
				continue;
			}
			shopCarProductEntity.setChecked(true);
		}
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, ShopCarBean.InfoEntity.CarProductListEntity bean) {
		final ShopCarBean.InfoEntity.CarProductListEntity finalBean = bean;
		CheckBox checkbox = helper.getView(R.id.check_product);
		SimpleDraweeView image = helper.getView(R.id.product_image);
		TextView tvBuyCount = helper.getView(R.id.tv_buy_count);
		TextView name = helper.getView(R.id.product_name);
		ShowPriceByStateView price = helper.getView(R.id.product_price);
		ShowPriceByStateView originPrice = helper.getView(R.id.product_origin_price);//原价
		TextView tvParams = helper.getView(R.id.tv_params);
		ImageView plus = helper.getView(R.id.cart_add_num);//增加
		ImageView reduce = helper.getView(R.id.cart_reduce_num);//减少
		final TextView tv_num = helper.getView(R.id.cart_item_num);
		final TextView tvBoxSku = helper.getView(R.id.tv_box_sku);
		LinearLayout customLayout = helper.getView(R.id.custom);
		TextView tvActivityTag = helper.getView(R.id.tv_activity_tag);
		TextView tvMinNum = helper.getView(R.id.tv_min_num);
		final int multiple;
		final int minOrderQuantity;
		// All tag images become the prefix images, but only the last tag's description is used as
		// the text.
		if (!ListUtils.isEmpty(bean.getActivityTags())) {
			tvActivityTag.setVisibility(View.VISIBLE);

			List<TagBean> img = new ArrayList<>();
			for (ShopCarBean.InfoEntity.CarProductListEntity.ActivityTag activityTag : bean.getActivityTags()) {
				TagBean tagBean = new TagBean();
				tagBean.setUrl(activityTag.getImage());
				img.add(tagBean);
			}
			Utils.setProductPrefixImageSpans(tvActivityTag, bean.getActivityTags().get(bean.getActivityTags().size() - 1).getDescription(), img);

		} else {
			tvActivityTag.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(bean.getImage())) {
			FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL,
					UIHelper.dip2px(90), UIHelper.dip2px(90)), image);
		}
		// An entry that cannot be bought shows an unchecked, hidden checkbox even if its stored
		// flag is true.
		if (bean.getCanBuy() == 0) {
			checkbox.setVisibility(View.INVISIBLE);
			checkbox.setChecked(false);
		} else {
			checkbox.setVisibility(View.VISIBLE);
			checkbox.setChecked(bean.isChecked());
		}
		tvParams.setText("规格：" + bean.getSkuDesc());
		if (bean.isBox()) {
			tvBoxSku.setVisibility(View.VISIBLE);
			tvBoxSku.setText("箱规：" + bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit());
		} else {
			tvBoxSku.setVisibility(View.GONE);
			tvBoxSku.setText("箱规：" + bean.getUnitQuantity() + bean.getSaleUnit());
		}

		// Works out the step and the lower bound that the plus, minus and dialog handlers capture:
		// type 1 sets a minimum with step 1, type 2 sets a step with minimum 1, and any other type
		// uses 1 for both.
		switch(bean.getMinOrderType()) {
			case 0:

				tvMinNum.setVisibility(View.GONE);
				multiple = 1;
				minOrderQuantity = 1;
				break;
			case 1:
				minOrderQuantity = bean.getMinOrderQuantity();
				tvMinNum.setText(bean.getMinOrderQuantity() + bean.getCartonUnit() + "起订");
				tvMinNum.setVisibility(View.VISIBLE);
				multiple = 1;
				break;
			case 2:
				// A multiple of 0 becomes 1, which keeps the division and modulo in the dialog
				// handler from failing.
				multiple = (0 == bean.getMinOrderMultiple() ? 1 : bean.getMinOrderMultiple());
				minOrderQuantity = 1;
				tvMinNum.setText(multiple + "倍起订");
				tvMinNum.setVisibility(View.VISIBLE);
				break;
			default:
				multiple = 1;
				minOrderQuantity = 1;
				tvMinNum.setVisibility(View.GONE);
		}

		if (!bean.getSkuTags().isEmpty()) {
			List<TagBean> img = new ArrayList<>();
			for(int i = 0; i < bean.getSkuTags().size(); i++) {
				TagBean tagBean = new TagBean();
				tagBean.setUrl(bean.getSkuTags().get(i).getImage());
				img.add(tagBean);
			}
			Utils.setProductPrefixImageSpans(name, bean.getProductName(), img);
		} else {
			name.setText(bean.getProductName());
		}
		// A positive double has a positive bit pattern, while zero gives 0 and a negative price
		// gives a negative long, so this branch is taken for positive prices.
		if (Double.doubleToLongBits(bean.getPrice()) > 0) {
			price.setTextNotUnit(bean.getPrice(), true);
			if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
                originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				originPrice.setText(bean.getWholesalePrice(), bean.getWholesalePrice() > -1, bean.getCartonUnit());
				originPrice.setVisibility(View.VISIBLE);
			} else {

				originPrice.setVisibility(View.GONE);
			}
		} else {
			price.setTextNotUnit(bean.getWholesalePrice(), (bean.getWholesalePrice() > -1));
			originPrice.setText("");
		}
		// Runs after both branches, so the original price row ends hidden whichever branch ran.
		originPrice.setVisibility(View.GONE);
		tv_num.setText(String.valueOf(bean.getQuantity()));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProductDetailActivity.startMe(mContext, finalBean.getProductId(), finalBean.getStorageId());
			}
		});
		// Name, spec text and price all forward to the image click, so each of them opens the same
		// product detail screen.
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				image.performClick();
			}
		});
		tvParams.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				image.performClick();
			}
		});
		price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				image.performClick();
			}
		});
		checkbox.setOnClickListener(new View.OnClickListener() {//选择按钮点击事件
			@Override
			public void onClick(View v) {
				// Zero-priced entries cannot be checked, and the box is reset because the click
				// has already toggled it.
				if (bean.getPrice() <= 0.00001) {
					checkbox.setChecked(false);
					ToastUtils.show(mContext, "价格不能为0");
					return;
				}
				if (callback != null) {
					bean.setChecked(!bean.isChecked());
					callback.onCheckedChanged();
				}
			}
		});

		final ImageView iv_reduce = reduce;//点击减按钮的按钮的引用
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A quantity already at or above stock is refused here before the multiple is
				// considered.
				if (bean.getQuantity() < bean.getStock()) {
					if (bean.getMinOrderType() == 2) {//按倍数起订
						if (bean.getQuantity() + multiple > bean.getStock()) {
							ToastUtils.show(mContext, 1, "超出购买数量！");
							return;
						}
					}
					// The step is the multiple (1 outside multiple mode); the guard keeps it from
					// passing stock, e.g. quantity 8, multiple 5, stock 12 is refused.
					bean.setQuantity(bean.getQuantity() + multiple);
					tv_num.setText(String.valueOf(bean.getQuantity()));

                    if (bean.getQuantity() >= 1) {//数量大于等于1时启用减按钮
						iv_reduce.setEnabled(true);

					}
					// Changing the quantity also checks the entry, but only when it has a price.
					if (callback != null) {
						if (bean.getPrice() > 0) {
							bean.setChecked(true);
							callback.onCheckedChanged();
						}
					}
				} else {
					ToastUtils.show(mContext, 1, "超出购买数量！");
				}

			}
		});
		// Minus starts enabled only above both 1 and the minimum; for example, with type 1,
		// minimum 5 and quantity 5 it is disabled, and with quantity 6 it is enabled.
		int osize = bean.getQuantity();
		if (osize > 1) {//当商品数量大于最小起订量
			if (bean.getQuantity() > minOrderQuantity) {
				reduce.setEnabled(true);
			} else {
				reduce.setEnabled(false);
			}
		} else {
			reduce.setEnabled(false);
		}
		final int finalMinOrderQuantity = minOrderQuantity;
		final ImageView finalReduce = reduce;
		reduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 2 refuses a step that would take quantity below 1 by one multiple.
				if (bean.getQuantity() > 1) {
					if (bean.getMinOrderType() == 2) {//按倍数起订
						if (bean.getQuantity() - multiple < 1) {
							ToastUtils.show(mContext, "不能再少啦");
							return;
						}
					}
					// Quantity may not go below the minimum for type 1; at quantity 6 with minimum
					// 5 the step of 1 is allowed.
					if (bean.getMinOrderType() == 1 && bean.getQuantity() <= minOrderQuantity) {//按最小量起订
						ToastUtils.show(mContext, "不能再少啦");
						return;
					}
					bean.setQuantity(bean.getQuantity() - multiple);
					tv_num.setText(String.valueOf(bean.getQuantity()));
					// Only disables at 1 or below; for type 1 the button stays enabled at the
					// minimum, and the check above then refuses the step.
					if (bean.getQuantity() <= 1) {
						finalReduce.setEnabled(false);//数量为1时禁用减按钮
					}
					if (callback != null) {
						if (bean.getPrice() > 0) {
							bean.setChecked(true);
							callback.onCheckedChanged();
						}
					}

				} else {
					ToastUtils.show(mContext, "不能再少啦");
				}
			}
		});

		tv_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog = InputDialog.createTipDialog(mContext,
						"修改购物车数量", bean.getQuantity());
				dialog.setOnSureListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The checks run in order: a zero entry resets to the current quantity,
						// then the stock cap, then the minimum, then the multiple. Each failing
						// check rewrites the number and keeps the dialog open.
						int num = dialog.getNum();
						if (num == 0) {
							dialog.setNum(bean.getQuantity());
							return;
						}
						if (num > bean.getStock()) {
							ToastUtils.show(mContext, "超出购买数量！");
							dialog.setNum(bean.getStock());
							// The stock is rounded down to a multiple, for example stock 12 with
							// multiple 5 gives 10.
							if (bean.getStock() % multiple != 0) {
								int temp = bean.getStock() / multiple;
								temp = temp * multiple;
								dialog.setNum(temp);//设置默认值
							}
							return;
						}
						if (num < finalMinOrderQuantity) {
							ToastUtils.show(mContext, "不能少于最小起订量");
							dialog.setNum(finalMinOrderQuantity);
							return;
						}
						if (num % multiple != 0) {
							ToastUtils.show(mContext, "只能购买" + multiple + "的倍数");
							// The number is rounded up to the next multiple unless that passes
							// stock, for example 7 with multiple 5 gives 10, but with stock 8 it
							// falls back to 5.
							int temp = num / multiple;
							temp = (temp + 1) * multiple;
							if (temp > bean.getStock()) {
								temp = (num / multiple) * multiple;
							}
							dialog.setNum(temp);//设置默认值
							return;
						}

						// The quantity is only stored when a callback is set, but the dialog
						// closes either way.
						if (callback != null) {
							bean.setQuantity(num);
							callback.onCheckedChanged();
						}
						dialog.closeSoftKey();
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		tvBuyCount.setText("购买次数：" + bean.getBuyCount() + "次");
		// Activity type "4" hides the quantity controls and disables the checkbox. This runs last,
		// so it overrides the checkbox settings made above.
		if ("4".equals(bean.getActivityType())) {
			customLayout.setVisibility(View.INVISIBLE);
			checkbox.setVisibility(View.INVISIBLE);
			checkbox.setEnabled(false);
			checkbox.setSelected(false);
		} else {
			customLayout.setVisibility(View.VISIBLE);
			checkbox.setEnabled(true);
		}
	}

	public void setCallback(CheckInterface callback) {
		this.callback = callback;
	}

	/**
	 * Each row is inflated from item_always_purchase_product, so the view ids read in convert must
	 * exist in that layout.
	 */
	public AlwaysPurchasedAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.item_always_purchase_product);
	}

	public void hideInputDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
