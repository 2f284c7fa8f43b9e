/*
 * Lists settled other-income records for a picked date range, opens a record's details on tap, and
 * links to a separate detail screen. The lifecycle follows the other settled tabs: views are bound
 * in onCreateView, and bindData creates the adapter and asks the presenter for the first page.
 * setListener, which needs that adapter, then attaches the row handler. One onClick method serves
 * both the date label and the take-detail label, branching on the view id. The presenter, created
 * lazily, keeps the chosen range, and a pick triggers a refresh.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.eldatia.b2b.dialog.DateSelectWheelDialog;
import com.eldatia.b2b.module.personal_center.activity.CanTakeDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.activity.OtherInComeDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.HasOtherInComeAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.HasSettlementOtherInComePresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IHasSettlementOtherInComeView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 其他收入
 */
public class HasSettlementOtherInComeFragment extends BasePagerFragment<SettlementOtherInComeBean>
        implements IHasSettlementOtherInComeView {
    Unbinder unbinder;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private HasOtherInComeAdapter mAdapter;
    private HasSettlementOtherInComePresenter mPresenter;
    private DateSelectWheelDialog mDateSelectWheelDialog;
    /**
     * Used only to turn picked timestamps into day strings, discarding the time of day.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_has_settlement_other_in_come, null);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The view id is not checked, so a click on any child view of a row opens the
                // details; the literal 3 is passed through as the third argument.
                OtherInComeDetailActivity.start(getContext(), mAdapter.getItem(position), 3);
            }
        });
    }

    @Override
    protected BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // Built before super.bindData() so that getAdapter() returns it rather than null.
        mAdapter = new HasOtherInComeAdapter(recyclerView);
        super.bindData();
        // Reads the field directly, so getPresenter() must already have run.
        mPresenter.getFirst(true);
    }

    @Override
    public HasSettlementOtherInComePresenter getPresenter() {
        if (mPresenter == null) {
            // One presenter for the fragment's life, given this fragment as both context and view.
            mPresenter = new HasSettlementOtherInComePresenter(this, this);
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

    public static HasSettlementOtherInComeFragment newInstance() {
        Bundle args = new Bundle();

        HasSettlementOtherInComeFragment fragment = new HasSettlementOtherInComeFragment();
        // An empty Bundle keeps getArguments() non-null.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);

        // Binds fields and click handlers to the inflated view, including onClick for both labels.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views and click handlers after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onHeadData(SettlementHeadBean data) {

    }

    @Override
    @OnClick({R.id.tv_time, R.id.tv_take_detail})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_time:
                // The dialog and its listener are built on the first tap and reused for later
                // taps.
                if (mDateSelectWheelDialog == null) {
                    mDateSelectWheelDialog = new DateSelectWheelDialog(getContext());
                    mDateSelectWheelDialog.setOnDataSetChangeListener(new DateSelectWheelDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(long startTimeInMillis, long endTimeInMillis) {
                            // Pushes the range as two yyyy-MM-dd strings, then autoRefresh starts
                            // a refresh as if pulled, so the list reloads for that range.
                            mPresenter.setStartAndEnd(mDateFormat.format(new Date(startTimeInMillis)), mDateFormat.format(new Date(endTimeInMillis)));
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                }
                mDateSelectWheelDialog.show();
                break;
            case R.id.tv_take_detail:// 查看明细
                // Opens the separate detail screen; nothing from this list is passed to it.
                CanTakeDetailActivity.startMe(getContext());
                break;
        }
    }
}
