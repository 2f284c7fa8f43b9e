/*
 * Shows the order-subsidy tab of expected income as a paged, pull-to-refresh list of
 * ExpectedOrderPaymentBean rows with a total-amount header. BasePagerFragment drives the list
 * through getAdapter(), getSmartRefreshLayout() and getRecyclerView(). The presenter fetches the
 * pages and pushes the total back through onHeadData(). Rows have no click handling here, and the
 * view fields are bound only between onCreateView() and onDestroyView().
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.ExpectedOrderSubsidyAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.ExpectedOrderSubsidyPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedOrderSubsidyView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

/**
 * 预期收入-订单补贴
 */
public class ExpectedOrderSubsidyFragment extends BasePagerFragment<ExpectedOrderPaymentBean> implements IExpectedOrderSubsidyView {

    /**
     * Filled in by onCreateView() and used by onDestroyView() to undo the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private ExpectedOrderSubsidyAdapter mAdapter;
    private ExpectedOrderSubsidyPresenter mPresenter;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_expected_order_subsidy, null);
    }

    @Override
    protected BaseAdapter<ExpectedOrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // Assigned before super.bindData(), so any getAdapter() call the base makes during that
        // step returns this adapter rather than null.
        mAdapter = new ExpectedOrderSubsidyAdapter(recyclerView);
        super.bindData();
        // Relies on getPresenter() having already set mPresenter, since bindData() never creates
        // it; false is passed here, as in the reward tab.
        mPresenter.getFirst(false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public ExpectedOrderSubsidyPresenter getPresenter() {
        // Created once on first call and reused after that.
        if (mPresenter == null) {
            mPresenter = new ExpectedOrderSubsidyPresenter(this, this);
        }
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind() the bound view fields must not be touched, so any header data that
        // arrives later must not reach tvMoney.
        unbinder.unbind();
    }

    @Override
    public void onHeadData(SettlementHeadBean headBean) {
        // The total is always shown, zero included, with two decimals and no grouping: 58 becomes
        // "金额:  ¥58.00".
        tvMoney.setText(String.format(Locale.CHINA, "金额:  ¥%.2f", headBean.getTotalAmount()));
    }

    public static ExpectedOrderSubsidyFragment newInstance() {
        // An empty bundle, because the tab needs no arguments.
        Bundle bundle = new Bundle();
        ExpectedOrderSubsidyFragment fragment = new ExpectedOrderSubsidyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
