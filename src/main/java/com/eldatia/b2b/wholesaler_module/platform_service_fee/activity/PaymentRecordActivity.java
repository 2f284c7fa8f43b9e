/*
 * Lists platform service fee payment records in two tabs, paid and awaiting payment, with
 * pull-to-refresh and load-more. The selected tab index doubles as the type held in
 * PaymentRecordPresenter: TYPE_HAS_PAY (0) is the first tab and TYPE_WAIT_PAY (1) is the second.
 * The type comes from the launch intent, a tab click or onNewIntent, and a tab click or new intent
 * is followed by a refresh. Each record's buttons either open the orders it covers or start
 * payment of its fee.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.ViewUtil;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.adapter.PaymentRecordAdapter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter.PaymentRecordPresenter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPaymentRecordView;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentRecordBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PaymentRecordActivity extends BasicActivity implements IPaymentRecordView{
    private PaymentRecordPresenter mPresenter;
    private PaymentRecordAdapter mAdapter;

    /**
     * These values equal the tab positions, because a tab click passes its position straight to
     * setType.
     */
    public static final int TYPE_HAS_PAY = 0;
    public static final int TYPE_WAIT_PAY = 1;

    @BindView(R.id.tab)
    MagicIndicator magicIndicator;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_payment_record);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // A missing extra defaults to the paid-records tab.
        mPresenter.setType(intent.getIntExtra("type", TYPE_HAS_PAY));
    }

    @Override
    public void initView() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            // The order must stay in line with TYPE_HAS_PAY and TYPE_WAIT_PAY, since the index is
            // used as the type.
            private String[] title = new String[]{"已缴费记录", "待缴费记录"};

            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // The selected title is drawn in fake bold, and onDeselected turns it back
                        // to normal weight.
                        getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        getPaint().setFakeBoldText(false);
                    }
                };
                // The selected title color is the same as the indicator line color set in
                // getIndicator.
                simplePagerTitleView.setNormalColor(0xFF333333);
                simplePagerTitleView.setSelectedColor(0xFFF88210);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setText(title[index]);
                final int position = index;
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No pager drives the indicator, so the click moves it directly.
                        // onPageScrolled with zero offset places the line, and onPageSelected
                        // updates the title states. The type is then stored, and the refresh
                        // layout is asked to refresh so the list reloads for the new type.
                        magicIndicator.onPageScrolled(position, 0, 0);
                        magicIndicator.onPageSelected(position);
                        mPresenter.setType(position);
                        smartRefreshLayout.autoRefresh();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY gives a fixed 15dp line, 2dp high with 2dp rounded corners,
                // whatever the title width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIHelper.dip2px(15));
                linePagerIndicator.setLineHeight(UIHelper.dip2px(2));
                linePagerIndicator.setRoundRadius(UIHelper.dip2px(2));
                linePagerIndicator.setColors(0xFFF88210);
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the indicator width.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void bindData() {
        setTitle("缴纳记录");
        // Highlights the tab for the type read from the intent; this relies on getDataFromIntent
        // having set it before bindData.
        magicIndicator.onPageSelected(mPresenter.getType());
        mAdapter = new PaymentRecordAdapter(recyclerView);
        // The empty view is held back until onLoadList delivers the first result.
        mAdapter.setCanShowEmpty(false);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this,"暂无数据"));
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The first load passes true; pull-to-refresh uses false.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        mAdapter.setRefreshListener(new BaseAdapter.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getFirst(false);
            }

            @Override
            public void onLoadMore() {
                mPresenter.getMore();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The record is looked up by adapter position, so it matches the row whose button
                // was pressed.
                PaymentRecordBean paymentRecordBean = mAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.btn_detail:
                        // Opens the single-id form of the order list for this record.
                        PaymentOrderListActivity.start(mContext, paymentRecordBean.getId());
                        break;
                    case R.id.btn_pay:
                        // Hands the record id, its service fee and its allowed payment ways to
                        // PayActivity.
                        PayActivity.startMe(mContext,
                                paymentRecordBean.getId(),
                                paymentRecordBean.getServiceFee(),
                                2,
                                paymentRecordBean.getCanUsePayWays());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.setType(intent.getIntExtra("type", TYPE_HAS_PAY));
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily; getDataFromIntent, bindData and onNewIntent use mPresenter directly, so
        // they depend on this having run first.
        if (mPresenter == null) {
            mPresenter = new PaymentRecordPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onLoadFail(int currentPage) {
        mAdapter.loadFail(currentPage);
        // Besides an empty list, a failure with currentPage of 1 or less also shows the
        // network-error page. So a failed pull-to-refresh replaces rows still held in the adapter
        // with the error page.
        if (ListUtils.isEmpty(mAdapter.getData()) || (currentPage <= 1)) {
            onNetworkError();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Called from the network-error page; starts again from the first page for the current
        // type.
        mPresenter.getFirst(true);
    }

    @Override
    public void onLoadList(List<PaymentRecordBean> list, int currentPage) {
        mAdapter.setCanShowEmpty(true);
        // The refresh layout is made visible once data has arrived.
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // currentPage and the size 10 go to the adapter, which decides how this page joins the
        // rows already shown.
        mAdapter.setOrAddData(list, currentPage, 10);
    }

    /**
     * type is expected to be TYPE_HAS_PAY or TYPE_WAIT_PAY and selects the initial tab.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PaymentRecordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
