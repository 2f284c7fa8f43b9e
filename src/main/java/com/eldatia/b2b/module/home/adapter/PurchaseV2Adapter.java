/*
 * Binds SquareGoodV2Bean products into fixed-width cells and, while mNeedMore is true, appends one
 * extra trailing cell from a separate layout. getItemCount and getItemViewType together reserve
 * that last position for TYPE_MORE, and onCreateViewHolder inflates the matching layout.
 * onBindViewHolder fills only product cells and wires each one to open its activity through
 * ActivityListener. The cell width is computed once in the constructor, so the display width minus
 * a fixed margin holds four and a half cells on wide displays and three and a half on narrower
 * ones.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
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
import com.eldatia.b2b.utils.ActivityListener;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.model.home_entity.SquareGoodV2Bean;

import java.text.DecimalFormat;
import java.util.List;

public class PurchaseV2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the trailing cell; product cells get the default type 0 from
     * super.getItemViewType, so 100 cannot collide with them.
     */
    public static final int TYPE_MORE = 100;
    Context mContext;
    /**
     * Drops trailing zeros: 12.0 prints as 12 and 12.5 as 12.5.
     */
    DecimalFormat mFormat = new DecimalFormat("#0.##");
    List<SquareGoodV2Bean> mList;
    int mWidth = 0;
    /**
     * Defaults to true, so a new adapter shows the trailing cell until setmNeedMore(false) is
     * called.
     */
    private boolean mNeedMore = true;

    public PurchaseV2Adapter(Context context, List<SquareGoodV2Bean> list) {
        mContext = context;
        mList = list;

        // The threshold is in pixels. For example, with a 1080-pixel display and dip2px(30) giving
        // 90, the width is (1080 - 90) / 4.5 = 220.
        if (UIHelper.getDisplayWidth() >= 720) {
            mWidth = (int) ((UIHelper.getDisplayWidth() - UIHelper.dip2px(30)) / 4.5f);
        } else {
            // For example, with a 640-pixel display and dip2px(25) giving 50, the width is (640 -
            // 50) / 3.5 = 168.57, cast down to 168.
            mWidth = (int) ((UIHelper.getDisplayWidth() - UIHelper.dip2px(25)) / 3.5f);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_MORE) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_purchase, parent, false);
            inflate.getLayoutParams().width = mWidth;
            SimpleDraweeView view = (SimpleDraweeView) inflate.findViewById(R.id.image);
            // Placeholder and scaling are set once here at creation, not on each bind, because
            // they do not depend on the item.
            GenericDraweeHierarchy hierarchy = view.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            // The height equals the width, keeping the image square.
            view.getLayoutParams().height = mWidth;
            return new ProductViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_more, parent, false);
            return new MoreViewHolder(inflate);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The trailing cell has nothing to bind; its position is one past the last list item, so
        // calling mList.get with it would go out of range.
        if (getItemViewType(position) != TYPE_MORE) {
            final SquareGoodV2Bean squareGood = mList.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            String imageByType = UrlUtil.wrapImageByType(squareGood.getProductIcon(), UrlUtil.TARGET_SMALL, mWidth, mWidth);
            FrescoUtils.showThumb(imageByType, productViewHolder.image);
            // The original_price view is reused for the earning figure: the fixed label prefix,
            // the value, then a percent sign.
            productViewHolder.original_price.setText("获利" + squareGood.getCurrentSaleEarning() + "%");
            SpannableString sp = new SpannableString("¥" + mFormat.format(squareGood.getPrice()));
            // The span covers only index 0, the currency sign, shrinking it to 10sp while the
            // number keeps the layout's text size.
            sp.setSpan(new AbsoluteSizeSpan(UIHelper.sp2px(10)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            productViewHolder.discount_price.setText(sp);

            // A new listener is set on each bind so a recycled cell opens the product it now
            // shows; squareGood is final so the anonymous class can capture it.
            productViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityBean activityBean = new ActivityBean();
                    activityBean.setActName(squareGood.getProductName());
                    activityBean.setActUrl(squareGood.getActUrl());
                    activityBean.setActId(squareGood.getProductId());
                    ActivityListener activityListener = new ActivityListener(mContext, activityBean);
                    // Fires the listener directly with a null view, after building it from an
                    // ActivityBean that carries the product's name, activity URL and id.
                    activityListener.onClick(null);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int size = mList != null ? mList.size() : 0;
        // For example, 5 products with mNeedMore true give 6 rows, and a null list with mNeedMore
        // true still gives 1 row, the trailing cell.
        return mNeedMore ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing cell's position is derived from getItemCount, so it follows the list size.
        if (mNeedMore && position == getItemCount() - 1) {
            return TYPE_MORE;
        }
        return super.getItemViewType(position);
    }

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

    /**
     * Binds nothing; the trailing layout is used as inflated.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {

        public MoreViewHolder(View itemView) {
            super(itemView);

        }
    }

    public boolean ismNeedMore() {
        return mNeedMore;
    }

    /**
     * Does not notify the adapter, so the caller must refresh it for the row count and the last
     * view type to change.
     */
    public void setmNeedMore(boolean mNeedMore) {
        this.mNeedMore = mNeedMore;
    }
}
