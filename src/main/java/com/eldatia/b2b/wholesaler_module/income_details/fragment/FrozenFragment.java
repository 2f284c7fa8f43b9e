/*
 * Lists frozen settlement entries as a paged, pull-to-refresh list of SettlementExceptionBean
 * rows, with a column header that shows only while rows exist. BasePagerFragment runs the list
 * through getAdapter(), getSmartRefreshLayout() and getRecyclerView(), and the presenter feeds the
 * pages back through onLoadList(). A child click on a row opens a detail screen chosen by that
 * row's type string. ButterKnife binds the view fields in onCreateView() and releases them in
 * onDestroyView().
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasPlatformSubsidyDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngOrderPaymentRejectDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.OtherInComeDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.SettlementExceptionAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.FrozenPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IFrozenView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.List;

public class FrozenFragment extends BasePagerFragment<SettlementExceptionBean> implements IFrozenView {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.linear_head)
    ConstraintLayout linearHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;

    private SettlementExceptionAdapter mAdapter;
    private FrozenPresenter mPresenter;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_frozen, null);
    }

    @Override
    protected BaseAdapter<SettlementExceptionBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // The adapter and its type are set before super.bindData(), so both are in place when the
        // base step runs and calls getAdapter().
        mAdapter = new SettlementExceptionAdapter(recyclerView);
        mAdapter.setType(10);
        super.bindData();

        // mPresenter is assigned only in getPresenter(), so this needs that method to have run
        // before bindData().
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        // Reads mAdapter, so bindData() must run first; a click on any child view of a row is
        // handled, without checking which view was tapped.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SettlementExceptionBean data = mAdapter.getItem(position);
                // The null check skips clicks whose position has no item.
                if (data != null) {
                    String type = data.getType();
                    // Type "1" opens the payment-reject detail with 3, types "2" and "3" both open
                    // the platform-subsidy detail with 4, and "4" opens the other-income detail
                    // with 4; any other value does nothing.
                    switch (type) {
                        case "1":// 订单货款
                            IngOrderPaymentRejectDetailActivity.start(getContext(), data, 3);
                            break;
                        case "2":// 订单补贴
                            IngAndHasPlatformSubsidyDetailActivity.start(getContext(), data, 4);
                            break;
                        case "3":
                            IngAndHasPlatformSubsidyDetailActivity.start(getContext(), data, 4);
                            break;
                        case "4":// 其他收入
                            OtherInComeDetailActivity.start(getContext(), data, 4);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public FrozenPresenter getPresenter() {
        if (mPresenter == null) {
            // Created on first use and then reused, so this class and the base share one
            // presenter.
            mPresenter = new FrozenPresenter(this, this);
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

    @Override
    public void onLoadList(List<SettlementExceptionBean> data, int currentPage, int PageSize) {
        super.onLoadList(data, currentPage, PageSize);
        // Checked after super.onLoadList() has updated the adapter, and checked against the
        // adapter's whole list rather than the incoming page, so the header hides only when no
        // rows remain at all.
        if (mAdapter.getData().size() > 0) {
            linearHead.setVisibility(View.VISIBLE);
        } else {
            linearHead.setVisibility(View.GONE);
        }
    }

    public static FrozenFragment newInstance() {
        Bundle bundle = new Bundle();
        FrozenFragment fragment = new FrozenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base inflated, so they become usable only
        // after this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the bindings after the base teardown; linearHead must not be touched once this
        // has run.
        unbinder.unbind();
    }
}
