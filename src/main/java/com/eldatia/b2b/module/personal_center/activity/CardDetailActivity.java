/*
 * Shows card-wallet amount detail records in a paged pull-to-refresh list that a radio group
 * filters by period. A check change sets mTime (rb_today 0, rb_week 1, rb_month 2, rb_all 3) and
 * starts a pull-down refresh, which asks CardDetailPresenter for the first page. A pull-up asks it
 * for the next page. onCardDetail merges each returned page into mDatas, and the top-right text
 * opens the withdrawal-record web page for the session.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.personal_center.adapter.CardDetailAdapter;
import com.eldatia.b2b.module.personal_center.presenter.CardDetailPresenter;
import com.eldatia.b2b.module.personal_center.view.ICardDetailView;
import com.torsanix.model.person_entity.CardDetailBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CardDetailActivity extends BasicActivity implements ICardDetailView, PullToRefreshBase.OnRefreshListener<ListView> {

    private PullToRefreshListView mPullRefreshListView;
    private RadioGroup mRadioGroup;
    private TextView mTipView;
    private ListView mListView;
    private LinearLayout mEmptyView;
    private CardDetailAdapter mAdapter;
    private ArrayList<CardDetailBean.CardDetailEntity> mDatas;
    private CardDetailPresenter mPresenter;
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_card_detail);
    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mEmptyView = (LinearLayout) findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);
        mTipView = (TextView) findViewById(R.id.tv_tips);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        // Scrolling to the bottom then fires onPullUpToRefresh, so pages load without a manual
        // pull.
        mPullRefreshListView.setScrollLoadEnabled(true);
        mListView = mPullRefreshListView.getRefreshableView();
        // A colour-0 divider with zero height leaves no visible separator between rows.
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(0);

        TextView tv_sub_tips = (TextView) findViewById(R.id.tv_sub_tips);
        // tv_sub_tips is optional in the layout, hence the null check before hiding it.
        if (tv_sub_tips != null) {
            tv_sub_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData() {
        UserOperation.getInstance().getVerifyType();
        setTitle("卡包金额明细");
        mTipView.setText("抱歉，暂无相关明细");
        mDatas = new ArrayList<>();
        mAdapter = new CardDetailAdapter(this, mDatas, R.layout.item_card_detail);
        mListView.setAdapter(mAdapter);
        mTime = "0";
        // mPresenter must already exist at this point, having been created by getPresenter. The
        // first load uses period "0" and passes true, while pull-down refreshes pass false.
        mPresenter.getFirstData(true,mTime);
    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        TextView topRightTv = getTopRightTv();
        topRightTv.setText("提现记录");
        // Sets the text to opaque dark grey, 0xFF333333.
        topRightTv.setTextColor(0xFF333333);
        topRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowHtml5Activity.startMe(CardDetailActivity.this, "提现记录", UrlUtil.withdrawRecord(UserOperation.getInstance().getSessionId()));
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_today:
                        mTime = "0";
                        break;
                    case R.id.rb_week:
                        mTime = "1";
                        break;
                    case R.id.rb_month:
                        mTime = "2";
                        break;
                    case R.id.rb_all:
                        mTime = "3";
                        break;
                }
                // Any period change re-runs the pull-down refresh, so the list reloads from its
                // first page with the new mTime.
                mPullRefreshListView.doPullRefreshing(true, 0);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Built lazily once and reused, with this activity as both constructor arguments.
        if (mPresenter == null) {
            mPresenter = new CardDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onCardDetail(List<CardDetailBean.CardDetailEntity> cardDetailList, int currentPage) {
        loadComplete();
        // Responses for page 1 or lower start the list over, and higher pages are appended.
        if (currentPage <= 1) {
            mDatas.clear();
        }

        if (!ListUtils.isEmpty(cardDetailList)) {
            mDatas.addAll(cardDetailList);
        }
        // Fewer rows than PAGE_SIZE marks the last page. For example, if PAGE_SIZE were 20, a page
        // of 5 rows disables further loading and shows the no-more hint.
        if (ListUtils.isEmpty(cardDetailList) || cardDetailList.size() < CardDetailPresenter.PAGE_SIZE) {
            mPullRefreshListView.setHasMoreData(false, "暂无更多明细");
        }

        // Attached on the first response only, so the empty placeholder shows only once a request
        // has come back with no rows.
        if (mListView.getEmptyView() == null) {
            mListView.setEmptyView(mEmptyView);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCardDetailFail() {
        // On failure the indicators stop and the rows already loaded stay.
        loadComplete();
    }

    /**
     * Ends both pull directions, since the caller does not track which one started the request.
     */
    private void loadComplete() {
        mPullRefreshListView.onPullUpRefreshComplete();
        mPullRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getFirstData(false, mTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.getMoreDatas();
    }


    public static void startMe(Context context){
        context.startActivity(new Intent(context,CardDetailActivity.class));
    }
}
