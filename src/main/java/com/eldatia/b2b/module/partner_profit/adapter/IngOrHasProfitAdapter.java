/*
 * Binds rows of the settling and settled lists, showing settlement number, time and an amount
 * whose field depends on the status set through setStatus. The last row gets a rounded white
 * background and the others a bottom line; the detail button click is registered for the host to
 * handle.
 */
package com.eldatia.b2b.module.partner_profit.adapter;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;

import java.util.Locale;

/**
 * 结算中和已结算的适配器
 */
public class IngOrHasProfitAdapter extends BaseAdapter<IngAndHasProfitBean, BaseViewHolder> {
  /**
   * Default 0 falls through to getAmount; 10 shows the frozen amount and 4 the actual amount.
   */
  private int status;
  public IngOrHasProfitAdapter(RecyclerView recyclerView) {
    super(recyclerView, R.layout.item_ing_or_has_profit);
  }

  @Override
  protected void convert(BaseViewHolder helper, final IngAndHasProfitBean item) {
    helper.setText(R.id.tv_no, item.getSettleNo()).
            setText(R.id.tv_time, item.getCreatTime());
    if (status == 10) {
      // Two decimals with a yen sign, so 12.5 becomes ¥12.50.
      helper.setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", item.getFreezeAmount()));
    } else if (status == 4) {
      helper.setText(R.id.tv_money,
              String.format(Locale.CHINA, "¥%.2f", item.getActualAmount()));
    } else {
      helper.setText(R.id.tv_money, String.format(Locale.CHINA, "¥%.2f", item.getAmount()));
    }
    helper.addOnClickListener(R.id.btn_detail);
    // Only the last row of the data gets the shape with 6dp values in its last four radius slots;
    // every other row uses the bottom line drawable.
    if (helper.getLayoutPosition() == getData().size() - 1) {
      helper.itemView.
              setBackground(DrawableUtils.generateShape(Color.WHITE, new float[]{0, 0, 0, 0,
                      UIHelper.dip2pxF(6), UIHelper.dip2pxF(6),
                      UIHelper.dip2pxF(6), UIHelper.dip2pxF(6)}));
    } else {
      helper.itemView.
              setBackgroundResource(R.drawable.layer_list_bottem_line_margin_12);
    }
    helper.addOnClickListener(R.id.btn_detail);
  }

  /**
   * Only rows bound after this call use the new status, so it should be set before data arrives or
   * followed by a refresh.
   */
  public void setStatus(int status) {
    this.status = status;
  }
}
