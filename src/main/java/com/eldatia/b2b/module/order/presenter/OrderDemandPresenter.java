/*
 * Loads the user's demand orders ten at a time into mDatas and lets the view cancel, pay for, or
 * confirm receipt of them. Every list outcome reaches the view as an OrderDemadn whose _code holds
 * one of the constants below, so the view branches on that code rather than on the HTTP result. A
 * refresh resets paging and starts the hosting activity's timer, and timer() counts pay deadlines
 * down and drops expired rows. Receipt is two-step: a check request and a confirm dialog, then a
 * second request whose result returns through the subscribers tagged RECEIVE_GOODS_1.
 */
package com.eldatia.b2b.module.order.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.order.activity.OrderDemandActivity;
import com.eldatia.b2b.module.order.view.IDemandOrderView;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.order_entity.OrderDemadn;
import com.torsanix.model.order_entity.OrderDemadnCancel;
import com.torsanix.model.order_entity.OrderDemadnPay;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

public class OrderDemandPresenter extends BasePresenter<IDemandOrderView> {
    /**
     * A refresh replaces the contents, load-more appends, and a confirmed cancel or an expired
     * countdown removes rows in place.
     */
    public List<OrderDemadn.ListBean> mDatas = new ArrayList<>();
    /**
     * Codes 1–3 answer a refresh, 4–6 a load-more, and 7 a countdown tick that left rows. A
     * refresh returning fewer than ten rows reports LOADMORE_SERVICE_EMPTY instead of
     * SERVICE_SUCCESS.
     */
    public static final int SERVICE_SUCCESS = 1;
    public static final int SERVICE_EMPTY = 2;
    public static final int SERVICE_ERROR = 3;
    public static final int LOADMORE_SERVICE_SUCCESS = 4;
    public static final int LOADMORE_SERVICE_EMPTY = 5;
    public static final int LOADMORE_SERVICE_ERROR = 6;
    public static final int REFRESH_LIST = 7;
    /**
     * A non-empty refresh sets this to 2, and only a full ten-row load-more page advances it.
     */
    private int mPageIndex = 1;



    public OrderDemandPresenter(Context context, IDemandOrderView viewCallback) {
        super(context, viewCallback);
    }

    public void requestDemandOrder(boolean isLoadMore, String demandOrderStatus) {
        requestDemandOrder(true, isLoadMore, demandOrderStatus);
    }

    /**
     * A refresh always asks for page 1 without touching mPageIndex; parserData sets the counter
     * once rows arrive. isShowLoading only matters for a refresh, letting a silent reload skip the
     * full-page spinner.
     */
    public void requestDemandOrder(boolean isShowLoading, final boolean isLoadMore, final String type) {
        Map<String, String> map = new HashMap<>();
        if (isLoadMore) {
            map.put("pageIndex", String.valueOf(mPageIndex));
        } else {
            if (isShowLoading) {
                mViewCallback.showPageLoadingView();
            }
            map.put("pageIndex", "1");
        }
        map.put("demandOrderStatus", type);
        map.put("sortOrder", "1");
        map.put("sortField", "createtime");
        map.put("pageSize", String.valueOf(10));
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.DEMAND_ORDER, map,
                new GenericsCallback<OrderDemadn>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hidePageLoadingView();

                        // The empty entity only carries the error code so the view can tell a
                        // failed refresh from a failed load-more. mDatas and mPageIndex stay
                        // unchanged.
                        OrderDemadn demadn = new OrderDemadn();
                        if (isLoadMore) {
                            demadn._code = LOADMORE_SERVICE_ERROR;
                        } else {
                            demadn._code = SERVICE_ERROR;
                        }
                        mViewCallback.viewState(demadn);
                    }

