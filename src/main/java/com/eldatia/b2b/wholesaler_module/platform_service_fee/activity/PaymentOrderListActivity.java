/*
 * Shows the orders covered by a platform service fee payment. A header shows order number, fee
 * type, submit time, order count and amount, above a paged list with pull-to-refresh and
 * load-more. The screen is started with either one payment id or a list of ids, and both are
 * passed to PaymentOrderListPresenter. The presenter loads pages and answers through onLoadList or
 * onLoadFail. The empty view is suppressed until the first result arrives, so it does not show
 * before any data has loaded.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.ViewUtil;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.adapter.PaymentOrderListAdapter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter.PaymentOrderListPresenter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPaymentOrderListView;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderBean;
import com.torsanix.model.wholesaler_entity.platform_service.PaymentOrderHeadBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PaymentOrderListActivity extends BasicActivity implements IPaymentOrderListView {
    private PaymentOrderListPresenter mPresenter;
    private PaymentOrderListAdapter mAdapter;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;

    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_payment_order_list);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Each start method sets only one of the two extras, so the other reaches the presenter as
        // null.
        mPresenter.setId(intent.getStringExtra("id"));
        mPresenter.setIds(intent.getStringArrayListExtra("ids"));
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("涉及订单列表");
        mAdapter = new PaymentOrderListAdapter(recyclerView);
        mAdapter.setCanShowEmpty(false);
        mAdapter.setEmptyView(ViewUtil.createEmptyView(this,"暂无数据"));
        mAdapter.setSmartRefreshLayout(smartRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The first load passes true, while pull-to-refresh passes false. The reload after a
        // network error passes true again, repeating this first load.
        mPresenter.getFirst(true);
    }

    @Override
    public void setListener() {
        // Pull-to-refresh restarts from the first page, and scrolling to the end asks the
        // presenter for the next page.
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
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily; getDataFromIntent and bindData call mPresenter directly, so they depend
        // on this having run first.
        if (mPresenter == null) {
            mPresenter = new PaymentOrderListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onLoadFail(int currentPage) {
        // The adapter is told which page failed before deciding whether to show the error page.
        mAdapter.loadFail(currentPage);
        // The network-error page appears only when no rows are shown. A failed later page keeps
        // the rows already loaded.
        if (ListUtils.isEmpty(mAdapter.getData())) {
            onNetworkError();
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirst(true);
    }

    @Override
    public void onLoadList(List<PaymentOrderBean> list, PaymentOrderHeadBean orderHeadBean, int currentPage) {
        // The header is filled only when the presenter supplies a head bean; otherwise the header
        // views keep whatever they showed before.
        if (orderHeadBean != null) {
            if (TextUtils.isEmpty(orderHeadBean.getNo())) {
                // A missing order number removes its line entirely (GONE). A missing submit time
                // only hides the text (INVISIBLE) and keeps its space in the layout.
                tvOrderNo.setVisibility(View.GONE);
            }else tvOrderNo.setText(String.format(Locale.CHINA,"订单:  %s",orderHeadBean.getNo()));
            tvType.setText(String.format(Locale.CHINA,"类型:  %s",orderHeadBean.getServiceFeeType().getDescription()));
            if (TextUtils.isEmpty(orderHeadBean.getSubmitTime())) {
                tvTime.setVisibility(View.INVISIBLE);
            }else {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.format(Locale.CHINA,"提交时间:  %s",orderHeadBean.getSubmitTime()));
            }
            // %s accepts the quantity whatever its type.
            tvOrderNum.setText(String.format(Locale.CHINA,"订单:  %s笔",orderHeadBean.getOrderQuantity()));
            // %.2f always prints two decimals, so an amount of 12.5 shows as 12.50.
            tvOrderMoney.setText(String.format(Locale.CHINA,"金额:  %.2f元",orderHeadBean.getAmount()));
        }
        // From this point an empty result shows the empty view.
        mAdapter.setCanShowEmpty(true);
        smartRefreshLayout.setVisibility(View.VISIBLE);
        // currentPage and the size 10 go to the adapter, which decides how this page joins the
        // rows already shown. PaymentRecordActivity passes the same 10.
        mAdapter.setOrAddData(list, currentPage, 10);
    }

    /**
     * Single-payment launch, used by the detail button in PaymentRecordActivity.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, PaymentOrderListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Multi-payment launch; the list of ids is sent as a string array list extra.
     */
    public static void start(Context context, ArrayList<String> ids) {
        Intent intent = new Intent(context, PaymentOrderListActivity.class);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }
}
