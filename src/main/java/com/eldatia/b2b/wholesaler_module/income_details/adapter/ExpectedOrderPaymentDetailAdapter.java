/*
 * Shows the detail lines of one expected order payment as numbered text rows with no XML layout.
 * Passing layout id 0 to the base constructor makes getItemView build a bold TextView for each
 * row. convert depends on this when it casts the item view to TextView.
 */
package com.eldatia.b2b.wholesaler_module.income_details.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

public class ExpectedOrderPaymentDetailAdapter extends BaseQuickAdapter<ExpectedOrderPaymentBean.Detail, BaseViewHolder> {
    
    public ExpectedOrderPaymentDetailAdapter() {
        super(0);
    }
    
    @Override
    protected View getItemView(int layoutResId, ViewGroup viewGroup) {
        // Only id 0 is built here; any other id goes through the library's normal inflation.
        if(layoutResId == 0) {
            TextView textView = new TextView(viewGroup.getContext());
            textView.setTextSize(12);
            textView.setTextColor(0xff333333);
            textView.getPaint().setFakeBoldText(true);
            textView.setMinHeight(UIHelper.dip2px(25));
            return textView;
        }
        return super.getItemView(layoutResId, viewGroup);
    }
    
    /**
     * Numbering starts at one from the layout position: position 0 with description X and amount
     * 3.5 gives "1.X:  ¥3.50".
     */
    @Override
    protected void convert(BaseViewHolder helper, ExpectedOrderPaymentBean.Detail item) {
        ((TextView)helper.itemView).setText(String.format(Locale.CHINA, "%d.%s:  ¥%.2f", helper.getLayoutPosition() + 1, item.getDescription(), item.getAmount()));
    }
}
