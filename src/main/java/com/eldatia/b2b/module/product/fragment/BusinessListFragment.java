/*
 * Shows a paged list of stores with pull-to-refresh, load-more and an optional banner header, and
 * leaves fetching to BusinessListPresenter. bindData reads the arguments packed by newInstance,
 * builds the adapter, wires its callbacks and issues the first request. The presenter reports back
 * through the view* methods, banner() and closeRefresh, and each view* method hands results to
 * base-class helpers along with the presenter's page size and current page. mPresenter is only
 * assigned in getPresenter, and the load-more callback, searchShop and requestListData all use it
 * directly. Tapping a store saves its storage id through StorageOperation and then opens
 * MainActivity with that id.
 */
package com.eldatia.b2b.module.product.fragment;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.product.presenter.BusinessListPresenter;
import com.eldatia.b2b.module.product.view.IBusinessListView;
import com.eldatia.b2b.module.product.widget.NewBanner;
import com.eldatia.b2b.module.search.adapter.BusinessListAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.product_entity.BusinessListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实体店列表界面
 */

public class BusinessListFragment extends BasicV2Fragment implements IBusinessListView, OnRefreshListener {
    /**
     * Argument key for the style flag. In bindData it turns the list background white and is
     * passed to the adapter.
     */
    public static final String EXTRA_IS_NEW = "isNew";
    private static final String TYPE = "type";

    private SmartRefreshLayout mRefresh;

    private static final String MERCHANT_NAME = "merchant_name";

    private RecyclerView mRvList;
    private BusinessListAdapter mAdapter;
    private BusinessListPresenter mPresenter;


    private static final String ID = "id";
    private String id;
    private String searchContent;
    private int mType;

    public BusinessListFragment() {
        // Required empty public constructor
    }


    /**
     * bindData reads these four keys back with the defaults "", false, "" and 0, so these keys and
     * those reads must stay in step.
     */
    public static BusinessListFragment newInstance(String id, String merchant_name, int type, boolean isNew) {
        BusinessListFragment fragment = new BusinessListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putBoolean(EXTRA_IS_NEW, isNew);
        bundle.putString(MERCHANT_NAME, merchant_name);
        bundle.putInt(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public BasePresenter getPresenter() {
        // Created once and then cached, so every later call returns the same presenter.
        if (mPresenter == null) {
            mPresenter = new BusinessListPresenter(getActivity(), this);
        }
        return mPresenter;
    }


    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_business_list, null);
        mRvList = (RecyclerView) view.findViewById(R.id.rv_list);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
//        refresh
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        // A pull gesture calls onRefresh, which leads to presenter.refreshData.
        mRefresh.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void bindData() {
        Bundle arguments = getArguments();
        // bindData needs the arguments Bundle that newInstance sets; without it getArguments()
        // returns null and these calls throw.
        id = arguments.getString(ID, "");
        searchContent = arguments.getString(MERCHANT_NAME, "");
        mType = arguments.getInt(TYPE, 0);
        boolean isNew = getArguments().getBoolean(EXTRA_IS_NEW, false);
        if (isNew) {
            mRvList.setBackgroundColor(0xffffffff);
        }
        mAdapter = new BusinessListAdapter(isNew);
        // Bound to mRvList. Scrolling near the end asks the presenter for the next page, and the
        // result comes back through viewLoadMoreSuccess or viewLoadMoreFail.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //上拉加载更多调用
                mPresenter.loadMore();
            }
        }, mRvList);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The cast assumes every data item is a ListBean. Any exception in this block,
                    // such as a failed cast or missing stored info, is caught and dropped.
                    BusinessListBean.DataBeanX.ListBean listBean = (BusinessListBean.DataBeanX.ListBean) adapter.getData().get(position);
