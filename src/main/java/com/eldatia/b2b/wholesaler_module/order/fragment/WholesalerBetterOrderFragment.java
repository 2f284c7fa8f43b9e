/*
 * Lists wholesaler orders for one status tab in a pull-to-refresh RecyclerView that loads further
 * pages through WholesalerOrderListV3Presenter. newInstance stores the tab type in the arguments,
 * and bindData turns it, plus any search key, into the request map held in the presenter's
 * mParams. Refresh and load-more are requested from the presenter, which reports back through the
 * view*Success/Fail callbacks. Those callbacks pass the presenter's mCurrentPage and mPageSize to
 * the base-class helpers. The search entry points edit that same parameter map and the page and
 * load-more flags, then trigger an automatic refresh.
 */
package com.eldatia.b2b.wholesaler_module.order.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicV2Fragment;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.adapter.WholesalerBetterOrderV3Adapter;
import com.eldatia.b2b.wholesaler_module.order.presenter.WholesalerOrderListV3Presenter;
import com.eldatia.b2b.wholesaler_module.order.view.IWholesalerOrderListV3View;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class WholesalerBetterOrderFragment extends BasicV2Fragment implements OnRefreshListener, IWholesalerOrderListV3View {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private WholesalerBetterOrderV3Adapter mAdapter;
    private WholesalerOrderListV3Presenter mPresenter;

    /**
     * Starts empty, so no searchKey is sent until a search sets one.
     */
    private String mSearchContent = "";
    private String mType;

    /**
     * Values accepted as the tab type. TYPE_7 is also the request key for the refund-pending
     * filter. ALL sends an empty orderStatus.
     */
    public static final String TYPE_1 = "1";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "willRefund";
    public static final String TYPE_10 = "10";
    public static final String ALL = "";
    private static final String TYPE = "type";

    /**
     * Reads the tab type from the arguments and builds the request map. If there are no arguments,
     * mType stays null and is sent as a null orderStatus.
     */
    @Override
    public void bindData() {
        if (getArguments() != null) {
            mType = getArguments().getString(TYPE);
        }
        initParams();//获取参数列表
    }

    /**
     * Each time the tab becomes visible, pull-to-refresh is re-enabled and a refresh is started,
     * which reaches onRefresh and reloads from the presenter.
     */
    @Override
    public void onVisible() {
        mRefresh.setEnableRefresh(true);
        mRefresh.autoRefresh();
    }

    /**
     * Dereferences mPresenter, so getPresenter must have created it first. For example, type
     * "willRefund" gives {willRefund: "1"}, while type "3" with the search " ab " gives
     * {orderStatus: "3", searchKey: "ab"}.
     */
    private void initParams() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.equals(TYPE_7, mType)) {//待退款
            params.put(TYPE_7, "1");
        } else {
            params.put("orderStatus", mType);
        }
        if (!TextUtils.isEmpty(mSearchContent)) {
            params.put("searchKey", mSearchContent.trim());
        }
        // Replaces the presenter's whole map. The search methods below then edit this map in
        // place.
        mPresenter.mParams = params;
    }

    @Override
    public void reloadDataIfNetworkError() {
        requestListData();
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped row's order: the copy icon copies its number and the row
                // container opens the detail screen. Any exception thrown by the lookup, the cast
                // or the navigation is silently dropped.
                try {
                    WholesalerOrderListBean dataBean = (WholesalerOrderListBean) adapter.getData().get(position);
                    if (view.getId() == R.id.iv_copy) {
                        copyNo(dataBean.getNo());
                    } else if (view.getId() == R.id.rl_container) {
                        WholesalerOrderDetailActivity.startMe(view.getContext(), dataBean.getId(), dataBean);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and then reused, so every later call returns the same presenter that
        // holds the params and paging state.
        if (mPresenter == null) {
            mPresenter = new WholesalerOrderListV3Presenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_wholesaler_better_order_v3, null);
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        mAdapter = new WholesalerBetterOrderV3Adapter();
        mAdapter.setLoadMoreView(new CustomLoadMoreView());//设置加载更多样式
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // The adapter calls this when the list is scrolled near its end; paging itself is
                // driven by the presenter.
                mPresenter.loadMore();
            }
        }, mRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_wholesaler_order_list, null));
        return view;
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> data) {
        refreshSuccess(mRefresh, mAdapter, data, mPresenter.mPageSize);
        // A successful refresh shows the first page again, so the list jumps back to the top.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> data) {
        loadMoreSuccessCall(mPresenter.mCurrentPage, data, mRefresh, mAdapter, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshPageData();
    }

    /**
     * Reloads using whatever is currently in mPresenter.mParams, including any search key.
     */
    private void refreshPageData() {
        mPresenter.refreshData();
    }

    /**
     * 刷新当前页面
     */
    public void refreshPageDataNoSearch() {
        // Does nothing until the presenter exists. The searchKey entry is kept in the map with an
        // empty value rather than removed.
        if (mPresenter != null) {
            mPresenter.isLoadMore = false;
            mSearchContent = "";
            if (mPresenter.mParams != null) {
                mPresenter.mParams.put("searchKey", mSearchContent);
            }
            mRefresh.setEnableRefresh(true);
            mRefresh.autoRefresh();
        }
    }

    /**
     * 刷新当前页面
     */
    public void refreshPageDataWithSearch(String key) {
        if (mPresenter != null) {
            // A key equal to the current one, ignoring case, triggers no reload and keeps the
            // page the list has reached; a null key still counts as changed.
            if (mSearchContent != null && mSearchContent.equalsIgnoreCase(key)) {//关键词没变化
                return;
            } else {
                this.mSearchContent = key;
                if (mPresenter.mParams != null) {
                    mPresenter.mParams.put("searchKey", mSearchContent);
                }
            }
            // Only a reload goes back to page 1.
            mPresenter.mCurrentPage = 1;
            mPresenter.isLoadMore = false;
            mRefresh.setEnableRefresh(true);
            mRefresh.autoRefresh();
        }
    }

    /**
     * 请求列表数据
     */
    private void requestListData() {
        // Builds the same map as initParams and requests it directly without touching mParams. It
        // is used as the retry after a network error.
        Map<String, String> params = new HashMap<>();
        if (TextUtils.equals(TYPE_7, mType)) {//待退款
            params.put(TYPE_7, "1");
        } else {
            params.put("orderStatus", mType);
        }
        if (!TextUtils.isEmpty(mSearchContent)) {
            params.put("searchKey", mSearchContent.trim());
        }
        mPresenter.requestWholesalerOrderListData(params);
    }

    public void copyNo(String no) {
        // Puts the order number on the system clipboard as plain text labelled "text", then
        // confirms with a toast.
        ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("text", no);
        myClipboard.setPrimaryClip(myClip);
        showToast("订单号复制成功");
    }

    /**
     * The tab type travels in the arguments Bundle so that bindData can read it back.
     */
    public static WholesalerBetterOrderFragment newInstance(String type) {
        WholesalerBetterOrderFragment fragment = new WholesalerBetterOrderFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }
}
