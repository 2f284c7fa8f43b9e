/*
 * Shows one tab of demand orders in a RecyclerView with swipe-to-refresh and load-more, chosen by
 * the type string passed to create. OrderDemandPresenter owns the row list that the adapter
 * displays. It reports every result through viewState as an OrderDemadn or OrderDemadnCancel
 * object with a numeric _code, which the fragment maps to list, empty, error and paging states.
 * Row events from the adapter go on to the presenter or open detail screens. The empty-state
 * button asks for camera permission before starting the scan screen.
 */
package com.eldatia.b2b.module.order.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.order.activity.OrderDemandActivity;
import com.eldatia.b2b.module.order.activity.OrderDemandDetailActivity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.module.order.adapter.OrderDemandAdapter;
import com.eldatia.b2b.module.order.presenter.OrderDemandPresenter;
import com.eldatia.b2b.module.order.view.IDemandOrderView;
import com.eldatia.b2b.wholesaler_module.product.activity.ProductScanReleaseActivity;
import com.torsanix.model.order_entity.OrderDemadn;
import com.torsanix.model.order_entity.OrderDemadnCancel;
import com.torsanix.utils.ext.ToastUtils;

public class OrderDemandFragment extends BasicFragment implements IDemandOrderView, BaseQuickAdapter.RequestLoadMoreListener, OrderDemandAdapter.OnItemEventListener, OnRefreshListener {
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    private static final String TYPE = "type";
    private OrderDemandPresenter mPresenter;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRvList;
    private OrderDemandAdapter mAdapter;
    /**
     * Overwritten in initView by the "type" argument, so TYPE_1 holds only until then.
     */
    private String mType = TYPE_1;
    private static final int REQUEST_CODE = 100;
    private LinearLayout mLayoutEmpty;

    @Override
    public void refreshData() {
        getPresenter().requestDemandOrder(false, mType);
    }

    @Override
    public OrderDemandPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderDemandPresenter(getActivity(), this);
        }
        return mPresenter;
    }


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_order_demand, null);
        mRvList = view.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefresh = view.findViewById(R.id.refresh);
        mLayoutEmpty = view.findViewById(R.id.llNoNet);
        view.findViewById(R.id.tv_gogo).setOnClickListener(this);
        Bundle bundle = getArguments();
        mType = bundle.getString(TYPE);
        // Built over the presenter's mDatas list; viewState later hands that same list to
        // setNewData.
        mAdapter = new OrderDemandAdapter(getPresenter().mDatas, mType);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mAdapter.setOnItemEventListener(this);
        mRvList.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_gogo) {
            // The scan screen opens only once passPermission reports the camera permission
            // granted.
            requestNeedPermissions(Manifest.permission.CAMERA);
        }

    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {

    }

    public static OrderDemandFragment create(String type) {
        OrderDemandFragment fragment = new OrderDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void viewState(Object... obj) {
        // Load-more is re-enabled and the refresh header closed for every OrderDemadn result,
        // before the code is checked.
        if (obj[0] instanceof OrderDemadn) {
            OrderDemadn demadn = (OrderDemadn) obj[0];
            mAdapter.setEnableLoadMore(true);
            mRefresh.finishRefresh();
            // Code 1 shows the list with the presenter's rows and clears any error view; code 2
            // shows the empty layout instead.
            if (demadn._code == 1) {
                mLayoutEmpty.setVisibility(View.GONE);
                mRvList.setVisibility(View.VISIBLE);
                mAdapter.setNewData(mPresenter.mDatas);
                hideLoadErrorView();
            } else if (demadn._code == 2) {
                mLayoutEmpty.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else if (demadn._code == 3) {
                onNetworkError();
            } else if (demadn._code == 4) {//加载更多
                mAdapter.loadMoreComplete();
            } else if (demadn._code == 5) {//没有更多数据
                // Passes false for the library's gone flag, so the end-of-list footer stays shown.
                mAdapter.loadMoreEnd(false);
                mLayoutEmpty.setVisibility(View.GONE);
                mRvList.setVisibility(View.VISIBLE);
                hideLoadErrorView();
                mAdapter.notifyDataSetChanged();
            } else if (demadn._code == 6) {//加载更多请求失败
                mAdapter.loadMoreFail();
            } else if (demadn._code == 7) {//倒计时状态下刷新的布局
                mAdapter.notifyDataSetChanged();
            }
        } else if (obj[0] instanceof OrderDemadnCancel) {
            OrderDemadnCancel cancel = (OrderDemadnCancel) obj[0];
            // A successful cancel makes the host refresh page 3 and switch to it; the host must be
            // an OrderDemandActivity or the cast fails. It then shows the empty layout if this tab
            // has no rows left. Code 3 only shows the message.
            if (cancel._code == 1) {
                ((OrderDemandActivity) getActivity()).refresh(3);
                ((OrderDemandActivity) getActivity()).setCurrentItem(3);
                if (getPresenter().mDatas.size() == 0) {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.show(getActivity(), cancel.getMessage());
            } else if (cancel._code == 3) {
                ToastUtils.show(getActivity(), cancel.getMessage());
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.requestDemandOrder(true, mType);
    }

    @Override
    public void adapterCancel(int position, OrderDemadn.ListBean item) {
        getPresenter().requestCancelOrder(position, item.demandOrder.id);
    }

    @Override
    public void adapterDetail(int tag, OrderDemadn.ListBean item) {
        // Any exception, for example from a null wholesaleOrder or demandOrder, is caught and
        // ignored, so the tap does nothing.
        try {
            // Tag 5 opens the wholesale order detail with its status value as a string; any other
            // tag opens the demand detail.
            if (tag == 5) {
                OrderDetailActivity.startMe(getActivity(), item.wholesaleOrder.id, String.valueOf(item.wholesaleOrder.orderStatus.value), 1);//跳转到订单详情页
            } else {//需求单需要跳转到详情
                int type;
                // Tabs "1" and "5" open the demand detail in mode 1, all others in mode 2.
                if (TYPE_1.equals(mType) || TYPE_5.equals(mType)) {//切换状态
                    type = 1;
                } else {
                    type = 2;
                }
                OrderDemandDetailActivity.startMe(getActivity(), item.demandOrder.id, type);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void adapterPay(OrderDemadn.ListBean item) {
        getPresenter().requestPay(item);
    }

    @Override
    public void adapterConfirm(int adapterPosition, OrderDemadn.ListBean item) {
        // Without a wholesale order there is no id to confirm, so a failure toast is shown and no
        // request is sent.
        if (item.wholesaleOrder == null) {
            ToastUtils.show(getActivity(), "确认收货失败");
            return;
        }
        getPresenter().requestReceiving(item.wholesaleOrder.id);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh uses the three-argument request, while refreshData and
        // reloadDataIfNetworkError use the two-argument form with the same type.
        getPresenter().requestDemandOrder(false, false, mType);//刷新
    }

    /**
     * Hands the countdown to the presenter; viewState redraws the rows on code 7, the countdown
     * refresh.
     */
    public void timer() {
        getPresenter().timer();
    }

    @Override
    public void reloadDataIfNetworkError() {
        getPresenter().requestDemandOrder(false, mType);
    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        if (Manifest.permission.CAMERA.equals(permission)) {
            // Starts the scan screen from the host activity with request code 1003.
            ProductScanReleaseActivity.startMeForResult(getActivity(), 1, 1003);
        }
    }
}
