/*
 * Shows partner data in one of two RecyclerViews, a grouped list with load-more or a non-group
 * list, with an empty layout as the third state, and reloads on pull-to-refresh. A lazily created
 * PartnerInfoPresenter owns the data lists and the groupNum and mCurrentIndex counters. The
 * activity asks the presenter for data, and the presenter reports back through viewState with
 * either a PartnerGroupBean or a PartnerNotGroupBean whose _code picks the screen state. Each code
 * that changes visibility leaves exactly one of the two lists and the empty layout visible.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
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
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerInfoAdapter;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerInfoNotAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerInfoPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerInfoView;
import com.torsanix.model.partner_entity.PartnerGroupBean;
import com.torsanix.model.partner_entity.PartnerNotGroupBean;

public class PartnerInfoActivity extends BasicActivity implements IPartnerInfoView {
    /**
     * Created on the first getPresenter call; every access goes through getPresenter, so listeners
     * never see it null.
     */
    private PartnerInfoPresenter mPresenter;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRvList;
    private LinearLayout mLayoutEmpty;
    private PartnerInfoAdapter mAdapter;
    private RecyclerView mRvListNot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_info);
    }

    @Override
    public void initView() {
        initTitle().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRvList = findViewById(R.id.rv_list);
        mRefresh = findViewById(R.id.refresh);
        mRvListNot = findViewById(R.id.rv_list_not);
        mLayoutEmpty = findViewById(R.id.llNoNet);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvListNot.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh resets the presenter's groupNum and mCurrentIndex to 1 before
        // requesting, so the request starts from those initial values. It uses the three-flag
        // requestData overload, unlike the initial load.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().groupNum = 1;
                getPresenter().mCurrentIndex = 1;
                getPresenter().requestData(false, true, false);
            }
        });
    }

    @Override
    public void bindData() {
        // The adapter is built on the presenter's mDatas list, so items the presenter adds to that
        // list appear after a notify, without handing the adapter a new list.
        mAdapter = new PartnerInfoAdapter(getPresenter().mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Fires when mRvList scrolls to its end; its first flag is true, whereas the initial load
        // and the network retry pass false.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().requestData(true, true);
            }
        }, mRvList);
        mRvList.setAdapter(mAdapter);
        getPresenter().requestData(false, true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public PartnerInfoPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartnerInfoPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewState(Object... obj) {
        // Expects at least one argument: an empty call throws ArrayIndexOutOfBoundsException at
        // obj[0]. A first argument of any other type is ignored.
        if (obj[0] instanceof PartnerGroupBean) {
            PartnerGroupBean partnerGroupBean = (PartnerGroupBean) obj[0];
            // Stops the refresh indicator for every group code, including the load-more results 4
            // to 6.
            mRefresh.finishRefresh();
            // Code 1 re-sets the presenter's current list on the adapter and shows the grouped
            // list alone.
            if (partnerGroupBean._code == 1) {
                mAdapter.setNewData(getPresenter().mDatas);
                mRvList.setVisibility(View.VISIBLE);
                mRvListNot.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.GONE);
            } else if (partnerGroupBean._code == 2) {
                mRvList.setVisibility(View.GONE);
                mRvListNot.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.VISIBLE);
            } else if (partnerGroupBean._code == 3) {
                onNetworkError();
            } else if (partnerGroupBean._code == 4) {
                // Codes 4 and 6 only settle the load-more footer: 4 allows another load, 6 shows
                // the retry footer.
                mAdapter.loadMoreComplete();
            } else if (partnerGroupBean._code == 5) {
                // With false, loadMoreEnd keeps the no-more footer visible. The grouped list is
                // then shown alone and redrawn from the shared list.
                mAdapter.loadMoreEnd(false);
                mRvList.setVisibility(View.VISIBLE);
                mRvListNot.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.GONE);
                //通知
                mAdapter.notifyDataSetChanged();
            } else if (partnerGroupBean._code == 6) {
                mAdapter.loadMoreFail();
            }
        } else if (obj[0] instanceof PartnerNotGroupBean) {
            mRefresh.finishRefresh();
            PartnerNotGroupBean partnerNotGroupBean = (PartnerNotGroupBean) obj[0];
            // Non-group results have no load-more handling: codes 1 and 5 both install a fresh
            // PartnerInfoNotAdapter over mNotGroupDatas and show that list alone, while codes 4
            // and 6 change nothing.
            if (partnerNotGroupBean._code == 1) {
                mRvListNot.setAdapter(new PartnerInfoNotAdapter(getPresenter().mNotGroupDatas));
                mRvListNot.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.GONE);
            } else if (partnerNotGroupBean._code == 2) {
                mRvListNot.setVisibility(View.GONE);
                mRvList.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.VISIBLE);
            } else if (partnerNotGroupBean._code == 3) {
                onNetworkError();
            } else if (partnerNotGroupBean._code == 4) {
            } else if (partnerNotGroupBean._code == 5) {
                mRvListNot.setAdapter(new PartnerInfoNotAdapter(getPresenter().mNotGroupDatas));
                mRvListNot.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
                mLayoutEmpty.setVisibility(View.GONE);
            } else if (partnerNotGroupBean._code == 6) {
            }
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        getPresenter().requestData(false, true);
    }

    /**
     * Launches the screen with no extras; everything it shows comes from the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PartnerInfoActivity.class));
    }
}
