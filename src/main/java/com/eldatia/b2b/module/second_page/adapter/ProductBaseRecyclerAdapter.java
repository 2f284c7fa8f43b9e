/*
 * Lists products in RecyclerView cards of a fixed width, each with a square image, a title and a
 * price, and opens the product detail screen on tap. The constructor derives the card width from
 * the screen width. onCreateViewHolder applies that width to the card and makes its image square.
 * onBindViewHolder fills the cached views from the product at that position.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public class ProductBaseRecyclerAdapter extends RecyclerView.Adapter<ProductBaseRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<ProductBean> mProductList;
    /**
     * Card width in pixels; it is also the side of the square product image.
     */
    private int itemWidth;

    public ProductBaseRecyclerAdapter(Context context, List<ProductBean> productBeanList) {
        mContext = context;
        mProductList = productBeanList;
        // The screen width less 53dp, divided by 3.5, so three and a half cards fit across it.
        // Example: a 1080px screen at density 3 gives (1080 - 159) / 3.5 = 263.14, truncated to
        // 263.
        itemWidth = (int) ((UIHelper.getDisplayWidth() - UIHelper.dip2px(53)) / 3.5f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_product_base_recycler, parent, false);
        // Inflating with the parent and false gives the view layout params from that parent, so
        // there are params here to change.
        view.getLayoutParams().width = itemWidth;
        View image = view.findViewById(R.id.image_pro);
        ViewGroup.LayoutParams param = image.getLayoutParams();
        // Setting both width and height to itemWidth keeps the image square whatever the layout
        // declares.
        param.width = param.height = itemWidth;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductBean productBean = mProductList.get(position);
        FrescoUtils.showThumb(productBean.getImage(), holder.imagePro);
        holder.tvTitle.setText(productBean.getProductName());

        holder.tvPrice.setText(productBean.getPrice(), productBean.hasPrice(), productBean.getCartonUnit());

        // The whole item is clickable. The listener is reset on every bind so a recycled card
        // opens the product it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.startMe(mContext, productBean.getProductId(), productBean.getStorageId());
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is reported as zero items.
        return mProductList == null ? 0 : mProductList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imagePro;
        private ShowPriceByStateView tvPrice;
        private TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            imagePro = itemView.findViewById(R.id.image_pro);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
