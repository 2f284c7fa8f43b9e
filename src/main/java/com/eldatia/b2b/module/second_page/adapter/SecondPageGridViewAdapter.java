/*
 * Fills a grid of activity entries, each a square image and a name. A tap goes either to a new
 * page through SecondPageListener or to a tip dialog. The image side is fixed in the constructor
 * for five columns, with an optional margin; setCol changes only the name text size, not the image
 * side. A single TipActionDialog is created on the first tap that needs it and reused afterwards.
 */
package com.eldatia.b2b.module.second_page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.module.second_page.dialog.TipActionDialog;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

import java.util.List;

public class SecondPageGridViewAdapter extends CommonAdapter<ActivityBeanData.ActBean> {

    /**
     * Five by default; setCol turns any non-positive value back into 5.
     */
    private int col = 5;
    int mImageWidth;
    private TipActionDialog tipDialog;


    public SecondPageGridViewAdapter(Context context, List<ActivityBeanData.ActBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // Screen width less 20dp, split into five, minus 22dp. Example: a 1080px screen at density
        // 3 gives (1080 - 60) / 5 - 66 = 204 - 66 = 138px.
        mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(20)) / col - UIHelper.dip2px(22);
    }

    public SecondPageGridViewAdapter(Context context, List<ActivityBeanData.ActBean> datas, int layoutId, int margin) {
        super(context, datas, layoutId);
        if (margin > 0) {
            // The margin is in dp and is counted on both sides, plus 10dp. A margin of 5 therefore
            // gives 20dp, the same result as the default constructor.
            mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(10 + 2 * margin)) / col - UIHelper.dip2px(22);
        } else {
            mImageWidth = (UIHelper.getDisplayWidth() - UIHelper.dip2px(20)) / col - UIHelper.dip2px(22);
        }

    }


    @Override
    public void convert(final ViewHolder holder, final ActivityBeanData.ActBean item, final int position) {
        SimpleDraweeView iv = holder.getView(R.id.iv_module_image);

        iv.setLayoutParams(new LinearLayout.LayoutParams(mImageWidth, mImageWidth));
        FrescoUtils.showThumb(UrlUtil.wrapHttpURL(item.getActPicUrl()), iv, mImageWidth, mImageWidth);
        holder.setText(R.id.tv_name, item.getActName());
        // With fewer than five columns the name is set to size 12; with five or more, the layout's
        // own size is kept.
        if (col < 5)
            holder.setTextSize(R.id.tv_name, 12);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse. In that case
        // the catch leaves the name colour unchanged.
        try {
            if (!TextUtils.isEmpty(item.getFontColor()))
                holder.setTextColor(R.id.tv_name, Color.parseColor(item.getFontColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries marked to open a new page go through SecondPageListener with their name,
                // jump type and params. All other entries hand their tips to the dialog.
                if (item.isGotoNewPage()) {
                    new SecondPageListener(mContext, item.getActName(), item.getJumpType(), item.getParams()).onClick(null);
                } else {
                    // The dialog is created lazily with the adapter's context and then kept for
                    // every later tap.
                    if (tipDialog == null) {
                        tipDialog = new TipActionDialog(mContext);
                    }
                    tipDialog.setData(item.getTips());
                }
            }
        });


    }


    public void setCol(int col) {
        this.col = col > 0 ? col : 5;
    }
}
