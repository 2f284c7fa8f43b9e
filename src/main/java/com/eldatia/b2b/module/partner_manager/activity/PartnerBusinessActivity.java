/*
 * Shows a store's tiered reward details as a list that loads more on pull-up, with a total for the
 * chosen time range. The list adapter and the presenter share the presenter's data list: the
 * presenter fills it, and viewParserData only tells the adapter to redraw and updates the total.
 * Each filter tap records the time type and year, then asks the presenter again with the first
 * argument false. Scrolling to the end repeats the last filter with true. bindData must run before
 * onDestroy, because only getPresenter creates the presenter that onDestroy uses.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerBusinessAdapter;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerBusinessPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerBusinessView;
import com.eldatia.b2b.module.partner_manager.widget.SelectTimeDialog;
import com.torsanix.model.partner_entity.PartnerBusinessBean;
import com.torsanix.utils.ext.ListUtils;

public class PartnerBusinessActivity extends BasicActivity implements IPartnerBusinessView,
        PullToRefreshBase.OnRefreshListener<ListView> {

    public static final String KEY_TYPE="KEY_TYPE";
    public static final String ID = "id";
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private PartnerBusinessAdapter mAdapter;
    private ImageView mRightRefresh;
    private TextView m0Day;
    private TextView m7Days;
    private TextView m30Days;
    private TextView mMoreDays;
    private RadioGroup mRadioGroup;

    private TextView mTotalProfitTv;
    private TextView mTotalHintTv;

    /**
     * Time filter sent with each request; the year picker can also set values above 3, since it
     * stores position + 1.
     */
    private int mTypeTime = 1;  //筛选类型  1：当日 2：7日 3：30日
    /**
     * -1 means no year is chosen; every fixed-day filter resets it to -1.
     */
    private int mYear = -1;
    private PartnerBusinessPresenter mPresenter;

    private SelectTimeDialog mDialog;
    /**
     * The type extra from start, read once in bindData and passed on every request.
     */
    private int mType;

    private String mStorageId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_business);
    }

    @Override
    public void initView() {
        TextView title=(TextView) findViewById(R.id.title);
        mRightRefresh = findViewById(R.id.search);
        m0Day = findViewById(R.id.tv_day_0);
        m7Days = findViewById(R.id.tv_day_7);
        m30Days = findViewById(R.id.tv_day_30);
        mMoreDays = findViewById(R.id.tv_day_more);
        mRadioGroup = findViewById(R.id.rg);
        mTotalProfitTv = findViewById(R.id.tv_total_profit);
        mTotalHintTv = findViewById(R.id.tv_total_hint);

        mRefreshListView = findViewById(R.id.business_listview);
        // Only pull-up loading is on: pull-down refresh is off, so onPullDownToRefresh stays
        // empty.
        mRefreshListView.setScrollLoadEnabled(true);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setPullRefreshEnabled(false);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mRightRefresh.setImageResource(R.drawable.ic_partner_refresh);
        mRightRefresh.setVisibility(View.VISIBLE);
        // The title bar icon is routed to onClick, where it reruns the same-day filter.
        mRightRefresh.setOnClickListener(this);

        mTotalHintTv.setText("当前时间段阶梯奖励合计");
        title.setText("阶梯奖励明细");

    }

    @Override
    public void bindData() {
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        // The adapter wraps the presenter's own list rather than a copy, so it has to exist before
        // any request fills that list.
        mAdapter = new PartnerBusinessAdapter(this, getPresenter().mDatas);
        mListView.setAdapter(mAdapter);

        mStorageId = getIntent().getStringExtra(ID);
        getPresenter().setStorageId(mStorageId);
        // The first request passes -1 as the time type rather than mTypeTime, and no year.
        getPresenter().requestDatas(false, mYear, -1, mType);
        mRadioGroup.check(R.id.tv_day_more);
    }

    @Override
    public void setListener() {
        m0Day.setOnClickListener(this);
        m7Days.setOnClickListener(this);
        m30Days.setOnClickListener(this);
        mMoreDays.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                // Goes through the same-day case below, so the refresh sets time type 1, clears
                // the year and requests again.
                m0Day.performClick();
                break;
            case R.id.tv_day_0:
                mTypeTime = 1;
                mYear = -1;
                getPresenter().requestDatas(false, mYear, mTypeTime, mType);
                break;
            case R.id.tv_day_7:
                mTypeTime = 2;
                mYear = -1;
                getPresenter().requestDatas(false, mYear, mTypeTime, mType);
                break;
            case R.id.tv_day_30:
                mTypeTime = 3;
                mYear = -1;
                getPresenter().requestDatas(false, mYear, mTypeTime, mType);
                break;
            case R.id.tv_day_more:
                // A new dialog is built on every tap, and the callback closes over the current one
                // through mDialog.
                mDialog = new SelectTimeDialog(this);
                mDialog.show();
                mDialog.setCallback(new SelectTimeDialog.CallBack() {
                    @Override
                    public void onSelected(int position, String text) {
                        // For example, choosing position 3 with an empty text gives time type 4
                        // and year -1.
                        mTypeTime = position + 1;
                        text = TextUtils.isEmpty(text) ? String.valueOf(-1) : text;
                        mYear = Integer.valueOf(text);
                        getPresenter().requestDatas(false, mYear, mTypeTime, mType);
                        mDialog.dismiss();
                    }
                });
                break;
        }
    }

    @Override
    public PartnerBusinessPresenter getPresenter() {
        if(mPresenter == null){
            mPresenter = new PartnerBusinessPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewParserData(PartnerBusinessBean baseJson) {
        // The presenter has already updated the shared list, so only a redraw is needed here.
        mAdapter.notifyDataSetChanged();
        mTotalProfitTv.setText(String.format("¥%.2f", baseJson.data.totalAmount));
        // A null list, an empty list or one with fewer than 10 items is taken as the last page,
        // and the footer shows the no-more text.
        if(ListUtils.isEmpty(baseJson.data.businessCommissionDetailItems.list) ||
                baseJson.data.businessCommissionDetailItems.list.size() < 10){
            mRefreshListView.setHasMoreData(false, "暂无更多明细");
        }
    }

    @Override
    public void viewFinishRefresh() {
        loadComplete();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the current time type and year, so the next page matches the active filter.
        getPresenter().requestDatas(true, mYear, mTypeTime, mType);
    }

    private void loadComplete() {
        // Both pull states are closed, so either kind of load ends cleanly.
        mRefreshListView.onPullDownRefreshComplete();
        mRefreshListView.onPullUpRefreshComplete();
    }


    /**
     * 查看阶梯奖励明细
     */
    public static void start(Context context, int isSharingWarehouse){
        // Passes an empty id, so the screen requests details without a specific store.
        start(context, "", isSharingWarehouse);
    }

    /**
     * 查看指定仓库的阶梯奖励明细
     */
    public static void start(Context context, String id, int isSharingWarehouse){
        Intent intent = new Intent(context, PartnerBusinessActivity.class);
        intent.putExtra(KEY_TYPE, isSharingWarehouse);
        intent.putExtra(ID, id+"");
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is only set through getPresenter, which bindData calls.
        mPresenter.onDestroy();
    }
}
