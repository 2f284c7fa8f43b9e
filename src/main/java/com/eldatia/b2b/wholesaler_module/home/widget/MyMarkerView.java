/*
 * Builds a chart popup from a layout and draws it above a selected point. refreshContent fills in
 * and sizes the view for one entry, and draw paints it centred over the point. The calls must come
 * in that order, because draw uses the width and height that refreshContent's layout call sets.
 */
package com.eldatia.b2b.wholesaler_module.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.torsanix.model.wholesaler_entity.home_entity.SalesTrendBean;

/**
 * 折线图选中点上方的提示框：日期、营业额、订单数
 */
public class MyMarkerView extends RelativeLayout {

    private TextView mTvDate;
    private TextView mTvMoney;
    private TextView mTvCount;

    public MyMarkerView(Context context) {
        super(context);
        View.inflate(context, R.layout.layout_my_marker_view, this);
        mTvDate = findViewById(R.id.tv_marker_date);
        mTvMoney = findViewById(R.id.tv_marker_money);
        mTvCount = findViewById(R.id.tv_marker_count);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 按选中的点刷新内容；点上挂的是当天的 SalesTrendBean
     */
    public void refreshContent(Entry e, Highlight highlight) {
        // Entries built by NearlySalesTrendView carry the day's SalesTrendBean as their data. Any
        // other entry shows only its y value, with an empty date and count.
        if (e.getData() instanceof SalesTrendBean) {
            SalesTrendBean bean = (SalesTrendBean) e.getData();
            mTvDate.setText(bean.getDateTime());
            mTvMoney.setText("营业额：" + bean.getTurnoverPrice());
            mTvCount.setText("订单数：" + bean.getTotal());
        } else {
            mTvDate.setText("");
            mTvMoney.setText("营业额：" + e.getY());
            mTvCount.setText("");
        }
        // Measuring with no bounds gives the content's natural size, and laying out at the origin
        // stores that size in getWidth and getHeight for draw.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * 画在点的正上方，水平居中
     */
    public void draw(Canvas canvas, float posX, float posY) {
        // Saving and then restoring the canvas keeps this translation from moving whatever the
        // chart draws afterwards.
        int saveId = canvas.save();
        // For example, a 100×40 view for a point at (300, 200) is drawn with its top-left corner
        // at (250, 160).
        canvas.translate(posX - getWidth() / 2f, posY - getHeight());
        // This calls the one-argument View.draw, not this method.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
