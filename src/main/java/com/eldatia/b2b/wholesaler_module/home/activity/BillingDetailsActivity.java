/*
 * Shows a paged, pull-to-refresh list of billing records filtered by two string codes, settlement
 * status and income type, each picked from a popup that is built once and then reused. The first
 * load and the network-error retry send the current codes to the presenter in a new map. A changed
 * popup choice instead writes them into the presenter's mParams, resets its page and flags, and
 * starts an automatic refresh that ends in mPresenter.refreshData. Results come back through the
 * view callbacks, which pass the list on with the presenter's page number and size. Every path
 * uses mPresenter, which only getPresenter creates.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.wholesaler_module.home.adapter.BillingDetailsAdapter;
import com.eldatia.b2b.wholesaler_module.home.presenter.BillingDetailsPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IBillingDetailsView;
import com.eldatia.b2b.wholesaler_module.home.widget.ExpectedPopuWindow;
import com.torsanix.model.wholesaler_entity.BillingDetailBean;
import com.torsanix.model.wholesaler_entity.home_entity.IncomeTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingDetailsActivity extends BasicV2Activity implements IBillingDetailsView,OnRefreshListener {
    private ImageView tipImageView;//提示图标
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRecyclerView;
    private BillingDetailsAdapter mAdapter;
    private BillingDetailsPresenter mPresenter;
    private View mBillingStatus;
    private View mOrderIncome;
    private TextView mTvBillingStatus;
    private TextView mTvOrderIncome;
    private View mAddShaDow;
    private ExpectedPopuWindow mSettlementPopuWindow;
    private ExpectedPopuWindow mIncomeTypePopuWindow;
    /**
     * Filter codes last picked in the popups and sent with each request; "0" is the first entry of
     * each popup list, so the screen starts on pending settlement and order income.
     */
    private String settlementStatus="0";
    private String incomeType="0";
    /**
     * Codes used by the last search; a popup pick equal to these, compared ignoring case, only
     * updates the label and skips a new request.
     */
    private String mCurrentIncomeType="0";
    private String mCurrentSettlementStatus="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_billingdetails);
    }

    @Override
    public void initView() {
        mAddShaDow=findViewById(R.id.add_shadow);
        mBillingStatus = findViewById(R.id.fl_billing_status);
        mTvBillingStatus = findViewById(R.id.tv_billing_status);
        mOrderIncome = findViewById(R.id.fl_order_income);
        mTvOrderIncome = findViewById(R.id.tv_order_income);
        tipImageView= findViewById(R.id.id_iv_search);
        tipImageView.setVisibility(View.GONE);
        tipImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_tip_v3));
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        mRecyclerView = findViewById(R.id.rv_list);
        mAdapter = new BillingDetailsAdapter();
        // Load-more goes straight to the presenter, whose current page is read back in
        // viewLoadMoreSuccess.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        },mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_data_page, null));
    }

    @Override
    public void bindData() {
        setTitle("预期收入");
        // Initial load with the field defaults; mPresenter must already exist, and only
        // getPresenter creates it.
        requestListData(settlementStatus, incomeType);
    }

    @Override
    public void setListener() {
        tipImageView.setOnClickListener(this);
        mBillingStatus.setOnClickListener(this);
        mOrderIncome.setOnClickListener(this);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vId = view.getId();
                if (vId==R.id.tv_detail){
                    View detail = mAdapter.getViewByPosition(position, R.id.ll_detail);
                    // Toggles the tapped row's detail section, then sets the label, selected state
                    // and the item's expand flag from the new visibility so all three match it,
                    // e.g. a hidden section becomes visible and the label reads collapse details.
                    detail.setVisibility(detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    TextView tvDetail = (TextView) mAdapter.getViewByPosition(position, R.id.tv_detail);
                    BillingDetailBean item = mAdapter.getItem(position);
                    if(detail.getVisibility()==View.VISIBLE){
                        tvDetail.setText("收起明细");
                        item.setExpand(true);
                        tvDetail.setSelected(true);
                    }else{
                        tvDetail.setText("展开明细");
                        item.setExpand(false);
                        tvDetail.setSelected(false);
                    }
                }
            }
        });
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries with the currently chosen codes, not the defaults.
        requestListData(settlementStatus,incomeType);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and reused, so presenter fields such as mParams and mCurrentPage carry over
        // between searches.
        if (mPresenter == null) {
            mPresenter = new BillingDetailsPresenter(this,this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int vId = view.getId();
        switch (vId){
            case R.id.id_iv_search:
                tipDialog();
                break;
            case R.id.fl_order_income://收入
                showIncomeTypePopu();
                break;
            case R.id.fl_billing_status://结算状态
                showSettlementPopu();
                break;
            default:
                break;
        }
    }

    /**
     * 展示状态popup
     */
    private void showSettlementPopu() {
        // The popup and its listener are built once with two fixed options; later calls only
        // restyle the label, show the popup and mark the selection.
        if (mSettlementPopuWindow == null) {
            List<IncomeTypeBean> settlementList=new ArrayList<>();
            settlementList.add(new IncomeTypeBean("0","待结算"));
            settlementList.add(new IncomeTypeBean("1","已结算"));
            mSettlementPopuWindow = new ExpectedPopuWindow(this, settlementList, mAddShaDow);
            mSettlementPopuWindow.setOnSelectIncomeTypeListener(new ExpectedPopuWindow.OnSelectIncomeTypeListener() {
                @Override
                public void selectIncomeType(IncomeTypeBean incomeTypeBean) {
                    settlementStatus = incomeTypeBean.getId();
                    mTvBillingStatus.setText(incomeTypeBean.getText());
                    // Example: with mCurrentSettlementStatus "0", picking "1" stores "1" and runs
                    // searchData; picking "0" again returns here after only relabeling.
                    if (mCurrentSettlementStatus.equalsIgnoreCase(settlementStatus)){
                        return;
                    }
                    mCurrentSettlementStatus=settlementStatus;
                    searchData();
                }

                @Override
                public void popupDismiss() {
                    // Restores the grey label and expand arrow that the show step below replaced.
                    mTvBillingStatus.setTextColor(getResources().getColor(R.color.c_333333));
                    mTvBillingStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_expand_gray_v3), null);
                }
            });
        }

        // Highlights the label and swaps in the collapse arrow while the popup is open.
        mTvBillingStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvBillingStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_income_collapse_v3), null);
        mSettlementPopuWindow.showPopWindow(mTvBillingStatus);
        // Marks the current code as selected on every opening, then asks the popup to redraw its
        // items.
        mSettlementPopuWindow.setSelectedItemId(settlementStatus);
        mSettlementPopuWindow.notifyDataSetChanged();
    }

    /**
     * 展示收入popup
     */
    private void showIncomeTypePopu() {
        // Same build-once pattern as the settlement popup, with three income types coded "0" to
        // "2".
        if (mIncomeTypePopuWindow == null) {
            List<IncomeTypeBean> list=new ArrayList<>();
            list.add(new IncomeTypeBean("0","订单收入"));
            list.add(new IncomeTypeBean("1","提成收入"));
            list.add(new IncomeTypeBean("2","奖励收入"));
            mIncomeTypePopuWindow = new ExpectedPopuWindow(this, list, mAddShaDow);
            mIncomeTypePopuWindow.setOnSelectIncomeTypeListener(new ExpectedPopuWindow.OnSelectIncomeTypeListener() {
                @Override
                public void selectIncomeType(IncomeTypeBean incomeTypeBean) {
                    incomeType = incomeTypeBean.getId();
                    mTvOrderIncome.setText(incomeTypeBean.getText());
                    // Skips a new search when the chosen code equals the one last searched.
                    if(mCurrentIncomeType.equalsIgnoreCase(incomeType)){
                        return;
                    }
                    mCurrentIncomeType=incomeType;
                    searchData();
                }

                @Override
                public void popupDismiss() {
                    mTvOrderIncome.setTextColor(getResources().getColor(R.color.c_333333));
                    mTvOrderIncome.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_expand_gray_v3), null);
                }
            });
        }
        mTvOrderIncome.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvOrderIncome.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_income_collapse_v3), null);
        mIncomeTypePopuWindow.showPopWindow(mTvOrderIncome);
        mIncomeTypePopuWindow.setSelectedItemId(incomeType);
        mIncomeTypePopuWindow.notifyDataSetChanged();
    }

    //结算明细提示
    private void tipDialog() {
        // One-button dialog that only its button closes; touching outside does not dismiss it.
        TipDialog tipDialog = new TipDialog(this);
        tipDialog.hideTitleText();
        tipDialog.setSingleBtnText("知道了");
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setMessage("结算明细只展示订单收入，查看更多收入请登录portal.example查看预期收入");
        tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Launches with no extras, so both filters start from their field defaults.
     */
    public static void startMe(Context context){
        context.startActivity(new Intent(context,BillingDetailsActivity.class));
    }
    @Override
    public void viewRefreshFail() {
        refreshFailCall(mRefresh,mAdapter);
    }

    @Override
    public void viewRefreshSuccess(List<?> mBeans) {
        // Jumps back to the top so a new result set is not shown at an old scroll position.
        if(mRecyclerView!=null){
            mRecyclerView.scrollToPosition(0);
        }
        refreshSuccess(mRefresh,mAdapter,mBeans,mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreSuccess(List<?> mBeans) {
        // Passes the presenter's current page and page size along with the newly loaded items.
        loadMoreSuccessCall(mPresenter.mCurrentPage,mBeans,mRefresh,mAdapter,mPresenter.mPageSize);
    }

    @Override
    public void viewLoadMoreFail() {
        loadMoreFailCall(mAdapter);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both a manual pull and the autoRefresh started by searchData arrive here.
        refreshPageData();
    }

    //刷新列表页面
    private void refreshPageData() {
        mPresenter.refreshData();
    }

    //搜索
    private void searchData() {
        // Resets paging to page 1 and clears the presenter's refresh and load-more flags before
        // storing the codes in its mParams map, unlike requestListData, which builds a new map.
        mPresenter.mCurrentPage = 1;
        mPresenter.isRefresh = false;
        mPresenter.isLoadMore = false;
        mPresenter.mParams.put("settlementStatus", settlementStatus);
        mPresenter.mParams.put("incomeType", incomeType);
        // Enables pull-to-refresh and triggers it in code, which reaches onRefresh through the
        // listener set in initView.
        mRefresh.setEnableRefresh(true);
        mRefresh.autoRefresh();
    }

    /**
     * 刷新数据
     */
    private void requestListData(String settlementStatus,String incomeType) {
        // A fresh map per call holding only the two filter keys.
        Map<String, String> params = new HashMap<>();//请求参数
        params.put("settlementStatus", settlementStatus);
        params.put("incomeType", incomeType);
        mPresenter.requestListData(params);
    }
}
