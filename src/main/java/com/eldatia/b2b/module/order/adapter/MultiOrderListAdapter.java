/*
 * Binds a list of orders in which each DingdanBean is one row of a given type: 0 is an order
 * header, 1 is a single product line chosen by getOrderPosition(), and 2 is an order footer with
 * the total, a date, a payment countdown and action buttons. convert() switches on that type.
 * Header and footer rows build their widgets from the order's EnumBean button list. Each button
 * carries an int code under R.id.tag, and OutButtonClickListener (order level) or
 * ButtonClickListener (product level) reads that code back on click to open a dialog, an activity
 * or the supplement presenter. Delete, cancel, receive and buy-again results go to the
 * OnStatusListener set through setOnStatusListener. Several paths cast mContext to Activity or
 * BasicActivity, so the adapter must be built with such a context.
 */
package com.eldatia.b2b.module.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.MultiItemCommonAdapter;
import com.eldatia.b2b.base_adapter.MultiItemTypeSupport;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.MyCountDownV2View;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.module.order.activity.SginProductActivity;
import com.eldatia.b2b.module.order.presenter.OrderSupplementPresenter;
import com.eldatia.b2b.module.order.view.IOrderSupplementView;
import com.eldatia.b2b.module.order.widget.RequestCancelOrderDialog;
import com.eldatia.b2b.module.pay.activity.PayActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.order.activity.DiffSignDetailActivity;
import com.eldatia.b2b.wholesaler_module.order.widget.OrderMenuPopWindow;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.pay_entity.PayParamsBean;
import com.torsanix.model.sgin_entity.SignOrderBean;
import com.torsanix.utils.DateUtils;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */

public class MultiOrderListAdapter extends MultiItemCommonAdapter<DingdanBean> {
    /**
     * Receives delete, cancel, receive-goods, buy-again and contact callbacks; it is null until
     * setOnStatusListener is called.
     */
    private OnStatusListener mListener;
    /**
     * When false, product rows hide their per-product button bar instead of building it from the
     * product's string button list.
     */
    private boolean showProductAction = false;
    /**
     * Decides whether product-level buttons with code 6 are visible; they are created in either
     * case.
     */
    private boolean showEvalFlag = false;
    /**
     * Dialog used for cancel requests on orders whose status is neither 1 nor 10; cancelOrder
     * rebuilds it for each request.
     */
    private RequestCancelOrderDialog mRequestCancelOrderDialog;
    /**
     * Always two decimals with at least one integer digit: 5 becomes "5.00" and 0.5 becomes
     * "0.50".
     */
    private DecimalFormat mFormat=new DecimalFormat("#0.00");
    private double ticketAmount=0;
    /**
     * Chooses which UrlUtil logistics URL builder ButtonClickListener uses for code 4.
     */
    private boolean isO2o=false;

