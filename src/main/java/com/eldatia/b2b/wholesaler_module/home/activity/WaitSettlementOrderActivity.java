/*
 * Shows a paged list of orders awaiting settlement or already settled, filtered by an income type
 * the user picks from a popup. The "type" extra sets the settlement status for the titles, the
 * adapter and the presenter, and the presenter loads pages that come back through onLoadList or
 * onLoadFail. Changing the income type clears the list, hides it and reloads from the first page.
 * Pull-to-refresh and load-more in the adapter call back into the presenter.
 */
package com.eldatia.b2b.wholesaler_module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.ViewUtil;
import com.eldatia.b2b.wholesaler_module.home.adapter.WaitSettlementAdapter;
import com.eldatia.b2b.wholesaler_module.home.presenter.WaitSettlementOrderPresenter;
import com.eldatia.b2b.wholesaler_module.home.view.IWaitSettlementOrderView;
import com.eldatia.b2b.wholesaler_module.home.widget.ExpectedPopuWindow;
import com.torsanix.model.wholesaler_entity.home_entity.IncomeTypeBean;
import com.torsanix.model.wholesaler_entity.home_entity.WaitSettlementRewardBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WaitSettlementOrderActivity extends BasicActivity implements IWaitSettlementOrderView {

    /**
     * Values for the "type" extra; bindData compares only with TYPE_WAIT_SETTLEMENT, so any other
     * value, null included, gets the settled titles.
     */
    public static final String TYPE_WAIT_SETTLEMENT = "2";
    public static final String TYPE_HAS_SETTLEMENT = "4";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_order_income)
    TextView tvOrderIncome;
    @BindView(R.id.add_shadow)
    View addShadow;
    @BindView(R.id.tv_billing_status)
    TextView tvBillingStatus;

    WaitSettlementAdapter mAdapter;
    private String mType;
    private WaitSettlementOrderPresenter mPresenter;
    private ExpectedPopuWindow mIncomeTypePopuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wait_settlement_order);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mType = intent.getStringExtra("type");
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        mAdapter = new WaitSettlementAdapter(recyclerView);
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        // Hides the empty view until the first page arrives, so "暂无数据" does not flash before
        // loading; onLoadList turns it back on.
        mAdapter.setCanShowEmpty(false);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this, "暂无数据"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        if (TYPE_WAIT_SETTLEMENT.equals(mType)) {
            tvBillingStatus.setText("待结算");
            setTitle("待结算订单");
        } else {
            tvBillingStatus.setText("已结算");
            setTitle("已结算订单");
        }
        // Adapter and presenter both get the settlement status before the first request is made.
        mAdapter.setStatus(mType);
        mPresenter.setStatus(mType);
        mPresenter.getFirstData(true);
    }

    @Override
    public void setListener() {
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh passes false where the first load passes true; the flag goes to
                // the presenter unchanged.
                mPresenter.getFirstData(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_see_detail:
                        WaitSettlementRewardBean waitSettlementRewardBean = (WaitSettlementRewardBean) mAdapter.getItem(position);
                        String type = mPresenter.getType();
                        // The presenter's income type picks the detail mode: "1" opens mode 1, "2"
                        // opens mode 0, and any other type, such as "0", opens nothing.
                        if (type.equals("1")) {
                            InComeDetailActivity.start(WaitSettlementOrderActivity.this, 1, mType,waitSettlementRewardBean);
                        } else if (type.equals("2")) {
                            InComeDetailActivity.start(WaitSettlementOrderActivity.this, 0, mType,waitSettlementRewardBean);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WaitSettlementOrderPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick(R.id.tv_order_income)
    public void onClick() {
        showIncomeTypePopu();
    }

    @Override
    public void onLoadFail(int currentPage) {
        mAdapter.loadFail(currentPage);
        // Shows the network-error page only when there is nothing to display; a failed later page
        // leaves the loaded rows in place.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstData(true);
    }

    @Override
    public <T extends MultiItemEntity> void onLoadList(List<T> data, int currentPage) {
        mAdapter.setCanShowEmpty(true);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // The double cast lets List<T> pass as List<MultiItemEntity>; 10 is the page size given to
        // the adapter for page handling.
        mAdapter.setOrAddData((List<MultiItemEntity>) (List) data, currentPage, 10);
    }

    private void showIncomeTypePopu() {
        if (mIncomeTypePopuWindow == null) {
            // The popup and its three options (ids "0", "1" and "2") are built once and reused on
            // every later tap.
            List<IncomeTypeBean> list = new ArrayList<>();
            list.add(new IncomeTypeBean("0", "订单收入"));
            list.add(new IncomeTypeBean("1", "提成收入"));
            list.add(new IncomeTypeBean("2", "奖励收入"));
            mIncomeTypePopuWindow = new ExpectedPopuWindow(this, list, addShadow);
            mIncomeTypePopuWindow.setOnSelectIncomeTypeListener(new ExpectedPopuWindow.OnSelectIncomeTypeListener() {
                @Override
                public void selectIncomeType(IncomeTypeBean incomeTypeBean) {
                    // The label updates even when the same type is picked again; only a different
                    // id resets and reloads.
                    tvOrderIncome.setText(incomeTypeBean.getText());
                    if (!incomeTypeBean.getId().equalsIgnoreCase(mPresenter.getType())) {
                        mPresenter.setType(incomeTypeBean.getId());
                        mAdapter.setDataType(incomeTypeBean.getId());
                        // Clears the rows, hides the list and turns off the empty view so that no
                        // stale or empty state shows while the new type loads.
                        mAdapter.setCanShowEmpty(false);
                        mAdapter.setNewData(null);
                        smartRefreshLayout.setVisibility(View.INVISIBLE);
                        mPresenter.getFirstData(true);
                    }
                }

                @Override
                public void popupDismiss() {
                    // Puts back the collapsed look that showIncomeTypePopu replaced when the popup
                    // opened.
                    tvOrderIncome.setTextColor(getResources().getColor(R.color.c_333333));
                    tvOrderIncome.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_expand_gray_v3), null);
                }
            });
        }
        tvOrderIncome.setTextColor(getResources().getColor(R.color.colorPrimary));
        tvOrderIncome.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_income_collapse_v3), null);
        mIncomeTypePopuWindow.showPopWindow(tvOrderIncome);
        // Highlights the presenter's current type each time the popup opens, so it matches the
        // type last chosen.
        mIncomeTypePopuWindow.setSelectedItemId(mPresenter.getType());
        mIncomeTypePopuWindow.notifyDataSetChanged();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, WaitSettlementOrderActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
