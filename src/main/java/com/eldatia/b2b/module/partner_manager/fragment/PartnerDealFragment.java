/*
 * Shows partner sales-income figures as a header row with total commission, total transactions and
 * commission rate, followed by a list of years, each holding a nested list of months. bindData
 * wires the list, then asks the presenter for the header and the by-month data. Pull-down refresh
 * and the network-error reload repeat both requests, and the results come back through
 * getHeaderSuccess and getByMonthSuccess. The outer adapter gives each year row its own inner
 * month adapter. Tapping a month with a positive amount opens the shared-warehouse flow screen for
 * that month.
 */
package com.eldatia.b2b.module.partner_manager.fragment;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.CommonAdapter;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.base.ViewHolder;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterV2Wrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;
import com.eldatia.b2b.module.partner_manager.activity.PartnerSharedWarehouseFlowActivity;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerDealPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerDealView;
import com.eldatia.b2b.module.partner_manager.widget.SpanUtil;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerDealBean;
import com.torsanix.model.partner_entity.PartnerDealByMonthBean;
import com.torsanix.model.partner_entity.PartnerSharedWarehouseFlowTypeBean;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 合伙人-销售收入分析
 */

public class PartnerDealFragment extends BasicFragment implements IPartnerDealView, PullToRefreshBase.OnRefreshListener<RecyclerView> {

