/*
 * Shows a paged list of either turnover or settlement amounts. The mode comes from the int extra
 * that startMe writes and getDataFromIntent reads. bindData sets the title and asks the presenter
 * for the first page. The presenter answers through the IAmountView callbacks. showTotalTurnover
 * also rebuilds the year/month tree behind the date dialog. Picking a date stores hasMonth in the
 * presenter's params and triggers an auto refresh, which reloads the list for that month.
 */
package com.eldatia.b2b.wholesaler_module.amount_details.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicV2Activity;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.wholesaler_module.amount_details.adapter.AmountDetailAdapter;
import com.eldatia.b2b.wholesaler_module.amount_details.presenter.AmountDetailsPresenter;
import com.eldatia.b2b.wholesaler_module.amount_details.view.IAmountView;
import com.torsanix.model.common_entity.AmountDetailDataBean;
import com.torsanix.model.wholesaler_entity.AmountDetailsBean;
import com.torsanix.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营业额明细
 */

public class AmountDetailsActivity extends BasicV2Activity implements OnRefreshListener, IAmountView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Intent extra key that startMe writes and getDataFromIntent reads; it carries
     * SETTLEMENT_AMOUNT or TURNOVER.
     */
    private static final String GOTO_TYPE = "goto_type";

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefresh;
    private AmountDetailAdapter mAdapter;
    private AmountDetailsPresenter mPresenter;
    private TextView mTvTotalTurnover;
    private TextView mTvTime;
    private TextView mTvLabelTip;
    /**
     * Stays null until the first showTotalTurnover callback, so tapping the time label before then
     * opens nothing.
     */
    private AmountDetailDataBean dataLists;//日期数据
    /**
     * Built once, on the first tap after dataLists exists, and reused for later taps; later
     * rebuilds of dataLists are not handed to it.
     */
    public AreaSelectDialog bottomListDialog;
    private ClipboardManager myClipboard;
    /**
     * Is 0 when the extra is missing; then no title, total label or row layout matches either
     * constant.
     */
    private int gotoType;
    /**
     * These two values also serve as the adapter's item view types, so they must stay distinct.
     */
    public final static int SETTLEMENT_AMOUNT = 1;
    public final static int TURNOVER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_amount_details);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // Defaults to 0 when the caller did not go through startMe.
        gotoType = intent.getIntExtra(GOTO_TYPE, 0);
    }

    @Override
    public void initView() {
        mTvTotalTurnover = (TextView) findViewById(R.id.tv_total_turnover);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The adapter uses this type both for the row layout and for deciding which fields it
        // fills.
        mAdapter = new AmountDetailAdapter(gotoType);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks the presenter for the next page; the result comes back through
                // viewLoadMoreSuccess or viewLoadMoreFail.
                mPresenter.loadMore();
            }
        }, mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_data_page, null));
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvLabelTip = (TextView) findViewById(R.id.tv_label_tip);
    }

    @Override
    public void bindData() {
        if (gotoType == SETTLEMENT_AMOUNT) {
            setTitle("结算金额明细");
        } else if (gotoType == TURNOVER) {
            setTitle("营业额明细");
        }
        // An empty time means no hasMonth parameter, so the first request covers all months.
        requestListData("");
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        requestListData("");
    }

    @Override
    public void setListener() {
        mAdapter.setOnItemChildClickListener(this);
        // Handled by onClick below, whose only case is this label.
        mTvTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time: {
                // The dialog needs the year/month tree, so it cannot be built until
                // showTotalTurnover has run.
                if (bottomListDialog == null && dataLists != null) {
                    bottomListDialog = new AreaSelectDialog(this, dataLists, new AreaSelectDialog.onDateListener() {
                        @Override
                        public void onDateSet(String date) {
                            // Reloads the list for the chosen date first, then echoes that date on
                            // the label.
                            search(date);
                            setTime(date);
                        }
                    });
                }
                if (bottomListDialog != null) {
                    bottomListDialog.show();
                }
                break;
            }
        }
    }

    /**
     * 设置日期数据
     *
     * @param indexTime  初始时间月份
     * @param targetTime 结束时间 （本月）
     */
    public void setDateList(String indexTime, String targetTime) {
        // Rebuilt from scratch on each call: first a "全部" entry with no months, then one entry per
        // year from newest to oldest. For example, 2022-11 to 2024-03 gives 全部, 2024年 (1–3月),
        // 2023年 (1–12月) and 2022年 (11–12月). If parsing throws, the exception is printed and the
        // list keeps only the entries added so far.
        dataLists = new AmountDetailDataBean();
        List<AmountDetailDataBean.Years> yearsList = new ArrayList<>();
        List<AmountDetailDataBean.Months> months = new ArrayList<>();
        yearsList.add(new AmountDetailDataBean.Years("全部", months));
        dataLists.setYearsList(yearsList);
        try {
            // The stamp string from DateUtils is parsed as epoch milliseconds before it goes into
            // a Calendar.
            Date date = new Date(Long.parseLong(DateUtils.dateToStamp(indexTime)));
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(date);
            int startYear = startCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get month numbers from 1 to 12.
            int startMonth = startCalendar.get(Calendar.MONTH) + 1;

            Date date2 = new Date(Long.parseLong(DateUtils.dateToStamp(targetTime)));
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(date2);
            int endYear = endCalendar.get(Calendar.YEAR);
            int endMonth = endCalendar.get(Calendar.MONTH) + 1;

            //从初始时间到本月
            for (int year = endYear; year >= startYear; year--) {
                if (year == endYear) {
                    //当年展开月数从1到本月
                    List<AmountDetailDataBean.Months> currentMonths = new ArrayList<>();
                    // When both dates fall in the same year, only startMonth to endMonth is
                    // listed; for example, February to May 2024 gives 2月 to 5月.
                    if (startYear == endYear) {
                        for (int m = startMonth; m <= endMonth; m++) {
                            AmountDetailDataBean.Months month = new AmountDetailDataBean.Months(String.valueOf(m + "月"));
                            currentMonths.add(month);
                        }
                    } else {
                        for (int m = 1; m <= endMonth; m++) {
                            AmountDetailDataBean.Months month = new AmountDetailDataBean.Months(String.valueOf(m + "月"));
                            currentMonths.add(month);
                        }
                    }
                    AmountDetailDataBean.Years currentYears = new AmountDetailDataBean.Years(String.valueOf(year + "年"), currentMonths);
                    yearsList.add(currentYears);
                    dataLists.setYearsList(yearsList);
                } else {
                    List<AmountDetailDataBean.Months> curmonths = new ArrayList<>();
                    // The oldest year starts at the start month; each year between the oldest and
                    // the newest lists all twelve months.
                    if (year == startYear) {
                        for (int m = startMonth; m <= 12; m++) {
                            AmountDetailDataBean.Months month = new AmountDetailDataBean.Months(String.valueOf(m + "月"));
                            curmonths.add(month);
                        }
                    } else {
                        for (int m = 1; m <= 12; m++) {
                            AmountDetailDataBean.Months month = new AmountDetailDataBean.Months(String.valueOf(m + "月"));
                            curmonths.add(month);
                        }
                    }
                    AmountDetailDataBean.Years years = new AmountDetailDataBean.Years(String.valueOf(year + "年"), curmonths);
                    yearsList.add(years);
                    dataLists.setYearsList(yearsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily here and reused; the other callbacks read its page
        // fields.
        if (mPresenter == null) {
            mPresenter = new AmountDetailsPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh, mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> data) {
        if (mRecyclerView != null) {
            // Scrolls to the top so the fresh first page is visible after a refresh.
            mRecyclerView.scrollToPosition(0);
        }
        // The page size lets the base class compare it with the data it got and decide whether
        // more pages can load.
        refreshSuccess(mRefresh, mAdapter, data, mPresenter.mPageSize);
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Called both by a pull-to-refresh and by the autoRefresh that search starts.
        refreshPageData();
    }

    private void refreshPageData() {
        mPresenter.refreshData();
    }

    private void requestListData(String time) {
        // The type is set before each request so the presenter knows which amount list to fetch.
        mPresenter.setGotoType(gotoType);
        Map<String, String> params = new HashMap<>();
        // hasMonth is added only for a non-empty time; an empty one fetches all months.
        if (!TextUtils.isEmpty(time)) {
            params.put("hasMonth", time);
        }
        mPresenter.requestListData(params);
    }

    /**
     * 通过时间查询数据
     *
     * @param time
     */
    private void search(String time) {
        // Resets to page 1 in refresh mode and stores hasMonth in the presenter's own params.
        // autoRefresh then reaches onRefresh and refreshData, which reads those params. An empty
        // date is stored as an empty hasMonth rather than being left out.
        mRecyclerView.scrollToPosition(0);
        mPresenter.mCurrentPage = 1;
        mPresenter.isRefresh = true;
        mPresenter.mParams.put("hasMonth", time);
        mRefresh.setEnableRefresh(true);
        mRefresh.autoRefresh();
    }

    /**
     * textView回显搜索的时间数据
     *
     * @param time
     */
    private void setTime(String time) {
        String desc = "";
        // An empty time is shown as "时间：全部"; any other value is shown as it arrives from the
        // dialog.
        if (TextUtils.isEmpty(time)) {
            desc = "时间：全部";
        } else {
            desc = time;
        }
        mTvTime.setText(desc);
    }


    @Override
    public void showTotalTurnover(AmountDetailsBean.DataBeanX.DataBean dataBean) {
        // Double.valueOf throws on a null or non-numeric amount; the catch skips both labels but
        // still lets setDateList run.
        try {
            if (gotoType == TURNOVER) {
                mTvTotalTurnover.setText("¥ " + TextViewUtils.getInstance().handlePrice(Double.valueOf(dataBean.getTotalOrderAmount())));
                mTvLabelTip.setText("当前条件营业金额总计：");
            } else if (gotoType == SETTLEMENT_AMOUNT) {
                mTvTotalTurnover.setText("¥ " + TextViewUtils.getInstance().handlePrice(Double.valueOf(dataBean.getTotalSettledAmount())));
                mTvLabelTip.setText("当前条件结算金额总计：");
            }
        } catch (Exception e) {
        }
        // Runs on every total callback, so each refresh replaces dataLists with a tree built from
        // the latest dates.
        setDateList(dataBean.getCreateTime(), dataBean.getCurrentDateTime());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            // A wrong position or element type throws, and the catch ignores it, so the tap does
            // nothing.
            AmountDetailsBean.DataBeanX.ListBean listBean = (AmountDetailsBean.DataBeanX.ListBean) adapter.getData().get(position);
            switch (view.getId()) {
                // Only turnover rows register this child click in the adapter, so settlement rows
                // never reach this case.
                case R.id.tv_order_num:
                    if (listBean != null && !TextUtils.isEmpty(listBean.getOrderNo())) {
                        ClipData myClip = ClipData.newPlainText("text", listBean.getOrderNo());
                        myClipboard.setPrimaryClip(myClip);
                        // A toast is shown only when a non-empty order number was actually placed
                        // on the clipboard.
                        showToast("订单编号复制成功");
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * type 来源类型("营业额"或者"结算金额")
     */
    public static void startMe(Context context, int type) {
        Intent intent = new Intent(context, AmountDetailsActivity.class);
        intent.putExtra(GOTO_TYPE, type);
        context.startActivity(intent);
    }
}
