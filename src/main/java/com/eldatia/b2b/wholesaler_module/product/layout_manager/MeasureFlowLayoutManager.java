/*
 * Measures the flow layout itself instead of letting RecyclerView auto-measure it. An exact width
 * or height spec is used as given; otherwise the width becomes the display width and the height
 * becomes the laid-out content height plus vertical padding.
 */
package com.eldatia.b2b.wholesaler_module.product.layout_manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsanix.utils.LogUtil;

public class MeasureFlowLayoutManager extends FlowLayoutManager {
    private Context mContext;

    public MeasureFlowLayoutManager(Context context) {
        mContext = context;
        // Auto-measure is off so that RecyclerView calls the onMeasure override below.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {


        LogUtil.d("TAG", "onMeasure");
        int defaultWidth = View.MeasureSpec.getSize(widthSpec);
        int defaultHeight = View.MeasureSpec.getSize(heightSpec);

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

         /*
         * 非精确尺寸时：宽度取屏幕宽度，高度取内容总高度加上下内边距
         */
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = defaultWidth;
        } else {
            // Any AT_MOST limit from the parent is ignored; the screen width in pixels is used
            // instead.
            width = mContext.getResources().getDisplayMetrics().widthPixels;
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = defaultHeight;
            LogUtil.d("TAG", "规则的");
        } else {
            // The width, height and totalHeight fields are inherited from FlowLayoutManager.
            height = totalHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }
}
