/*
 * Shows each order product as one square thumbnail of its logo. The cell size is fixed at 55dp and
 * converted to pixels once, in the constructor. Each image URL is requested at that same 55dp
 * size, so the loaded image matches the cell.
 */
package com.eldatia.b2b.module.o2o.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.order_entity.OrderMessageBean;

import java.util.List;

/**
 * 用法： 商品列表adapter
 */
public class O2oPostProductDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Pixel size of 55dp, used for both the width and the height of each cell.
     */
    int mCellWidth;
    List<OrderMessageBean.Product> mList;

    public O2oPostProductDetailAdapter(Context context, List<OrderMessageBean.Product> list) {
        this.mContext = context;
        this.mList = list;
        mCellWidth = UIHelper.dip2px(55);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_post_detail, parent, false);
        // Replacing the inflated layout params forces every cell to be a square of mCellWidth,
        // whatever size the item XML declares.
        v.setLayoutParams(new RecyclerView.LayoutParams(mCellWidth, mCellWidth));
        return new GoodsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates GoodsViewHolder.
        OrderMessageBean.Product goodsInfo = mList.get(position);
        //图片设置
        ((GoodsViewHolder) holder).image.setImageURI(UrlUtil.wrapImageByType(goodsInfo.getProductLogo(),UrlUtil.TARGET_SMALL,UIHelper.dip2px(55),UIHelper.dip2px(55)));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no cells.
        return mList != null ? mList.size() : 0;
    }

    /**
     * ViewHolder
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView image;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            // The image view is looked up once per holder and then reused on every bind.
            image = Utils.findViewById(itemView, R.id.iv_image);
        }
    }

}
