/*
 * Lists settled platform subsidy records for a chosen date range and opens one record's details on
 * demand. It follows the same lifecycle as the other settled tabs: onCreateView binds views,
 * bindData builds the adapter and requests the first page, and setListener then attaches the row
 * click handler. That handler needs the adapter from bindData. The lazily built presenter holds
 * the date range; the date dialog updates it and triggers a refresh.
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
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasPlatformSubsidyDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.HasPlatformSubsidyAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.HasPlatformSubsidyPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IPlatformSubsidyView;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 平台补贴
 */
public class HasPlatformSubsidyFragment extends BasePagerFragment<SettlementOtherInComeBean> implements IPlatformSubsidyView {
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private HasPlatformSubsidyAdapter mAdapter;
    private HasPlatformSubsidyPresenter mPresenter;
    private DateSelectWheelDialog mDateSelectWheelDialog;
    /**
     * Turns picked timestamps into day strings; the hour and minute of each pick are discarded.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_platform_subsidy, null);
    }

    @Override
    protected BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // Created ahead of super.bindData() so that getAdapter() hands the base class a real
        // adapter rather than null.
        mAdapter = new HasPlatformSubsidyAdapter(recyclerView);
        super.bindData();
        // Uses the field directly, which relies on getPresenter() having been called earlier.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the detail button is handled; other child clicks on a row do nothing.
                switch (view.getId()) {
                    case R.id.btn_detail:
                        // The row's record is passed along with the literal 3 as the third
                        // argument.
                        IngAndHasPlatformSubsidyDetailActivity.start(getContext(), mAdapter.getItem(position), 3);
                        break;
                }
            }
        });
    }

    @Override
    public HasPlatformSubsidyPresenter getPresenter() {
        // Built once and reused, with this fragment as both context and view.
        if (mPresenter == null) {
            mPresenter = new HasPlatformSubsidyPresenter(this, this);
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

    @OnClick(R.id.tv_time)
    public void onClick() {
        // The first tap builds the dialog and its listener; later taps just show the same
        // instance.
        if (mDateSelectWheelDialog == null) {
            mDateSelectWheelDialog = new DateSelectWheelDialog(getContext());
            mDateSelectWheelDialog.setOnDataSetChangeListener(new DateSelectWheelDialog.OnDateSetListener() {
                @Override
                public void onDateSet(long startTimeInMillis, long endTimeInMillis) {
                    // Sends the range as two yyyy-MM-dd strings, then autoRefresh starts a refresh
                    // as if pulled, so the list reloads for that range.
                    mPresenter.setStartAndEnd(mDateFormat.format(new Date(startTimeInMillis)), mDateFormat.format(new Date(endTimeInMillis)));
                    smartRefreshLayout.autoRefresh();
                }
            });
        }
        mDateSelectWheelDialog.show();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated fields and the tv_time click to the inflated view; the unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings once the view is destroyed, so no stale view references remain.
        unbinder.unbind();
    }

    public static HasPlatformSubsidyFragment newInstance() {
        Bundle args = new Bundle();

        HasPlatformSubsidyFragment fragment = new HasPlatformSubsidyFragment();
        // Attaches an empty Bundle so that getArguments() is non-null.
        fragment.setArguments(args);
        return fragment;
    }
}
