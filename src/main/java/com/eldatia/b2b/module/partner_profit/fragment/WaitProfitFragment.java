/*
 * Shows a paged list of orders whose partner profit is still awaiting settlement, with a header of
 * total amount and order count and a bottom bar whose button opens MyCardActivity. newInstance
 * stores the stock-order flag in the arguments, and bindData reads it into the adapter and starts
 * the first load through WaitProfitPresenter. The presenter answers through onHeadData for the
 * header and onLoadList for each page. ButterKnife binds the views in onCreateView and releases
 * them in onDestroyView.
 */
package com.eldatia.b2b.module.partner_profit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.module.partner_profit.adapter.WaitProfitAdapter;
import com.eldatia.b2b.module.partner_profit.presenter.WaitProfitPresenter;
import com.eldatia.b2b.module.partner_profit.view.IWaitProfitView;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.MyCardActivity;
import com.torsanix.model.wholesaler_entity.WaitProfitBean;

import java.util.List;
import java.util.Locale;

public class WaitProfitFragment extends BasePagerFragment<WaitProfitBean.ListBean>
    implements IWaitProfitView {

  /**
   * Copied from the "isStock" argument in bindData and passed to the adapter; getArguments() is
   * only filled when the fragment is created through newInstance.
   */
  private boolean isStock;
  private WaitProfitAdapter mAdapter;
  private WaitProfitPresenter mPresenter;

  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.tv_num) TextView tvNum;
  @BindView(R.id.tv_money) TextView tvMoney;
  @BindView(R.id.tv_sure) TextView tvSure;
  @BindView(R.id.frame_bottom) FrameLayout frameBottom;
  Unbinder unbinder;

  @Override
  protected BaseAdapter<WaitProfitBean.ListBean, BaseViewHolder> getAdapter() {
    return mAdapter;
  }

  @Override public View initView() {
    return View.inflate(getContext(), R.layout.fragment_wait_profit, null);
  }

  @Override public void bindData() {
    //是否是备货订单
    isStock = getArguments().getBoolean("isStock");
    // The adapter is built before super.bindData(), so getAdapter() returns it rather than null
    // from then on.
    mAdapter = new WaitProfitAdapter(recyclerView);
    mAdapter.setStock(isStock);
    super.bindData();
    // mPresenter is only assigned inside getPresenter(), so this call needs getPresenter() to have
    // run before this point.
    mPresenter.getFirst(true);
  }

  @Override public void setListener() {
    frameBottom.setVisibility(View.VISIBLE);
  }

  @Override public BasePagerPresenter<IWaitProfitView> getPresenter() {
    if (mPresenter == null) {
      mPresenter = new WaitProfitPresenter(this, this);
    }
    return mPresenter;
  }

  @Override public SmartRefreshLayout getSmartRefreshLayout() {
    return smartRefreshLayout;
  }

  @Override public RecyclerView getRecyclerView() {
    return recyclerView;
  }


  public static WaitProfitFragment newInstance(boolean isStock) {
    Bundle bundle = new Bundle();
    WaitProfitFragment fragment = new WaitProfitFragment();
    bundle.putBoolean("isStock", isStock);
    fragment.setArguments(bundle);
    return fragment;
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.tv_sure) public void onClick() {
    MyCardActivity.start(getContext());
  }

  @Override public void onHeadData(WaitProfitBean.DataBean dataBean) {
    if (dataBean != null) {
      // Locale.CHINA fixes a dot as the decimal separator, so an amount of 12.5 shows as ¥12.50; a
      // null dataBean leaves the previous header text in place.
      tvMoney.setText(String.format(Locale.CHINA,"待结算金额:  ¥%.2f",dataBean.getTotalOrderAmount()));
      tvNum.setText(String.format(Locale.CHINA,"订单（%s笔）",dataBean.getTotalOrderNum()));
    }
  }

  @Override
  public void onLoadList(List<WaitProfitBean.ListBean> datas, int currentPage, int pageSize) {
    super.onLoadList(datas, currentPage, pageSize);
    // Checked after the base class has handled the page, so the settle button hides whenever the
    // adapter holds no rows and shows again once it does.
    if (mAdapter.getItemCount() <= 0){
      tvSure.setVisibility(View.GONE);
    }else {
      tvSure.setVisibility(View.VISIBLE);
    }
  }
}
