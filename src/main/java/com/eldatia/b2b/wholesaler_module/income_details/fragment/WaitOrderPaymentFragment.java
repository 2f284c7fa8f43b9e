/*
 * Shows a paged, pull-to-refresh list of order payments awaiting settlement. A header shows the
 * pending total and order count, and a bottom bar lets the user request settlement.
 * BasePagerFragment receives this fragment's adapter, refresh layout and list. bindData creates
 * the adapter, runs the base setup, then asks the presenter for the first page. The presenter
 * fills the header through onHeadData and delivers pages through onLoadList, which hides the
 * bottom bar while the list holds nothing.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.base_pager.BasePagerPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.activity.RequestSettlementActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.WaitOrderPaymentAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.OrderPaymentPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IOrderPaymentView;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.OrderPaymentBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;
import java.util.Locale;

public class WaitOrderPaymentFragment extends BasePagerFragment<OrderPaymentBean> implements IOrderPaymentView {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.frame_bottom)
    FrameLayout frameBottom;

    private WaitOrderPaymentAdapter mAdapter;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_order_payment, null);
        return view;
    }


    @Override
    public void bindData() {
        // The adapter is assigned before super.bindData() so that getAdapter() already returns it
        // if the base class asks during that call.
        mAdapter = new WaitOrderPaymentAdapter(recyclerView);
        super.bindData();
        // mPresenter is set only by getPresenter(), so this line relies on that method having been
        // called before bindData.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the detail button reacts; clicks on other child views of a row fall through
                // the switch and do nothing.
                switch (view.getId()) {
                    case R.id.btn_detail:
                        OrderPaymentBean orderPaymentBean = mAdapter.getItem(position);
                        // The order list bean only carries the buyer's shop id, taken from the
                        // payment item's buyerId, to the detail screen alongside the order id.
                        WholesalerOrderListBean orderListBean = new WholesalerOrderListBean();
                        orderListBean.setBuyerShopId(orderPaymentBean.getBuyerId());
                        WholesalerOrderDetailActivity.startMe(getContext(), orderPaymentBean.getOrderId(), orderListBean);
                        break;
                }
            }
        });
    }


    Unbinder unbinder;
    private OrderPaymentPresenter mPresenter;

    @Override
    public BasePagerPresenter<IOrderPaymentView> getPresenter() {
        // Created on first request and cached; the fragment is passed as both constructor
        // arguments.
        if (mPresenter == null) mPresenter = new OrderPaymentPresenter(this, this);
        return mPresenter;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onHeadData(SettlementHeadBean settlementHeadBean) {
        // Assumes a non-null header. Amounts print with two decimals under Locale.CHINA, so 1234.5
        // shows as ¥1234.50; the order count is inserted as text through %s.
        tvMoney.setText(String.format(Locale.CHINA, "待结算金额:  ¥%.2f", settlementHeadBean.getTotalOrderAmount()));
        tvNum.setText(String.format(Locale.CHINA, "订单（%s笔）", settlementHeadBean.getTotalOrderNum()));
    }

    @Override
    public void onLoadList(List<OrderPaymentBean> list, int currentPage, int pageSize) {
        super.onLoadList(list, currentPage, pageSize);
        // The check reads the adapter's full data after super.onLoadList has run, not just the new
        // page, so the bar stays visible while earlier pages still have rows.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            frameBottom.setVisibility(View.GONE);
        } else {
            frameBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshData() {
        // Refresh requests that arrive before the fragment is created are dropped, so the refresh
        // layout is only touched once it exists.
        if (!isFragmentCreated()) return;
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected BaseAdapter<OrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // Opens the settlement request screen without passing any data from this list.
        RequestSettlementActivity.start(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; bound views are null from here until the view is
        // created again.
        unbinder.unbind();
    }

    public static WaitOrderPaymentFragment newInstance() {

        Bundle args = new Bundle();

        WaitOrderPaymentFragment fragment = new WaitOrderPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
