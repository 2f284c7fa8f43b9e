/*
 * A banner page holder that shows one page's list of ActBeans as a grid. createView builds the
 * GridView and keeps it in the gridView field, and UpdateUI puts a new SecondPageGridViewV2Adapter
 * on that same grid, so createView must run first on each instance.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.bigkoo.convenientbanner.Holder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.second_page.adapter.SecondPageGridViewV2Adapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class SecondPageGrideHolderV2View implements Holder<List<ActivityBeanData.ActBean>> {
    public GridView gridView;
    int col;
    int margin;
    private ActivityBeanData.ActivityItemBean mItemBean;

    public SecondPageGrideHolderV2View(ActivityBeanData.ActivityItemBean itemBean) {
        mItemBean = itemBean;
    }

    @Override
    public View createView(final Context context) {
        gridView = new GridView(context);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setPadding(UIHelper.dip2px(8), UIHelper.dip2px(5), UIHelper.dip2px(8), UIHelper.dip2px(5));
        // The column count is taken as is from the item, while UpdateUI falls back to 3 when the
        // item's column count is not positive.
        gridView.setNumColumns(mItemBean.getCol());
        return gridView;
    }



    @Override
    public void UpdateUI(Context context, int position, List<ActivityBeanData.ActBean> actBeans) {
        SecondPageGridViewV2Adapter adapter = new SecondPageGridViewV2Adapter(
                context, actBeans, R.layout.item_second_page_gridview_module_v2, mItemBean.getCol() > 0 ? mItemBean.getCol() : 3);
        gridView.setAdapter(adapter);
    }
}
