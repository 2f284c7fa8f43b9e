/*
 * Binds settlement flow rows for orders. The shared-warehouse, partner, wholesale and point-detail
 * variants are chosen by comparing the item's isurl value with B2bInterfaceValues.PartnerManager
 * constants. Each bind sets the status color from settleStatus and an optional status image from
 * orderStatus. handlePrice formats the amounts, and the attribution caption is set per variant.
 * The shop name's compound drawables are cleared first, and the enterprise badge is added back
 * only for enterpriseTypeStr value 1.
 */
package com.eldatia.b2b.module.partner_manager.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.partner_entity.PartnerSharedWarehouseFlowBean;

import java.util.List;

public class PartnerSharedWarehouseFlowAdapter extends BaseQuickAdapter<PartnerSharedWarehouseFlowBean.DataBean.ListBean, BaseViewHolder> {

    public PartnerSharedWarehouseFlowAdapter(List<PartnerSharedWarehouseFlowBean.DataBean.ListBean> data) {
        super(R.layout.item_partner_shared_warehouse_flow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartnerSharedWarehouseFlowBean.DataBean.ListBean item) {

        helper.setText(R.id.order_number,
                "订单号：" + item.getOrderNo());

        // The settleStatus check below replaces this color on every bind: 0 gives c_f23030, and
        // any other value gives c_f88210.
        helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f88210));
        TextView shopName = helper.getView(R.id.shop_name);
        if (item.getSettleStatus() == 0) {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f23030));
        } else {
            helper.setTextColor(R.id.status, mContext.getResources().getColor(R.color.c_f88210));
        }
        // orderStatus 0 hides the image, and 1 and 2 show their own drawables. Any other value
        // leaves status_details as the recycled view had it.
        if (item.getOrderStatus() == 0) {
            helper.setGone(R.id.status_details, false);
        } else if (item.getOrderStatus() == 1) {
            helper.setGone(R.id.status_details, true);
            helper.setImageResource(R.id.status_details, R.drawable.discrepant_shipment);
        } else if (item.getOrderStatus() == 2) {
            helper.setGone(R.id.status_details, true);
            helper.setImageResource(R.id.status_details, R.drawable.cancellation_of_order);
        }

        // getSettleStatusStr() and getIsurl() are dereferenced directly, so both must be non-null
        // for the bind to finish.
        helper.setText(R.id.status, item.getSettleStatusStr().getName());
        shopName.setText(item.getStorageName());
        helper.setText(R.id.order_status, item.getCreateTime());
        helper.setText(R.id.shared_warehouse_name, item.getParentName());
        // Both amounts pass through Double.valueOf before handlePrice formats them for display.
        helper.setText(R.id.order_amount, TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getTotalAmount())));
        helper.setText(R.id.water_commission, TextViewUtils.getInstance().handlePrice(Double.valueOf(item.getTotalIncome())));

        // SHARE_STORAGE and SHARESTORAGE_POINT_DETAIL caption the layout "所属共享仓：", and COPARTNER
        // and POINT_DETAIL caption it "归属合伙人：". JOINSTORAGE, WHOLESALE and WHOLESALE_POINT_DETAIL
        // hide it. The three point-detail variants also relabel tv_royalty, and a value matching
        // none of these changes nothing.
        if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.SHARE_STORAGE)) {
            helper.setGone(R.id.shared_warehouse_layout, true);
            helper.setText(R.id.shared_warehouse, "所属共享仓：");
        } else if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.COPARTNER)) {
            helper.setGone(R.id.shared_warehouse_layout, true);
            helper.setText(R.id.shared_warehouse, "归属合伙人：");
        } else if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.JOINSTORAGE)) {
            helper.setGone(R.id.shared_warehouse_layout, false);
        } else if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.WHOLESALE)) {
            helper.setGone(R.id.shared_warehouse_layout, false);
        } else if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.POINT_DETAIL)) {
            helper.setText(R.id.tv_royalty, "股权积分");
            helper.setGone(R.id.shared_warehouse_layout, true);
            helper.setText(R.id.shared_warehouse, "归属合伙人：");
        } else if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.SHARESTORAGE_POINT_DETAIL)) {
            helper.setText(R.id.tv_royalty, "股权积分");
            helper.setGone(R.id.shared_warehouse_layout, true);
            helper.setText(R.id.shared_warehouse, "所属共享仓：");
        } else if (item.getIsurl().equals(B2bInterfaceValues.PartnerManager.WHOLESALE_POINT_DETAIL)) {
            helper.setText(R.id.tv_royalty, "股权积分");
            helper.setGone(R.id.shared_warehouse_layout, false);
        }
        //处理大企业标签
        shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Returning here still leaves the drawables cleared above, so a null enterprise type shows
        // no badge.
        if (item.getEnterpriseTypeStr() == null) {
            return;
        }
        // Value 1 adds the large-enterprise badge to the right of the shop name with 5dp padding;
        // other values show no badge.
        if (item.getEnterpriseTypeStr().getValue() == 1) {
            // dip2px turns the 5dp gap into pixels for the device's screen density.
            shopName.setCompoundDrawablePadding(UIHelper.dip2px(5));
            shopName.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.large_enterprises), null);

        }
    }
}
