/*
 * Shows the reward-income tab of expected income as a paged, pull-to-refresh list of
 * ExpectedOrderPaymentBean rows with a total-amount header. The inherited BasePagerFragment works
 * the list through getAdapter(), getSmartRefreshLayout() and getRecyclerView(). The presenter
 * loads the pages and sends the header total back through onHeadData(). ButterKnife binds the view
 * fields in onCreateView() and releases them in onDestroyView(), so those fields are usable only
 * between the two calls.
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
import com.eldatia.b2b.wholesaler_module.income_details.adapter.ExpectedIncentiveIncomeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.ExpectedIncentiveIncomePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedIncentiveIncomeView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

/**
 * 预期收入-奖励收入
 */
public class ExpectedIncentiveIncomeFragment extends BasePagerFragment<ExpectedOrderPaymentBean> implements IExpectedIncentiveIncomeView {

    /**
     * Kept from onCreateView() so that onDestroyView() can release the same bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private ExpectedIncentiveIncomeAdapter mAdapter;
    private ExpectedIncentiveIncomePresenter mPresenter;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_expected_incentive_income, null);
    }

    @Override
    protected BaseAdapter<ExpectedOrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // The adapter is created before super.bindData(), so any getAdapter() call the base makes
        // during that step returns this adapter rather than null.
        mAdapter = new ExpectedIncentiveIncomeAdapter(recyclerView);
        super.bindData();
        // mPresenter is assigned only inside getPresenter(), so this line needs getPresenter() to
        // have run before bindData(); this tab passes false where the order-payment tab passes
        // true.
        mPresenter.getFirst(false);
    }

    @Override
    public ExpectedIncentiveIncomePresenter getPresenter() {
        // Created on first use and then reused, so every caller shares one presenter.
        if (mPresenter == null) {
            mPresenter = new ExpectedIncentiveIncomePresenter(this, this);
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
        unbinder.unbind();
    }

    public static ExpectedIncentiveIncomeFragment newInstance() {
        Bundle bundle = new Bundle();
        ExpectedIncentiveIncomeFragment fragment = new ExpectedIncentiveIncomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHeadData(SettlementHeadBean headBean) {
        // Formats the total to two decimals with no digit grouping, so 1234.5 becomes "金额:
        // ¥1234.50"; unlike the order-payment tab, the label stays shown even for a zero total.
        tvMoney.setText(String.format(Locale.CHINA, "金额:  ¥%.2f", headBean.getTotalAmount()));
    }
}
