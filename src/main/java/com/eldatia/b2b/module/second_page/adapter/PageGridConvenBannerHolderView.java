/*
 * Builds one ConvenientBanner page as a GridView of products. createView makes the empty grid with
 * the configured column count. UpdateUI gives that grid a fresh PageGridViewAdapter for the page's
 * product list, passing on the item height and the card flag. Those values are read during these
 * calls, so the setters must run first.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.Holder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.product_entity.ProductBean;

import java.util.List;

public class PageGridConvenBannerHolderView implements Holder<List<ProductBean>> {
    private GridView gridView;

    private int numColumns=0;

    public int getNumColumns() {
        return numColumns;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    private String isShowCard;

    @Override
    public View createView(Context context) {
        gridView = new GridView(context);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setBackgroundColor(0xFFF3F3F3);
        // A column count of zero or below falls back to three columns.
        gridView.setNumColumns(numColumns<=0?3:numColumns);
        gridView.setPadding(0, UIHelper.dip2px(1), 0, 0);
        gridView.setHorizontalSpacing(UIHelper.dip2px(1));
        return gridView;
    }

    @Override
    public void UpdateUI(Context context, int position, List<ProductBean> data) {
        // A new adapter is built on every update, so one page's list is not carried over to
        // another page.
        PageGridViewAdapter gridViewAdapter=new PageGridViewAdapter(context,data);
        gridViewAdapter.setItemHeight(mItemHeight);
        // The flag is passed through unchanged; the grid adapter shows its tv_qian label only when
        // the flag equals "1".
        gridViewAdapter.setIsShowCard(isShowCard);
        gridView.setAdapter(gridViewAdapter);
    }
    private int mItemHeight;

    public void setItemHeight(int itemHeight) {
        this.mItemHeight = itemHeight;
    }
    public void setIsShowCard(String isShowCard) {
        this.isShowCard = isShowCard;
    }
}
