/*
 * Renders a list of ProductBean items as equal-width product cells, with an optional extra "more"
 * cell at the end. The constructor works out one cell width from the display width, the activity's
 * maximum visible count and its outer borders. onCreateViewHolder applies that width to each cell
 * and makes the image square, and onBindViewHolder loads a thumbnail of the same size.
 * getItemCount and getItemViewType both read mNeedMore, so the extra cell is always at the last
 * position.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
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
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class WareProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports only the optional more cell.
     */
    List<ProductBean> mList;
    ActivityBeanData.ActivityItemBean dataBean;
    Context mContext;

    /**
     * Cell width in pixels, shared by the item layout width, the image height and the thumbnail
     * request size.
     */
    int mWidth = 0;
    private static final int TYPE_MORE = 100;
    /**
     * When true, one extra TYPE_MORE cell is appended after all products.
     */
    private boolean mNeedMore = false;

    public WareProductAdapter(final Context context, List<ProductBean> list, ActivityBeanData.ActivityItemBean dataBean) {
        this.mContext = context;
        this.mList = list;
        this.dataBean = dataBean;
        // Float.valueOf throws NumberFormatException if getMaxShowNum is not numeric, so
        // construction fails on malformed data; an empty or missing one counts as 0.
        float maxShowNum = TextUtils.isEmpty(dataBean.getMaxShowNum()) ? 0 : Float.valueOf(dataBean.getMaxShowNum());

        int borderLeft = 0;
        int borderRight = 0;
        // Border entries are dp values. A four-entry list takes right from index 1 and left from
        // index 3; any other non-empty list applies its first entry to both sides.
        List<Integer> border = dataBean.getExternalBorder();
        if (!ListUtils.isEmpty(border)) {
            if (border.size() == 4) {
                borderRight = UIHelper.dip2px(border.get(1));
                borderLeft = UIHelper.dip2px(border.get(3));
            } else {
                borderRight = borderLeft = UIHelper.dip2px(border.get(0));
            }
        }

        // Example: on a 1080 px display with maxShowNum 3 and borders converting to 20 px each,
        // the width is 1080 / 3 - 40 = 320 px. With no count the display is split by 4. The
        // division is in float and the result is truncated to int.
        mWidth = (int) (UIHelper.getDisplayWidth() / (maxShowNum == 0 ? 4.f : maxShowNum) - (borderLeft + borderRight));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_MORE) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_more, parent, false);
            return new MoreViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_wareproduct, parent, false);
            // Width and image height are fixed once per created holder rather than on each bind,
            // because every product cell shares mWidth.
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = mWidth;
            itemView.findViewById(R.id.image).getLayoutParams().height = mWidth;
            return new ProductViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The more cell has no data to bind, so it is shown exactly as inflated.
        if (getItemViewType(position) != TYPE_MORE) {
            ProductBean bean = mList.get(position);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;

            GenericDraweeHierarchy hierarchy = productViewHolder.image.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            // The thumbnail is requested at mWidth by mWidth to match the square image view.
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(bean.getProductIcon(), UrlUtil.TARGET_SMALL, mWidth, mWidth), productViewHolder.image);

            productViewHolder.profitTv.setText("自销获利" + StringUtils.convertPrice(bean.getSaleEarning(), "¥"));

            // Text is set first and then hidden when there is no sale earning, so a recycled
            // holder is shown or hidden per item.
            if (TextUtils.isEmpty(bean.getSaleEarning())) {
                productViewHolder.profitTv.setVisibility(View.GONE);
            } else {
                productViewHolder.profitTv.setVisibility(View.VISIBLE);
            }

            productViewHolder.discount_price.setText(StringUtils.convertPrice(bean.getProductPrice(), "¥"));
            productViewHolder.nameTv.setText(bean.getProductName());
        }
    }

    @Override
    public int getItemCount() {
        int count = mList != null ? mList.size() : 0;
        return mNeedMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position becomes TYPE_MORE. Every earlier position takes the default type
        // from super, so those positions map directly onto mList indexes.
        if (mNeedMore && position == getItemCount() - 1) {
            return TYPE_MORE;
        }
        return super.getItemViewType(position);
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView discount_price;
        TextView profitTv;
        TextView nameTv;

        public ProductViewHolder(View itemView) {
            super(itemView);

            image = (SimpleDraweeView) Utils.findViewById(itemView, R.id.image);
            discount_price = (TextView) Utils.findViewById(itemView, R.id.discount_price);
            profitTv = (TextView) Utils.findViewById(itemView, R.id.profit_tv);
            nameTv = (TextView) Utils.findViewById(itemView, R.id.tv_name);
        }
    }

    class MoreViewHolder extends RecyclerView.ViewHolder {
        public MoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    public boolean ismNeedMore() {
        return mNeedMore;
    }

    /**
     * Changes the count returned by getItemCount; the adapter sends no change notification here.
     */
    public void setmNeedMore(boolean mNeedMore) {
        this.mNeedMore = mNeedMore;
    }
}