    /**
     * The MultiItemTypeSupport picks the layout for each row; convert() then fills it according to
     * item.getType().
     */
    public MultiOrderListAdapter(Context context, List<DingdanBean> datas, MultiItemTypeSupport<DingdanBean> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    /**
     * Rows are recycled, so each branch sets visibility, text and listeners in both directions; a
     * view left unset would keep the previous order's state. Types other than 0, 1 and 2 leave the
     * view untouched.
     */
    @Override
    public void convert(ViewHolder holder, final DingdanBean item, int position) {
        switch (item.getType()) {
            case 0:
                TextView dpName = (TextView) holder.getView(R.id.dpName);
                // Status value 1 shows the order number with a label; other statuses show the
                // storage name and fall back to the bare number when that name is empty.
                if (item.getOrderStatus().getValue() == 1) {
                    dpName.setText("订单编号："+item.getNo());
                } else {
                    dpName.setText(StringUtils.isEmpty(item.getShowStorageName()) ? item.getNo() : item.getShowStorageName());
                }

                TextView ddStatus = (TextView) holder.getView(R.id.ddStatus);

                RelativeLayout headContainerRl = (RelativeLayout) holder.getView(R.id.rl_order_head_container);
                // Only the text before the first full-width parenthesis is used as the status, and
                // the refund tip appears in its own view in parentheses. getRefundStatusDes also
                // resizes the header as a side effect, so it must run for every bound header.
                if (!TextUtils.isEmpty(item.getOrderStatusDes())) {
                    String orderStatus = getOrderStatusDes(item.getOrderStatusDes());
                    String refundTip = getRefundStatusDes(item, headContainerRl);
                    ddStatus.setText(orderStatus);
                    if (!TextUtils.isEmpty(refundTip)) {
                        holder.setVisible(R.id.id_tv_refund_status, View.VISIBLE);
                        holder.setText(R.id.id_tv_refund_status, "(" + refundTip + ")");
                    } else {
                        holder.setVisible(R.id.id_tv_refund_status, View.GONE);
                    }
                } else {
                    ddStatus.setText(item.getOrderStatus().getDescription());
                }
                View ly_del = holder.getView(R.id.ly_del);//删除
                // The delete area appears only when the button list holds value 8. The listener is
                // cleared in the other case so that a recycled header cannot delete an earlier
                // order.
                if (!ListUtils.isEmpty(item.getButtonList()) && hasButton(item.getButtonList(), 8)) {//有删除按钮就显示，否则隐藏掉
                    ly_del.setVisibility(View.VISIBLE);
                    ly_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletion is passed to the listener only after the user confirms;
                            // cancelling just closes the dialog.
                            final TipDialog deleteDialog=new TipDialog(mContext);
                            deleteDialog.hideTitleText();
                            deleteDialog.setMessage("确认删除此订单?");
                            deleteDialog.setOnCancelListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                }
                            }).setOnSureListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                    if (mListener != null) {
                                        mListener.deltetOrder(item);
                                    }
                                }
                            }).show();
                        }
                    });
                } else {
                    ly_del.setVisibility(View.GONE);
                    ly_del.setOnClickListener(null);
                }
                break;
            case 1:
                // The order's productDetails must be non-null and getOrderPosition() must be a
                // valid index into it, otherwise this throws.
                DingdanItemBean dingdanItemBean = item.getProductDetails().get(item.getOrderPosition());
                holder.setVisible(R.id.tv_sendCount, false);
                holder.setImageByUrl(R.id.itemIcon, UrlUtil.wrapImageByType(dingdanItemBean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(70), UIHelper.dip2px(70)), UIHelper.dip2px(70), UIHelper.dip2px(70));
                holder.setText(R.id.itemName, dingdanItemBean.getSkuName());
                holder.setText(R.id.itemdesc, dingdanItemBean.getSkuDesc() + "; 数量:" + dingdanItemBean.getQuantity());
                TextView itemPrice = (TextView) holder.getView(R.id.itemPrice);
                TextView activity_price= (TextView) holder.getView(R.id.tv_activityprice);
                activity_price.setVisibility(View.INVISIBLE);
                TextView tvTag= (TextView) holder.getView(R.id.tv_taglist);
                // tagBeanList gets one image per activity tag. activityTag keeps the description
                // of the last tag whose name matches the booking text, because later matches
                // overwrite earlier ones.
                List<TagBean> tagBeanList=new ArrayList<>();
                String activityTag="",activityDescribe="",tag;

                List<ActivityTags> activityTags=dingdanItemBean.getActivityTags();
                if(!ListUtils.isEmpty(activityTags)){
                    for (ActivityTags tags:activityTags) {
                        TagBean tagBean=new TagBean();
                        tagBean.setUrl(tags.getImage());
                        tagBeanList.add(tagBean);
                        if("预订".equals(tags.getName())) {
                            activityTag = tags.getDescription();
                        }
                    }
                    // The last tag's description is shown next to the tag images. It is blanked
                    // when it equals the booking text, so the same text does not appear twice, or
                    // when it is null.
                    tag=dingdanItemBean.getActivityTags().get(activityTags.size()-1).getDescription();
                    activityDescribe=tag==null||tag.equals(activityTag)?"":tag;
                }
                // The booking description gets its own line, and the same text is removed from the
                // tag line above.
                if(!TextUtils.isEmpty(activityTag)) {
                    holder.setVisible(R.id.tv_desc,true);
                    holder.setText(R.id.tv_desc,activityTag);
                }else {
                    holder.setVisible(R.id.tv_desc,false);
                }
                // The tag images and the remaining description are drawn together as spans in one
                // TextView.
                if(!ListUtils.isEmpty(tagBeanList)){
                    Utils.setImageUrlSpans(tvTag,activityDescribe,tagBeanList);
                    tvTag.setVisibility(View.VISIBLE);

                } else {
                    tvTag.setVisibility(View.GONE);
                }
                // Builds the carton rule from quantity, sale unit and carton unit: 12, "pc" and
                // "box" give "箱规:12pc/box". The text is cleared in the other case so a recycled
                // row shows nothing.
                if (dingdanItemBean.isBox()) {
                    holder.setVisible(R.id.tv_box_sku, true);
                    holder.setText(R.id.tv_box_sku, "箱规:" + dingdanItemBean.getUnitQuantity() + dingdanItemBean.getSaleUnit() + "/" + dingdanItemBean.getCartonUnit());
                } else {
                    holder.setVisible(R.id.tv_box_sku, false);
                    holder.setText(R.id.tv_box_sku, "");
                }
                // The unit price is formatted by mFormat before the currency is added, so 12.5 is
                // passed on as "12.50" and followed by "/" and the carton unit. Bold is switched
                // off again for non-giveaway rows because the paint is reused.
                double unitPrice=dingdanItemBean.getProductHandlePrice();
                if (dingdanItemBean.isGiveaway()) {
                    itemPrice.setText("赠品");
                    itemPrice.getPaint().setFakeBoldText(true);
                } else {
                    itemPrice.getPaint().setFakeBoldText(false);
                    itemPrice.setText(StringUtils.convertPrice(mFormat.format(unitPrice), "¥")+"/"+dingdanItemBean.getCartonUnit());
                }

                LinearLayout presonNormalLyZichan = (LinearLayout) holder.getView(R.id.preson_normal_ly_zichan);
                if (showProductAction) {
                    createButtons(presonNormalLyZichan, dingdanItemBean.getButtonList(), dingdanItemBean, item.getId());
                } else {
                    presonNormalLyZichan.setVisibility(View.GONE);
                }
                // Tapping anywhere on a product row opens the order detail with request code 15,
                // which needs mContext to be an Activity.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.startMeForResult((Activity) mContext, item.getId(), item.getOrderStatus().getValue(), 15);
                    }
                });
                // Updates the payment-mode and pickup icons for this product row.
                setTag(holder, item);
                break;
            case 2:
                // The total is passed as the raw double string, so 12.5 becomes "12.5" rather than
                // a two-decimal value.
                holder.setText(R.id.ddHeji, StringUtils.convertPrice(String.valueOf(item.getPayPrice()), "¥"));
                // The date depends on status: 1 uses order time; 3 uses order time for cash
                // delivery and pay time otherwise; 4 uses deliver time; 5 uses confirm time; any
                // other value uses cancel time. Each date is reformatted from dashes to slashes,
                // with the time on a second line.
                if (1 == item.getOrderStatus().getValue()) {
                    holder.setText(R.id.ddDate, DateUtils.formateDate2Str("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd\r\nHH:mm:ss", item.getOrderTime()));
                } else if (3 == item.getOrderStatus().getValue()) {
                    if (item.isCashDelivery()) {
                        holder.setText(R.id.ddDate, DateUtils.formateDate2Str("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd\r\nHH:mm:ss", item.getOrderTime()));
                    } else {
                        holder.setText(R.id.ddDate, DateUtils.formateDate2Str("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd\r\nHH:mm:ss", item.getPayTime()));
                    }
                } else if (4 == item.getOrderStatus().getValue()) {
                    holder.setText(R.id.ddDate, DateUtils.formateDate2Str("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd\r\nHH:mm:ss", item.getDeliverTime()));
                } else if (5 == item.getOrderStatus().getValue()) {
                    holder.setText(R.id.ddDate, DateUtils.formateDate2Str("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd\r\nHH:mm:ss", item.getConfirmTime()));
                } else {
                    holder.setText(R.id.ddDate, DateUtils.formateDate2Str("yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd\r\nHH:mm:ss", item.getCancelTime()));
                }

                // Counts units, not product lines: quantities 2 and 3 give "共5件商品". A null or
                // empty list gives 0.
                List<DingdanItemBean> datasItems = item.getProductDetails();
                int orderBtnSize = 0;
                if (!ListUtils.isEmpty(datasItems)) {
                    for (int i = 0; i < datasItems.size(); i++) {
                        orderBtnSize += datasItems.get(i).getQuantity();
                    }
                }
                holder.setText(R.id.tv_counts, "共" + orderBtnSize + "件商品");

                // Copies into a fresh list so later code can rely on a non-null list even when the
                // order has no buttons.
                List<EnumBean> datas = new ArrayList<>();
                if (!ListUtils.isEmpty(item.getButtonList())) {
                    datas.addAll(item.getButtonList());
                }

                // The countdown is shown and restarted from the order's remaining value on every
                // bind; a value of zero or below hides it.
                if(item.getCountDown()>0L) {
                    final MyCountDownV2View showEndTime = (MyCountDownV2View) holder.getView(R.id.tv_show_end_time);
                    showEndTime.setVisibility(View.VISIBLE);
                    showEndTime.updateShow(item.getCountDown());
                    showEndTime.setTextColor(0xFFF23030);
                    showEndTime.setTopText("付款剩余时间");
                }else {
                    holder.getView(R.id.tv_show_end_time).setVisibility(View.GONE);
                }
                LinearLayout bottomOperate = (LinearLayout) holder.getView(R.id.layout_order_operation);

                // Keeps the first child, which comes from the layout, and removes the buttons
                // added by earlier binds. Without this a recycled footer would pile up buttons
                // from several orders.
                while (bottomOperate.getChildCount()>1){
                    bottomOperate.removeViewAt(1);
                }
                if (!ListUtils.isEmpty(datas)) {
                    bottomOperate.setVisibility(View.VISIBLE);
                    createButtons(bottomOperate, datas, item);
                } else {
                    bottomOperate.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The cash icon is hidden first and shown only for pay mode "1" or "3", each with its own
     * drawable. The pickup icon shows only for delivery way "2". Pay mode and delivery way must be
     * non-null.
     */
    private void setTag(ViewHolder holder, DingdanBean item){
        ImageView ivTagCashDelivery = (ImageView) holder.getView(R.id.iv_tag_cash_delivery);
        ImageView ivTagSelf_lifting = (ImageView) holder.getView(R.id.iv_tag_self_lifting);
        ivTagCashDelivery.setVisibility(View.GONE);
        if("1".equals(item.getPayMode().getValue())) {
            ivTagCashDelivery.setVisibility(View.VISIBLE);
            ivTagCashDelivery.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_tag_cash_delivery));
        }else if("3".equals(item.getPayMode().getValue())) {
            ivTagCashDelivery.setVisibility(View.VISIBLE);
            ivTagCashDelivery.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_account_period));
        }

        if("2".equals(item.getDeliveryWay().getValue())) {
            ivTagSelf_lifting.setVisibility(View.VISIBLE);
            ivTagSelf_lifting.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_tag_self_lifting));
        }else {
            ivTagSelf_lifting.setVisibility(View.GONE);
        }
    }

    /**
     * A cancel status of "1" replaces any refund description with a fixed cancelling text. A
     * non-empty tip makes the header wrap its content to fit the extra line; an empty tip sets a
     * fixed 44dp height and returns "" in place of null.
     */
    private String getRefundStatusDes(DingdanBean orderBean, RelativeLayout headContainerRl) {
        String refundTip = orderBean.getRefundDes();
        if (orderBean.getCancelStatus() != null && TextUtils.equals("1", orderBean.getCancelStatus().getValue())) {
            refundTip = "取消中";
        }

        if (!TextUtils.isEmpty(refundTip)) {
            headContainerRl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            refundTip = "";
            headContainerRl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44)));
        }
        return refundTip;
    }

    /**
     * Cuts at the first full-width "（" only; an ASCII "(" is kept. "X（Y）" gives "X", text with no
     * such bracket is returned unchanged, and a bracket at index 0 gives "".
     */
    private String getOrderStatusDes(String statusDes) {
        int index = statusDes.indexOf("（");
        if (index != -1) {
            return statusDes.substring(0, index);
        }
        return statusDes;
    }

    /**
     * Turns order-level EnumBeans into TextViews and stores each value under R.id.tag for
     * OutButtonClickListener. With three or fewer buttons the last one is filled and the rest are
     * outlined. With more than three, the first three are outlined, the fourth becomes an
     * icon-only button tagged 10000, and the rest are skipped. The popup opened by that fourth
     * button lists buttons from index 3 onward.
     */
    private void createButtons(LinearLayout bottomOperate, List<EnumBean> datas, final DingdanBean dingdanBean) {
        for (int i = 0; i < datas.size(); i++) {
            EnumBean datasItem = datas.get(i);
            // Stays 0 if reading the value throws; no click case handles 0.
            int flag = 0;
            try {
                flag = datasItem.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView btn = new TextView(mContext);
            btn.setMinWidth(UIHelper.dip2px(80));
            btn.setGravity(Gravity.CENTER);
            btn.setTag(R.id.tag, flag);
            btn.setText(datasItem.getName());

            if (i == datas.size() - 1) {
                btn.setBackgroundResource(R.drawable.shape_coner_3_theme_bg);
                btn.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                btn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));//colorPrimary
                btn.setBackgroundResource(R.drawable.shape_order_btn_stroke);
            }
            // Example with five buttons: indices 0 to 2 are outlined, index 3 is the "more" icon,
            // index 4 is never added, and the popup offers buttons 3 and 4.
            if (datas.size() > 3) {
                if (i < 3) {
                    btn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    btn.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                    btn.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(7), UIHelper.dip2px(10), UIHelper.dip2px(7));
                } else if (i == 3) {//第四个按钮显示  更多按钮
                    btn.setMinWidth(0);
                    btn.setTag(R.id.tag, 10000);
                    btn.setText("");
                    btn.setBackgroundResource(R.drawable.selector_order_menu_more);
                } else {
                    continue;//其他按钮不显示
                }
            } else {
                if (i == datas.size() - 1) {
                    btn.setBackgroundResource(R.drawable.btn_bottom);
                    btn.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    btn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    btn.setBackgroundResource(R.drawable.shape_order_btn_stroke);

                }
                btn.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(7), UIHelper.dip2px(10), UIHelper.dip2px(7));
            }
            btn.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = UIHelper.dip2px(10);
            bottomOperate.addView(btn, lp);

            // Each button gets its own listener bound to this order, so a click always acts on the
            // order it was built for.
            btn.setOnClickListener(new OutButtonClickListener(dingdanBean));

        }
    }

    /**
     * Dispatches an order-level button click by the int code stored under R.id.tag. Codes with no
     * case are ignored.
     */
    class OutButtonClickListener implements View.OnClickListener {
        DingdanBean dingdanBean;

        public OutButtonClickListener(DingdanBean productBean) {
            this.dingdanBean = productBean;
        }

        @Override
        public void onClick(View v) {
            // The tag must hold an Integer. This also applies to views coming back from the popup,
            // since those are fed into this same method.
            int tag = (int) v.getTag(R.id.tag);
            if (dingdanBean != null) {
                switch (tag) {
                    case 20:
                        SginProductActivity.startMe(mContext, dingdanBean.getId(), dingdanBean.getNo());
                        break;
                    case 3://取消订单

                        cancelOrder(dingdanBean);
                        break;
                    case 1://去支付
                        pay(dingdanBean);
                        break;
                    case 2://确认收货
                        commitReceipt(dingdanBean);
                        break;
                    case 5://查看订单
                        OrderDetailActivity.startMeForResult((Activity) mContext, dingdanBean.getId(), dingdanBean.getOrderStatus().getValue(), 15);
                        break;
                    case 4: //再次购买
                        // Unlike the other listener calls, this one is made without a null check
                        // on mListener.
                        mListener.bugAgain(dingdanBean.getId());
                        break;
                    case 17: //签收差异详情
                        DiffSignDetailActivity.start(mContext, dingdanBean.getId());
                        break;
                    case 19: //补签
                        // The presenter first receives the order and then loads data for its id; a
                        // pay step that follows comes back through goToPay in
                        // mSupplementPresenter.
                        mSupplementPresenter.setOrderBean(dingdanBean);
                        mSupplementPresenter.requestData(dingdanBean.getId());
                        break;
                    case 10000: //更多
                        List<EnumBean> allEnums = dingdanBean.getButtonList();
                        if (allEnums == null) {
                            return;
                        }
                        if (allEnums.size() > 3) {
                            // The popup gets the buttons from index 3 onward, which are the ones
                            // hidden behind "more". The anchor stays selected while the popup is
                            // open and is deselected when it is dismissed.
                            OrderMenuPopWindow popWindow = new OrderMenuPopWindow(mContext, allEnums.subList(3, allEnums.size()));
                            popWindow.setActionListener(new OrderMenuPopWindow.ActionListener() {
                                @Override
                                public void onClick(View view) {
                                    popWindow.dismiss();
                                    // A popup choice goes back through this same switch, so it
                                    // behaves exactly like an inline button.
                                    OutButtonClickListener.this.onClick(view);
                                }
                            });
                            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    v.setSelected(false);
                                }
                            });
                            v.setSelected(true);
                            popWindow.show(v);
                        }
                        break;
                }
            }
        }
    }

    /**
     * A field initializer runs after the superclass constructor returns, so it sees whatever
     * mContext that constructor set. goToPay opens PayActivity with the signed order's id, price
     * and pay ways and request code 7; the loading callbacks do nothing.
     */
    OrderSupplementPresenter mSupplementPresenter = new OrderSupplementPresenter(mContext, new IOrderSupplementView() {

        @Override
        public void goToPay(DingdanBean bean, SignOrderBean signOrderBean) {
            PayActivity.startMe(mContext, signOrderBean.getOrderId(), signOrderBean.getPayPrice(), 7, signOrderBean.getCanUsePayWays());
        }

        @Override
        public void hidePageLoadingView() {

        }

        @Override
        public void showPageLoadingView() {

        }
    });

    /**
     * Cash-on-delivery orders with no pay limit (null or value 0), and account-period orders, get
     * a two-way dialog that offers payment. Any other order gets a plain confirmation; for
     * example, cash delivery with a limit value of 1 takes the plain path.
     */
    private void commitReceipt(final DingdanBean dingdanBean) {
        if ((dingdanBean.isCashDelivery() && (dingdanBean.getPayLimit() == null || dingdanBean.getPayLimit().getValue() == 0)) || dingdanBean.isAccountPeriod()) {
            receiptDialog(dingdanBean);
        } else {
            final TipDialog receiptDialog=new TipDialog(mContext);
            receiptDialog.onVisibleCloseBtn();
            receiptDialog.setTitleText("确认收货");
            receiptDialog.setMessage("是否确认收货？");
            receiptDialog.setLeftBtnText("取消");
            receiptDialog.setRightBtnText("确认收货");
            receiptDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptDialog.dismiss();
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptDialog.dismiss();
                    acceptReceiveProduct(dingdanBean);
                }
            }).show();
        }
    }

    /**
     * The left button starts payment and the right one only confirms receipt. The message names
     * the account-period type or the cash-on-delivery type as appropriate.
     */
    private void receiptDialog(final DingdanBean dingdanBean){
        final TipDialog receiptDialog=new TipDialog(mContext);
        receiptDialog.onVisibleCloseBtn();
        receiptDialog.setTitleText("确认收货");
        receiptDialog.setMessage("本订单是" + (dingdanBean.isAccountPeriod() ? "账期" : "货到付款") + "订单，\n请问您是否需要完成支付？");
        receiptDialog.setLeftBtnText("去支付");
        receiptDialog.setRightBtnText("仅确认收货");
        receiptDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptDialog.dismiss();
                pay(dingdanBean);
            }
        }).setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiptDialog.dismiss();
                acceptReceiveProduct(dingdanBean);
            }
        }).show();
    }

    /**
     * Does nothing when no listener is set.
     */
    protected void acceptReceiveProduct(final DingdanBean dingdanBean) {
        if (mListener != null) {
            mListener.receiveGoods(dingdanBean);
        }
    }

    /**
     * 去付款
     */
    protected void pay(DingdanBean dingdanBean) {
        // Cash-delivery orders pay payPrice and others pay thirdPayPrice, while payProductMoney is
        // always payPrice. An openCustomizeWechat value of 1 takes the H5 pay route. Any exception
        // is logged and swallowed, so the user sees no navigation.
        if (dingdanBean == null) {
            return;
        }
        try {
            double totalPay = dingdanBean.isCashDelivery() ? dingdanBean.getPayPrice() : dingdanBean.getThirdPayPrice();
            PayParamsBean payParamsBean = new PayParamsBean();
            payParamsBean.orderId = dingdanBean.getId();
            payParamsBean.no = dingdanBean.getNo();
            payParamsBean.totalPay = totalPay;
            payParamsBean.mIsFromOrder = true;
            payParamsBean.requestCode = 4;
            payParamsBean.payProductMoney = dingdanBean.getPayPrice();
            payParamsBean.canUsePayways = dingdanBean.getCanUsePayWays();
            payParamsBean.statusValue = dingdanBean.getOrderStatusValue();
            payParamsBean.payMode = dingdanBean.getPayMode().getValue();
            if(dingdanBean.getOpenCustomizeWechat()!=null&&dingdanBean.getOpenCustomizeWechat().getValue()==1){
                PayActivity.startMeForH5((Activity) mContext,payParamsBean);
            }else {
                PayActivity.startMeForResult((Activity) mContext, payParamsBean);
            }
        } catch (Exception e) {
            Log.e("orderlist","支付金额有问题");
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     *
     */
    protected void cancelOrder(final DingdanBean bean) {

        // Orders in status 1 or 10 get a plain confirmation and are cancelled through the listener
        // at once. Other orders go through RequestCancelOrderDialog with the order's cancel
        // reasons, and the listener is told only after onRequestSuccess. That path needs mContext
        // to be a BasicActivity, and showNow commits the fragment transaction at once.
        if ((bean.getOrderStatus().getValue() == 1 || bean.getOrderStatus().getValue() == 10)) {
            final TipDialog cancelDialog=new TipDialog(mContext);
            cancelDialog.hideTitleText();
            cancelDialog.setMessage("是否取消订单？");
            cancelDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    if(mListener!=null) {
                        mListener.cancelOrder(bean);
                    }
                }
            }).show();
        }else {

            // A new request dialog is created for each request, so it carries this order's data.
            mRequestCancelOrderDialog = null;
            if (mRequestCancelOrderDialog == null) {
                mRequestCancelOrderDialog = RequestCancelOrderDialog.newInstance(bean.getId(), bean.getCancelReasonList());
                mRequestCancelOrderDialog.setActionListener(new RequestCancelOrderDialog.ActionListener() {
                    @Override
                    public void onRequestSuccess() {
                        if (mListener != null) {
                            mListener.cancelOrder(bean);
                        }
                    }
                });
            }

            mRequestCancelOrderDialog.showNow(((BasicActivity) mContext).getSupportFragmentManager(), "requestCancelOrder");
        }
    }

    protected void doSQTH(String phone) {
    }

    /**
     * 售后退款
     */
    private void doSQTK(String phone) {
        // Forwards the phone number to the listener's contant callback.
        if (mListener != null) {
            mListener.contant(phone);
        }
    }

    /**
     * Linear scan that returns on the first match. An empty list gives false; a null list would
     * throw, which is why the caller checks with ListUtils.isEmpty first.
     */
    private boolean hasButton(List<EnumBean> buttons, int value) {
        for (EnumBean button : buttons) {
            if (button.getValue() == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Implemented by the host screen; the adapter handles confirmation and dialogs and leaves the
     * order operations to these callbacks.
     */
    public interface OnStatusListener {
        void deltetOrder(DingdanBean item);

        void cancelOrder(DingdanBean bean);

        void applyAfterSale(DingdanBean bean);

        void seeSendDetail(DingdanBean bean);

        void contant(String phone);

        void receiveGoods(DingdanBean dingdanBean);

        void bugAgain(String id);
    }

    public void setOnStatusListener(OnStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * Clears the bar on every call, so a null list leaves it empty. Codes are parsed from strings,
     * and an unparsable entry becomes 0 with no label. Codes 4, 5, 6, 7, 8, 9 and 14 get labels
     * and other codes get none. The last button is filled unless its code is 12.
     */
    private void createButtons(LinearLayout bottomOperate, List<String> datas, final DingdanItemBean bean, final String orderId) {
        bottomOperate.removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            String flag = datas.get(i);
            int flagInt = 0;
            try {
                flagInt = Integer.parseInt(flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView btn = new TextView(mContext);
            btn.setTag(R.id.tag, flagInt);
            switch (flagInt) {
                case 4:
                    btn.setText("查看物流");
                    break;
                case 5:
                    btn.setText("申请售后");
                    break;
                case 6:
                    btn.setText("评价");
                    if(showEvalFlag){
                        btn.setVisibility(View.VISIBLE);
                    }else {
                        btn.setVisibility(View.GONE);
                    }
                    break;
                case 7:
                    btn.setText("追加评价");
                    break;
                case 9:
                    btn.setText("查看售后");
                    break;
                case 8:
                    btn.setText("删除订单");
                    break;
                case 14:
                    btn.setText("再次购买");
                    break;
                default:
                    break;
            }
            if (i == datas.size() - 1&&flagInt!=12) {
                btn.setBackgroundResource(R.drawable.cricle_button_f75b47);
                btn.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                btn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));//colorPrimary
                btn.setBackgroundResource(R.drawable.shape_order_btn_stroke);
            }

            btn.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(8), UIHelper.dip2px(10), UIHelper.dip2px(8));
            btn.setTextSize(14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = UIHelper.dip2px(10);
            bottomOperate.addView(btn, lp);

            // Each button is bound to this product and the order id passed in by convert().
            btn.setOnClickListener(new ButtonClickListener(bean, orderId));

        }
    }

    /**
     * Handles product-level button clicks; only code 4 has an action. It builds a logistics URL
     * from the order id and the current session id, using the O2O variant when isO2o is set, and
     * opens it in ShowHtml5Activity.
     */
    class ButtonClickListener implements View.OnClickListener {

        private String orderId;
        private DingdanItemBean productBean;

        public ButtonClickListener(DingdanItemBean productBean, String orderId) {
            this.productBean = productBean;
            this.orderId = orderId;
        }

        @Override
        public void onClick(View v) {
            int tag = (int) v.getTag(R.id.tag);
            if (productBean != null) {
                switch (tag) {
                    case 4://查看物流
                        String url;
                        if(isO2o){
                             url = UrlUtil.logisticsO2O(orderId, UserOperation.getInstance().getSessionId());
                        }else {
                             url = UrlUtil.logisticsState(orderId, UserOperation.getInstance().getSessionId());
                        }
                        ShowHtml5Activity.startMe(mContext, "查看物流", url);
                        break;
                }
            }
        }
    }
}
