/*
 * Binds one product card in the two-column grid mode of a product list. isForViewType takes a
 * product only while mIsGrid is true and the item type is not 1. The constructor sizes square
 * images from the display width. convert sets margins by column, loads the thumbnail at that size,
 * and wires a card tap to the product detail screen and the cart button to the shared
 * ActionListener. setmIsGrid, setShowCart and setListener change how later binds behave.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.recyclerview.base.ItemViewDelegate;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.ProductViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductBean;

/**
 * 商品--普通季商品
 */

public class GridProductItemDelagate implements ItemViewDelegate<ProductBean> {

    /**
     * Changed by setmIsGrid. While it is false, this delegate declines every item.
     */
    boolean mIsGrid = false;
    private CategoryProductListAdapter.ActionListener mListener;

    private Context mContext;
    private boolean mIsShowCart;//是否展示加入购物车按钮
    private int mImageWidth;
    private int mImageHeight;

    public GridProductItemDelagate(Context context, boolean isGrid) {
        this.mContext = context;
        this.mIsGrid = isGrid;
        //计算图片的宽度
        mImageWidth = (UIHelper.getDisplayWidth() -UIHelper.dip2px(29)) / 2;
        // The two columns share the display width minus 29dp of margins, and the height equals the
        // width. If the screen is 1080px wide and 29dp is 87px, each image is (1080 − 87) / 2 =
        // 496px after integer division.
        mImageHeight = mImageWidth;
    }

    @Override
    public boolean isForViewType(ProductBean item, int position) {
        return mIsGrid && item.getItemType() != 1;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_grid_product;
    }

    @Override
    public void convert(ViewHolder holder, final ProductBean commodity, int position) {
        SimpleDraweeView imgGood = holder.getView(R.id.img_good);
        //赋值
        ViewGroup.LayoutParams layoutParams = imgGood.getLayoutParams();
        layoutParams.height = mImageHeight;
        RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Even positions form the left column and odd positions the right one. Each card gets the
        // 12dp margin only on its screen edge, and the other side is reset to 0 because recycled
        // views keep their old params.
        if(position%2==0){
            //左边
            itemLayoutParams.leftMargin = UIHelper.dip2px(12);
            itemLayoutParams.rightMargin = 0;
        }else{
            //set right margin
            itemLayoutParams.rightMargin = UIHelper.dip2px(12);
            itemLayoutParams.leftMargin = 0;
        }
        //顶部topMargin
        if(position==0||position==1){
            // Only positions 0 and 1 make up the first row and get the 5dp top gap. Every other
            // position is reset to 0 for the same recycling reason.
            itemLayoutParams.topMargin = UIHelper.dip2px(5);
        }else{
            itemLayoutParams.topMargin = 0;
        }
        //设置图片
        FrescoUtils.showThumb(
                UrlUtil.wrapImageByType(commodity.getImage(), UrlUtil.TARGET_MIDDLE, mImageWidth, mImageHeight),
                (SimpleDraweeView) holder.getView(R.id.img_good), mImageWidth, mImageHeight);
        ProductViewUtils.setGridViewTag(holder,commodity,false);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // supplyType为1时不响应点击
                int supplyType = UserOperation.getInstance().getSupplyType();
                // With supply type 1 the listener is still attached but returns at once, so the
                // card does nothing.
                if (supplyType == 1) {
                    return;
                }
                // The product's own storage id is used first. The locally stored id is used only
                // when that one is null or empty.
                String storageId = commodity.getStorageId(); //优先取传过来的 在取本地
                if (TextUtils.isEmpty(storageId)) {
                    storageId = StorageOperation.getInstance().getStorageId();
                }
                ProductDetailActivity.startMe(mContext, commodity.getProductId(), storageId);
            }
        });
        // Cart button visibility follows mIsShowCart, which stays false until setShowCart is
        // called. A tap is dropped while no listener is set.
        holder.setVisible(R.id.iv_add_cart,mIsShowCart);
        holder.setOnClickListener(R.id.iv_add_cart, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.clickAddCart(commodity);
                }
            }
        });
    }

    public void setmIsGrid(boolean mIsGrid) {
        this.mIsGrid = mIsGrid;
    }
    public void setShowCart(boolean isShowCart){
        this.mIsShowCart = isShowCart;
    }
    public void setListener(CategoryProductListAdapter.ActionListener listener) {
        mListener = listener;
    }
}
