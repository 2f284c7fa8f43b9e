/*
 * Binds a list of shops, each shown as a header with distance, name, category labels and a
 * delivery-range icon, plus up to three product slots. convert looks up the bean in its own mData
 * by position and rebuilds the labels with addView after clearing the container, since recycled
 * rows keep their earlier views. A header tap opens the shop's merchant screen, and a tap on a
 * product slot opens the product detail screen through setDataByProduct. MyAdapter is a
 * RecyclerView adapter that binds one product list into item_grid_union_shop_list cells.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.UnionShopListListBean;

import java.util.List;

/**
 * Extends the raw CommonAdapter type, so convert receives an Object; the typed list is kept
 * separately in mData.
 */
public class UnionShopListAdapter extends CommonAdapter {
    private Context mContext;
    private List<UnionShopListListBean.DataBean> mData;
    /**
     * mRelTop and mLinearLayout hold only the views of the row bound most recently and are
     * overwritten on every convert.
     */
    private RelativeLayout mRelTop;
    private LinearLayout mLinearLayout;

    public UnionShopListAdapter(Context context, List<UnionShopListListBean.DataBean> mData, int layoutId) {
        super(context, mData, layoutId);
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object o, int i) {
        // Reads from the list given to the constructor, indexed by i; this matches the row because
        // the same list was passed to super.
        final UnionShopListListBean.DataBean bean = this.mData.get(i);
        //距离
        viewHolder.setText(R.id.tv_union_shop_list_distance, String.valueOf(bean.getDistance()));
        //Title点击跳转
        mRelTop = ((RelativeLayout) viewHolder.getView(R.id.rel_union_shop_list_title_top));
        // A new listener is set on every bind, so a recycled header opens the shop of its current
        // bean rather than a previous one.
        mRelTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoolMerchantActivity.startMe(mContext, bean.getStorageId(), bean.getStorageName());
            }
        });
        //分类名称
        mLinearLayout = ((LinearLayout) viewHolder.getView(R.id.ll_union_shop_list_title_label));
        // Clearing first stops labels from a recycled row piling up; each category then adds one
        // label TextView.
        mLinearLayout.removeAllViews();
        if (bean.getCategories().size() != 0) {
            for (int j = 0; j < bean.getCategories().size(); j++) {
                addView(mLinearLayout, bean.getCategories().get(j).getCategoryName());
            }
        }
        //店铺名称
        TextView tvTitle = ((TextView) viewHolder.getView(R.id.tv_union_shop_list_title));
        tvTitle.setText(bean.getStorageName());
        // When canBuy is 0 an icon goes to the right of the name; otherwise the drawables are
        // cleared so a recycled row does not keep the icon.
        if (bean.getCanBuy() == 0) {//0表示，不能购买，不在配送范围
            tvTitle.setCompoundDrawablePadding(UIHelper.dip2px(5));
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_beyond_delivery_area), null);
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        //商品
        final List<ProductBean> products = bean.getProducts();
        // Slots are hidden with INVISIBLE to keep the three-column spacing. With three or more
        // products, all three slots are shown, and only the first three products are bound.
        if (products.size() != 0) {
            // my_view wraps the three slots and is set back to VISIBLE because a recycled row may
            // have left it GONE.
            viewHolder.setVisible(R.id.my_view, View.VISIBLE);
            if (products.size() == 1) {
                viewHolder.setVisible(R.id.ll_union_shop_list_1, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_union_shop_list_2, View.INVISIBLE);
                viewHolder.setVisible(R.id.ll_union_shop_list_3, View.INVISIBLE);
            } else if (products.size() == 2) {
                viewHolder.setVisible(R.id.ll_union_shop_list_1, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_union_shop_list_2, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_union_shop_list_3, View.INVISIBLE);
            } else {
                viewHolder.setVisible(R.id.ll_union_shop_list_1, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_union_shop_list_2, View.VISIBLE);
                viewHolder.setVisible(R.id.ll_union_shop_list_3, View.VISIBLE);
            }
            for (int j = 0; j < products.size(); j++) {
                final ProductBean productBean = products.get(j);
                //给LinearLayout设置点击事件
                if (j == 0) {
                    setDataByProduct(viewHolder, productBean, R.id.ll_union_shop_list_1, R.id.iv_union_shop_list_img_1, R.id.tv_union_shop_list_name_1, R.id.tv_union_shop_list_price_1);
                }
                if (j == 1) {
                    setDataByProduct(viewHolder, productBean, R.id.ll_union_shop_list_2, R.id.iv_union_shop_list_img_2, R.id.tv_union_shop_list_name_2, R.id.tv_union_shop_list_price_2);
                }

                if (j == 2) {
                    setDataByProduct(viewHolder, productBean, R.id.ll_union_shop_list_3, R.id.iv_union_shop_list_img_3, R.id.tv_union_shop_list_name_3, R.id.tv_union_shop_list_price_3);
                }

            }

        } else {
            // With no products the whole product area is GONE, so the row collapses to its header.
            viewHolder.setVisible(R.id.my_view, View.GONE);
        }
    }

    /**
     * Fills one product slot: the id arguments pick which slot's container, image, name and price
     * views are used, so one method serves all three slots. The click listener captures this bean
     * and replaces any listener from an earlier bind.
     */
    private void setDataByProduct(ViewHolder viewHolder, final ProductBean productBean, int ll_union_shop_list, int iv_union_shop_list_img, int tv_union_shop_list_name, int tv_union_shop_list_price) {
        viewHolder.setOnClickListener(ll_union_shop_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.startMe(mContext, productBean.getProductId(), productBean.getStorageId());
            }
        });

        //设置图片
        SimpleDraweeView draweeView = (SimpleDraweeView) viewHolder.getView(iv_union_shop_list_img);
        FrescoUtils.showThumb(productBean.getImage(), draweeView);

        viewHolder.setText(tv_union_shop_list_name, Utils.toDBC(productBean.getProductName()));
        //设置批发价
        ShowPriceByStateView showPriceByStateView = ((ShowPriceByStateView) viewHolder.getView(tv_union_shop_list_price));
        showPriceByStateView.setWholesalePrice(productBean.getWholesalePriceNoChange(), productBean.getCartonUnit());
    }


    /**
     * RecyclerView adapter over one shop's product list, inflating one grid cell per product and
     * opening the product detail screen on tap.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<ProductBean> productsList;

        public MyAdapter(List<ProductBean> productsList) {
            this.productsList = productsList;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the layout params of the cell's XML root are not
            // applied.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_union_shop_list, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder viewHolder, final int i) {
            if (productsList.size() != 0) {
                final ProductBean ProductBean = productsList.get(i);

                viewHolder.tvPrice.setWholesalePrice(ProductBean.getWholesalePriceNoChange(), ProductBean.getCartonUnit(), 0.9f,
                        0xff555555);
                viewHolder.tvName.setText(ProductBean.getProductName());
                FrescoUtils.showThumb(ProductBean.getImage(), viewHolder.imageView);


                viewHolder.llList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailActivity.startMe(mContext, ProductBean.getProductId(), ProductBean.getStorageId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The cell count equals the product list size, so an empty list shows no cells.
            return productsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout llList;
            SimpleDraweeView imageView;
            TextView tvName;
            ShowPriceByStateView tvPrice;

            /**
             * Looks up the child views once per holder, so binding does not repeat findViewById.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                llList = ((LinearLayout) itemView.findViewById(R.id.ll_union_shop_list));
                tvName = ((TextView) itemView.findViewById(R.id.tv_union_shop_list_name));
                tvPrice = ((ShowPriceByStateView) itemView.findViewById(R.id.tv_union_shop_list_price));
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_union_shop_list_img);

            }
        }
    }

    /**
     * Adds one category label: 10sp centered text on a bordered shape background, with a 6dp right
     * margin that separates it from the next label. Nothing is added when mContext is null.
     */
    private void addView(ViewGroup viewGroup, String text) {
        if (mContext != null) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(0xff71553d);
            textView.setTextSize(10);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(UIHelper.dip2px(4), UIHelper.dip2px(1), UIHelper.dip2px(4), UIHelper.dip2px(1));
            textView.setText(text);
            textView.setBackgroundResource(R.drawable.shape_conner0_stroke_1_f88210);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, UIHelper.dip2px(6), 0);
            textView.setLayoutParams(layoutParams);
            viewGroup.addView(textView);
        }

    }

}
