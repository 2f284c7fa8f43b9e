/*
 * Adapts a list of cart product entries into rows that show image, name with tag icons, spec,
 * carton rule, minimum-order hint, prices and a quantity stepper, and lets the user select a row
 * or change its quantity. Each row's handlers write straight into its product entry (checked flag,
 * quantity) and then call the CheckInterface listener so the host can react to the new selection
 * or totals. The bulk methods checkAll and clearSelectProduct change the checked flag on every
 * entry and refresh the list. The quantity input dialog is kept in a field so hideInputDialog can
 * dismiss the most recently opened one from outside.
 */
package com.eldatia.b2b.module.shopping_car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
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

public class LastedBuyAdapter extends CommonAdapter<ShopCarBean.InfoEntity.CarProductListEntity> {


    /**
     * Listener told after any selection or quantity change; while it is null, checkbox clicks and
     * the dialog's confirm button leave the entry's checked flag and quantity untouched.
     */
    CheckInterface callback;
    /**
     * Holds only the dialog opened most recently from any row; each click on a quantity replaces
     * it.
     */
    InputDialog dialog;

    /**
     * Unchecks every entry, whatever its price or purchasability, then redraws all rows so the
     * checkboxes match.
     */
    public void clearSelectProduct() {
        List<ShopCarBean.InfoEntity.CarProductListEntity> all = getAll();
        for (ShopCarBean.InfoEntity.CarProductListEntity productListEntity : all) {
            productListEntity.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks only entries with a positive price; an entry priced at 0 or below keeps its current
     * flag, matching the checkbox handler that refuses to select such items.
     */
    public void checkAll() {
        List<ShopCarBean.InfoEntity.CarProductListEntity> all = getAll();
        for (ShopCarBean.InfoEntity.CarProductListEntity productListEntity : all) {
            if(productListEntity.getPrice()<=0)continue;
            productListEntity.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public void setCallback(CheckInterface callback) {
        this.callback = callback;
    }

    public LastedBuyAdapter(Context context, List<ShopCarBean.InfoEntity.CarProductListEntity> datas) {
        super(context, datas, R.layout.item_last_buy_cart_product);
    }

    @Override
    public void convert(ViewHolder holder, final ShopCarBean.InfoEntity.CarProductListEntity bean, int position) {
        final CheckBox checkbox = holder.getView(R.id.check_product);
        final SimpleDraweeView image = holder.getView(R.id.product_image);
        TextView productName = holder.getView(R.id.product_name);
        final ShowPriceByStateView productPrice = holder.getView(R.id.product_price);
        final ShowPriceByStateView originPrice = holder.getView(R.id.product_origin_price);
        TextView tvParams = holder.getView(R.id.tv_params);
        final ImageView addNum = holder.getView(R.id.cart_add_num);
        final ImageView reduceNum = holder.getView(R.id.cart_reduce_num);
        final TextView tvNum = holder.getView(R.id.cart_item_num);
        final TextView tvBoxSku = holder.getView(R.id.tv_box_sku);
        LinearLayout customLayout = holder.getView(R.id.custom);
        TextView tvTags = holder.getView(R.id.tv_tags);
        TextView tvActivityTag = holder.getView(R.id.tv_activity_tag);
        TextView tvGoto = holder.getView(R.id.tv_goto);
        TextView tvMinNum = holder.getView(R.id.tv_min_num);

        tvTags.setVisibility(View.GONE);
        tvGoto.setVisibility(View.GONE);
        // With activity tags present, each tag image becomes a prefix icon and the text shown
        // after them is the description of the last tag in the list.
        if (!ListUtils.isEmpty(bean.getActivityTags())) {
            tvActivityTag.setVisibility(View.VISIBLE);
            List<TagBean> list = new ArrayList<>();
            for (ShopCarBean.InfoEntity.CarProductListEntity.ActivityTag skuTag : bean.getActivityTags()) {
                TagBean t = new TagBean();
                t.setUrl(skuTag.getImage());
                list.add(t);
            }
            Utils.setProductPrefixImageSpans(tvActivityTag, bean.getActivityTags().get(bean.getActivityTags().size() - 1).getDescription(), list);
        } else {
            tvActivityTag.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getImage()))
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(90), UIHelper.dip2px(90)),
                    image);

        //不能购买的商品
        if (bean.getCanBuy() == 0) {
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows for items that cannot
            // be bought stay aligned with the rest.
            checkbox.setVisibility(View.INVISIBLE);
            checkbox.setChecked(false);
        } else {
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(bean.isChecked());
        }

        tvParams.setText("规格：" + bean.getSkuDesc());

        //箱规
        if (bean.isBox()) {
            tvBoxSku.setVisibility(View.VISIBLE);
            tvBoxSku.setText("箱规：" + bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit());
        } else {
            tvBoxSku.setVisibility(View.GONE);
            tvBoxSku.setText("箱规：" + bean.getUnitQuantity() + bean.getSaleUnit());
        }

        //起订量
        int minCount = 1;
        int multiple = 1;
        switch (bean.getMinOrderType()) {
            default:
                tvMinNum.setVisibility(View.GONE);
                break;
            // Type 1 sets a minimum quantity counted in carton units; the multiple stays 1.
            case 1:
                minCount = bean.getMinOrderQuantity();
                tvMinNum.setText(minCount + bean.getCartonUnit() + "起订");
                tvMinNum.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Type 2 sets the step size; a stored multiple of 0 is read as 1, which also keeps
                // the later modulo and division in the dialog from dividing by zero.
                multiple = bean.getMinOrderMultiple() == 0 ? 1 : bean.getMinOrderMultiple();
                tvMinNum.setText(multiple + "倍起订");
                tvMinNum.setVisibility(View.VISIBLE);
                break;
        }

        //商品标签
        if (!bean.getSkuTags().isEmpty()) {
            List<TagBean> list = new ArrayList<>();
            for (int i = 0; i < bean.getSkuTags().size(); i++) {
                TagBean t = new TagBean();
                t.setUrl(bean.getSkuTags().get(i).getImage());
                list.add(t);
            }
            Utils.setProductPrefixImageSpans(productName, bean.getProductName(), list);
        } else {
            productName.setText(bean.getProductName());
        }

        //价格
        if (Double.doubleToLongBits(bean.getPrice()) > 0) {
            productPrice.setText(bean.getPrice(), true, bean.getCartonUnit());
            if (Double.doubleToLongBits(bean.getActivityPrice()) > 0) {
                originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originPrice.setText(bean.getWholesalePrice(), bean.getWholesalePrice() > -1, bean.getCartonUnit());
                originPrice.setVisibility(View.VISIBLE);
            } else {
                originPrice.setVisibility(View.GONE);
            }
        } else {
            productPrice.setText(bean.getWholesalePrice(), bean.getWholesalePrice() > -1, bean.getCartonUnit());
            originPrice.setText("");
        }

        originPrice.setVisibility(View.GONE);
        // Writes 1 back into the entry, not just the view, so a zero quantity becomes a real
        // quantity of one before totals are computed.
        if(bean.getQuantity() == 0){
            bean.setQuantity(1);
        }
        tvNum.setText(String.valueOf(bean.getQuantity()));
        //点击跳转到商品详情
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.startMe(mContext, bean.getProductId(), bean.getStorageId());
            }
        });
        productName.setOnClickListener(new View.OnClickListener() {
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
        productPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image.performClick();
            }
        });

        //选择、取消事件
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A small epsilon rather than exact zero catches prices that are tiny because of
                // floating-point rounding; the box is forced back to unchecked since the click has
                // already toggled it visually.
                if(bean.getPrice()<=0.00001d){//防止浮点数计算精度问题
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

        // Copied into a final local so the anonymous listeners can capture the multiple computed
        // for this row.
        final int finalMultiple = multiple;
        addNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stock check only looks at the current quantity, so the multiple-order case
                // needs its own check; for example quantity 4, multiple 3, stock 6 passes here but
                // 4 + 3 = 7 exceeds stock and is refused below.
                if (bean.getQuantity() < bean.getStock()) {
                    // For multiple ordering, refuse if one more step of the multiple would pass
                    // stock.
                    if (bean.getMinOrderType() == 2 && bean.getQuantity() + finalMultiple > bean.getStock()) {
                        ToastUtils.show(mContext, 1, "超出购买数量！");
                        return;
                    }
                    bean.setQuantity(bean.getQuantity() + finalMultiple);
                    tvNum.setText(String.valueOf(bean.getQuantity()));
                    if (bean.getQuantity() >= 1) {
                        reduceNum.setEnabled(true);
                    }
                    // Changing the quantity also selects the item, but only when it has a positive
                    // price and a listener exists.
                    if (callback != null && bean.getPrice() > 0) {
                        bean.setChecked(true);
                        callback.onCheckedChanged();
                    }
                } else {
                    ToastUtils.show(mContext, 1, "超出购买数量！");
                }
            }
        });

        // Decides the initial enabled state: for example with minimum 5 and quantity 5 the button
        // starts disabled, while with no minimum any quantity above 1 enables it.
        if (bean.getQuantity() > 1 && bean.getQuantity() > minCount) {
            reduceNum.setEnabled(true);
        } else {
            reduceNum.setEnabled(false);
        }

        final int finalMinCount = minCount;
        reduceNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A decrease needs quantity above 1, and for type 2 at least one left after
                // removing a step, and for type 1 a quantity above the minimum; e.g. quantity 6,
                // multiple 3 gives 3, but quantity 3, multiple 3 is refused since 0 is below 1.
                if(bean.getQuantity()>1 && (bean.getMinOrderType()!=2 || bean.getQuantity()-finalMultiple>=1) && (bean.getMinOrderType()!=1 || bean.getQuantity()>finalMinCount)){
                    bean.setQuantity(bean.getQuantity() - finalMultiple);
                    tvNum.setText(String.valueOf(bean.getQuantity()));
                    // Only the floor of one unit disables the button here; a higher type-1 minimum
                    // is enforced by the check above on the next click instead.
                    if (bean.getQuantity() <= 1) {
                        reduceNum.setEnabled(false);
                    }
                    if (callback != null && bean.getPrice() > 0) {
                        bean.setChecked(true);
                        callback.onCheckedChanged();
                    }
                }else{
                    ToastUtils.show(mContext,"不能再少啦");
                }
            }
        });
        tvNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = InputDialog.createTipDialog(mContext, "修改购物车数量", bean.getQuantity());
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A zero entry puts the old quantity back in the dialog and leaves it
                        // open.
                        int num = dialog.getNum();
                        if(num == 0) {
                            dialog.setNum(bean.getQuantity());
                            return;
                        }
                        if (num > bean.getStock()) {
                            ToastUtils.show(mContext, "超出购买数量！");
                            dialog.setNum(bean.getStock());
                            // Clamps to stock, then rounds down to a whole multiple; stock 10 with
                            // multiple 3 gives 10 / 3 * 3 = 9.
                            if (bean.getStock() % finalMultiple != 0) {
                                int temp = bean.getStock() / finalMultiple * finalMultiple;
                                dialog.setNum(temp);
                            }
                            return;
                        }
                        // Below the minimum the dialog shows the minimum and stays open for the
                        // user to confirm again.
                        if (num < finalMinCount) {
                            ToastUtils.show(mContext,"不能少于最小起订量");
                            dialog.setNum(finalMinCount);
                            return;
                        }
                        // Rounds up to the next multiple when that fits in stock, else down; num
                        // 7, multiple 3: 3 * 3 = 9, so 9 with stock 10, but 6 with stock 8.
                        if (num % finalMultiple != 0) {
                            ToastUtils.show(mContext, "只能购买" + finalMultiple + "的倍数");
                            int temp = num / finalMultiple;
                            if ((temp + 1) * finalMultiple > bean.getStock()) {
                                temp = finalMultiple * temp;
                            } else {
                                temp = finalMultiple * (temp+1);
                            }
                            dialog.setNum(temp);
                            return;
                        }
                        // Only a fully valid number reaches here; the quantity is stored only when
                        // a listener exists, yet the dialog closes either way.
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
        // Activity type "4" hides the quantity controls and the checkbox and disables the
        // checkbox, overriding the visibility chosen earlier in this method.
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

    /**
     * Dismisses only the dialog in the field, so only the most recently opened one; nothing
     * happens if no dialog was ever opened.
     */
    public void hideInputDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * 购物车监听接口
     */
    public interface CheckInterface {
        /**
         * Called after each selection or quantity change made in a row; the adapter passes no
         * arguments, so the receiver must read state back from the entries.
         */
        void onCheckedChanged();
    }


}
