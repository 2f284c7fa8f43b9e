/*
 * Shows one pull-to-refresh, paged list of IngAndHasProfitBean records for a status code set
 * through newInstance. ExceptionFragment uses it for codes 6, 9 and 10. bindData passes the status
 * to the row adapter and to the HasProfitPresenter, then requests the first page. The pager base
 * class reaches the list, refresh layout and adapter through the getter overrides. Tapping a
 * clickable child of a row opens a detail screen chosen by the record's type and this list's
 * status.
 */
package com.eldatia.b2b.module.partner_profit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.eldatia.b2b.module.partner_profit.activity.PartnerProfitDetailNewActivity;
import com.eldatia.b2b.module.partner_profit.adapter.IngOrHasProfitAdapter;
import com.eldatia.b2b.module.partner_profit.presenter.HasProfitPresenter;
import com.eldatia.b2b.module.partner_profit.view.IHasIngProfitlView;
import com.eldatia.b2b.wholesaler_module.income_details.activity.OtherInComeDetailActivity;
import com.torsanix.model.common_entity.OtherSettlementState;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;

public class ProfitExceptionFragment extends BasePagerFragment<IngAndHasProfitBean> implements IHasIngProfitlView {


    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private IngOrHasProfitAdapter mAdapter;
    private HasProfitPresenter mPresenter;
    /**
     * Starts at 6, but bindData overwrites it with the argument, which reads as 0 if the key is
     * missing.
     */
    private int status = 6;


    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_profit_exception_list, null);
        return view;
    }

    @Override
    protected BaseAdapter<IngAndHasProfitBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // getArguments() returns null unless the fragment came from newInstance.
        status = getArguments().getInt("status");
        // Set before super.bindData(), because getAdapter() returns this field.
        mAdapter = new IngOrHasProfitAdapter(recyclerView);
        mAdapter.setCanShowEmpty(true);
        mAdapter.setStatus(status);
        // Uses mPresenter directly, so getPresenter() must already have created it before bindData
        // runs.
        mPresenter.setStatus(status);
        mPresenter.getFirst(true);
        super.bindData();


    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IngAndHasProfitBean item = mAdapter.getItem(position);




                // Skips positions that have no record.
                if (item != null) {
                    // Marks the record as a partner entry before it is handed to either detail
                    // screen.
                    item.setState(OtherSettlementState.PARTNER);
                    int type = item.getType();
                        // Types 2 and 3 open the profit detail with the list status. Type 4 opens
                        // the other-income detail with a mode taken from the status; for example,
                        // status 9 gives mode 2. Any other type does nothing, and so does type 4
                        // with a status other than 6, 9 or 10.
                        switch (type) {

                            case 2:
                            case 3:
                                PartnerProfitDetailNewActivity.startMe(requireActivity(), item, status);


                                break;
                            case 4:
                                if (status == 6)
                                    OtherInComeDetailActivity.start(getContext(), item, 1);
                                else if (status == 9)
                                    OtherInComeDetailActivity.start(getContext(), item, 2);
                                else if (status == 10)
                                    OtherInComeDetailActivity.start(getContext(), item, 4);
                                break;
                        }




                }
            }
        });


    }




    @Override
    public HasProfitPresenter getPresenter() {
        // Created once and cached. This fragment is passed for both constructor arguments.
        if (mPresenter == null) {
            mPresenter = new HasProfitPresenter(this, this);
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

    /**
     * Stores status under the key that bindData reads.
     */
    public static ProfitExceptionFragment newInstance(int status) {


        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        ProfitExceptionFragment exceptionFragment = new ProfitExceptionFragment();
        exceptionFragment.setArguments(bundle);
        return exceptionFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the view returned by the base class. onDestroyView
        // releases them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
