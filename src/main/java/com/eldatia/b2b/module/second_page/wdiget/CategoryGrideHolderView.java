/*
 * Holder that the banner uses to build and fill one page of hot categories. createView() makes a
 * GridView with the item's column count and spacing, and UpdateUI() then binds that page's list to
 * it, so createView() must run first.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.Holder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.second_page.adapter.CategoryGridViewAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.HotCategoryEntity;

import java.util.List;

public class CategoryGrideHolderView implements Holder<List<HotCategoryEntity.HotCategory>> {
    public GridView gridView;

    private ActivityBeanData.ActivityItemBean mItemBean;

    public CategoryGrideHolderView(ActivityBeanData.ActivityItemBean itemBean) {
        this.mItemBean = itemBean;
    }

    @Override
    public View createView(final Context context) {
        gridView = new GridView(context);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNumColumns(mItemBean.getCol());
        // Vertical spacing is the item's innerBorder, converted from dp to pixels.
        gridView.setVerticalSpacing(UIHelper.dip2px(mItemBean.getInnerBorder()));
        return gridView;
    }

    @Override
    public void UpdateUI(final Context context, int position, final List<HotCategoryEntity.HotCategory> list) {

        // A fresh adapter is made on every update from the page's list, the cell layout and the
        // item, and it is given the same column count as the grid.
        CategoryGridViewAdapter adapter = new CategoryGridViewAdapter(context, list, R.layout.item_second_page_gridview_module, mItemBean);
        adapter.setCol(mItemBean.getCol());
        gridView.setAdapter(adapter);

    }
}
