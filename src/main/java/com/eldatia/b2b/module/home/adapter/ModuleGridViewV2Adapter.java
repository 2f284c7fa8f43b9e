/*
 * Uses the same five-column, square-icon grid binding as the module grid, but for activity
 * entries. It shows the activity picture and name, and colors the name from the item's font color
 * string.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.home_entity.ActivityBean;

import java.util.List;

public class ModuleGridViewV2Adapter extends CommonAdapter<ActivityBean> {
    int mImageWidth;

    public ModuleGridViewV2Adapter(Context context, List<ActivityBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Same five-column split, but with dip2px(22) taken off each cell. For example, width 1080
        // with dip2px(20) = 60 and dip2px(22) = 66 gives 204 - 66 = 138.
        mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(4 * 5)) / 5 - UIHelper.dip2px(11 * 2);
    }

    @Override
    public void convert(ViewHolder holder, ActivityBean item, int position) {
        SimpleDraweeView iv = holder.getView(R.id.iv_module_image);
        iv.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageWidth));
        String iconUrl = UrlUtil.wrapHttpURL(item.getActPicUrl());
        FrescoUtils.showThumb(iconUrl, iv, mImageWidth, mImageWidth);
        holder.setText(R.id.tv_name, item.getActName());
        // Color.parseColor throws on a null or malformed string. The exception is caught and
        // printed so the bind still finishes, and the name keeps the text color it already had.
        try {
            holder.setTextColor(R.id.tv_name, Color.parseColor(item.getFontColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
