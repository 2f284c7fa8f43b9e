/*
 * Binds report rows to a four-column list item. The int passed to setType before binding decides
 * which ReportFormBean values fill the columns. Amounts are shown with a yuan sign and two
 * decimals, counts as plain integers, and the conversion value with a percent sign appended. The
 * row at the last data index gets a white background with rounded bottom corners, and every other
 * row gets a bordered drawable.
 */
package com.eldatia.b2b.wholesaler_module.report_forms.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.wholesaler_entity.report_form.ReportFormBean;

import java.util.Locale;

public class ReportFormAdapter extends BaseAdapter<ReportFormBean, BaseViewHolder> {
    /**
     * Column-set selector: 1, 2 or 3 picks which values are shown, and the default 0 sets no text
     * at all.
     */
    private int type;

    public ReportFormAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_report_form);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReportFormBean item) {

        if (type == 1) {
            helper.setText(R.id.textView1, item.getDateStyle1());
            // Example: 1234.5 becomes "¥1234.50"; the format applies no digit grouping.
            helper.setText(R.id.textView2, String.format(Locale.CHINA, "¥%.2f", item.getSalesAmount()));
            helper.setText(R.id.textView3, String.format(Locale.CHINA, "¥%.2f", item.getRefundAmount()));
            helper.setText(R.id.textView4, String.format(Locale.CHINA, "¥%.2f", item.getRealAmount()));

        } else if (type == 2) {
            helper.setText(R.id.textView1, item.getDateStyle1());
            helper.setText(R.id.textView2, String.format(Locale.CHINA, "¥%.2f", item.getPlaceOrderAmount()));
            helper.setText(R.id.textView3, String.format(Locale.CHINA, "¥%.2f", item.getPayAmount()));
            helper.setText(R.id.textView4, item.getPercentConversion() + "%");
        } else if (type == 3) {
            helper.setText(R.id.textView1, item.getDateStyle1());
            helper.setText(R.id.textView2, String.valueOf(item.getPayOrderCount()));
            helper.setText(R.id.textView3, String.valueOf(item.getPlaceOrderCount()));
            helper.setText(R.id.textView4, String.format(Locale.CHINA, "¥%.2f", item.getPlaceOrderAmount()));
        }
        // last row gets rounded bottom corners
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.itemView.setBackground(DrawableUtils.generateShape(Color.WHITE, new float[]{0, 0, 0, 0, UIHelper.dip2pxF(6), UIHelper.dip2pxF(6), UIHelper.dip2pxF(6), UIHelper.dip2pxF(6)}));
        } else {
            // Set again on every bind because views are recycled; otherwise a row that was once
            // last would keep its rounded shape after more rows arrive.
            helper.itemView.setBackgroundResource(R.drawable.layer_list_top_bottem_line_f2f2f2);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
