/*
 * Fills a grid of hot categories, each cell a square image plus the category name. Tapping a cell
 * opens ProductListActivity with the category name and its three category-number arrays. convert
 * recomputes the cell size on every bind from the screen width, the column count given to setCol
 * and the outer border of the ActivityItemBean. setCol should therefore be called before the grid
 * draws.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.HotCategoryEntity;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class CategoryGridViewAdapter extends CommonAdapter<HotCategoryEntity.HotCategory> {

    ActivityBeanData.ActivityItemBean mActivityBean;
    /**
     * Zero until setCol is called; convert treats zero as four columns.
     */
    private int col;
    int mImageWidth;

    public CategoryGridViewAdapter(Context context, List<HotCategoryEntity.HotCategory> datas, int layoutId, ActivityBeanData.ActivityItemBean activityItemBean) {
        super(context, datas, layoutId);
        mActivityBean = activityItemBean;
    }

    @Override
    public void convert(final ViewHolder holder, final HotCategoryEntity.HotCategory item, final int position) {
        SimpleDraweeView iv = holder.getView(R.id.iv_module_image);
        // Same border rule as the activity list: four values use indexes 1 and 3, any other
        // non-empty list uses index 0 for both sides, and empty means no gap.
        int leftInterval = 0, rightInterval = 0;
        List<Integer> border = mActivityBean.getExternalBorder();
        if (!ListUtils.isEmpty(border)) {
            if (border.size() == 4) {
                leftInterval = UIHelper.dip2px(border.get(1));
                rightInterval = UIHelper.dip2px(border.get(3));
            } else {
                leftInterval = UIHelper.dip2px(border.get(0));
                rightInterval = leftInterval;
            }
        }
        // Unlike ActListAdapter, no inner gap is subtracted. Example: a 1080px screen, col unset
        // (so 4) and 30px gaps on each side give 270 - 60 = 210.
        mImageWidth = (UIHelper.getDisplayWidth()) / (col == 0 ? 4 : col) - leftInterval - rightInterval;
        // These new LinearLayout params replace the image's existing ones, so the image's parent
        // in the item layout has to be a LinearLayout.
        iv.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageWidth));
        FrescoUtils.showThumb(UrlUtil.wrapHttpURL(item.getImage()), iv, mImageWidth, mImageWidth);
        holder.setText(R.id.tv_name, item.getCategoryName());
        // The listener is reset on each bind so a recycled cell opens the category it currently
        // shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductListActivity.startMe(mContext, item.getCategoryName(),
                        item.getCategoryNo1Array(),
                        item.getCategoryNo2Array(),
                        item.getCategoryNo3Array());
            }
        });


    }


    public void setCol(int col) {
        this.col = col;
    }
}
