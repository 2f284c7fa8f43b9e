/*
 * Shows a paged, pull-to-refresh list of platform subsidy records whose settlement is in progress,
 * and opens a detail screen when a row's detail button is tapped. The base pager fragment reaches
 * the list, the refresh layout, the adapter and the presenter through the overridden getters.
 * bindData creates the adapter, sets the presenter's status filter to 3 and asks for the first
 * page. ButterKnife binds the views in onCreateView and releases them in onDestroyView, and
 * getPresenter must have created the presenter before bindData runs.
 */
package com.eldatia.b2b.wholesaler_module.income_details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.eldatia.b2b.wholesaler_module.income_details.activity.IngAndHasPlatformSubsidyDetailActivity;
import com.eldatia.b2b.wholesaler_module.income_details.adapter.IngPlatformSubsidyAdapter;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.IngPlatformSubsidyPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.IIngPlatformSubsidyView;
import com.torsanix.model.wholesaler_entity.income_details_entails.SettlementOtherInComeBean;

/**
 * 结算中的平台补贴
 */
public class IngPlatformSubsidyFragment extends BasePagerFragment<SettlementOtherInComeBean>
        implements IIngPlatformSubsidyView {
    /**
     * 结算中的结算状态，和订单货款、其他收入的“正常”一致
     */
    private static final int STATUS_ING = 3;

    /**
     * Holds the binding made in onCreateView so onDestroyView can release it; it stays null until
     * the view is first created.
     */
    Unbinder unbinder;
    /**
     * Filled by the binding through this package-private field and nulled on unbind; the base
     * pager reaches it through getRecyclerView.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Null until bindData runs; getAdapter returns whatever this holds at the moment it is called.
     */
    private IngPlatformSubsidyAdapter mAdapter;
    /**
     * Created lazily by getPresenter and reused, but bindData reads the field directly.
     */
    private IngPlatformSubsidyPresenter mPresenter;

    @Override
    public View initView() {
        // Inflating with a null parent means the root gets no layout parameters from a container
        // at this step.
        return View.inflate(getContext(), R.layout.fragment_ing_platform_subsidy, null);
    }

    @Override
    protected BaseAdapter<SettlementOtherInComeBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void bindData() {
        // The adapter is built before super.bindData() so that getAdapter already returns it if
        // the base class asks for it during that call.
        mAdapter = new IngPlatformSubsidyAdapter(recyclerView);
        super.bindData();
        // Relies on getPresenter having already created mPresenter, or this throws
        // NullPointerException; the status is set before getFirst so the first request already
        // carries it.
        mPresenter.setType(STATUS_ING);
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        // Dereferences mAdapter, so this must run after bindData has created it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the row's detail button reacts; clicks on any other child view are ignored.
                if (view.getId() == R.id.btn_detail) {
                    // getItem(position) picks the tapped row's record, which is passed on together
                    // with the in-settlement type constant.
                    IngAndHasPlatformSubsidyDetailActivity.start(getContext(), mAdapter.getItem(position),
                            IngAndHasPlatformSubsidyDetailActivity.TYPE_ING_SETTLEMENT);
                }
            }
        });
    }

    @Override
    public IngPlatformSubsidyPresenter getPresenter() {
        // The first call builds the presenter with this fragment as both arguments; later calls
        // return the same instance.
        if (mPresenter == null) {
            mPresenter = new IngPlatformSubsidyPresenter(this, this);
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind finds IngPlatformSubsidyFragment_ViewBinding for this class and fills
        // both @BindView fields from the view the base class returned.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(); it relies on onCreateView having set unbinder, and a
        // second call throws from the binding's unbind.
        unbinder.unbind();
    }

    public static IngPlatformSubsidyFragment newInstance() {
        // The Bundle stays empty, so the fragment carries no arguments.
        Bundle args = new Bundle();
        IngPlatformSubsidyFragment fragment = new IngPlatformSubsidyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
