/*
 * Binds store entries to item_store_list rows, showing name, an industry-category line hidden when
 * empty, a pinned marker, and a swipe action labelled and coloured for pinning or unpinning
 * depending on istop. Both the swipe action and the enter button report to an optional
 * OnEnterListener. Stores with status 2 get a greyed button and swiping turned off, and tapping
 * the button shows a toast instead of entering.
 */
package com.eldatia.b2b.module.shop.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.slidelayout.SlideLayout;
import com.torsanix.model.shop_entity.StoreListBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class StoreListAdapter extends BaseQuickAdapter<StoreListBean.ListBean, BaseViewHolder> {
  private OnEnterListener mOnEnterListener;

  public StoreListAdapter(List<StoreListBean.ListBean> data) {
    super(R.layout.item_store_list, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, final StoreListBean.ListBean item) {
    TextView tv_content = helper.getView(R.id.tv_content);
    helper.setText(R.id.tv_title, item.name);
    tv_content.setText("行业类别：" + item.industryCategory);
    // Text is set even when the category is empty, then the line is hidden, so a recycled row
    // never shows a stale category.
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
    // The same callback serves both pin and unpin; the listener tells them apart from item.istop.
    tvSlide.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnEnterListener != null) {
          mOnEnterListener.requestUp(item);
        }
      }
    });
    TextView tv_in = helper.getView(R.id.tv_in);
    if(item.status==2) {
      tv_in.setText("禁用");
      slideLayout.setSlideEnabled(false);
      tv_in.setBackgroundResource(R.drawable.round_25_bg_cccccc);
    }else{
      tv_in.setText("进入店铺");
      slideLayout.setSlideEnabled(true);
      tv_in.setBackgroundResource(R.drawable.round_25_gradient_f88210_fe543b);

    }
    tv_in.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Status is checked again at click time against the item bound to this row, so a banned
        // store never reaches enterStore.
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
  public void setOnEnterListener(OnEnterListener listener){
    mOnEnterListener=listener;
  }
  /**
   * StoreListV2Adapter also takes this interface, letting one listener serve both adapters.
   */
  public interface OnEnterListener {
    void enterStore(StoreListBean.ListBean bean);
    void requestUp(StoreListBean.ListBean bean);

  }
}
