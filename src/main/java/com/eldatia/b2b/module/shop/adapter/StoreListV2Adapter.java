/*
 * Binds store entries with the same row layout as the first store list, adding an expandable
 * account-period panel and handling of the store's bind status. When showVirtualAccount is set,
 * tapping the title flips item.isExpand, which drives both the arrow selector and the cl_bill
 * panel; the panel shows a closed notice when enable is 0 and otherwise the period in days with
 * available, total and used amounts. The enter button appears only for bindStatus 1, where status
 * 2 disables it and swiping; bindStatus 2 shows a rejected label and any other value shows a
 * pending-confirmation label. Callbacks go to a StoreListAdapter.OnEnterListener.
 */
package com.eldatia.b2b.module.shop.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.custom_widget.slidelayout.SlideLayout;
import com.torsanix.model.shop_entity.StoreListBean;
import com.torsanix.utils.ext.ToastUtils;

public class StoreListV2Adapter extends BaseAdapter<StoreListBean.ListBean, BaseViewHolder> {
  private StoreListAdapter.OnEnterListener mOnEnterListener;

  public StoreListV2Adapter(RecyclerView recyclerView) {
    super(recyclerView, R.layout.item_store_list);
  }

  @Override
  protected void convert(final BaseViewHolder helper, final StoreListBean.ListBean item) {
    TextView tv_content = helper.getView(R.id.tv_content);
    helper.setText(R.id.tv_title, item.name);
    tv_content.setText("行业类别：" + item.industryCategory);
    tv_content.setVisibility( TextUtils.isEmpty(item.industryCategory) ? View.GONE : View.VISIBLE);
    helper.setVisible(R.id.rl_istop, item.istop);
    SlideLayout slideLayout=helper.getView(R.id.slide_layout);
    TextView tvSlide = helper.getView(R.id.tv_slide);
    if (item.istop){
      tvSlide.setText("取消\n置顶");
      tvSlide.setBackgroundResource(R.drawable.round_6_gradient_d73d27_ea5434);
    }else{
      tvSlide.setText("置顶");
      tvSlide.setBackgroundResource(R.drawable.round_6_gradient_f1b845_f5da76);
    }
    final TextView tvTitle= helper.getView(R.id.tv_title);
    if (item.showVirtualAccount){
      // Available and total amounts start hidden and are shown again only for an enabled account,
      // so rows recycled from enabled stores keep no stale figures.
      helper.setGone(R.id.tv_can_use,false);
      helper.setGone(R.id.tv_total,false);
      if (item.enable==0){
        helper.setText(R.id.tv_time,"账期已关闭");
        helper.setTextColor(R.id.tv_time,mContext.getResources().getColor(R.color.colorPrimary));
      }else{
        // A 30-day period renders as 账期  30天 with the label greyed by getContent.
        helper.setText(R.id.tv_time,getContent("账期",String.format("%d天",item.repaymentPeriod)));
        helper.setTextColor(R.id.tv_time,0xFF333333);
        helper.setGone(R.id.tv_can_use,true);
        helper.setGone(R.id.tv_total,true);
        helper.setText(R.id.tv_can_use,getContent("可用额度",String.format("¥%s",item.remainingAmount)));
        helper.setText(R.id.tv_total,getContent("账期额度",String.format("¥%s",item.limitAmount)));
      }
// Used amount is shown whether the account period is open or closed.
helper.setText(R.id.tv_has_use,getContent("已用额度",String.format("¥%s",item.useAmount)));
      final Drawable d = mContext.getResources().getDrawable(R.drawable.selector_select_trade);
      tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
      // Expansion lives on the item, not the holder, so the open or closed state survives
      // scrolling and recycling.
      tvTitle.setSelected(item.isExpand);
      helper.setGone(R.id.cl_bill,item.isExpand);
      tvTitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Toggles the views in place without a notify call, keeping the item and the visible row
          // in step.
          item.isExpand=!item.isExpand;
          tvTitle.setSelected(item.isExpand);
          helper.setGone(R.id.cl_bill,item.isExpand);
        }
      });

    }else{
      // Rows without an account clear the arrow, click handler and panel a recycled holder may
      // still carry.
      tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      tvTitle.setOnClickListener(null);
      helper.setGone(R.id.cl_bill,false);
    }
    tvSlide.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnEnterListener != null) {
          mOnEnterListener.requestUp(item);
        }
      }
    });
    TextView tv_in = helper.getView(R.id.tv_in);
    TextView tv_status=helper.getView(R.id.tv_status);
    // Both views start hidden and the bind status below reveals exactly one of them.
    tv_in.setVisibility(View.GONE);
    tv_status.setVisibility(View.GONE);
    //根据绑定状态显示
    if (item.bindStatus == 2) {
      tv_status.setVisibility(View.VISIBLE);
      tv_status.setText("已拒绝");
tv_status.setTextColor(0xFFF62626);
    } else if (item.bindStatus == 1) {
      tv_in.setVisibility(View.VISIBLE);
      if(item.status==2) {
        tv_in.setText("禁用");
        slideLayout.setSlideEnabled(false);
        tv_in.setBackgroundResource(R.drawable.round_25_bg_cccccc);
      }else{
        tv_in.setText("进入店铺");
        slideLayout.setSlideEnabled(true);
        tv_in.setBackgroundResource(R.drawable.round_25_gradient_f88210_fe543b);
      }
    } else {
      tv_status.setVisibility(View.VISIBLE);
      tv_status.setText("待商家确认");
      tv_status.setTextColor(0xFFF88210);
    }
    tv_in.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Only reachable when the button is visible, that is for bindStatus 1; status 2 still gets
        // the toast instead of entering.
        if(item.status==2) {
          ToastUtils.show(mContext, "您已被禁止进入该店铺，如有问题请联系店铺商家处理");
        }else {
          if (mOnEnterListener != null){
            mOnEnterListener.enterStore(item);
          }
        }
      }

    });
  }
  public void setOnEnterListener(StoreListAdapter.OnEnterListener listener){
    mOnEnterListener=listener;
  }

  /**
   * Joins label and value with two spaces and greys only the label; for 可用额度 the span covers
   * characters 0 to 4, leaving the amount in the default colour.
   */
  private SpannableString getContent(String str,String text ){
    SpannableString spanString = new SpannableString(str+"  "+text);
    ForegroundColorSpan span   = new ForegroundColorSpan(0xFF666666);
    spanString.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
    return spanString;
  }

  public interface OnEnterListener {
    void enterStore(StoreListBean.ListBean bean);
    void requestUp(StoreListBean.ListBean bean);

  }
}
