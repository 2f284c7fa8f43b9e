/*
 * Handles clicks on the action buttons of one order. It chooses an action from the string tag
 * stored under R.id.tag on the clicked view and responds with a dialog, an EventManager call or an
 * activity launch. Cancelling, marking as paid and printing first ask for confirmation in a
 * TipDialog. Closing goes through a CloseOrderDialog that is created once and reused by this
 * listener. The "10000" tag opens a popup of the remaining buttons, and clicks in it come back
 * into the same dispatcher.
 */
package com.eldatia.b2b.wholesaler_module.order.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.CloseOrderDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessV2Activity;
import com.eldatia.b2b.module.order.activity.OrderConfirmActivity;
import com.eldatia.b2b.module.order.activity.SginProductActivity;
import com.eldatia.b2b.wholesaler_module.bluetooth_print.bluetooth_util.BtRealService;
import com.eldatia.b2b.wholesaler_module.order.activity.DiffSignDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerDeliveryV3Activity;
import com.eldatia.b2b.wholesaler_module.order.activity.WholesalerOrderDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.activity.WithdrawOrderActivity;
import com.eldatia.b2b.wholesaler_module.order.widget.OrderMenuPopWindow;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.common_entity.RepalceMsgBean;
import com.torsanix.model.dialog_entity.CloseOrderBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.model.valet_order.ValetOrderBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;

import java.util.List;

/**
 * 批发商端订单按钮监听
 */

public class WholesalerOrderButtonClickListener implements View.OnClickListener {

    /**
     * Every action works on the one order bean given at construction. Actions that read the bean
     * without a null check expect it to be non-null.
     */
    private Context mContext;
    private WholesalerOrderListBean bean;
    /**
     * Created lazily for tag "105" and reused on later clicks through this listener, so its
     * confirm callback is attached only once.
     */
    private CloseOrderDialog dialog;

