/*
 * Fills a grid cell for an activity entry: an image sized from the screen width, the entry name in
 * its optional font color, and a click that passes the entry's name, jump type and params to
 * SecondPageListener.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class SecondPageGridViewV2Adapter extends CommonAdapter<ActivityBeanData.ActBean> {

    int mImageWidth;
    private int col = 5;
    private int mImageHeight;

    public SecondPageGridViewV2Adapter(Context context, List<ActivityBeanData.ActBean> datas, int layoutId, int col) {
        super(context, datas, layoutId);
        // Width splits the screen by the constructor's col argument; e.g. 1080 px / 5 = 216 wide,
        // and 216 / 1.8666666666666667 truncates to 115 high.
        mImageWidth = UIHelper.getDisplayWidth() / col;
        mImageHeight = (int) (mImageWidth / 1.8666666666666667);
    }

    @Override
    public void convert(ViewHolder holder, final ActivityBeanData.ActBean item, int position) {
        SimpleDraweeView img = holder.getView(R.id.iv_module_image);
        img.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageHeight));
        FrescoUtils.showThumb(UrlUtil.wrapHttpURL(item.getActPicUrl()), img, mImageWidth, mImageHeight);
        holder.setText(R.id.tv_name, item.getActName());
        // This reads the col field, which stays 5 unless setCol is called, not the constructor
        // argument.
        if (col < 5) {
            holder.setTextSize(R.id.tv_name, 12);
        }
        try {
            // A missing or malformed color string makes parsing throw; the exception is caught, so
            // the text keeps the color it already had.
            holder.setTextColor(R.id.tv_name, Color.parseColor(item.getFontColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SecondPageListener(mContext, item.getActName(), item.getJumpType(), item.getParams()).onClick(null);
            }
        });
    }

    public void setCol(int col) {
        this.col = col > 0 ? col : 5;
    }
}
