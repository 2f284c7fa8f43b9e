/*
 * Fills a product item's name, price and activity tags into a recycled ViewHolder. setGridViewTag
 * runs the whole path, name then price then tags, and setListViewTag is the same call with the
 * origin price shown. The name, price and tag views are set on every call, so a reused holder
 * doesn't keep another product's values.
 */
package com.eldatia.b2b.utils;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品格子和商品列表项共用的绑定：商品名、价格和活动标签
 */
public class ProductViewUtils {

    private ProductViewUtils() {
    }

    /**
     * 格子样式的商品项。isShowOriginPrice 为 true 时，有活动价的商品同时显示划线的原批发价
     */
    public static void setGridViewTag(ViewHolder holder, ProductBean commodity, boolean isShowOriginPrice) {
        setProductName(holder, commodity);
        ShowPriceByStateView priceTv = holder.getView(R.id.txt_good_price);
        // A double's raw bits are positive only when its sign bit is clear and the value isn't
        // +0.0, so for ordinary values this picks activity prices above zero; zero and negative
        // prices take the wholesale branch.
        if (Double.doubleToLongBits(commodity.getActivityPrice()) > 0) {
            priceTv.setText(commodity.getActivityPrice(), commodity.hasPrice(), commodity.getCartonUnit());
            // When isShowOriginPrice is false, the origin price view isn't touched at all, so its
            // visibility stays whatever the layout or an earlier binding left.
            if (isShowOriginPrice) {
                ShowPriceByStateView originPriceTv = holder.getView(R.id.txt_good_origin_price);
                // These flags replace the paint's existing ones and combine strike-through with
                // anti-aliasing.
                originPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originPriceTv.setVisibility(View.VISIBLE);
                originPriceTv.setWholesalePrice(commodity.getWholesalePriceNoChange(), commodity.getCartonUnit());
            }
        } else {
            priceTv.setWholesalePrice(commodity.getWholesalePriceNoChange(), commodity.getCartonUnit());
            if (isShowOriginPrice) {
                // Hiding here undoes a visible origin price left by a previous product bound to
                // the same holder.
                holder.setVisible(R.id.txt_good_origin_price, false);
            }
        }
        setActivityTags(holder, commodity);
    }

    /**
     * 列表样式的商品项，有活动价时同时显示划线的原批发价
     */
    public static void setListViewTag(ViewHolder holder, ProductBean commodity) {
        setGridViewTag(holder, commodity, true);
    }

    /**
     * belongType 为 "0"（自营）的商品名前加自营标记
     */
    private static void setProductName(ViewHolder holder, ProductBean commodity) {
        TextView nameTv = holder.getView(R.id.txt_good_name);
        if ("0".equals(commodity.getBelongType())) {
            Utils.setImageSpan(nameTv, nameTv.getContext(), commodity.getProductName());
        } else {
            nameTv.setText(commodity.getProductName());
        }
    }

    /**
     * 活动标签显示为图片，描述取第一个标签的；没有标签时占位隐藏
     */
    private static void setActivityTags(ViewHolder holder, ProductBean commodity) {
        TextView tagsTv = holder.getView(R.id.tv_tags);
        // A layout without an R.id.tv_tags view skips the tag row.
        if (tagsTv == null) {
            return;
        }
        List<TagBean> list = new ArrayList<>();
        String infoTitle = "";
        if (!ListUtils.isEmpty(commodity.getActivityTags())) {
            for (ActivityTags activityTags : commodity.getActivityTags()) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(activityTags.getImage());
                list.add(tagBean);
            }
            // Every tag contributes its image, but only the first tag's description is shown.
            infoTitle = commodity.getActivityTags().get(0).getDescription();
        }
        if (!ListUtils.isEmpty(list)) {
            Utils.setImageUrlSpans(tagsTv, infoTitle, list);
            tagsTv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the row's space, so items with and without tags keep the same
            // height.
            tagsTv.setVisibility(View.INVISIBLE);
        }
    }
}
