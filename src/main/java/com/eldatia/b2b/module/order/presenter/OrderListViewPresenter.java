/*
 * Drives an order list screen: it loads pages of orders for a status and an optional refund type,
 * and runs per-order actions (cancel, confirm receipt, delete, buy again, check buy-again). Paging
 * requests go through OkRestUtils with inline callbacks that keep mCurrentPage in step with what
 * the view has been told. Cancel, receive, delete and buy-again go through RestUtils with handlers
 * built by generateHandler, and their replies are picked up by the @Subscriber methods carrying
 * the same tag, so onCreate must register this presenter before those requests are sent. The order
 * being acted on is parked in mTempBean so the event methods can tell the view which row changed.
 */
package com.eldatia.b2b.module.order.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.ext.GsonObjectHttpResponseHandler;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.InterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.module.order.view.IOrderListView;
import com.eldatia.b2b.module.shopping_car.ShopCartActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.BuyAgainData;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.order_entity.OrderListBean;
import com.torsanix.utils.ext.ToastUtils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

//订单
public class OrderListViewPresenter extends BasePresenter<IOrderListView> {



    final String GET_ORDER_LIST = "get_order_list";
    final String CANCEL_ORDER_LIST = "cancel_orderlist";
    final String RECEIVE_GOODS = "receive_goods";
    final String DEL_ORDER = "del_order";
    final String BUY_AGAIN = "buy_again";
    final String CHECK_BUY = "check_buy";

    /**
     * Status filter sent as orderStatus on every page request; only getFirstDatas sets it, so
     * getMoreDatas keeps using the last filter.
     */
    String mStatus;
    /**
     * Zero-based page index; requests send it plus one as pageIndex, so page 0 asks for pageIndex
     * 1.
     */
    int mCurrentPage = 0;
    /**
     * -1 means no refundType parameter is added to the page request.
     */
    private int mRefundType = -1;

    /**
     * Order last passed to cancelOrder, receiveGoods or deltetOrder; the event methods report it
     * back to the view, so a second action started before the first reply arrives replaces it.
     */
    DingdanBean mTempBean;
    //正在加载时显示加载动画,默认显示
    private boolean mIsShowLoad = true;

    private String currentId;
    /**
     * Set by the view before checkBuyAgain; only when true does a status "1" reply open the
     * shopping cart.
     */
    private boolean isClickBuy = false;//是否是点击按钮

    public boolean isClickBuy() {
        return isClickBuy;
    }

    public void setClickBuy(boolean clickBuy) {
        isClickBuy = clickBuy;
    }

    public OrderListViewPresenter(Context context, IOrderListView viewCallback) {
        super(context, viewCallback);

    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a fresh list by resetting to the first page and storing the filters that later pages
     * reuse.
     */
    public void getFirstDatas(String status, int refundType) {
        mCurrentPage = 0;
        mStatus = status;
        mRefundType = refundType;
        getDatas();


    }

    private void getDatas() {
        // Offline: report failure for the current page, then roll the page back. For example, a
        // failed load-more at page 2 reports 2 and leaves 1, while a failed first page goes 0 to
        // -1 and is clamped back to 0, so the next getMoreDatas retries the same page.
        if (!RestUtils.isNetworkConnected(context)) {
            mViewCallback.loadOrderFail(mCurrentPage);
            mCurrentPage--;
            if (mCurrentPage <= 0) {
                mCurrentPage = 0;
            }
            return;
        }
        // The full-page loading view appears only while mIsShowLoad is true, which setmIsShowLoad
        // controls.
        if (mIsShowLoad) {
            mViewCallback.showPageLoadingView();
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderStatus", mStatus);
        // Fixed page size of 10 orders per request.
        map.put("pageSize", "10");
        map.put("pageIndex", String.valueOf(mCurrentPage + 1));
        if (mRefundType != -1) {
            map.put("refundType", mRefundType + "");

        }

        OkRestUtils.postJson(mCancelNetTag, B2bInterfaceValues.OrderInterface.GET_ORDER_LIST, map,
                new GenericsCallback<OrderListBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();
                        mViewCallback.loadOrderFail(mCurrentPage);
                        mCurrentPage--;
                        if (mCurrentPage <= 0) {
                            mCurrentPage = 0;
                        }
                    }

                    @Override
                    public void onSuccess(OrderListBean response, int id) {
                        mViewCallback.hidePageLoadingView();

                        // A reply with no data is treated as a failure and rolls the page back
                        // like the error path.
                        if (response.getData() != null) {
                            List<DingdanBean> list = response.getData().getList();
                            mViewCallback.loadComplete(list, mCurrentPage);
                        } else {
                            mViewCallback.loadOrderFail(mCurrentPage);
                            mCurrentPage--;
                            if (mCurrentPage <= 0) {
                                mCurrentPage = 0;
                            }
                        }
                    }
                });
    }

    /**
     * Advances the page before fetching; every failure path in getDatas undoes this increment.
     */
    public void getMoreDatas() {
        mCurrentPage++;
        getDatas();
    }

    //获取订单
    private GsonObjectHttpResponseHandler<OrderListBean> orderListHandler = new GsonObjectHttpResponseHandler<OrderListBean>(OrderListBean.class) {

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mViewCallback.hidePageLoadingView();
            mViewCallback.loadOrderFail(mCurrentPage);
            mCurrentPage--;
            if (mCurrentPage <= 0) {
                mCurrentPage = 0;
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, OrderListBean response) {
            mViewCallback.hidePageLoadingView();
            if (response != null && "1".equals(response.getStatus())) {
                if (response.getData() != null) {
                    List<DingdanBean> list = response.getData().getList();
                    mViewCallback.loadComplete(list, mCurrentPage);
                }
            } else if (response != null && "100".equals(response.getStatus())) {
                EventBus.getDefault().post("off_line_login", "tag_login_again");
                mViewCallback.loadOrderFail(mCurrentPage);
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 0;
                }
            } else {
                mViewCallback.loadOrderFail(mCurrentPage);
                mCurrentPage--;
                if (mCurrentPage <= 0) {
                    mCurrentPage = 0;
                }
            }

        }