                    @Override
                    public void onSuccess(OrderDemadn data, int id) {
                        mViewCallback.hidePageLoadingView();
                        parserData(isLoadMore, data, type);

                    }
                });
    }

    /**
     * fetched is counted before checkData prunes, so the page-size test sees what the server sent.
     * With ten rows of which three have expired, seven are kept, the code is SERVICE_SUCCESS and
     * the next load-more asks for page 2. Only status "2" rows get their countdowns seeded and
     * ticked here. A refresh casts context to OrderDemandActivity, so that activity must host this
     * presenter.
     */
    private void parserData(boolean isLoadMore, OrderDemadn data, String type) {
        int fetched = data.data.list != null ? data.data.list.size() : 0;
        if (data.data.list != null && "2".equals(type)){
            checkData(data.data.list);
        }
        if (isLoadMore) {
            if (data.data.list == null) {
                data._code = LOADMORE_SERVICE_EMPTY;
            } else if (fetched < 10) {
                data._code = LOADMORE_SERVICE_EMPTY;
                mDatas.addAll(data.data.list);
            } else {
                data._code = LOADMORE_SERVICE_SUCCESS;
                mPageIndex++;
                mDatas.addAll(data.data.list);
            }
        } else {
            ((OrderDemandActivity)context).startTime();
            mDatas.clear();
            // The timer was started just above and is cancelled again when no rows remain,
            // including when checkData pruned all of them.
            if (data.data.list == null || data.data.list.size() == 0) {
                data._code = SERVICE_EMPTY;
                ((OrderDemandActivity)context).cancelTime();
            } else {
                mPageIndex = 2;
                if (fetched < 10) {
                    data._code = LOADMORE_SERVICE_EMPTY;
                    mDatas.addAll(data.data.list);
                } else {
                    data._code = SERVICE_SUCCESS;
                    mDatas.addAll(data.data.list);
                }
            }
        }
        mViewCallback.viewState(data);
    }


    /**
     * position indexes mDatas as it was when the user tapped; the row found there is removed
     * wherever it has moved to once the server confirms.
     */
    public void requestCancelOrder(final int position,String id) {
        // The row object is captured now and found again on success, because refreshes and
        // countdown ticks can shift or remove rows while the request is pending. The id sent is
        // the caller's argument.
        final OrderDemadn.ListBean item = mDatas.get(position);
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", "" + id);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.DEMAND_ORDER_CANCEL, map,
                new GenericsCallback<OrderDemadnCancel>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();

                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(OrderDemadnCancel data, int id) {
                        mViewCallback.hideLoadingDialog();
                        parserDataCancel(mDatas.indexOf(item), data);
                    }
                });
    }

    private void parserDataCancel(int position, OrderDemadnCancel data) {
        // Any successful cancel reply is reported as SERVICE_SUCCESS; the reply's own fields are
        // not read.
        data._code = SERVICE_SUCCESS;
        // position is -1 if the row already left mDatas (refresh or countdown pruning) while
        // the request was pending.
        if (position >= 0) {
            mDatas.remove(position);
        }
        mViewCallback.viewState(data);
    }

    /**
     * Fetches the pay methods allowed for this order, then opens the payment screen with its id
     * and total price. A failure only shows a toast.
     */
    public void requestPay(final OrderDemadn.ListBean item) {
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", "" + item.demandOrder.id);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.DEMAND_WILLPAYINFO, map,
                new GenericsCallback<OrderDemadnPay>() {
                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();

                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(OrderDemadnPay data, int id) {
                        mViewCallback.hideLoadingDialog();
                        parserDataPay(item, data);
                    }
                });
    }

    //收货
    public final String RECEIVE_GOODS_1 = "receive_goods1";
    /**
     * A confirm dialog appears when a success reply has status "1" or "2" or an error reply has
     * status "2"; any other reply is just toasted. Only the dialog's confirm button calls
     * receiveGoods, so nothing is marked received without a second tap.
     */
    public void requestReceiving(final String _id) {
        mViewCallback.showLoadingDialog();
        Map map = new HashMap();
        map.put("id", "" + _id);
        OkRestUtils.postJson(context, B2bInterfaceValues.OrderInterface.RECEIVE_CHECK, map,
                new GenericsCallback<BaseEntity>() {

                    @Override
                    public void onSuccess(BaseEntity bean, int id) {
                        mViewCallback.hideLoadingDialog();
                        if ("1".equals(bean.getStatus()) || "2".equals(bean.getStatus())) {
                            final TipDialog dialog = new TipDialog(context);
                            dialog.hideTitleText();
                            dialog.setMessage(bean.getMessage());
                            dialog.setLeftBtnText("取消");
                            dialog.setRightBtnText("确认收货");
                            dialog.setOnCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }).setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    receiveGoods(_id);
                                }
                            }).show();
                        } else {
                            ToastUtils.show(context, bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, ErrorEntity error, int id) {
                        mViewCallback.hideLoadingDialog();
                        if ("2".equals(error.getStatus())) {
                            final TipDialog dialog = new TipDialog(context);
                            dialog.hideTitleText();
                            dialog.setMessage(error.getMessage());
                            dialog.setLeftBtnText("取消");
                            dialog.setRightBtnText("确认收货");
                            dialog.setOnCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }).setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    receiveGoods(_id);
                                }
                            }).show();
                        } else {
                            ToastUtils.show(context, error.getMessage());
                        }

                    }
                });
    }

    /**
     * This call goes through RestUtils and answers by event, not by an inline callback. The tag
     * must match both subscribers below, and isRegisterEvent must stay true for them to run.
     */
    public void receiveGoods(String id) {
        mViewCallback.showLoadingDialog();
        JSONObject object = new JSONObject();
        object.put("id", "" + id);
        RestUtils.postJSONStringV2(context, B2bInterfaceValues.OrderInterface.RECEIVE_GOODS, object.toJSONString(),
                generateHandler(BaseEntity.class, RECEIVE_GOODS_1,context));
    }

    /**
     * This subscriber is picked when the result is a BaseEntity. The view then reloads so the
     * confirmed order shows its new state.
     */
    @Subscriber(tag = RECEIVE_GOODS_1)
    public void onReceiveGoodsEvent(BaseEntity bean) {
        mViewCallback.hideLoadingDialog();
        if (bean != null) {
            ToastUtils.show(context, bean.getMessage());
        }
        mViewCallback.refreshData();
    }

    /**
     * The error path for the same tag hides the dialog and toasts, but does not refresh the view.
     */
    @Subscriber(tag = RECEIVE_GOODS_1)
    public void onReceiveGoodsError(ErrorEntity bean) {
        mViewCallback.hideLoadingDialog();
        if (bean != null) {
            ToastUtils.show(context, bean.getMessage());
        }
    }


    @Override
    public boolean isRegisterEvent() {
        return true;
    }


    private void parserDataPay(OrderDemadn.ListBean item, OrderDemadnPay data) {
        PayActivity.startMe(context, item.demandOrder.id, item.demandOrder.totalPrice, 1, data.data.canUsePayWays);
    }


    /**
     * The countdown state in mDatas changes first. viewState is then posted with runOnUiThread, so
     * context must be an Activity, and the view is updated on the main thread whatever thread
     * calls this.
     */
    public void timer() {
        checkData(mDatas);
       final  OrderDemadn mOrderDemadn = new OrderDemadn();
        if (mDatas.size()>0){
            mOrderDemadn._code = REFRESH_LIST;
        }else {
            mOrderDemadn._code = SERVICE_EMPTY;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mViewCallback.viewState(mOrderDemadn);
            }
        });
    }

    /**
     * A countdown of 0 means not yet seeded. It is set to limitPayTime - currentTime, then 1000 is
     * taken off per call. With a gap of 2500 it reads 1500, then 500, then -500, which is clamped
     * to 0 and the row is removed. A gap of 1000 or less removes the row on the first call. The
     * iterator's remove lets the list be pruned while it is walked.
     */
    private void checkData(List<OrderDemadn.ListBean> list) {
        for (Iterator<OrderDemadn.ListBean> iterator = list.iterator(); iterator.hasNext(); ) {
            OrderDemadn.DemandOrderBean demandOrderBean = iterator.next().demandOrder;
            if (demandOrderBean.countdown == 0) {
                demandOrderBean.countdown = demandOrderBean.limitPayTime - demandOrderBean.currentTime;
            }
            demandOrderBean.countdown -= 1000;
            if (demandOrderBean.countdown <= 0) {
                demandOrderBean.countdown = 0;
                iterator.remove();
            }
        }
    }




}
