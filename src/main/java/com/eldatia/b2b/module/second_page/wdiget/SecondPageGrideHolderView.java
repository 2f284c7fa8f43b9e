/*
 * A banner page holder that shows one page's list of ActBeans as a grid with 8dp vertical spacing.
 * The col and margin fields come from setColAndMargin. createView uses margin for the top padding
 * and reads the column count from the item. UpdateUI builds a SecondPageGridViewAdapter with
 * margin and col and puts it on the grid created in createView.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.Holder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.second_page.adapter.SecondPageGridViewAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class SecondPageGrideHolderView implements Holder<List<ActivityBeanData.ActBean>> {
    public GridView gridView;
    int col;
    int margin;
    private ActivityBeanData.ActivityItemBean mItemBean;

    public SecondPageGrideHolderView(ActivityBeanData.ActivityItemBean itemBean) {
        mItemBean = itemBean;
    }

    @Override
    public View createView(final Context context) {
        gridView = new GridView(context);
        gridView.setVerticalScrollBarEnabled(false);
        // The top padding is 13dp when margin is positive and 8dp otherwise, so margin must be set
        // before createView runs for it to have any effect.
        gridView.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(margin > 0 ? 8 + 5 : 8), UIHelper.dip2px(10), 0);
        // The GridView's column count comes from the item, while the adapter receives the col
        // field (default 5), so the two can differ.
        gridView.setNumColumns(mItemBean.getCol());
        gridView.setVerticalSpacing(UIHelper.dip2px(8));
        return gridView;
    }

    /**
     * Call this before createView and UpdateUI; both fields stay 0 until then.
     */
    public void setColAndMargin(int col, int margin) {
        this.col = col;
        this.margin = margin;
    }

    @Override
    public void UpdateUI(Context context, int position, List<ActivityBeanData.ActBean> actBeans) {
        SecondPageGridViewAdapter adapter = new SecondPageGridViewAdapter(
                context, actBeans, R.layout.item_second_page_gridview_module, margin);
        // A col of 0 or less is passed to the adapter as 5.
        adapter.setCol(col > 0 ? col : 5);
        gridView.setAdapter(adapter);
    }
}
