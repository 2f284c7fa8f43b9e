/*
 * Lists settlement exception records, loaded page by page by RejectPresenter and drawn by
 * SettlementExceptionAdapter. onCreateView binds the views, bindData builds the adapter and
 * requests the first page, and setListener routes row clicks. A click opens a detail screen chosen
 * by the record's own type string, always in mode 1. After each load, the header row is shown only
 * while the adapter holds at least one record.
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
import com.eldatia.b2b.wholesaler_module.income_details.presenter.RejectPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IRejectView;
import com.torsanix.model.wholesaler_entity.SettlementExceptionBean;

import java.util.List;

public class RejectFragment extends BasePagerFragment<SettlementExceptionBean> implements IRejectView {


    @BindView(R.id.linear_head)
    ConstraintLayout linearHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in bindData. getAdapter and setListener depend on it existing.
     */
    private SettlementExceptionAdapter mAdapter;
    private RejectPresenter mPresenter;
    Unbinder unbinder;

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_reject, null);
    }

    @Override
    protected BaseAdapter<SettlementExceptionBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {


        // Built before super.bindData() so getAdapter() is non-null if the base class reads it
        // there.
        mAdapter = new SettlementExceptionAdapter(recyclerView);
        super.bindData();
        // Uses mPresenter, which only getPresenter() assigns, so that call must come first.
        mPresenter.getFirst(true);

    }

    @Override
    public void setListener() {


        // The view id is not checked here, so a click on any child view of a row opens the detail.
        // A null item is skipped.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SettlementExceptionBean item = mAdapter.getItem(position);


                if (item != null) {

                    // The type string picks the screen, always with mode 1. "1" opens the order
                    // payment reject detail, "2" and "3" both open the platform subsidy detail,
                    // and "4" opens the other-income detail. Any other string opens nothing.
                    switch (item.getType()) {
                        case "1":
                            //订单结算异常
                            IngOrderPaymentRejectDetailActivity.start(
                                    getContext(),
                                    item,
                                    1);
                            break;
                        case "2":
                            //活动补贴异常
                            IngAndHasPlatformSubsidyDetailActivity.start(
                                    getContext(),
                                    item,

                                    1);
                            break;
                        case "3":
                            //平台补贴异常
                            IngAndHasPlatformSubsidyDetailActivity.start(
                                    getContext(),
                                    item,
                                    1);
                            break;
                        case "4":

                            //其他补贴异常
                            OtherInComeDetailActivity.start(
                                    getContext(),
                                    item,
                                    1);
                            break;


                    }
                }


            }
        });
    }


    @Override
    public RejectPresenter getPresenter() {

        if (mPresenter == null) {
            // Created once, with the fragment passed as both arguments, and reused on later calls.
            mPresenter = new RejectPresenter(this, this);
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

        // The check uses everything the adapter holds after the base class has handled the page,
        // not just the new list. A first load returning 0 records hides the header; one returning
        // 10 shows it.
        if (mAdapter.getData().size() > 0) {
            linearHead.setVisibility(View.VISIBLE);
        } else {
            linearHead.setVisibility(View.GONE);
        }
    }


    /**
     * The arguments are an empty Bundle.
     */
    public static RejectFragment newInstance() {

        Bundle bundle = new Bundle();

        RejectFragment fragment = new RejectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on onCreateView having set unbinder.
        unbinder.unbind();
    }
}
