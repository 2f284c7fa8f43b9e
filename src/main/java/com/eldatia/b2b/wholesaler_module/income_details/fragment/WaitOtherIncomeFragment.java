/*
 * Lists other income awaiting settlement in a paged, pull-to-refresh list. A header shows the
 * order count and accumulated amount, and a bottom bar opens a settlement request. bindData
 * creates the adapter, runs the base setup and asks the presenter for the first page; the
 * presenter answers through onHeadData and onLoadList. An optional type read from the fragment
 * arguments is passed unchanged to the settlement request screen, and it stays NORMAL unless a
 * caller supplied one.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.content.Intent;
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
import com.eldatia.b2b.module.personal_center.activity.CanTakeDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.RequestOtherIncomeSettlementActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.SettlementOtherInComeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.OtherIncomePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IOtherIncomeView;
import com.torsanix.model.common_entity.OtherSettlementState;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;
import java.util.Locale;

public class WaitOtherIncomeFragment extends BasePagerFragment<SettlementOtherInComeBean> implements IOtherIncomeView {
    public static final int TYPE_PARTNER = 1;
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
    private SettlementOtherInComeAdapter mAdapter;
    private SettlementState state;
    /**
     * Defaults to NORMAL so that the no-argument newInstance, which puts no type in the bundle,
     * still has a value to pass on.
     */
    private OtherSettlementState mType = OtherSettlementState.NORMAL;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_other_income, null);
        return view;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Values come from the fragment arguments, not from the intent parameter. If there is no
        // arguments bundle, state stays null and mType stays NORMAL.
        if (getArguments() != null) {
            state = (SettlementState) getArguments().getSerializable("state");
            // The containsKey check keeps the NORMAL default when no type was stored; without it,
            // a missing key would overwrite mType with null.
            if (getArguments().containsKey("type"))
                mType = (OtherSettlementState) getArguments().getSerializable("type");
        }
    }


    @Override
    protected BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // Assigned before super.bindData() so that getAdapter() can return it during base setup.
        // The next line needs mPresenter to exist already from an earlier getPresenter() call.
        mAdapter = new SettlementOtherInComeAdapter(recyclerView);
        super.bindData();
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click in any row opens the same detail screen; neither the position
                // nor the clicked view is used.
                CanTakeDetailActivity.startMe(getContext());
            }
        });
    }


    Unbinder unbinder;
    private OtherIncomePresenter mPresenter;

    @Override
    public OtherIncomePresenter getPresenter() {
        // Created on first request and cached; the fragment is passed as both constructor
        // arguments.
        if (mPresenter == null) mPresenter = new OtherIncomePresenter(this, this);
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

    public static WaitOtherIncomeFragment newInstance() {

        Bundle args = new Bundle();

        WaitOtherIncomeFragment fragment = new WaitOtherIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the type under "type", the key getIntentData checks, so the chosen type reaches the
     * settlement button.
     */
    public static WaitOtherIncomeFragment newInstance(OtherSettlementState type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        WaitOtherIncomeFragment fragment = new WaitOtherIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the bound views are null after this.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // Passes the current mType, which is NORMAL unless it was set through the arguments.
        RequestOtherIncomeSettlementActivity.start(getContext(), mType);
    }

    @Override
    public void onLoadList(List<SettlementOtherInComeBean> resultList, int currentPage, int totalPages) {
        super.onLoadList(resultList, currentPage, totalPages);
        // Checks the adapter's accumulated data after super.onLoadList has run, and hides the bar
        // only when no rows are shown at all.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            frameBottom.setVisibility(View.GONE);
        } else {
            frameBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeadData(SettlementHeadBean headData) {
        // A null header leaves the previous texts in place. The amount keeps two decimals under
        // Locale.CHINA, so 88 renders as 88.00, and the count is inserted through %s.
        if (headData != null) {
            tvNum.setText(String.format(Locale.CHINA, "%s:  订单（%s笔）", "待结算", headData.getTotalOrderNum()));
            tvMoney.setText(String.format(Locale.CHINA, "累计金额（%.2f元）", headData.getTotalOrderAmount()));
        }
    }
}
