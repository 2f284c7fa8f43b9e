/*
 * Binds the rows of an order-difference list, one product per row. onBindViewHolder fills the
 * product fields first, then the difference section. The difference section collapses when the
 * ordered quantity equals the shipped quantity. Otherwise it shows both quantities, the paid and
 * refund amounts as two-colour labels, and any reason given before delivery. The isUnpaid flag
 * from setPayStatus picks which labels are used, and mContext supplies the label colours. Every
 * row that is shown sets the visibility of each view again, so views recycled from another row
 * never keep that row's state.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.ColorStringBuilder;
import com.eldatia.b2b.utils.ColorUtils;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.wholesaler_entity.order.DifferDetailBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's list object as given, without a copy, so later changes to that list appear
 * only after the caller sends a notify call.
 */
public class DifferDetailAdapter extends RecyclerView.Adapter<DifferDetailAdapter.ViewHolder> {


    private Context mContext;
    private List<DifferDetailBean.ProductDetailsBean> mList;

    /**
     * Defaults to false, which gives the paid and refund labels. Changing it affects only rows
     * bound after the change, so a refresh is needed to relabel rows already on screen.
     */
    private boolean isUnpaid;//判断是否未付款

    public DifferDetailAdapter(Context context, List<DifferDetailBean.ProductDetailsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setPayStatus(boolean flag) {
        this.isUnpaid = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_differ_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Not reached for a null list, because getItemCount then reports zero rows.
        DifferDetailBean.ProductDetailsBean bean = mList.get(position);
        // Both steps return early for a null bean, which leaves the recycled views showing their
        // previous contents.
        bindDataForBase(holder, bean);
        bindDataForExtra(holder, bean);
    }

    private void bindDataForExtra(ViewHolder holder, DifferDetailBean.ProductDetailsBean bean) {
        if (bean == null) {
            return;
        }
        // Example: quantity 10 and shipped 10 take the first branch and hide the difference views.
        // Quantity 10 and shipped 8 show "下单数量:10" and "可发货数量:8".
        int quantity = bean.getQuantity();
        int sendNum = bean.getShipedQuantity();

        if (quantity == sendNum) {
            holder.tvNum.setVisibility(View.GONE);
            holder.tvCanSendNum.setVisibility(View.GONE);
            holder.tvPayBack.setVisibility(View.GONE);
            holder.tvDifferDesc.setVisibility(View.GONE);

            holder.tvPay.setVisibility(View.GONE);

            try {
                holder.tvPay.setText(ColorUtils.appendDescValues(isUnpaid ? "未支付：" : "已支付：", mContext.getResources().getColor(R.color.c_363636),
                        String.format("¥%.2f", bean.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
            } catch (Exception e) {
            }
        } else {
            // tvPay is shown again here, since a holder recycled from an equal-quantity row has it
            // GONE.
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvCanSendNum.setVisibility(View.VISIBLE);
            holder.tvPayBack.setVisibility(View.VISIBLE);
            holder.tvPay.setVisibility(View.VISIBLE);
            holder.tvNum.setText("下单数量:" + bean.getQuantity());
            try {
                // The price is formatted to two decimals with the default locale, so 12.5 becomes
                // "¥12.50". The label is drawn in c_363636 and the amount in colorPrimary.
                holder.tvPay.setText(ColorUtils.appendDescValues(isUnpaid ? "未支付：" : "已支付：", mContext.getResources().getColor(R.color.c_363636),
                        String.format("¥%.2f", bean.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
            } catch (Exception e) {
                Log.d("debug", "==" + e.toString());
            }
            holder.tvCanSendNum.setText("可发货数量:" + bean.getShipedQuantity());
            try {
                // When unpaid, the label changes to "无需退款：", but the refund price is still
                // formatted and shown after it.
                holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636),
                        String.format("¥%.2f", bean.getRefundPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
            } catch (Exception e) {
            }
            //发货前的差异描述
            if (!TextUtils.isEmpty(bean.getReasonsDeliverBefore())) {
                // Set to GONE in the empty case so that a recycled row does not keep an older
                // reason.
                holder.tvDifferDesc.setVisibility(View.VISIBLE);
                holder.tvDifferDesc.setText(bean.getReasonsDeliverBefore());
            } else {
                holder.tvDifferDesc.setVisibility(View.GONE);
            }
        }
    }

    private void bindDataForBase(ViewHolder holder, DifferDetailBean.ProductDetailsBean bean) {
        if (bean == null) {
            return;
        }
        // Setting an empty URI clears the image left by a recycled row before the next row is
        // shown.
        if (TextUtils.isEmpty(bean.getImage())) {
            holder.imagePro.setImageURI("");
        } else {
            FrescoUtils.showThumb(bean.getImage(), holder.imagePro);
        }

        // Each optional text is hidden when empty and shown again when present, because the holder
        // may have been hidden by an earlier row.
        if (TextUtils.isEmpty(bean.getSkuName())) {
            holder.tvProName.setVisibility(View.GONE);
        } else {
            holder.tvProName.setVisibility(View.VISIBLE);
            holder.tvProName.setText(bean.getSkuName());
        }

        if (TextUtils.isEmpty(bean.getSkuDesc())) {
            holder.tvProSku.setVisibility(View.GONE);
        } else {
            holder.tvProSku.setVisibility(View.VISIBLE);
            holder.tvProSku.setText("规格:" + bean.getSkuDesc());
        }

        if (TextUtils.isEmpty(appendUnit(bean))) {
            holder.tvProUnit.setVisibility(View.GONE);
        } else {
            holder.tvProUnit.setVisibility(View.VISIBLE);
            holder.tvProUnit.setText(appendUnit(bean));
        }

        // getTagList never returns null, but the emptiness check also covers a product with no
        // usable tags.
        List<TagBean> tagList = getTagList(bean);
        if (ListUtils.isEmpty(tagList)) {
            holder.tvProTags.setVisibility(View.GONE);
        } else {
            holder.tvProTags.setVisibility(View.VISIBLE);
            // The tag images are rendered as spans after an empty leading text.
            Utils.setImageUrlSpans(holder.tvProTags, "", tagList);
        }
        // These two counts are set for every row, whatever the difference branch shows.
        holder.tvProNum.setText(String.valueOf(bean.getQuantity()));
        holder.tvSendNum.setText(String.valueOf(bean.getShipedQuantity()));
    }

    /**
     * Example: a box item with unit quantity 12, sale unit "瓶" and carton unit "箱" gives
     * "订货单位:12瓶/箱". A non-box item gives just "订货单位:瓶".
     */
    private String appendUnit(DifferDetailBean.ProductDetailsBean bean) {
        if (bean.isBox()) {
            return "订货单位:" + bean.getUnitQuantity() + bean.getSaleUnit() + "/" + bean.getCartonUnit();
        }
        return "订货单位:" + bean.getSaleUnit();
    }

    /**
     * Turns each non-null activity tag into a TagBean that carries only the tag's image URL. It
     * returns an empty list when the product has no tags.
     */
    private List<TagBean> getTagList(DifferDetailBean.ProductDetailsBean bean) {
        List<TagBean> tags = new ArrayList<>();
        List<ActivityTags> productTags = bean.getActivityTags();
        if (!ListUtils.isEmpty(productTags)) {
            for (ActivityTags productTag : productTags) {
                if (productTag != null) {
                    TagBean tag = new TagBean();
                    tag.setUrl(productTag.getImage());
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /**
     * Colours the description and the values separately. An empty values string returns the
     * description as plain text with no colour.
     */
    private SpannableStringBuilder appendDescValues(String desc, int descColor, String values, int valuesColor) {
        if (TextUtils.isEmpty(values)) {
            return new SpannableStringBuilder(desc);
        }
        final ColorStringBuilder builder = new ColorStringBuilder();
        builder.append(desc, descColor);
        builder.append(values, valuesColor);
        return builder.toSpannable();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each view once when the holder is built, so binding only sets the content and the
     * visibility.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imagePro;
        private TextView tvProName;
        private TextView tvProSku;
        private TextView tvProUnit;
        private TextView tvProTags;
        private TextView tvProNum;
        private TextView tvSendNum;
        private TextView tvNum;
        private TextView tvPay;
        private TextView tvCanSendNum;//可发货数量
        private TextView tvPayBack;//退款
        private TextView tvDifferDesc;//差异原因


        public ViewHolder(View itemView) {
            super(itemView);
            imagePro = itemView.findViewById(R.id.image_pro);
            tvProName = itemView.findViewById(R.id.tv_product_name);
            tvProSku = itemView.findViewById(R.id.tv_product_sku);
            tvProUnit = itemView.findViewById(R.id.tv_product_unit);
            tvProTags = itemView.findViewById(R.id.tv_product_tag);
            tvProNum = itemView.findViewById(R.id.tv_product_num);
            tvSendNum = itemView.findViewById(R.id.tv_send_num);

            tvNum = itemView.findViewById(R.id.tv_num);

            tvPay = itemView.findViewById(R.id.tv_pay);

            tvCanSendNum = itemView.findViewById(R.id.tv_cansend_num);
            tvPayBack = itemView.findViewById(R.id.tv_back_pay);
            tvDifferDesc = itemView.findViewById(R.id.tv_differ_desc);
        }
    }
}
