/*
 * Binds module cells for a grid through CommonAdapter. Each icon is sized as a square whose side
 * is computed once in the constructor, and is loaded via Fresco from the wrapped icon URL, with
 * the module name as the label.
 */
package com.eldatia.b2b.module.home.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ModuleBean;

import java.util.List;

public class ModuleGridViewAdapter extends CommonAdapter<ModuleBean> {
    int mImageWidth;

    public ModuleGridViewAdapter(Context context, List<ModuleBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Splits the display width into five columns after subtracting dip2px(20), then takes
        // dip2px(12) off each column. For example, width 1080 with dip2px(20) = 60 and dip2px(12)
        // = 36 gives (1080 - 60) / 5 - 36 = 168.
        mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(4*5)) / 5  - UIHelper.dip2px(6*2);
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean item,int position) {
        SimpleDraweeView iv = holder.getView(R.id.iv_module_image);
        // Layout params are replaced on every bind with a mImageWidth square, and the same side is
        // passed to showThumb.
        iv.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageWidth));
        String iconUrl = UrlUtil.wrapHttpURL(item.getModuleIcon());
        FrescoUtils.showThumb(iconUrl, iv, mImageWidth, mImageWidth);
        holder.setText(R.id.tv_name, item.getModuleName());
    }
}
