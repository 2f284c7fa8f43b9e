/*
 * Shows one tab of the order list as a pull-to-refresh ListView, chosen either by an order status
 * string or by a refund type. Pull-down and pull-up gestures ask OrderListViewPresenter for the
 * first or next page, and the results arrive through loadComplete or loadOrderFail. There each
 * order is flattened into header, product and footer rows that the multi-type adapter renders. Row
 * buttons reach the fragment through OnStatusListener and are mostly passed on to the presenter,
 * whose success callbacks then reload the list. If setCanLoad runs before bindData, the tab starts
 * a refresh as soon as its adapter is set.
 */
package com.eldatia.b2b.module.order.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.MultiItemTypeSupport;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.order.adapter.MultiOrderListAdapter;
import com.eldatia.b2b.module.order.presenter.OrderListViewPresenter;
import com.eldatia.b2b.module.order.view.IOrderListView;
import com.eldatia.b2b.module.order.widget.UnBuyProductListDialog;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.order_entity.BuyAgainData;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.utils.ext.AppTools;

import java.util.ArrayList;
import java.util.List;

public class BetterOrderFragment extends BasicFragment implements PullToRefreshBase.OnRefreshListener<ListView>, IOrderListView, MultiOrderListAdapter.OnStatusListener {
    public static final String TYPE_ALL = "";
    public static final String TYPE_WAIT_PAY = "1";
    public static final String TYPE_WAIT_SEND_GOOD = "3";
    public static final String TYPE_WAIT_RECEIVER = "4";
    public static final String TYPE_COMPLETE = "5";
    /**
     * Shares the value "5" with TYPE_COMPLETE, so both select the same list; receiveGoodsSuccess
     * compares against the literals "4" and "5", which match TYPE_WAIT_RECEIVER and this value.
     */
    public static final String TYPE_COMMENT = "5";
    public static final String TYPE_WAIT_COMMENT = "1000";
    public static final String TYPE_OVER = "150";
    public static final String TYPE_WAIT_AFFIRM = "10";
    private static final String FLAG_REFUND_TYPE = "refundType";
    public static final int TYPE_REFUND_APPLICATION = 0;
    public static final int TYPE_REFUND_ING = 1;
    public static final int TYPE_REFUND_FINISH = 2;
    public static final int APPLY_SALE = 10;
    public static final int TO_COMMENT = 15;
    public static final int CancelOrder = 24;
    public static final int PAY_RESULT = 4;

    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private MultiOrderListAdapter mAdapter;
    private List<DingdanBean> mDatas;

    private String mStatus;    //当前订单类型
    private OrderListViewPresenter mPresenter;


    private LinearLayout mllNoNet;
    /**
     * Set when bindData or refreshData starts a refresh; refreshData starts nothing while it is
     * true, whereas forceRefresh ignores it.
     */
    boolean mIsLoding = false;
    private int mRefundType;
    boolean mCanLoad = false;

