/*
 * Shows the settled order-payment list of the income details screen and lets the user narrow it by
 * date or open one entry's details. The base pager fragment drives the lifecycle: onCreateView
 * binds the views, bindData styles the tip, creates the adapter and asks the presenter for the
 * first page, and setListener then wires item clicks. bindData must therefore run before
 * setListener. The presenter is created lazily in getPresenter and is shared by the first load and
 * the date dialog. Picking a date range pushes two day strings to the presenter and starts a
 * pull-to-refresh, so the list reloads for that range.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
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
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasOrderPaymentDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.HasOrderPaymentAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.HasOrderPaymentPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IHasOrderPaymentView;
import com.torsanix.model.common_entity.SettlementState;
import com.torsanix.model.wholesaler_entity.income_details_entails.IngAndHasOrderPaymentBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 已结算：订单货款
 */
public class HasOrderPaymentFragment extends BasePagerFragment<IngAndHasOrderPaymentBean> implements IHasOrderPaymentView {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private HasOrderPaymentAdapter mAdapter;
    private HasOrderPaymentPresenter mPresenter;
    private DateSelectWheelDialog mDateSelectWheelDialog;
    /**
     * Formats picked millisecond timestamps as day strings for the presenter, dropping the time of
     * day; one instance is reused for every pick.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    public View initView() {
        return View.inflate(getContext(), R.layout.fragment_has_order_payment, null);
    }

    @Override
    protected BaseAdapter<IngAndHasOrderPaymentBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void setListener() {
        // Needs mAdapter from bindData; if setListener ran first, this call would fail on a null
        // adapter.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the detail button reacts; clicks on any other child view of a row are
                // ignored.
                switch (view.getId()) {
                    case R.id.btn_detail:
                        IngAndHasOrderPaymentBean bean = mAdapter.getItem(position);
                        // Opens the detail screen for the tapped row, tagging it as already
                        // settled.
                        IngAndHasOrderPaymentDetailActivity.start(getContext(), bean, SettlementState.HAS_SETTLEMENT);
                        break;
                }
            }
        });
    }

    @Override
    public void bindData() {
        // Spans 0 to 3 cover only the first three characters, the "已结算" heading, which is drawn at
        // 14 dp and bold while the bracketed note keeps the TextView's own style.
        SpannableString ss = new SpannableString("已结算（到帐时间以银行为准 ）");
        // The true flag makes 14 a dip value rather than pixels, so the heading scales with screen
        // density.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
        StyleSpan  bss = new StyleSpan(Typeface.BOLD);
        ss.setSpan(absoluteSizeSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(bss, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTip.setText(ss);

        // The adapter is built before super.bindData() so that getAdapter() already returns it
        // instead of null when the base class reads it.
        mAdapter = new HasOrderPaymentAdapter(recyclerView);
        super.bindData();
        // mPresenter is read directly here, so getPresenter() must already have run, otherwise
        // this is a null reference.
        mPresenter.getFirst(true);
    }

    @Override
    public HasOrderPaymentPresenter getPresenter() {
        // Lazy creation keeps a single presenter for the fragment's life, with the fragment
        // serving as both its context and its view.
        if (mPresenter == null) {
            mPresenter = new HasOrderPaymentPresenter(this, this);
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

    public static HasOrderPaymentFragment newInstance() {
        Bundle args = new Bundle();

        HasOrderPaymentFragment fragment = new HasOrderPaymentFragment();
        // The empty Bundle still makes getArguments() non-null later.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);

        // Binds the annotated fields and the click handler to the view the base class inflated;
        // the unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is gone, so the fragment keeps no references to a
        // destroyed layout.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_time)
    public void onClick() {
        // The dialog and its listener are created on the first tap and reused afterwards, so later
        // taps reopen the same dialog.
        if (mDateSelectWheelDialog == null) {
            mDateSelectWheelDialog = new DateSelectWheelDialog(getContext());
            mDateSelectWheelDialog.setOnDataSetChangeListener(new DateSelectWheelDialog.OnDateSetListener() {
                @Override
                public void onDateSet(long startTimeInMillis, long endTimeInMillis) {
                    // Both ends become yyyy-MM-dd strings; autoRefresh then starts a refresh as if
                    // the user pulled down, which reloads the list with the new range.
                    mPresenter.setStartAndEnd(mDateFormat.format(new Date(startTimeInMillis)), mDateFormat.format(new Date(endTimeInMillis)));
                    smartRefreshLayout.autoRefresh();
                }
            });
        }
        mDateSelectWheelDialog.show();
    }
}
