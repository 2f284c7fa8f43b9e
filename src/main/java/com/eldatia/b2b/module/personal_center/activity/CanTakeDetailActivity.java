/*
 * Lists withdrawable-amount detail records page by page in a pull-to-refresh list, filtered by a
 * period picked in a radio group. The period code mTime is 0 for today, 1 for week, 2 for month
 * and 3 for all. It goes to CanTakeDetailPresenter.getFirstData for the first page, while a
 * pull-up calls getMoreDatas. Results arrive through onWalletDetail or onWalletDetailFail, and
 * both end the refresh indicators. The top-right button opens the withdrawal-record web page for
 * the current session.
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
import com.eldatia.b2b.module.personal_center.adapter.CanTakeDetailAdapter;
import com.eldatia.b2b.module.personal_center.presenter.CanTakeDetailPresenter;
import com.eldatia.b2b.module.personal_center.view.ICanTakeDetailView;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.common_entity.WalletDetailBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CanTakeDetailActivity extends BasicActivity implements ICanTakeDetailView, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView mPullRefreshListView;
    private RadioGroup mRadioGroup;
    private TextView mTipView;
    private ListView mListView;
    private LinearLayout mEmptyView;
    private CanTakeDetailAdapter mAdapter;
    private ArrayList<WalletDetailBean.WalletDetail> mDatas;
    private CanTakeDetailPresenter mPresenter;
    private String mTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_can_take_detail);
    }

    @Override
    public void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mEmptyView = (LinearLayout) findViewById(R.id.empty_view);
        mEmptyView.setVisibility(View.GONE);
        mTipView = (TextView) findViewById(R.id.tv_tips);

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        // Lets scrolling to the end of the list trigger the pull-up callback, which loads the next
        // page.
        mPullRefreshListView.setScrollLoadEnabled(true);
        mListView = mPullRefreshListView.getRefreshableView();
        // A transparent divider with zero height removes the lines between rows.
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(0);

        TextView tv_sub_tips = (TextView) findViewById(R.id.tv_sub_tips);
        // The layout may not contain tv_sub_tips, so the view is hidden only when it is found.
        if (tv_sub_tips != null) {
            tv_sub_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData() {
        setTitle("可提金额明细");
        mTipView.setText("抱歉，暂无相关明细");
        mDatas = new ArrayList<>();
        mAdapter = new CanTakeDetailAdapter(this, mDatas, R.layout.item_recyclerview_wallet_detail);
        mListView.setAdapter(mAdapter);
        mTime = "0";
        // This relies on getPresenter having already created mPresenter. It requests the first
        // page for today's period, passing true where a pull-down passes false.
        mPresenter.getFirstData(true,mTime);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests OkRestUtils holds for this activity before teardown, so late
        // responses do not reach a destroyed screen.
        OkRestUtils.cancelRequestHandleByContext(this);
        super.onDestroy();
    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        TextView topRightTv = getTopRightTv();
        topRightTv.setVisibility(View.VISIBLE);
        topRightTv.setText("提现记录");
        // Sets the text to an opaque dark grey, with alpha FF and RGB 333333.
        topRightTv.setTextColor(0xFF333333);
        topRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowHtml5Activity.startMe(CanTakeDetailActivity.this, "提现记录", UrlUtil.withdrawRecord(UserOperation.getInstance().getSessionId()));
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
                // Every period change runs a pull-down refresh, which reaches onPullDownToRefresh
                // and reloads with the new mTime.
                mPullRefreshListView.doPullRefreshing(true, 0);
            }
        });
    }

    @Override
    public void reloadDataIfNetworkError() {
        // After a network error, the first page of the currently selected period is requested
        // again.
        mPresenter.getFirstData(true,mTime);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CanTakeDetailPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onWalletDetail(List<WalletDetailBean.WalletDetail> walletDetailList, int currentPage) {
        loadComplete();
        // Page 1 or lower replaces the rows, and later pages append to them.
        if (currentPage <= 1) {
            mDatas.clear();
        }

        if (!ListUtils.isEmpty(walletDetailList)) {
            mDatas.addAll(walletDetailList);
        }
        // An empty or short page means there are no more pages. For example, with a page size of
        // 10, a page of 7 rows turns off loading more.
        if (ListUtils.isEmpty(walletDetailList) || walletDetailList.size() < CanTakeDetailPresenter.PAGE_SIZE) {
            mPullRefreshListView.setHasMoreData(false, "暂无更多明细");
        }

        // The empty view is attached only after the first response, so the placeholder cannot
        // appear before any request has answered.
        if (mListView.getEmptyView() == null) {
            mListView.setEmptyView(mEmptyView);
        }
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onWalletDetailFail() {
        // A failure only stops the indicators and leaves the rows already shown unchanged.
        loadComplete();
    }

    private void loadComplete() {
        // Both the header and the footer indicator are ended, because a response may answer either
        // pull direction.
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
        context.startActivity(new Intent(context, CanTakeDetailActivity.class));
    }

}
