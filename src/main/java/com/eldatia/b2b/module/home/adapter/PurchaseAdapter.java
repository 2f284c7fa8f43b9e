/*
 * Binds a list of SquareGood items into product cells, each a third of the display width with a
 * square image. The constructor computes that width once. onCreateViewHolder applies it to every
 * inflated cell and its image, and onBindViewHolder reuses it to request a thumbnail of matching
 * size and fill the two price labels. The list is stored as passed in, so changes to it appear
 * only after the owner notifies the adapter.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.home_entity.SquareGood;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<SquareGood> mList;

    public PurchaseAdapter(Context context, List<SquareGood> list) {
        mContext = context;
        mList = list;
        // Integer division drops the remainder: a 1080-pixel display gives 360-pixel cells, and a
        // 1000-pixel display gives 333.
        mWidth = UIHelper.getDisplayWidth() / 3;
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the width assigned in the constructor is the value that is kept.
     */
    int mWidth = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_purchase, parent, false);
        // Inflating with the parent and attachToRoot false gives the root view layout params, so
        // they exist here and can be overwritten with the computed width.
        inflate.getLayoutParams().width = mWidth;
        View view = inflate.findViewById(R.id.image);
        // The image height is set to the cell width, which keeps the image area square.
        view.getLayoutParams().height = mWidth;
        return new ProductViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SquareGood squareGood = mList.get(position);
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        // The placeholder and FIT_XY scaling are reapplied on every bind, stretching the image to
        // fill the square.
        GenericDraweeHierarchy hierarchy = productViewHolder.image.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // Requests a small thumbnail sized mWidth by mWidth, so the fetched image matches the
        // cell.
        String imageByType = UrlUtil.wrapImageByType(squareGood.getProductIcon(), UrlUtil.TARGET_SMALL, mWidth, mWidth);
        FrescoUtils.showThumb(imageByType, productViewHolder.image);
        if (TextUtils.isEmpty(squareGood.getProductOriginPrice())) {
            productViewHolder.original_price.setVisibility(View.GONE);
        } else {
            productViewHolder.original_price.setVisibility(View.GONE);
            productViewHolder.original_price.getPaint().setAntiAlias(true);
            productViewHolder.original_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The price text is set whether or not the field is empty; the branch above only controls
        // visibility.
        productViewHolder.original_price.setText(StringUtils.convertPrice(squareGood.getProductOriginPrice(), "¥"));
        // The discount label is shown only when the discount price string is non-empty.
        if (TextUtils.isEmpty(squareGood.getDiscountPrice())) {
            productViewHolder.discount_price.setVisibility(View.GONE);
        } else {
            productViewHolder.discount_price.setVisibility(View.VISIBLE);
        }
        productViewHolder.discount_price.setText(StringUtils.convertPrice(squareGood.getDiscountPrice(), "¥"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Looks up the image and both labels once per inflated cell, so binds avoid repeated view
     * searches.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView discount_price;
        TextView original_price;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) Utils.findViewById(itemView, R.id.image);
            discount_price = (TextView) Utils.findViewById(itemView, R.id.discount_price);
            original_price = (TextView) Utils.findViewById(itemView, R.id.original_price);
        }
    }
}
