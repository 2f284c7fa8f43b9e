/*
 * Fills each row of an order's product list with the image, sku name and description, quantity, a
 * price or giveaway label, activity tag icons, shipped-quantity and order-unit lines,
 * cash-on-delivery and self-pickup marks, and an optional row of action buttons built for that
 * row. The flags and order id set through the setters are read during convert and at click time,
 * so they take effect on rows bound after they are set. Button clicks either open a web page for
 * logistics, built from orderId and the session id, or pass the row's storage id and sku code to
 * the ItemEventClick callback.
 */
package com.eldatia.b2b.module.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 买家订单详情中的商品列表：图片、名称、规格、单价、数量、活动标签，以及商品操作按钮（查看物流、加购物车）
 */
public class OrderInerItemAdapter extends CommonAdapter<DingdanItemBean> {
    /**
     * Both flags start false, so action buttons and the evaluation button stay hidden until the
     * setters turn them on.
     */
    private boolean showProductAction = false;
    private boolean showEvalFlag = false;
    private ItemEventClick mItemEventClick;
    private String mOrderStatus;
    private OrderDetailBean mOrderDetailBean;
    private String orderId;
    /**
     * Always two decimals, for example 12.5 becomes "12.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");

    public OrderInerItemAdapter(Context context, List<DingdanItemBean> mDatas, int itemLayoutId, String orderStatus,
                                ItemEventClick itemEventClick, OrderDetailBean orderDetailBean) {
        super(context, mDatas, itemLayoutId);
        this.mOrderStatus = orderStatus;
        this.mItemEventClick = itemEventClick;
        this.mOrderDetailBean = orderDetailBean;
    }

    public void setShowEvalFlag(boolean showEvalFlag) {
        this.showEvalFlag = showEvalFlag;
    }

    public void setShowProductAction(boolean showProductAction) {
        this.showProductAction = showProductAction;
    }

    /**
     * 查看物流按钮要用到订单id
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void convert(ViewHolder holder, DingdanItemBean productBean, int position) {
        // The image is requested at a 70dp square converted to pixels.
        holder.setImageByUrl(R.id.itemIcon, UrlUtil.wrapImageByType(productBean.getImage(), UrlUtil.TARGET_SMALL, UIHelper.dip2px(70), UIHelper.dip2px(70)));
        holder.setText(R.id.itemName, productBean.getSkuName());
        holder.setText(R.id.itemdesc, productBean.getSkuDesc());
        holder.setText(R.id.tv_purchase_quantity, "x" + productBean.getQuantity());
        // The activity price view is hidden for every row.
        holder.setVisible(R.id.tv_activityprice, View.INVISIBLE);
        TextView itemPrice = holder.getView(R.id.itemPrice);
        TextView tvTagList = holder.getView(R.id.tv_taglist);
        //标签
        List<TagBean> list = new ArrayList<>();
        List<ActivityTags> activityTags = productBean.getActivityTags();
        String bookingMsg = "";//预订
        String finalMsg = "";
        if (!ListUtils.isEmpty(activityTags)) {
            // Every tag adds its image to the icon list; bookingMsg ends as the description of the
            // last tag named "预订".
            for (ActivityTags tags : activityTags) {
                TagBean tagBean = new TagBean();
                tagBean.setUrl(tags.getImage());
                list.add(tagBean);
                if ("预订".equals(tags.getName())) {
                    bookingMsg = tags.getDescription();
                }
            }
            // finalMsg is the last tag's description, cleared when it equals bookingMsg so one
            // text is not shown in both views; for tags [A "x", 预订 "y"], tv_desc shows "y" and
            // finalMsg becomes "".
            finalMsg = activityTags.get(activityTags.size() - 1).getDescription();
            if (TextUtils.equals(finalMsg, bookingMsg)) {
                finalMsg = "";
            }
        }
        // Every branch below sets visibility both ways so a reused row does not keep the previous
        // item's state.
        if (!TextUtils.isEmpty(bookingMsg)) {
            holder.setVisible(R.id.tv_desc, true);
            holder.setText(R.id.tv_desc, bookingMsg);
        } else {
            holder.setVisible(R.id.tv_desc, false);
        }
        if (!ListUtils.isEmpty(list)) {
            Utils.setImageUrlSpans(tvTagList, finalMsg, list);
            tvTagList.setVisibility(View.VISIBLE);
        } else {
            tvTagList.setVisibility(View.GONE);
        }
        //商家发货数量
        if (productBean.getIsDeliverDiff() == 1) {
            holder.setVisible(R.id.tv_sendCount, true);
            holder.setText(R.id.tv_sendCount, "商家发货数量:" + productBean.getShipedQuantity());
        } else {
            holder.setVisible(R.id.tv_sendCount, false);
        }
        //订货单位
        if (productBean.isBox()) {
            // Example: carton unit "box", unit quantity 12 and sale unit "bottle" give
            // "订货单位:box(12bottle)".
            holder.setText(R.id.tv_box_sku, "订货单位:" + productBean.getCartonUnit() + "(" + productBean.getUnitQuantity() + productBean.getSaleUnit() + ")");
        } else {
            holder.setText(R.id.tv_box_sku, "订货单位:" + productBean.getSaleUnit());
        }
        if (productBean.isGiveaway()) {
            itemPrice.setText("赠品");
            // Fake bold is set in both branches because the row's paint is reused.
            itemPrice.getPaint().setFakeBoldText(true);
        } else {
            itemPrice.getPaint().setFakeBoldText(false);
            // Example: handle price 12.5 is formatted as "12.50", passed with "¥" to convertPrice,
            // then "/" and the carton unit are appended.
            itemPrice.setText(StringUtils.convertPrice(mFormat.format(productBean.getProductHandlePrice()), "¥") + "/" + productBean.getCartonUnit());
        }
        //货到付款、自提标识
        holder.setVisible(R.id.iv_tag_cash_delivery, mOrderDetailBean != null && mOrderDetailBean.isCashDelivery());
        // The self-pickup mark shows only when the delivery way exists and its value is "1".
        holder.setVisible(R.id.iv_tag_self_lifting, productBean.getDeliveryWay() != null && "1".equals(productBean.getDeliveryWay().getValue()));

        LinearLayout buttonsLayout = holder.getView(R.id.preson_normal_ly_zichan);
        if (showProductAction && !ListUtils.isEmpty(productBean.getButtonList())) {
            buttonsLayout.setVisibility(View.VISIBLE);
            createButtons(buttonsLayout, productBean.getButtonList(), productBean);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    private void createButtons(LinearLayout layout, List<String> buttonList, DingdanItemBean bean) {
        // Old buttons are removed first because the layout is rebuilt on every bind.
        layout.removeAllViews();
        for (String buttonName : buttonList) {
            int buttonType = 0;
            try {
                // A name that is not a number leaves the type at 0, which the default case skips.
                buttonType = Integer.parseInt(buttonName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView button = new TextView(mContext);
            // The type is stored on the view so ButtonClickListener can tell the buttons apart.
            button.setTag(R.id.tag, buttonType);
            switch (buttonType) {
                case 4:
                    button.setText("查看物流");
                    break;
                case 6:
                    button.setText("评价");
                    // The evaluation button is added but stays hidden unless showEvalFlag is true.
                    button.setVisibility(showEvalFlag ? View.VISIBLE : View.GONE);
                    break;
                case 17:
                    button.setText("加购物车");
                    break;
                default:
                    // Unknown types skip styling and are never added to the layout.
                    continue;
            }
            button.setBackgroundResource(R.drawable.shape_f535353_stroke);
            button.setTextColor(mContext.getResources().getColor(R.color.c_333333));
            button.setPadding(UIHelper.dip2px(12), UIHelper.dip2px(5), UIHelper.dip2px(12), UIHelper.dip2px(5));
            button.setTextSize(14);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = UIHelper.dip2px(10);
            layout.addView(button, layoutParams);
            // Each button gets its own listener holding this row's bean.
            button.setOnClickListener(new ButtonClickListener(bean));
        }
    }

    /**
     * 订单详情页实现：商品行上的“加购物车”
     */
    public interface ItemEventClick {
        void addToCart(String shopId, String skuId);
    }

    class ButtonClickListener implements View.OnClickListener {
        DingdanItemBean productBean;

        ButtonClickListener(DingdanItemBean productBean) {
            this.productBean = productBean;
        }

        @Override
        public void onClick(View v) {
            // Every added button carries an Integer under this tag, so the unboxing cast holds.
            int buttonType = (int) v.getTag(R.id.tag);
            switch (buttonType) {
                case 4://查看物流
                    // orderId is read at click time, so the value from the latest setOrderId call
                    // is used.
                    String url = UrlUtil.logisticsState(orderId, UserOperation.getInstance().getSessionId());
                    ShowHtml5Activity.startMe(mContext, "查看物流", url);
                    break;
                case 17://加购物车
                    // Without a callback the add-to-cart click does nothing.
                    if (mItemEventClick != null) {
                        mItemEventClick.addToCart(productBean.getStorageId(), productBean.getSkuCode());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