    @BindView(R.id.rv)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    Unbinder unbinder;
    private RecyclerView mRecyclerView;
    private HeaderAndFooterV2Wrapper mHeaderAndWrapper;
    private MyOuterAdapter mAdapter;
    private PartnerDealPresenter mPresenter;
    private View root;
    private ShowPriceByStateView tvRatioPrice;
    private ShowPriceByStateView tvTotalPrice ;
    private ShowPriceByStateView tvSucceedPrice;
    /**
     * Captured in onAttach; the presenter, the inflation and the layout managers all use it, so
     * they need the fragment to be attached.
     */
    private Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View initView() {
        root = View.inflate(getActivity(), R.layout.fragment_partner_deal, null);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void setListener() {
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void bindData() {
        init();
        // The presenter gets true on the first load and on the network-error reload, and false on
        // pull-down refresh.
        mPresenter.getHeader(true);
        mPresenter.getByMonth();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new PartnerDealPresenter(mContext, this);
        return mPresenter;
    }

    private void init() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        // Only pull-down is enabled, so the empty onPullUpToRefresh is never reached from a
        // pull-up gesture.
        mPullToRefreshRecyclerView.setPullRefreshEnabled(true);
        mPullToRefreshRecyclerView.setPullLoadEnabled(false);
        initHeaderAndFooter();
    }

    private void initHeaderAndFooter() {
        // This view becomes the wrapper's header row above the year rows; inflating against root
        // with attachToRoot false gives it layout params without attaching it.
        View mFooterView = LayoutInflater.from(mContext).inflate(R.layout.item_partner_deal_head, (ViewGroup) root, false);
        tvTotalPrice = (ShowPriceByStateView) mFooterView.findViewById(R.id.tv_total_price);
        tvSucceedPrice = (ShowPriceByStateView) mFooterView.findViewById(R.id.tv_succeed_price);
        tvRatioPrice = (ShowPriceByStateView) mFooterView.findViewById(R.id.tv_ratio_price);
        ConstraintLayout headView = (ConstraintLayout) mFooterView.findViewById(R.id.head_view);
        // The head view is given full width, wrapped height and a 5 dp margin on each side.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        marginLayoutParams.leftMargin = UIHelper.dip2px(5);
        marginLayoutParams.rightMargin = UIHelper.dip2px(5);
        headView.setLayoutParams(marginLayoutParams);
        // The outer adapter starts empty and getByMonthSuccess fills it; the COPARTNER type passes
        // down to each inner adapter and from there to the flow screen.
        mAdapter = new MyOuterAdapter(getActivity(), R.layout.item_partner_deal_outer, new ArrayList(), B2bInterfaceValues.PartnerManager.COPARTNER);
        mHeaderAndWrapper = new HeaderAndFooterV2Wrapper(mAdapter);
        mHeaderAndWrapper.addHeaderView(mFooterView);
        mHeaderAndWrapper.setEmptyLayoutId(R.layout.layout_partner_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    public static Fragment newInstance() {
        return new PartnerDealFragment();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getHeader(true);
        mPresenter.getByMonth();
    }

    @Override
    public void getHeaderSuccess(PartnerDealBean data) {
        // The two totals go through ShowPriceByStateView, and the rate is styled by SpanUtil.
        tvTotalPrice.setTextNoPercent(data.getTotalCommissionFlowRecord(), true);
        tvSucceedPrice.setTextNoPercent(data.getTotalTransaction(), true);
        SpanUtil.setSpan2(data.getComissionRate(), tvRatioPrice);
    }

    @Override
    public void getByMonthSuccess(List<PartnerDealByMonthBean> data) {
        // Replaces the year rows, then ends the list's loading state.
        mAdapter.setDatas(data, 1);
        mPullToRefreshRecyclerView.loadComplete();
    }

    @Override
    public void loadComplete() {
        // Ends both pull directions, so whichever one was active stops its indicator.
        mPullToRefreshRecyclerView.onPullUpRefreshComplete();
        mPullToRefreshRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void loadPageError() {
        // Hands off to the base class's network-error handling; reloadDataIfNetworkError then
        // repeats both requests.
        onNetworkError();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.getHeader(false);
        mPresenter.getByMonth();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One row per year. Each row's nested RecyclerView gets a MyInnerAdapter, cached in adapters
     * and keyed by the holder, so rebinding a holder reuses its adapter instead of creating and
     * attaching a new one.
     */
    public static class MyOuterAdapter extends CommonAdapter<PartnerDealByMonthBean> {
        private Context mContext;
        private SparseArray<MyInnerAdapter> adapters = new SparseArray<>();
        private String type;

        public MyOuterAdapter(Context context, int layoutId, List datas, String type) {
            super(context, layoutId, datas);
            this.mContext = context;
            this.type = type;
        }

        @Override
        protected void convert(ViewHolder holder, PartnerDealByMonthBean bean, int position) {
            // Shows the year followed by the 年 suffix.
            holder.setText(R.id.tv_year, String.format("%s年", bean.getYear()));
            RecyclerView innerRecycler = holder.getView(R.id.rv);
            // On a cache hit only the month data is swapped, since the holder's RecyclerView
            // already has this adapter and a layout manager.
            if (adapters.get(holder.hashCode()) != null) {
                MyInnerAdapter adapter = adapters.get(holder.hashCode());
                adapter.setDatas(bean.getMonths(), 1);
                // Only the row at position 1 asks its inner adapter to bold its first month.
                if (position == 1) adapter.setBold(true);

            } else {
                MyInnerAdapter adapter = new MyInnerAdapter(innerRecycler.getContext(), R.layout.item_partner_deal, type);
                adapter.setDatas(bean.getMonths(), 1);
                if (position == 1) adapter.setBold(true);
                adapters.put(holder.hashCode(), adapter);
                innerRecycler.setLayoutManager(new LinearLayoutManager(mContext));
                innerRecycler.setAdapter(adapter);
            }

        }
    }

    /**
     * Lists the months of one year. When isBold is set, the first row bound shows 本月 in bold,
     * after which convert clears the flag.
     */
    public static class MyInnerAdapter extends CommonAdapter<PartnerDealByMonthBean.MonthsBean> {

        private Context mContext;
        private boolean isBold;//第一行是否加粗
        private String type;

        public MyInnerAdapter(Context context, int layoutId, String type) {
            super(context, layoutId);
            this.mContext = context;
            this.type = type;
        }

        //设置不为0的弹出新窗口
        @Override
        protected void convert(ViewHolder holder, final PartnerDealByMonthBean.MonthsBean bean, int position) {
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Amount text that is null or fails to parse counts as 0, so it falls through
                    // to the no-money toast.
                    double totalAmount = 0;
                    try {
                        totalAmount = Double.parseDouble(bean.getTotalAmount());
                    } catch (Exception e) {
                    }
                    if (totalAmount > 0) {
                        // Pads single-digit months to two digits: year Y with month 3 gives
                        // "Y-03", and with month 11 gives "Y-11".
                        String time = bean.getMonth() >= 10 ?
                                String.format("%s-%s", bean.getYear(), bean.getMonth()) : String.format("%s-%02d", bean.getYear(), bean.getMonth());
                        // The flow screen gets the month string, the parsed amount, the adapter's
                        // type in the details URL field, and type 0.
                        PartnerSharedWarehouseFlowTypeBean item = new PartnerSharedWarehouseFlowTypeBean();
                        item.setCreateTimeForMonth(time);
                        item.setStorageMoney(totalAmount);
                        item.setDetails_Url(type);
                        item.setType(0);
                        PartnerSharedWarehouseFlowActivity.start(mContext, item);
                    } else {
                        ToastUtils.show(mContext, R.string.partner_month_no_money_tip);
                    }
                }
            });
            // isBold is read on each bind, so only rows bound while it is still set show 本月 in
            // bold.
            TextView tvMonth = holder.getView(R.id.tv_month);
            tvMonth.getPaint().setFakeBoldText(isBold);
            tvMonth.setText(isBold ? "本月" : String.format("%s月", bean.getMonth()));
            // Clears the flag once row 0 has been bound bold, so later rows show plain month
            // numbers.
            if (position == 0 && isBold) isBold = false;
            // The amount is shown as received, with a 元 suffix and no parsing or number
            // formatting.
            holder.setText(R.id.tv_month_money, String.format("%s元", bean.getTotalAmount()));
        }

        public void setBold(boolean bold) {
            isBold = bold;
        }
    }
}