        @Override
        public String getParams() {
            return null;
        }

        @Override
        public void setParams(String params) {

        }
    };


    //取消订单
    public void cancelOrder(DingdanBean bean) {
        mViewCallback.showLoadingDialog();
        this.mTempBean = bean;
        JSONObject object = new JSONObject();
        // The cancel reason is always sent as an empty string.
        object.put("reason", "");
        object.put("id", bean.getId());
        RestUtils.postJSONStringV2(context, B2bInterfaceValues.OrderInterface.CANCEL_ORDER, object.toJSONString(), generateHandler(BaseEntity.class, CANCEL_ORDER_LIST, context));
    }

    //确认收货
    public void receiveGoods(DingdanBean bean) {
        this.mTempBean = bean;
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        // The order id goes in a JSON body under the key "id".
        object.put("id", bean.getId());

        RestUtils.postJSONStringV2(context, B2bInterfaceValues.OrderInterface.RECEIVE_GOODS, object.toJSONString(), generateHandler(BaseEntity.class, RECEIVE_GOODS, context));
    }

    /**
     * Confirm-receipt success: toasts the server message if present and reports mTempBean to the
     * view; nothing is reported if mTempBean is null.
     */
    @Subscriber(tag = RECEIVE_GOODS)
    public void onReceiveGoodsEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        if (bean != null) {
            ToastUtils.show(context, bean.getMessage());
        }
        if (mTempBean != null) {
            mViewCallback.receiveGoodsSuccess(mTempBean);
        }
    }

    /**
     * Same tag, error type: hides the dialog and toasts the error message, leaving the list
     * unchanged.
     */
    @Subscriber(tag = RECEIVE_GOODS)
    public void onReceiveGoodsError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        if (bean != null) {
            ToastUtils.show(context, bean.getMessage());
        }
    }

    /**
     * Cancel success reports mTempBean to the view through cancelSuccess.
     */
    @Subscriber(tag = CANCEL_ORDER_LIST)
    public void onCancelOrderEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
        mViewCallback.cancelSuccess(mTempBean);
    }

    @Subscriber(tag = CANCEL_ORDER_LIST)
    public void onCancelOrderError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    public boolean ismIsShowLoad() {
        return mIsShowLoad;
    }

    public void setmIsShowLoad(boolean mIsShowLoad) {
        this.mIsShowLoad = mIsShowLoad;
    }

    //删除订单
    public void deltetOrder(DingdanBean bean) {
        mTempBean = bean;
        mViewCallback.showLoadingDialog();
        // Deletion sends a form post with the key "orderId", unlike the JSON "id" body used by
        // cancel and receive.
        Map<String, String> params = new HashMap();
        params.put("orderId", bean.getId());
        RestUtils.post(context, InterfaceValues.OrderInterface.DEL_ORDER, params, generateHandler(BaseEntity.class, DEL_ORDER, context));
    }

    /**
     * Deletion also calls cancelSuccess, so the view handles a deleted order the same way as a
     * cancelled one.
     */
    @Subscriber(tag = DEL_ORDER)
    public void onDelEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context,bean.getMessage());
        if (mTempBean != null) {
            mViewCallback.cancelSuccess(mTempBean);
        }
    }

    @Subscriber(tag = DEL_ORDER)
    public void onDeldsError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    //重新购买
    public void buyAgain(String orderId) {
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        RestUtils.post(context, B2bInterfaceValues.OrderInterface.BUY_AGAIN, map, generateHandler(BaseEntity.class, BUY_AGAIN, context));
    }


    /**
     * Buy-again success only hides the dialog and opens the shopping cart; the server message is
     * not shown.
     */
    @Subscriber(tag = BUY_AGAIN)
    public void onBuySuccess(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        ShopCartActivity.startMe(context);
    }

    @Subscriber(tag = BUY_AGAIN)
    public void onBuyError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        ToastUtils.show(context, bean.getMessage());
    }

    //检查能否再次购买
    public void checkBuyAgain(String orderId) {
        // Kept so the reply callback can hand the order id to onBuyAgainInfo.
        currentId = orderId;
        mViewCallback.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("id", orderId);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.CHECK_BUY_AGAIN, map, new GenericsCallback<BuyAgainData>() {
            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                mViewCallback.hideLoadingDialog();
                ToastUtils.show(context, error.getMessage());
            }

            @Override
            public void onSuccess(BuyAgainData response, int id) {
                mViewCallback.hideLoadingDialog();
                // Status "1" opens the cart only for a button-triggered check; "3" sends the
                // messages to onBuyAgainFailure; any other status sends them together with
                // currentId to onBuyAgainInfo.
                if("1".equals(response.getData().getStatus())){
                    if(isClickBuy){
                        ShopCartActivity.startMe(context);
                    }

                    // The flag is cleared only on status "1"; on other statuses it keeps its value
                    // for the next check.
                    isClickBuy = false;
                }else if("3".equals(response.getData().getStatus())){
                    mViewCallback.onBuyAgainFailure(response.getData().getMessages());
                }else{
                    mViewCallback.onBuyAgainInfo(response.getData().getMessages(),currentId);
                }
            }
        });
    }
}