    public WholesalerOrderButtonClickListener(Context context, WholesalerOrderListBean bean) {
        this.bean = bean;
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    private void handleClick(View v) {
        // String.valueOf turns a missing tag into "null", which matches no case and does nothing.
        String tag = String.valueOf(v.getTag(R.id.tag));
        switch (tag) {
            case "3": {
                // This local dialog shadows the field of the same name. The order is cancelled
                // only when the user confirms.
                TipDialog dialog = new TipDialog(mContext);
                dialog.hideTitleText();
                dialog.setMessage("确定取消订单？");
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventManager.cancelOrder(bean.getId());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            }
            case "5":
                gotoWholesalerOrderDetailActivity();
                break;
            case "8": // 立即发货
                // Only starts delivery when the order has a non-empty id. The buyer shop id is
                // passed along with it.
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    WholesalerDeliveryV3Activity.startMe(mContext, bean.getId(), bean.getBuyerShopId());
                }
                break;
            case "9": // 查看物流
                gotoLogisticsMapActivity();
                break;
            case "10": // 标记支付
                markPay();
                break;
            case "11": // 继续支付
            case "14": // 货到付款
                // Tags "11" and "14" build the same ValetOrderBean from the order's price, QR
                // code, ids and share data. Only "14" also sets the daofu flag.
                if (bean != null) {
                    ValetOrderBean valetOrderBean = new ValetOrderBean();
                    valetOrderBean.setPayPrice(bean.getPayPrice());
                    valetOrderBean.setPayQRCode(bean.getPayQRCode());
                    valetOrderBean.setOrderId(bean.getId());
                    valetOrderBean.setOrderNo(bean.getNo());
                    valetOrderBean.setShareContent(bean.getShareContent());
                    valetOrderBean.setShareTitle(bean.getShareTitle());
                    valetOrderBean.setSkuLogo(bean.getSkuLogo());
                    if ("14".equals(tag)) {
                        valetOrderBean.setDaofu(true);
                    }
                    OrderSuccessV2Activity.startMe(mContext, valetOrderBean);
                }
                break;
            case "12": // 发货退款
            case "13": // 货款退款
                if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                    // Casting the context requires this listener to be created with a
                    // BasicActivity; any other Context throws ClassCastException.
                    WithdrawOrderActivity.start((BasicActivity) mContext, bean.getId(), bean.getBuyerShopId());
                }
                break;
            case "15":
                //打印购物单
                if (bean instanceof OrderDetailBean) {
                    TipDialog dialog = new TipDialog(mContext);
                    dialog.hideTitleText();
                    dialog.setMessage("是否确认打印订单？");
                    dialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BtRealService.startOnePrint(mContext, (OrderDetailBean) bean);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case "16":   //订单替换
                RepalceMsgBean repalceMsgBean = new RepalceMsgBean();
                repalceMsgBean.setBuyerId(bean.getBuyerShopId());
                repalceMsgBean.setOrderId(bean.getId());
                // Records whether the click came from a detail bean or a list bean, so the
                // receiver of replaceByClient can tell which.
                if (bean instanceof OrderDetailBean) {
                    repalceMsgBean.setOrderDetail(true);
                } else {
                    repalceMsgBean.setOrderDetail(false);
                }
                EventManager.replaceByClient(repalceMsgBean);
                break;
            case "17":   //差异签收详情
                DiffSignDetailActivity.start(mContext, bean.getId());
                break;
            case "18":   //重新支付
                OrderSuccessV2Activity.startMe(mContext, bean.getId());
                break;
            case "21":   //签收货物
            case "22":   //签收货物
                SginProductActivity.startMe(mContext, bean.getId(), bean.getNo(), bean.getBuyerShopId());
                break;
            case "104":
                if (bean == null || TextUtils.isEmpty(bean.getId())) {
                    return;
                }
                // A pay-mode value of "0" passes true to OrderConfirmActivity, and any other value
                // passes false.
                if (TextUtils.equals("0", bean.getPayMode().getValue())) {
                    OrderConfirmActivity.startMe(mContext, bean.getId(), true);
                } else {
                    OrderConfirmActivity.startMe(mContext, bean.getId(), false);
                }
                break;
            case "105":
                if (dialog == null) {
                    dialog = new CloseOrderDialog(mContext);
                    dialog.setOnConfirmListener(new CloseOrderDialog.OnConfirmListener() {
                        @Override
                        public void onConfirmClick(String mes) {
                            // This local bean shadows the field, so the order id is read through
                            // the outer instance reference.
                            CloseOrderBean bean = new CloseOrderBean();
                            bean.setOrderId(WholesalerOrderButtonClickListener.this.bean.getId());
                            bean.setMes(mes);
                            EventManager.closeOrder(bean);
                        }
                    });
                }
                dialog.show();
                break;
            case "10000":
                // Entries from index 2 onward go into the overflow popup. For example, a list of 5
                // buttons shows 3 menu items, and a list of 2 or fewer shows nothing.
                List<EnumBean> buttonList = bean.getButtonList();
                if (buttonList != null && buttonList.size() > 2) {
                    final OrderMenuPopWindow window = new OrderMenuPopWindow(mContext, buttonList.subList(2, buttonList.size()));
                    window.setActionListener(new OrderMenuPopWindow.ActionListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup is dismissed before dispatching. The menu item's view must
                            // carry its own R.id.tag for handleClick to pick an action.
                            window.dismiss();
                            handleClick(view);
                        }
                    });
                    window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Clears the selected state set on the trigger button, however the
                            // popup closes.
                            v.setSelected(false);
                        }
                    });
                    v.setSelected(true);
                    window.show(v);
                }
                break;
            default:
                break;
        }
    }

    private void gotoLogisticsMapActivity() {
        String orderId = null;
        orderId = bean.getId();
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

    }

    /**
     * 跳订单详情
     */
    private void gotoWholesalerOrderDetailActivity() {
        // Does nothing when the bean is null or its id is empty. Otherwise it opens the detail
        // screen with both the id and the bean.
        String orderId = null;
        if (bean != null) {
            orderId = bean.getId();
        }
        if (!TextUtils.isEmpty(orderId)) {
            WholesalerOrderDetailActivity.startMe(mContext, orderId,bean);
        }
    }


    /**
     * 标记支付
     */
    private void markPay() {
        TipDialog dialog = new TipDialog(mContext);
        dialog.hideTitleText();
        dialog.setMessage("是否标记为已支付？");
        dialog.setLeftBtnText("取消");
        dialog.setRightBtnText("确定");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the event is sent. Cancelling only closes the dialog.
                dialog.dismiss();
                EventManager.markPay(bean.getId());
            }
        }).show();
    }

}
