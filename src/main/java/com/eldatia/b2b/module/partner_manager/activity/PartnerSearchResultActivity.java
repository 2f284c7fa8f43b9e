/*
 * Lists partner storage records that match a search keyword, one page at a time, through
 * PartnerWholesalerPresenter. start() puts the keyword under "phone_num" and the type under
 * KEY_TYPE. bindData builds an adapter over the presenter's mDatas, sets sortField to CreateTime
 * and requests the first page, and onLoadMoreRequested asks for the pages that follow. Replies
 * arrive in viewParserData, which replaces the list on a first page and appends on later ones,
 * keeping the next page number in the presenter's mPageIndex.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerWholesalerAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerWholesalerPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerWholesalerView;
import com.torsanix.model.partner_entity.PartnerStorageBean;

public class PartnerSearchResultActivity extends BasicActivity
        implements IPartnerWholesalerView, BaseQuickAdapter.RequestLoadMoreListener {

    private RecyclerView mRvList;
    private LinearLayout mLayoutEmpty;
    private PartnerWholesalerPresenter mPresenter;

    private PartnerWholesalerAdapter mAdapter;
    /**
     * Search keyword from the "phone_num" extra, sent with every request together with mType.
     */
    private String phoneNum;
    private int mType;
    private static final String KEY_TYPE = "KEY_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_search_result);
    }

    @Override
    public void initView() {
        TextView mTextTitle = findViewById(R.id.title);
        mTextTitle.setText("搜索结果");
        mRvList = findViewById(R.id.rv_list);
        mLayoutEmpty = findViewById(R.id.llNoNet);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phoneNum = intent.getStringExtra("phone_num");
        mType = intent.getIntExtra(KEY_TYPE, 0);
    }

    @Override
    public void bindData() {
        mAdapter = new PartnerWholesalerAdapter(getPresenter().mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setAdapter(mAdapter);
        // sortField is set once before the first request; nothing on this screen changes it
        // afterwards.
        getPresenter().sortField = "CreateTime";
        getPresenter().requestDatas(false, phoneNum,mType);
    }

    @Override
    public PartnerWholesalerPresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new PartnerWholesalerPresenter(this, this);
        return mPresenter;
    }

    public static void start(Context context, String phoneNum,int mType) {
        Intent intent = new Intent(context, PartnerSearchResultActivity.class);
        intent.putExtra(KEY_TYPE, mType);
        intent.putExtra("phone_num", phoneNum);
        context.startActivity(intent);
    }

    @Override
    public void viewParserData(PartnerStorageBean data, boolean isLoadMore) {
        mAdapter.setEnableLoadMore(true);
        if (isLoadMore) {
            // Paging is ended when a load-more reply has no rows. The page index still advances,
            // and any non-null rows are appended afterwards.
            if (data.data.list != null && data.data.list.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd(false);
            }
            getPresenter().mPageIndex++;
            if (data.data.list != null) {
                getPresenter().mDatas.addAll(data.data.list);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (data.data.list != null && data.data.list.size() > 0) {
                getPresenter().mDatas.clear();
                // Page 1 is now shown, so the next load-more asks for page 2.
                getPresenter().mPageIndex = 2;
                getPresenter().mDatas.addAll(data.data.list);
                mAdapter.setNewData(getPresenter().mDatas);
                // 不足一页时没有更多数据
                if(data.data.list.size()<10){
                    mAdapter.loadMoreEnd(false);
                }
            } else {
                // An empty first page leaves mDatas as it was and only shows the empty view.
                mLayoutEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void viewFetchDataError(boolean isLoadMore) {
        if (isLoadMore) {
            // A failed load-more ends paging instead of marking it as failed. A failed first load
            // goes to the base activity's network-error handling.
            mAdapter.loadMoreEnd(false);
        }else{
            onNetworkError();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses mPresenter directly, which relies on bindData having created it through
        // getPresenter().
        mPresenter.onDestroy();
    }

    @Override
    public void onLoadMoreRequested() {
        getPresenter().requestDatas(true, phoneNum,mType);
    }
}
