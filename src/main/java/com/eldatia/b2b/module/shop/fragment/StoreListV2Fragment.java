/*
 * Lists stores of one type, with pull-to-refresh and paging run by the SmartRefreshLayout through
 * the adapter. The type and a gotoType come from the arguments built by newInstance, and the type
 * is passed to StoreListV2Presenter before the first request. The presenter answers with
 * storeListData or onFailList. Tapping a store goes through the presenter's enter request, then
 * viewEnterStore, which either opens MainActivity or posts the store under "tag_store_change", and
 * then closes the host activity. ButterKnife binds the views in initView and releases them in
 * onDestroy.
 */
package com.eldatia.b2b.module.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.shop.adapter.StoreListAdapter;
import com.eldatia.b2b.module.shop.adapter.StoreListV2Adapter;
import com.eldatia.b2b.module.shop.presenter.StoreListV2Presenter;
import com.eldatia.b2b.module.shop.view.IStoreListV2View;
import com.eldatia.b2b.utils.ViewUtil;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.shop_entity.StoreListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class StoreListV2Fragment extends BasicFragment implements IStoreListV2View, StoreListAdapter.OnEnterListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;
    private StoreListV2Presenter mPresenter;
    private StoreListV2Adapter mAdapter;
    private int mType;
    public static final int TYPE_QUE_REN = 1;   //已确认
    public static final int TYPE_REFUSE = 2;    //已拒绝
    public static final int TYPE_WAIT_QUE_REN = 0; //待确认
    public static final int TYPE_ALL = 3; //全部
    /**
     * When 2, entering a store starts MainActivity; any other value posts a store-change event
     * instead.
     */
    private int mGotoType;

    @Override
    public View initView() {
        View rootView = View.inflate(getContext(), R.layout.fragment_store_list_v2, null);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void getIntentData(Intent intent) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("type");
            mGotoType = arguments.getInt("gotoType");
        }
    }

    @Override
    public void bindData() {
        // The adapter is built here but attached to the RecyclerView only when the first list
        // arrives.
        mAdapter = new StoreListV2Adapter(recyclerView);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(getContext(), "暂无数据"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The type must be set before requesting, so the first page is fetched for the right type.
        mPresenter.setType(mType);
        mPresenter.requestStoreList(false);
    }

    @Override
    public void refreshData() {
        mPresenter.requestStoreList(false);
    }

    @Override
    public void setListener() {
        mAdapter.setOnEnterListener(this);
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                // Both swipe gestures call the two-argument request with false as the second
                // argument, while refreshData and the error reload use the one-argument form.
                mPresenter.requestStoreList(false, false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.requestStoreList(true, false);
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new StoreListV2Presenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void storeListData(List<StoreListBean.ListBean> listBeans, int page) {
        //显示列表
        recyclerView.setVisibility(View.VISIBLE);
        // The page number and a page size of 10 are passed along with each batch.
        mAdapter.setOrAddData(listBeans, page, 10);
        // The adapter is attached only once, on the first successful answer, and later pages reuse
        // it.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onFailList(int page) {
        mAdapter.loadFail(page);
        // The error page replaces the list only when no rows are loaded, so a failed later page
        // keeps what is shown.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.requestStoreList(false);
    }


    @Override
    public void viewEnterStore(StoreListBean.ListBean data) {
        //进入店铺首页成功了

        if (mGotoType == 2) {
            MainActivity.startMe(getContext());
        } else {
            EventBus.getDefault().post(data, "tag_store_change");
        }
        // The host activity is closed in both cases, after the navigation or event.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in initView.
        unbinder.unbind();
    }

    @Override
    public void enterStore(StoreListBean.ListBean data) {
        // viewEnterStore is called back once the presenter's enter request succeeds.
        mPresenter.requestEnterStore(data);

    }

    @Override
    public void requestUp(StoreListBean.ListBean data) {
        mPresenter.requestUp(data);
    }


    /**
     * Packs type and gotoType into arguments, which getIntentData reads back.
     */
    public static StoreListV2Fragment newInstance(int type, int gotoType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("gotoType", gotoType);
        StoreListV2Fragment fragment = new StoreListV2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
