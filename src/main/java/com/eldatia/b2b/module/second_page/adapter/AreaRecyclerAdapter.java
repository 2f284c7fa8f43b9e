/*
 * Binds a list of ProductBean into RecyclerView items that each show a product thumbnail and a
 * price. onCreateViewHolder inflates item_area_recycler, and the ViewHolder caches its image and
 * price views once. onBindViewHolder fills those views and makes the image open the product detail
 * screen for that product and storage id. The list is kept by reference, so changes to it appear
 * only after the caller notifies the adapter.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

/**
 * 专区
 */
public class AreaRecyclerAdapter extends RecyclerView.Adapter<AreaRecyclerAdapter.ViewHolder> {
    private Context mContext;
    private List<ProductBean> mProductList;

    public AreaRecyclerAdapter(Context context, List<ProductBean> productBeanList) {
        mContext = context;
        mProductList = productBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_area_recycler, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // productBean is final so that the click listener below captures this position's product.
        final ProductBean productBean = mProductList.get(position);
        FrescoUtils.showThumb(productBean.getImage(), holder.imagePro);

        // The price view receives the price, whether a price exists and the carton unit, and
        // decides from these what to display.
        holder.tvPrice.setText(productBean.getPrice(), productBean.hasPrice(), productBean.getCartonUnit());

        // The listener is set on the image only, not on the whole item view. It is replaced on
        // every bind, so a recycled item opens the product it now shows.
        holder.imagePro.setOnClickListener(new View.OnClickListener() {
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

        public ViewHolder(View itemView) {
            super(itemView);
            imagePro = itemView.findViewById(R.id.image_pro);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
