/*
 * Lists platform subsidies awaiting settlement in a paged, pull-to-refresh list. A header shows
 * the pending amount and order count, and a bottom bar holds a button that opens the card screen.
 * bindData creates the adapter, runs the base class setup and then asks the presenter for the
 * first page; the presenter reports back through onHeadData and onLoadList. setListener adds no
 * row listeners.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_pager.BasePagerFragment;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.MyCardActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.WaitPlatformSubsidyAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.WaitPlatformSubsidyPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IWaitPlatformSubsidyView;
import com.torsanix.model.common_entity.SettlementHeadBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.WaitPlatformSubsidyBean;

import java.util.List;
import java.util.Locale;

public class WaitPlatformSubsidyFragment extends BasePagerFragment<WaitPlatformSubsidyBean> implements IWaitPlatformSubsidyView {


    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Bound as a Button for direct access; its click is handled separately by onClick below.
     */
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.frame_bottom)
    FrameLayout frameBottom;

    private WaitPlatformSubsidyAdapter mAdapter;

    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_wait_platform_subsidy, null);
        return view;
    }

    @Override
    protected BaseAdapter<WaitPlatformSubsidyBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // Assigned before super.bindData() so that getAdapter() can return it during base setup.
        // The next line needs mPresenter to have been created already by getPresenter().
        mAdapter = new WaitPlatformSubsidyAdapter(recyclerView);
        super.bindData();
        mPresenter.getFirst(true);
    }


    Unbinder unbinder;
    private WaitPlatformSubsidyPresenter mPresenter;

    @Override
    public WaitPlatformSubsidyPresenter getPresenter() {
        // Created on the first call and cached; the fragment is passed twice to the constructor.
        if (mPresenter == null) mPresenter = new WaitPlatformSubsidyPresenter(this, this);
        return mPresenter;
    }

    public static WaitPlatformSubsidyFragment newInstance() {

        Bundle args = new Bundle();

        WaitPlatformSubsidyFragment fragment = new WaitPlatformSubsidyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setListener() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // Opens the card screen; nothing from the list is passed along.
        MyCardActivity.start(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, so frameBottom, tvSure and the other bound views are null after
        // this.
        unbinder.unbind();
    }

    @Override
    public void onLoadList(List<WaitPlatformSubsidyBean> resultList, int currentPage, int totalPages) {
        super.onLoadList(resultList, currentPage, totalPages);
        // Uses the adapter's item count after super.onLoadList has run: a count of zero hides the
        // bottom bar, and any row shows it.
        if (mAdapter.getItemCount() <= 0) {
            frameBottom.setVisibility(View.GONE);
        } else {
            frameBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeadData(SettlementHeadBean headData) {
        if (headData != null) {
            // A null header leaves the texts unchanged. With %.2f under Locale.CHINA, an amount of
            // 56.789 shows as ¥56.79; the order count is inserted through %s.
            tvMoney.setText(String.format(Locale.CHINA, "待结算金额:  ¥%.2f", headData.getTotalOrderAmount()));
            tvNum.setText(String.format(Locale.CHINA, "订单（%s笔）", headData.getTotalOrderNum()));
        }
    }
}
