/*
 * Binds a seller's product management list: each row shows image, name, price, spec and stock. Its
 * buttons toggle listing, share or delete, edit, and add a photo. isEnable decides whether a row
 * offers listing or delisting, and the supply type from UserOperation changes what is shown. Type
 * 1 sees a settlement price, loses the delete button and cannot open the edit screen by tapping
 * the row. Actions go to the OnListener, with listing, delisting and deleting first confirmed in a
 * TipDialog set up by showDialog.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.product.activity.EditProductActivity;
import com.torsanix.model.product_entity.HomeCommodityBean;

import java.util.List;

/**
 * 首页商品分类适配器
 */
public class HomeCommodityAdapter extends BaseQuickAdapter<HomeCommodityBean.ListBean, BaseViewHolder> {
    /**
     * Category passed to the edit screen when a row is tapped; null until setCategoryId is called.
     */
    private String categoryId;

    private OnListener mOnListener;
    public HomeCommodityAdapter(List<HomeCommodityBean.ListBean> data) {
        super(R.layout.item_home_commodity, data);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeCommodityBean.ListBean item) {
        SimpleDraweeView mImageView = helper.getView(R.id.iv_image);
        // Image URL is wrapped for the small target at 80dp by 80dp converted to pixels.
        mImageView.setImageURI(UrlUtil.wrapImageByType(item.logo, UrlUtil.TARGET_SMALL,
                UIHelper.dip2px(80), UIHelper.dip2px(80)));
        helper.setText(R.id.tv_title, item.skuName);
        ShowPriceByStateView tv_price = helper.getView(R.id.tv_price);
        // With a positive minimum-unit price, the sell-unit price is shown when the sell unit is
        // set and differs from the minimum unit, otherwise the minimum-unit price, and the flag is
        // always true; e.g. sellUnit "box" and minUnit "pc" show sellUnitPrice per box.
        if (Double.doubleToLongBits(item.minUnitPrice) > 0) {
            if (!TextUtils.isEmpty(item.sellUnit)
                    && !item.sellUnit.equals(item.minUnit)) {
                tv_price.setText(item.sellUnitPrice, true, item.sellUnit);
            } else {
                tv_price.setText(item.minUnitPrice, true, item.minUnit);
            }
        } else {
            // Otherwise the same unit choice is made, but the flag is true only for a non-negative
            // price, tested on the raw bits where +0.0 gives 0 and negatives give a negative long.
            if (!TextUtils.isEmpty(item.sellUnit)
                    && !item.sellUnit.equals(item.minUnit)) {
                tv_price.setText(item.sellUnitPrice, Double.doubleToLongBits(item.sellUnitPrice) >= 0, item.sellUnit);
            } else {
                tv_price.setText(item.minUnitPrice, Double.doubleToLongBits(item.minUnitPrice) >= 0, item.minUnit);

            }
        }
        // Settlement price shows only for supply type 1 with an originalPrice that parses above
        // zero, formatted with the sell unit.
        if (UserOperation.getInstance().getSupplyType() == 1 && Double.doubleToLongBits(Utils.parseDouble(item.originalPrice))>0){
            helper.setGone(R.id.tv_settment_price,true);
            helper.setText(R.id.tv_settment_price,String.format("(结算价：%s/%s)",item.originalPrice,item.sellUnit));
        }else {
            helper.setGone(R.id.tv_settment_price,false);
        }

        // Empty spec falls back to a fixed default label.
        if (TextUtils.isEmpty(item.skuDesc)) {
            helper.setText(R.id.tv_sku, "默认规格");
        } else {
            helper.setText(R.id.tv_sku, item.skuDesc);
        }
        // stock and minUnit are joined as text, e.g. 50 and "pc" give "50pc".
        helper.setText(R.id.tv_box_sku, String.valueOf(item.stock + item.minUnit));
        TextView tv_state = helper.getView(R.id.tv_state);
        TextView tv_left_btn = helper.getView(R.id.tv_left_btn);
        // Enabled items offer delisting and sharing; disabled ones offer listing and deleting,
        // with delete hidden for supply type 1.
        if (item.isEnable) {
            tv_left_btn.setVisibility(View.VISIBLE);
            tv_state.setText("下架");
            tv_left_btn.setText("分享");
        } else {
            tv_state.setText("上架");
            if (UserOperation.getInstance().getSupplyType()==1){
                tv_left_btn.setVisibility(View.GONE);
            }else {
                tv_left_btn.setVisibility(View.VISIBLE);
            }
            tv_left_btn.setText("删除");
        }
        tv_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation names the action opposite to the current state, followed by the
                // product name.
                String stata = "是否" + (item.isEnable ? "下架" : "上架") + item.skuName;
                final TipDialog dialog = new TipDialog(mContext);
                showDialog(dialog, stata, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Dialog closes before the listener runs; with no listener the
                        // confirmation does nothing more.
                        if (mOnListener != null) {
                            mOnListener.onStateListener(mContext, item);
                        }
                    }
                });
            }
        });
        tv_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share goes straight to the listener with no confirmation, while delete asks
                // first.
                if (item.isEnable) {
                    mOnListener.onShareListener(mContext, item);
                } else {
                    final TipDialog dialog = new TipDialog(mContext);
                    showDialog(dialog, "是否删除" + item.skuName, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (mOnListener != null) {
                                mOnListener.onUndercarriageListener(mContext,item);
                            }
                        }
                    });
                }
            }
        });
        helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnListener!=null){
                    // Adapter position is read at tap time so the index matches the item's current
                    // place.
                    mOnListener.startEdit(item,helper.getAdapterPosition());
                }
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Supply type 1 gets no edit screen from a row tap; other types open it with the
                // current storage and the category from setCategoryId.
                if (UserOperation.getInstance().getSupplyType()!=1){
                    String storageId = StorageOperation.getInstance().getStorageId();
                    EditProductActivity.startMe(mContext, item.skuCode, storageId,categoryId);
                }
            }
        });

        // Add-photo button shows only when hasLogo is 0.
        helper.getView(R.id.iv_add).setVisibility(item.hasLogo == 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnListener!=null){
                    mOnListener.openPhoto(helper.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Sets the message, hides the title and labels both buttons; cancel dismisses the dialog, but
     * getListener must dismiss it itself, as both callers here do.
     */
    public void showDialog(final TipDialog dialog, String msg, View.OnClickListener getListener) {
        dialog.setMessage(msg);
        dialog.hideTitleText();
        dialog.setRightBtnText("确定");
        dialog.setLeftBtnText("取消");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnSureListener(getListener)
                .show();
    }

    public void setOnListener(OnListener listener) {
        this.mOnListener = listener;
    }

    /**
     * Callbacks for the row actions; the adapter only gathers taps and confirmations, and the
     * implementer does the work.
     */
    public interface OnListener {
        //分享
        void onShareListener(Context context, HomeCommodityBean.ListBean bean);
        //上下架
        void onStateListener(Context context,HomeCommodityBean.ListBean bean);
        //下架之后删除
        void onUndercarriageListener(Context context, HomeCommodityBean.ListBean bean);
        //跳转编辑
        void startEdit(HomeCommodityBean.ListBean bean,int selectIndex);
        //传图片
        void openPhoto(int position);
    }

}
