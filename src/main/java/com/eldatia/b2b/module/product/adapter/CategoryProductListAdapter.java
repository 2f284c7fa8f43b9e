/*
 * Feeds a RecyclerView multi-type adapter with products through three delegates: a grid item, a
 * list item and a date header for rows whose itemType is 1. The display mode, wholesale flag, cart
 * visibility, selection and add-to-cart listener live in the item delegates, and this class only
 * forwards calls to them. getTimeIndex finds the date header that a given row falls under.
 */
package com.eldatia.b2b.module.product.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldatia.b2b.base_adapter.recyclerview.MultiItemTypeAdapter;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class CategoryProductListAdapter extends MultiItemTypeAdapter<ProductBean> {
    /**
     * mIsGrid is read only once, when the list delegate is built; isGrid() updates the delegates
     * but not this field.
     */
    boolean mIsGrid = true;
    GridProductItemDelagate mGridProductDelagate;
    ListProductItemDelagate mListProductDelagate;
    DateItemDelagate dateItemDelagate;

    public CategoryProductListAdapter(Context context, List<ProductBean> datas, int type) {
        super(context, datas);

        mGridProductDelagate = new GridProductItemDelagate(context,true);
        mListProductDelagate = new ListProductItemDelagate(context, mIsGrid,type);
        dateItemDelagate = new DateItemDelagate();
        addItemViewDelegate(mGridProductDelagate);
        addItemViewDelegate(mListProductDelagate);
        addItemViewDelegate(dateItemDelagate);
    }

    public void isGrid(boolean isGrid) {
        mGridProductDelagate.setmIsGrid(isGrid);
        mListProductDelagate.setmIsGrid(isGrid);
    }

    public ProductBean getItemData(int position) {
        ProductBean product = null;
        // A position past the end returns null instead of throwing.
        if (!ListUtils.isEmpty(mDatas) && mDatas.size() > position) {
            product = mDatas.get(position);
        }
        return product;
    }

    /**
     * Walks back from position to the nearest row with itemType 1. It returns 1 when the list is
     * empty, when the first item has no group date, when position is past the end, or when no
     * header is found. For example, with headers at 0 and 5, position 8 gives 5.
     */
    public int getTimeIndex(int position) {

        int timePosition = 1;
        if (ListUtils.isEmpty(mDatas) || TextUtils.isEmpty(mDatas.get(0).getGroupDate())) {
            return timePosition;
        }
        if (mDatas.size() <= position)
            return timePosition;
        while (position >= 0) {
            if (mDatas.get(position).getItemType() == 1) {
                timePosition = position;
                break;
            }
            position--;
        }
        return timePosition;
    }
    
    /**
     * @param isWholse 是否是批次议价，是不能加入采购单
     */
    public void setWholse(boolean isWholse){
    	mListProductDelagate.setWholse(isWholse);
    }

    public List<ProductBean> getSelectProducts(){
        return mListProductDelagate.getSelectProducts();
    }

    public void setShowCart(boolean isShowCart) {
        mGridProductDelagate.setShowCart(isShowCart);
    }

    public void setActioinListener(ActionListener listener)
    {
        mGridProductDelagate.setListener(listener);
    }

    public interface ActionListener {
        void clickAddCart(ProductBean product);
    }

}
