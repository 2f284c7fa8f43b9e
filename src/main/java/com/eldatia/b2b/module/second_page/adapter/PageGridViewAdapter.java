/*
 * Supplies the cells of a product GridView. Each cell shows an image, a name, a wholesale price
 * and an optional label, and opens the product detail screen when tapped. getView inflates
 * item_gridview_recommend only when no recycled view is offered, keeps a ViewHolder in the view's
 * tag and reuses it afterwards. Every field is then rebound from the product at that position.
 * Item height and the label flag come from setters and are read in getView, so set them before the
 * grid asks for views; the image size is fixed in the constructor.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:商品列表
 */
public class PageGridViewAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with the caller's list, which may be null; getCount treats
     * null as empty.
     */
    List<ProductBean> datas=new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Cell height in pixels. It is applied only when a cell is first inflated.
     */
    int mItemHeight;
    /**
     * 图片的宽度
     */
    int mImageWidth;
    private String  isShowCard;

    public PageGridViewAdapter(Context context, List<ProductBean> datas) {
        this.datas = datas;
        this.context = context;
        int displayWidth = UIHelper.getDisplayWidth();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One third of the screen width minus 20dp. Example: a 1080px screen at density 3 gives
        // 360 - 60 = 300px.
        mImageWidth = displayWidth / 3  - UIHelper.dip2px(20);
    }


    public void setItemHeight(final int itemHeight) {
        this.mItemHeight = itemHeight;
    }
    public void setIsShowCard(String isShowCard) {
        this.isShowCard = isShowCard;
    }
    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are not used here; every position returns 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_gridview_recommend, viewGroup, false);
            holder = new ViewHolder(view);
            // AbsListView params are used because the GridView is the cell's parent. Only new
            // cells get mItemHeight here; recycled cells keep the height they already have.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            view.setLayoutParams(layoutParams);
        } else {
            // The ViewHolder constructor stored itself as the view's tag, so a recycled view
            // always carries one.
            holder = (ViewHolder) view.getTag();

        }
        final ProductBean item = datas.get(i);

        // The listener is replaced on every call so a recycled cell opens the product now bound to
        // it.
        holder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.startMe(context, item.getProductId(), item.getStorageId());
            }
        });
        // The image is sized and loaded only when the middle-size URL is non-empty. The image side
        // is mImageWidth, and the cast requires the image to sit in a RelativeLayout.
        if (!TextUtils.isEmpty(UrlUtil.wrapImageByType(item.getImage(), UrlUtil.TARGET_MIDDLE))) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            layoutParams.height=mImageWidth;
            FrescoUtils.showThumb(UrlUtil.wrapImageByType(item.getImage(), UrlUtil.TARGET_MIDDLE, mImageWidth, mImageWidth), holder.image);
        }
        holder.mProductName.setText(item.getProductName());
        // Shows the wholesale price from getWholesalePriceNoChange together with the carton unit.
        holder.mProductPriceTv.setWholesalePrice(item.getWholesalePriceNoChange(), item.getCartonUnit());
        // Only the string "1" shows the label; any other value, including null, hides it, and
        // calling equals on the literal avoids a null check.
        holder.tv_qian.setVisibility("1".equals(isShowCard) ? View.VISIBLE : View.GONE);

        return view;
    }

    class ViewHolder {
        SimpleDraweeView image;
        TextView mProductName;
        ShowPriceByStateView mProductPriceTv;
        View root_layout;
        TextView tv_qian;
        ViewHolder(View view) {
            root_layout=view.findViewById(R.id.root_layout);
            image = (SimpleDraweeView) view.findViewById(R.id.iv_recommend_image);
            mProductName = (TextView) view.findViewById(R.id.tv_recommend_name);
            mProductPriceTv = (ShowPriceByStateView) view.findViewById(R.id.tv_recommend_price);
            tv_qian=view.findViewById(R.id.tv_qian);
            view.setTag(this);
        }
    }
}