//                  更新数据库中storeId的值
                    StorageIdBean.StorageIdEntity storageInfo = StorageOperation.getInstance().getStorageInfo();
                    // The new id is written to storage before MainActivity starts, and the same id
                    // is passed to it.
                    storageInfo.setStorageId(listBean.getStorageId());
                    StorageOperation.getInstance().setStorageInfo(storageInfo);
                    MainActivity.startMe(getActivity(), listBean.getStorageId());
                } catch (Exception e) {

                }
            }
        });
        mRvList.setAdapter(mAdapter);
        // First load, built from the argument values just read.
        requestListData();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void reloadDataIfNetworkError() {
        // The retry rebuilds the parameters from the current id, searchContent and mType.
        requestListData();
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> list) {
        refreshSuccess(mRefresh, mAdapter, list, mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> list) {
        // The presenter's current page and page size go to the base helper together with the new
        // items.
        loadMoreSuccessCall(mPresenter.mCurrentPage, list, mRefresh, mAdapter, mPresenter.mPageSize);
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
     * Unlike requestListData, this writes into the presenter's shared mParams and always uses the
     * storageName key, whatever mType is. autoRefresh then runs the refresh listener, so the
     * reload goes through onRefresh and refreshData.
     */
    public void searchShop() {
        mPresenter.mParams.put("id", id);
        mPresenter.mParams.put("storageName", searchContent);
        mRvList.scrollToPosition(0);
        // Old banner headers are dropped so the coming refresh does not stack a second banner.
        mAdapter.removeAllHeaderView();

        mRefresh.autoRefresh();
    }

    private void refreshPageData() {
        mPresenter.refreshData();
    }

    /**
     * A fresh map is built on each call, and id is sent only when it is non-empty. With mType 2
     * the text goes under queryString, with 0 under storageName, and with any other value no text
     * is sent; for example, mType 1 with "abc" sends only id.
     */
    private void requestListData() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id))
            params.put("id", id);
        if (mType == 2) {
            params.put("queryString", searchContent);
        } else if (mType == 0) {
            params.put("storageName", searchContent);
        }
        mPresenter.setType(mType);
        mPresenter.requestListData(params);
    }

    /**
     * Kept between banner() calls so each call can clear the previous entries.
     */
    private List<ActivityBeanData.ActBean> actBeanList;

    /**
     * 添加活动
     */
    @Override
    public void banner(List<BusinessListBean.DataBeanX.DataBean> dataBeans) {
        // A null or empty list leaves any existing banner header in place.
        if (!ListUtils.isEmpty(dataBeans)) {
            ActivityBeanData.ActivityItemBean mActivityItemBean = new ActivityBeanData.ActivityItemBean();
            if (actBeanList == null) {
                actBeanList = new ArrayList<>();
            }
            // Old entries and headers are removed only when the previous list held something.
            if (!ListUtils.isEmpty(actBeanList)) {
                actBeanList.clear();
                mAdapter.removeAllHeaderView();
            }
            for (BusinessListBean.DataBeanX.DataBean dataBean : dataBeans) {
                // This is return, not continue: a null entry ends the whole call, so no header is
                // added even for the entries before it.
                if (dataBean == null) return;
                ActivityBeanData.ActBean actBean = new ActivityBeanData.ActBean();
                actBean.setActPicUrl(dataBean.getImgUrl());
                actBean.setJumpType(dataBean.getIsJump().getValue());
                List<String> params = new ArrayList<>();
                // Each banner entry carries a single parameter, its H5 value.
                params.add(dataBean.getH5());
                actBean.setParams(params);
                actBeanList.add(actBean);
            }
//            设置下布局展示样式
            mActivityItemBean.setAdsList(actBeanList);
            mActivityItemBean.setWidth(750);
            mActivityItemBean.setHeight(310);
            // Four border values; the third depends on the entry count. Three ads give [0, 6, 5,
            // 6], and two give [0, 6, 0, 6].
            List<Integer> externalBorder = new ArrayList<>();
            externalBorder.add(0);
            externalBorder.add(6);
            if (actBeanList.size() > 2) {
                externalBorder.add(5);
            } else {
                externalBorder.add(0);
            }
            externalBorder.add(6);
            mActivityItemBean.setExternalBorder(externalBorder);
            mActivityItemBean.setImagePadding(new int[]{0, 0, 0, UIHelper.dip2px(10)});
            mActivityItemBean.setIndicatorPosition("bottom_center");
            mActivityItemBean.setRoundCorner("1");
            mActivityItemBean.setCornerRadius(UIHelper.dip2px(5));
            mActivityItemBean.setShowSpace(true);
            // NewBanner needs the Activity as its context, so a detached fragment adds no header.
            if (getActivity() == null) {
                return;
            }
            final NewBanner newBanner = new NewBanner(getActivity(), mActivityItemBean);
            // Index 0 puts the banner first among the adapter's headers.
            mAdapter.addHeaderView(newBanner, 0);
        }
    }


    @Override
    public void closeRefresh() {
        mRefresh.finishRefresh();
        // false keeps the adapter's end-of-list footer visible rather than hiding it.
        mAdapter.loadMoreEnd(false);
    }

    /**
     * Only stores the text. It takes effect at the next searchShop or requestListData.
     */
    public void setSearchContent(String content) {
        this.searchContent = content;
    }

    @Override
    public void setRefreshEnable(boolean mIsOpend) {
        // Null check because this may be called before initView has created the layout.
        if (mRefresh != null)
            mRefresh.setEnableRefresh(mIsOpend);
    }

}
