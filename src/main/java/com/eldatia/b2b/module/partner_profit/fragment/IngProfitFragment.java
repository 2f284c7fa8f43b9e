/*
 * Shows a pull-to-refresh, paged list of IngAndHasProfitBean records filtered by a status code
 * passed in through newInstance. PartnerProfitFragment uses it with two different codes. bindData
 * reads the status and hands it to the adapter, which draws the rows, and to the
 * HasProfitPresenter, which loads the data; it then asks for the first page. Tapping a clickable
 * child of a row opens PartnerProfitDetailNewActivity with that record and the same status. The
 * pager base class reaches the list view, refresh layout and adapter through the getter overrides.
 */
package com.eldatia.b2b.module.partner_profit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.eldatia.b2b.utils.DrawableUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.IngAndHasProfitBean;

/**
 * @ Description：进行中,已分润共用类
 */
public class IngProfitFragment extends BasePagerFragment<IngAndHasProfitBean> implements IHasIngProfitlView {


    Unbinder unbinder;
    @BindView(R.id.linear_head)
    LinearLayout linearHead;
    @BindView(R.id.tv_time_label)
    TextView tvTimeLabel;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private IngOrHasProfitAdapter mAdapter;
    private HasProfitPresenter mPresenter;
    private int status ;


    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_ing_profit, null);
        return view;
    }

    @Override
    public void bindData() {
        // Reads the value stored by newInstance. If the fragment is created any other way,
        // getArguments() returns null and this line throws.
        status=getArguments().getInt("status");
        // White background with eight radius values: the first four are 6dp and the rest are zero,
        // so only some corners of the header are rounded.
        linearHead.setBackground(DrawableUtils.generateShape(Color.WHITE
                , new float[]{UIHelper.dip2pxF(6), UIHelper.dip2pxF(6),UIHelper.dip2pxF(6)
                        , UIHelper.dip2pxF(6), 0, 0, 0, 0}));



        // Created before super.bindData(), because getAdapter() returns this field and would give
        // null any earlier.
        mAdapter = new IngOrHasProfitAdapter(recyclerView);
        mAdapter.setCanShowEmpty(true);
        mAdapter.setStatus(status);

        super.bindData();
        // Reads mPresenter directly rather than through getPresenter(), so it must already exist
        // at this point. getFirst(true) then requests the first page for this status.
        mPresenter.setStatus(status);
        mPresenter.getFirst(true);

    }

    @Override
    protected BaseAdapter<IngAndHasProfitBean, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Override
    public void setListener()
    {
        // Fires only for row child views that the adapter marks as clickable. The record is looked
        // up by position and opened with the status this list was created with.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                IngAndHasProfitBean ingAndHasProfitBean = (IngAndHasProfitBean) adapter.getItem(position);
                PartnerProfitDetailNewActivity.startMe(requireActivity(),ingAndHasProfitBean,status);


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
     * Stores status under the key that bindData reads back.
     */
    public static IngProfitFragment newInstance(int status) {
        Bundle bundle=new Bundle();
        bundle.putInt("status",status);
        IngProfitFragment ingProfitFragment = new IngProfitFragment();
        ingProfitFragment.setArguments(bundle);
        return ingProfitFragment;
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
        unbinder.unbind();
    }
    /**
     * Switches the list to another status. It clears the rows and then triggers the refresh
     * layout's automatic refresh, so the list reloads under the new status.
     */
    private void changeType(int type, String content)
    {
        mPresenter.setStatus(type);
        mAdapter.setNewData(null);
        smartRefreshLayout.autoRefresh();
    }


}
