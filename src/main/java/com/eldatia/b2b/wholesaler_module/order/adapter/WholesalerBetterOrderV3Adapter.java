/*
 * Binds each wholesaler order in the list to one row layout. convert fills the row in order: a
 * source badge from setOrderSource, the order number, status, buyer, item count, delivery way,
 * time, the pay amount, the settlement amount from setSettlement, and then the operation buttons.
 * Taps on iv_copy and rl_container go through the adapter's child-click callbacks. Each generated
 * operation button gets its own WholesalerOrderButtonClickListener bound to the row's bean, and
 * its button type is stored on the view under R.id.tag.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.order.listener.WholesalerOrderButtonClickListener;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.EnumBean;
import com.torsanix.model.wholesaler_entity.order.WholesalerOrderListBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @description: 优版订单列表adapter
 *
 */
public class WholesalerBetterOrderV3Adapter extends BaseQuickAdapter<WholesalerOrderListBean, BaseViewHolder> {
    /**
     * The list starts with no data and rows are added later; every item maps to view type 0.
     */
    public WholesalerBetterOrderV3Adapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<WholesalerOrderListBean>() {
            @Override
            protected int getItemType(WholesalerOrderListBean entity) {
                //只有一种布局类型
                return 0;
            }
        });
        // This registration must use 0, the only value getItemType returns, so every row inflates
        // item_wholesaler_order_list.
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_wholesaler_order_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WholesalerOrderListBean item) {
        //订单类型
        setOrderSource(item, helper);
        setdpName(helper,item);

        //订单状态
        helper.setText(R.id.ddStatus, item.getOrderStatus().getDescription());
        //复制
        helper.addOnClickListener(R.id.iv_copy);
        //用户名称、商品个数、配送方式、订单时间
        helper.setText(R.id.tv_name, item.getBuyerStorageName())
                .setText(R.id.tv_product_count, item.getProductQuantity()+"")
                .setText(R.id.tv_delivery_method, item.getDeliveryWay().getDescription())
                .setText(R.id.tv_order_time, item.getOrderTime());
        //支付金额
        String payStatus = !TextUtils.isEmpty(item.getPayStatusDes())
                ? "（" + item.getPayStatusDes() + "）"
                : "";

        // handlePrice formats the amount and payStatus adds the pay-status text in full-width
        // brackets, or nothing when that text is null or empty; if handlePrice gives "12.50" and
        // the status is "已支付", the row shows "¥ 12.50（已支付）".
        helper.setText(R.id.tv_money_pay_way, "¥ " + TextViewUtils.getInstance().handlePrice(item.getPayPrice()) + payStatus);
        //结算信息
        setSettlement(helper, item);
        //订单操作按钮
        List<EnumBean> orderButtonList = new ArrayList<>();
        // A null or empty button list from the bean is treated the same as no buttons.
        if (!ListUtils.isEmpty(item.getButtonList())) {
            orderButtonList.addAll(item.getButtonList());
        }
        LinearLayout mLayout = helper.getView(R.id.layout_order_operation);
        // Rows are recycled, so buttons added during an earlier binding must be removed first. The
        // child at index 0 stays, and createButtons appends new buttons after it.
        while (mLayout.getChildCount() > 1) {
            mLayout.removeViewAt(1);
        }
        if (!ListUtils.isEmpty(orderButtonList)){
            mLayout.setVisibility(View.VISIBLE);
             createButtons(mLayout, orderButtonList,item);
        }else{
            // With no buttons the whole operation bar is collapsed.
            mLayout.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.rl_container);
        // With a print count of 3 this reads "已打印：3次".
        helper.setText(R.id.tv_print_count,String.format(Locale.CHINA,"已打印：%s次",item.getPrintCount()));
    }

    /**
     * The profit line is shown only when the current user's supply type is 1; otherwise the label
     * and amount are both hidden. Settlement status "0" adds "（待结算）" and "1" adds "（已结算）"; any
     * other value adds nothing, so a profit shown as "5.00" with status "1" becomes "¥ 5.00（已结算）".
     */
    private void setSettlement(BaseViewHolder helper, WholesalerOrderListBean item) {
        TextView tip = helper.getView(R.id.tv_income_label);
        TextView money = helper.getView(R.id.tv_income_money);
        if (UserOperation.getInstance().getSupplyType() == 1) {
            String suffix = "";
            if (TextUtils.equals("0", item.getStorageSettlementStatus())) {
                suffix = "（待结算）";
            } else if (TextUtils.equals("1", item.getStorageSettlementStatus())) {
                suffix = "（已结算）";
            }
            money.setText(String.format("¥ %s%s"
                    , TextViewUtils.getInstance().handlePrice(item.getProfit())
                    , suffix));
            money.setVisibility(View.VISIBLE);
            tip.setVisibility(View.VISIBLE);
        } else {
            money.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        }
    }

    /**
     * 订单来源
     *
     * @param bean
     * @param helper
     */
    private void setOrderSource(WholesalerOrderListBean bean, BaseViewHolder helper) {
        // The badge is chosen by precedence: first the instead-customers flag equal to 1, then pay
        // mode "3", and only after that the order source.
        ThreeItemEntity orderSource = bean.getOrderSource();
        int orderType = -1;
        SimpleDraweeView iv_type = helper.getView(R.id.sdv_type);
        // The badge is hidden first so that a recycled row does not keep the previous order's
        // badge when no branch applies.
        iv_type.setVisibility(View.GONE);
        if (bean.getIsInsteadCustomers() == 1) {
            //等货订单
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.drawable.ic_shop_await);
        } else if ("3".equals(bean.getPayMode().getValue())) {
            iv_type.setVisibility(View.VISIBLE);
            iv_type.setImageResource(R.drawable.ic_order_account_peiod);
        } else if (orderSource != null){
            String sTypeValue = orderSource.getValue();
            iv_type.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(sTypeValue)) {
                return;
            }
            // Source values "1", "2", "4" and "5" map to cases 0–3. Any other value leaves
            // orderType at -1, which reaches the default branch and hides the badge.
            switch (sTypeValue) {
                case "1":
                    orderType = 0;
                    break;
                case "2":
                    orderType = 1;
                    break;
                case "4":
                    orderType = 2;
                    break;
                case "5":
                    orderType = 3;
                    break;
                default:
            }

            switch (orderType) {
                // For an ordinary order an image is still set, but the badge stays hidden.
                case 0:
                    /**
                     * @Description: 普通订单
                     */
                    iv_type.setVisibility(View.GONE);
                    iv_type.setImageResource(R.drawable.ic_tag_ordinary);
                    break;
                case 1:
                    /**
                     * @Description: 合营订单
                     */
                    iv_type.setImageResource(R.drawable.ic_tag_joint_venture);
                    break;
                case 2:
                    /**
                     * @Description: 店中店绑定门店订单
                     */
                    iv_type.setImageResource(R.drawable.ic_shop_in_shop);
                    break;
                case 3:
                    /**
                     * @Description: 待处理订单
                     */
                    iv_type.setImageResource(R.drawable.ic_pending_order_icon);
                    break;
                default:
                    /**
                     * @Description: 非法
                     */
                    iv_type.setVisibility(View.GONE);
            }
        }else{
            iv_type.setVisibility(View.GONE);
        }
    }
    private void setdpName(BaseViewHolder helper, WholesalerOrderListBean item) {
        TextView tv = helper.getView(R.id.dpName);
        // Shows "订单编号：" followed by the order number.
        tv.setText("订单编号："+item.getNo());

    }


    /**
     * With more than two buttons, the first two are outlined, the third becomes an icon-only
     * "more" button with tag 10000, and the loop returns at the fourth, so later entries are never
     * added. With one or two buttons, the last one is filled and any earlier one is outlined. For
     * example, four entries give outlined, outlined and more; two entries give outlined and then
     * filled.
     */
    private void createButtons(LinearLayout layout, List<EnumBean> buttonList,WholesalerOrderListBean bean) {
        for (int i = 0; i < buttonList.size(); i++) {
            EnumBean buttonBean = buttonList.get(i);
            int buttonType = 0;
            // If reading the value throws, the button keeps type 0.
            try {
                buttonType = buttonBean.getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView button = new TextView(mContext);
            button.setMinWidth(UIHelper.dip2px(80));
            button.setGravity(Gravity.CENTER);
            // The type stays on the view under R.id.tag. The more button overwrites it with 10000.
            button.setTag(R.id.tag, buttonType);
            button.setText(buttonBean.getName());

            if (buttonList.size() > 2) {
                if (i < 2) {
                    /**
                     * 当操作按钮大于2个时，
                     * 只展示前两个，第三个为更多
                     */
                    button.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    button.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                    button.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(7), UIHelper.dip2px(10), UIHelper.dip2px(7));
                } else if (i == 2) {
                    // The 80dp minimum width is removed so the more button sizes to its icon
                    // background.
                    button.setMinWidth(0);
                    button.setTag(R.id.tag,10000);
                    button.setText("");
                    button.setBackgroundResource(R.drawable.selector_order_menu_more);
                } else {
                    // This return ends the loop, so the remaining entries are never added.
                    return;
                }
            } else {
                if (i == buttonList.size() - 1) {
                    button.setBackgroundResource(R.drawable.btn_bottom);
                    button.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    button.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    button.setBackgroundResource(R.drawable.shape_order_btn_stroke);
                }
                button.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(7), UIHelper.dip2px(10), UIHelper.dip2px(7));
            }
            button.setTextSize(15);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each button is placed 10dp from the previous child.
            layoutParams.leftMargin = UIHelper.dip2px(10);
            layout.addView(button, layoutParams);
            button.setOnClickListener(new WholesalerOrderButtonClickListener(mContext,bean));
        }
    }


}
