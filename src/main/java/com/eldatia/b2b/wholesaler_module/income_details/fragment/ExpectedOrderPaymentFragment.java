/*
 * Shows the order-payment tab of expected income as a paged, pull-to-refresh list of
 * ExpectedOrderPaymentBean rows, with a total-amount header and its own empty-state hint.
 * BasePagerFragment works the list through getAdapter(), getSmartRefreshLayout() and
 * getRecyclerView(). The presenter loads the pages and reports the total through onHeadData(),
 * which hides the header when the total is effectively zero. Tapping a row's detail button opens
 * ExpectedOrderPaymentDetailActivity with that row's bean. View fields are valid only between
 * onCreateView() and onDestroyView().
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.wholesaler_module.income_details.activity.ExpectedOrderPaymentDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.ExpectedOrderPaymentAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.ExpectedOrderPaymentPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IExpectedOrderPaymentView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.ExpectedOrderPaymentBean;

import java.util.Locale;

/**
 * 预期收入-订单货款
 */
public class ExpectedOrderPaymentFragment extends BasePagerFragment<ExpectedOrderPaymentBean> implements IExpectedOrderPaymentView {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    Unbinder unbinder;

    private ExpectedOrderPaymentAdapter mAdapter;
    private ExpectedOrderPaymentPresenter mPresenter;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_expected_order_payment, null);
    }

    @Override
    protected BaseAdapter<ExpectedOrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // The adapter is created before super.bindData(), so any getAdapter() call the base makes
        // during that step sees this adapter and not null.
        mAdapter = new ExpectedOrderPaymentAdapter(recyclerView);
        super.bindData();
        // mPresenter is set only in getPresenter(), so this needs that method to have run first;
        // this tab passes true where the subsidy and reward tabs pass false.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        // Reads mAdapter, so bindData() must have created the adapter before this runs; only
        // clicks on the child with id btn_detail do anything, and clicks on other children are
        // ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_detail) {
                    // Hands the whole bean at the clicked adapter position to the detail screen.
                    ExpectedOrderPaymentBean data = mAdapter.getItem(position);
                    ExpectedOrderPaymentDetailActivity.start(getContext(), data);
                }
            }
        });
    }

    @Override
    public ExpectedOrderPaymentPresenter getPresenter() {
        if (mPresenter == null) {
            // Created on first use and then reused, so the base and this class share one
            // presenter.
            mPresenter = new ExpectedOrderPaymentPresenter(this, this);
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

    public static ExpectedOrderPaymentFragment newInstance() {
        // The arguments bundle stays empty; this tab takes no parameters.
        Bundle bundle = new Bundle();
        ExpectedOrderPaymentFragment fragment = new ExpectedOrderPaymentFragment();
        fragment.setArguments(bundle);
        return fragment;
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
        // Releases the ButterKnife bindings after the base teardown, so the view fields must not
        // be used after this point.
        unbinder.unbind();
    }

    @Override
    public void onHeadData(SettlementHeadBean headBean) {
        // Totals at or below 0.00001 count as zero and hide the label, and negatives hide it too;
        // for example 0.000001 hides it, while 0.01 shows "金额:  ¥0.01".
        if (headBean.getTotalAmount() > 0.00001) {
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(String.format(Locale.CHINA, "金额:  ¥%.2f", headBean.getTotalAmount()));
        } else {
            tvMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public String getEmptyTip() {
        // Replaces the base empty-state text with a note that the amount here shows as 0 once it
        // moves to pending settlement.
        return "预期收入金额，转到待结算后，本栏金额展示为0";
    }
}