    public static BetterOrderFragment newInstance(String status, int position) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putInt("position", position);
        BetterOrderFragment fragment = new BetterOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves "status" unset, so initView reads a null status and pairs it with this refund type.
     */
    public static BetterOrderFragment newInstance(int refundType, int position) {
        Bundle args = new Bundle();
        args.putInt(FLAG_REFUND_TYPE, refundType);
        args.putInt("position", position);
        BetterOrderFragment fragment = new BetterOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View initView() {
        View v = View.inflate(getActivity(), R.layout.fragment_order, null);
        mPullRefreshListView = Utils.findViewById(v, R.id.ptrListview);
        mListView = mPullRefreshListView.getRefreshableView();
        mllNoNet = Utils.findViewById(v, R.id.llNoNet);
        Utils.findViewById(v, R.id.tv_gogo).setOnClickListener(this);
        Bundle bundle = getArguments();
        mStatus = bundle.getString("status");
        // Defaults to -1 when the status factory was used; both fields go with every first-page
        // request.
        mRefundType = bundle.getInt(FLAG_REFUND_TYPE, -1);
        setAttrForListView();
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setScrollLoadEnabled(true);
        return v;
    }

    @Override
    public void bindData() {
        mDatas = new ArrayList<DingdanBean>();
        mAdapter = new MultiOrderListAdapter(getActivity(), mDatas, multiItemTypeSupport);
        mAdapter.setOnStatusListener(this);
        mListView.setAdapter(mAdapter);
        // Only a tab marked by setCanLoad loads by itself here; the others wait for refreshData or
        // forceRefresh.
        if (mCanLoad) {
            mIsLoding = true;
            mPullRefreshListView.doPullRefreshing(true, 0);
        }
    }

    @Override
    public void setListener() {
        mPullRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pausing Fresco during a fling stops image requests for rows that only scroll
                // past; loading resumes once the list is idle or the finger is back on it.
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                        FrescoUtils.pause();
                        break;
                    case SCROLL_STATE_IDLE:
                    case SCROLL_STATE_TOUCH_SCROLL:
                        FrescoUtils.resume();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gogo:
                Intent mIntent = new Intent(getActivity(), MainActivity.class);
                mIntent.putExtra("fragment", 0);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public OrderListViewPresenter getPresenter() {
        // Built once and cached; the refresh callbacks below read mPresenter directly, so this
        // must have run before any refresh fires.
        if (mPresenter == null) {
            this.mPresenter = new OrderListViewPresenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void refreshData() {
        if (!mIsLoding) {
            mPullRefreshListView.doPullRefreshing(true, 0);
            mIsLoding = true;
        }
    }


    private void setAttrForListView() {
        // A transparent divider, selector and cache hint, with no fading edge, mean the list adds
        // no divider, highlight or fade of its own around the row layouts.
        mListView.setDivider(new ColorDrawable(0x00000000));
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0x00000000);
        mListView.setSelector(new ColorDrawable(0x00000000));
        mListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setScrollingCacheEnabled(false);
    }

    /**
     * Ends both the pull-down header and the pull-up footer, since either gesture may be the one
     * finishing.
     */
    public void onRefreshComplete() {
        mPullRefreshListView.onPullDownRefreshComplete();
        mPullRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Turns the presenter's load indicator flag off for this one request and back on
        // afterwards, so only requests from other paths run with it set.
        mPresenter.setmIsShowLoad(false);
        mPresenter.getFirstDatas(mStatus, mRefundType);
        mPresenter.setmIsShowLoad(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.setmIsShowLoad(false);
        // Same flag toggling as the pull-down case; no status is passed, so the presenter keeps
        // its own paging position.
        mPresenter.getMoreDatas();
        mPresenter.setmIsShowLoad(true);
    }

    @Override
    public void loadComplete(List<DingdanBean> datas, int currentPage) {
        onRefreshComplete();
        if (datas != null) {
            // Page 0 replaces the list; later pages append to it.
            if (currentPage == 0) {
                mDatas.clear();
            }
            // handleList turns each order into several rows, so mDatas holds rows, not orders.
            mDatas.addAll(handleList(datas));
            mAdapter.notifyDataSetChanged();
            // The test of 10 counts orders in the server page, not rows: for example, 7 orders on
            // any page mark the end with the "no more orders" footer.
            if (datas.size() < 10) {
                if (datas.size() >= 0) {
                    mPullRefreshListView.setHasMoreData(false, "没有更多订单了");
                }
            }
            // An empty row list after a page shows the llNoNet layout and clears the footer text.
            if (mDatas.size() == 0) {
                mPullRefreshListView.setHasMoreData(false, "");
                mllNoNet.setVisibility(View.VISIBLE);
            } else {
                mllNoNet.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void loadOrderFail(int currentPage) {
        onRefreshComplete();
        // Only a failed first page with nothing shown switches to the network error view;
        // otherwise the rows already shown stay.
        if (currentPage == 0 && mDatas.size() == 0) {
            onNetworkError();
        } else if (mDatas.size() % 10 != 0) {
            mPullRefreshListView.setHasMoreData(false, "没有更多订单了");
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFirstDatas(mStatus, mRefundType);
    }

    @Override
    public void cancelSuccess(DingdanBean data) {
        // Reloads from page 0 after a cancel instead of editing rows in place.
        mPullRefreshListView.doPullRefreshing(false, 0);
        if (mDatas.size() == 0) {
            mPullRefreshListView.setHasMoreData(false, "");
        }
    }

    @Override
    public void receiveGoodsSuccess(DingdanBean data) {
        if (data != null) {
            // On the "4" tab the confirmed order's row is removed before the reload; remove drops
            // only the first element equal to data, and only when the adapter and list view exist.
            if ("4".equals(mStatus)) {
                if (mDatas != null) {
                    if (mDatas.contains(data)) {
                        if (mAdapter != null && mPullRefreshListView != null) {
                            mDatas.remove(data);
                            mAdapter.notifyDataSetChanged();
                            mPullRefreshListView.doPullRefreshing(false, 0);
                        }
                    }
                }
            }
        }
        if (isAdded()) {
            // The "5" tab reloads as well, but only while the fragment is attached.
            if ("5".equals(mStatus)) {
                if (mPullRefreshListView != null) {
                    mPullRefreshListView.doPullRefreshing(false, 0);
                }
            }
        }
        if (mDatas != null && mDatas.size() == 0) {
            if (mPullRefreshListView != null) {
                mPullRefreshListView.setHasMoreData(false, "");
            }
        }
    }

    @Override
    public void onBuyAgainInfo(List<BuyAgainData.DataBean.DescBean> data, final String orderId) {
        UnBuyProductListDialog unBuyProductListDialog = new UnBuyProductListDialog(getContext(), data);
        unBuyProductListDialog.setTitle("如下商品不满足再次购买，继续加入购物车系统会自动过滤或调整购买数量");
        // Confirming the dialog goes on with buyAgain for the same order id.
        unBuyProductListDialog.setListener(new UnBuyProductListDialog.IClickListener() {
            @Override
            public void commit() {
                mPresenter.buyAgain(orderId);
            }
        });
        unBuyProductListDialog.show();
    }

    @Override
    public void onBuyAgainFailure(List<BuyAgainData.DataBean.DescBean> data) {
        UnBuyProductListDialog unBuyProductListDialog = new UnBuyProductListDialog(getContext(), data);
        unBuyProductListDialog.setTitle("订单中的商品由于库存不足或已下架，暂不支持再次购买");
        // No listener is set on this dialog, so confirming it starts no purchase.
        unBuyProductListDialog.setSingleBtn();
        unBuyProductListDialog.show();
    }

    @Override
    public void seeSendDetail(DingdanBean dingdanBean) {
        // The logistics page is a web page whose URL carries the order id and the current session
        // id.
        String url = UrlUtil.logisticsState(dingdanBean.getId(), UserOperation.getInstance().getSessionId());
        ShowHtml5Activity.startMe(getContext(), "查看物流", url);
    }

    @Override
    public void cancelOrder(DingdanBean item) {
        mPresenter.cancelOrder(item);
    }

    @Override
    public void contant(String phone) {
        AppTools.callPhone(getContext(), phone);
    }

    @Override
    public void receiveGoods(DingdanBean item) {
        mPresenter.receiveGoods(item);
    }

    @Override
    public void deltetOrder(DingdanBean item) {
        mPresenter.deltetOrder(item);
    }

    @Override
    public void bugAgain(String orderId) {//再次购买
        mPresenter.setClickBuy(true);
        mPresenter.checkBuyAgain(orderId);
    }

    @Override
    public void applyAfterSale(DingdanBean data) {
    }

    /**
     * Maps the type set by handleList to a row layout: 0 header, 1 product, 2 footer.
     * getViewTypeCount must stay 3 to cover those types, since ListView recycles views per type
     * index; any other type gets layout id 0.
     */
    private MultiItemTypeSupport<DingdanBean> multiItemTypeSupport = new MultiItemTypeSupport<DingdanBean>() {
        @Override
        public int getLayoutId(int position, DingdanBean item) {
            switch (item.getType()) {
                case 0:
                    return R.layout.item_order_o2ohead;
                case 1:
                    return R.layout.item_order_product;
                case 2:
                    return R.layout.item_order_footer;
                default:
                    return 0;
            }
        }

        @Override
        public int getItemViewType(int postion, DingdanBean dingdanBean) {
            return dingdanBean.getType();
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }
    };

    public void setCanLoad() {
        mCanLoad = true;
    }

    /**
     * Unlike refreshData, starts a refresh even when mIsLoding is already set.
     */
    public void forceRefresh() {
        mPullRefreshListView.doPullRefreshing(true, 0);
    }

    // Flattens each order into a header row, one row per product and a footer row
    private List<DingdanBean> handleList(List<DingdanBean> orderBeans) {
        // Null or empty input is returned as is, so loadComplete appends nothing.
        if (orderBeans == null || orderBeans.size() == 0) {
            return orderBeans;
        }
        List<DingdanBean> result = new ArrayList<>();
        for (int i = 0; i < orderBeans.size(); i++) {
            DingdanBean dingdanBean = orderBeans.get(i);
            // The header row is the original order object, changed in place.
            dingdanBean.setType(0);
            result.add(dingdanBean);
            int dataCount = dingdanBean.getProductDetails().size();
            for (int j = 0; j < dataCount; j++) {
                // Each product row clones the previous row and records its product index: an order
                // with 2 products yields a header, rows with positions 0 and 1, then a footer, 4
                // rows in all.
                dingdanBean = dingdanBean.clone();
                dingdanBean.setType(1);
                dingdanBean.setOrderPosition(j);
                result.add(dingdanBean);
            }
            // The footer is cloned from the last row, so for an order with products it keeps the
            // last product index.
            dingdanBean = dingdanBean.clone();
            dingdanBean.setType(2);
            result.add(dingdanBean);
        }
        return result;
    }
}
