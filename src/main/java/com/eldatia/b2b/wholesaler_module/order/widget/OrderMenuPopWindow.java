/*
 * Builds a popup menu with one vertical text row per EnumBean and positions it next to an anchor
 * view. Each row carries its bean's value under the R.id.tag key, and row clicks are passed on to
 * whatever ActionListener was registered. show() measures the content first, then places the popup
 * below the anchor, or above it when there is not enough room near the bottom of the root view.
 */
package com.eldatia.b2b.wholesaler_module.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class OrderMenuPopWindow extends PopupWindow implements View.OnClickListener {

    private ActionListener mListener;

    public OrderMenuPopWindow(Context context, List<EnumBean> datas) {
        // The content view is passed as null here; the LinearLayout built below is installed later
        // by setContentView.
        super(null, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setBackgroundResource(R.drawable.ic_order_menu_more);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        if(!ListUtils.isEmpty(datas)){
            int size = datas.size();
            for(int i = 0; i < size; i++){
                EnumBean enumBean = datas.get(i);
                TextView textView = new TextView(context);
                textView.setPadding(UIHelper.dip2px(8), UIHelper.dip2px(15), UIHelper.dip2px(8), UIHelper.dip2px(15));
                textView.setText(enumBean.getName());
                // A click handler can read this tag back from the clicked view to learn which menu
                // entry was chosen.
                textView.setTag(R.id.tag, Integer.valueOf(enumBean.getValue()));
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                // Every row except the last gets the bottom-line background, so dividers appear
                // only between rows.
                if(i != size - 1){
                    textView.setBackgroundResource(R.drawable.layer_list_bottom_line_4b4b4b);
                }
                textView.setOnClickListener(this);
                contentView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(contentView);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor){
        View contentView = getContentView();
        // The content is measured with no size limits so that its width and height are known
        // before the popup is shown; the position below depends on them.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Aligns the popup's right edge with the anchor's right edge, then shifts it 3dp right.
        // For example, an anchor at x 500 with width 100 and a 200-wide menu gives 500 - 200 + 100
        // = 400, plus 3dp.
        int x = location[0] - contentView.getMeasuredWidth() + anchor.getMeasuredWidth() + UIHelper.dip2px(3);
        // If the anchor's bottom lies within the menu height plus 60dp of the root view's bottom,
        // the menu opens 5dp above the anchor with the upward background. Otherwise it opens 3dp
        // below the anchor.
        if(location[1] + anchor.getHeight() > anchor.getRootView().getHeight() - contentView.getMeasuredHeight() - UIHelper.dip2px(60)){
            contentView.setBackgroundResource(R.drawable.ic_order_menu_more_up_bg);
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, location[1] - contentView.getMeasuredHeight() - UIHelper.dip2px(5));
        } else {
            contentView.setBackgroundResource(R.drawable.ic_order_menu_more);
            showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, location[1] + anchor.getHeight() + UIHelper.dip2px(3));
        }
    }

    @Override
    public void onClick(View v) {
        // Row clicks are ignored until setActionListener has supplied a listener.
        if(mListener != null){
            mListener.onClick(v);
        }
    }

    public void setActionListener(ActionListener listener){
        mListener = listener;
    }

    public interface ActionListener{
        void onClick(View view);
    }

}
