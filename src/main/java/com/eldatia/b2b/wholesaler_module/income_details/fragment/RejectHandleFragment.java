/*
 * Lists settlement exception records that have already been handled, loaded page by page by
 * RejectHandlePresenter and drawn by SettlementExceptionAdapter. onCreateView binds the views,
 * bindData creates the adapter and requests the first page, and setListener routes row clicks. A
 * click opens a detail screen chosen by the record's type string, always in mode 2. After each
 * load, the header row is shown only while the adapter holds records.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.eldatia.b2b.wholesaler_module.income_details.presenter.RejectHandlePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRejectHandleView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.List;

public class RejectHandleFragment extends BasePagerFragment<SettlementExceptionBean> implements IRejectHandleView {


    @BindView(R.id.linear_head)
    ConstraintLayout linearHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Set in bindData. getAdapter and setListener rely on it being there.
     */
    private SettlementExceptionAdapter mAdapter;
    private RejectHandlePresenter mPresenter;
    Unbinder unbinder;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_reject_handle, null);
    }

    @Override
    protected BaseAdapter<SettlementExceptionBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {

        // Assigned before super.bindData() so getAdapter() can return it during that call.
        mAdapter = new SettlementExceptionAdapter(recyclerView);
        super.bindData();

        // mPresenter is only created in getPresenter(), which must already have run for this call
        // to work.
        mPresenter.getFirst(true);

    }

    @Override
    public void setListener() {


        // No view id check is made, so clicking any child of a row opens its detail. A null item
        // is ignored.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                SettlementExceptionBean item = mAdapter.getItem(position);


                if (item != null) {

                    // Mode 2 is passed for every case. "1" opens the order payment reject detail,
                    // "2" and "3" open the platform subsidy detail, and "4" opens the other-income
                    // detail. Other strings open nothing.
                    switch (item.getType()) {
                        case "1":
                            //订单结算异常
                            IngOrderPaymentRejectDetailActivity.start(
                                    getContext(),
                                    item,
                                    2);
                            break;
                        case "2":
                            //活动补贴异常
                            IngAndHasPlatformSubsidyDetailActivity.start(
                                    getContext(),
                                    item,
                                    2);
                            break;
                        case "3":
                            //平台补贴异常
                            IngAndHasPlatformSubsidyDetailActivity.start(
                                    getContext(),
                                    item,
                                    2);
                            break;
                        case "4":

                            //其他补贴异常
                            OtherInComeDetailActivity.start(
                                    getContext(),
                                    item,
                                    2);
                            break;


                    }
                }
            }
        });
    }


    @Override
    public RejectHandlePresenter getPresenter() {
        if (mPresenter == null) {
            // Built on first use with the fragment as both arguments, then returned unchanged.
            mPresenter = new RejectHandlePresenter(this, this);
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
    public void onLoadList(List<SettlementExceptionBean> list, int currentPage, int pageSize) {
        super.onLoadList(list, currentPage, pageSize);

        // Checks the adapter's full data after the base class has processed the page. An empty
        // first load hides the header, and any records show it.
        if (mAdapter.getData().size() > 0) {
            linearHead.setVisibility(View.VISIBLE);
        } else {
            linearHead.setVisibility(View.GONE);
        }
    }

    /**
     * The arguments are an empty Bundle.
     */
    public static RejectHandleFragment newInstance() {

        Bundle bundle = new Bundle();

        RejectHandleFragment fragment = new RejectHandleFragment();
        fragment.setArguments(bundle);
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
        // unbinder is assigned in onCreateView, which must have run first.
        unbinder.unbind();
    }
}
