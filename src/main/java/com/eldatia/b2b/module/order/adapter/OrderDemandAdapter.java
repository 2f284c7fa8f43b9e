/*
 * Binds a mixed list of procurement demands and wholesale orders. The MultiTypeDelegate sorts each
 * entry by which payload is set and picks one of three row layouts. convert fills demand rows
 * according to the list type string given at construction and the item's paid flag. It fills order
 * rows with a nested product list, a time that depends on order status, and a total quantity. Both
 * row kinds finish in buttonList, which rebuilds the action buttons from server codes and forwards
 * taps to the OnItemEventListener.
 */
package com.eldatia.b2b.module.order.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.HintDialog;
import com.eldatia.b2b.utils.SpannableStringUtils;
import com.eldatia.b2b.utils.StringUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.OrderDemadn;
import com.torsanix.utils.DateUtils;

import java.util.List;

public class OrderDemandAdapter extends BaseQuickAdapter<OrderDemadn.ListBean, BaseViewHolder> {
    /**
     * View type codes returned by the delegate below. The constructor registers each code to one
     * layout.
     */
    public static final int TYEP_DEFAULT = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;

    /**
     * Compared by content with equals below, so any String instance holding the same characters
     * matches.
     */
    private String mType;
    /**
     * Receives button actions. It may stay null, in which case the cancel dialog still appears but
     * no action is forwarded.
     */
    private OnItemEventListener mOnItemEventListener;

    public OrderDemandAdapter(List<OrderDemadn.ListBean> data, String type) {
        super(data);
        mType = type;
        setMultiTypeDelegate(new MultiTypeDelegate<OrderDemadn.ListBean>() {
            @Override
            protected int getItemType(OrderDemadn.ListBean entity) {
                // wholesaleOrder is checked first, so an entry carrying both payloads is shown as
                // an order row. An entry with neither payload, or one whose check throws, falls
                // back to the empty layout.
                try {
                    if (entity.wholesaleOrder != null) {
                        return TYPE_2;
                    } else if (entity.demandOrder != null) {
                        return TYPE_1;
                    } else {
                        return TYEP_DEFAULT;
                    }
                } catch (Exception e) {
                    return TYEP_DEFAULT;
                }
            }
        });
        // convert relies on TYPE_1 layouts containing the demand views and TYPE_2 layouts
        // containing the order views, so these registrations must stay paired with the codes
        // returned above.
        getMultiTypeDelegate().registerItemType(TYEP_DEFAULT, R.layout.item_empty)
                .registerItemType(TYPE_1, R.layout.item_procurement)
                .registerItemType(TYPE_2, R.layout.item_order);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderDemadn.ListBean item) {
        // Rows of TYEP_DEFAULT get nothing beyond their empty layout.
        if (helper.getItemViewType() == TYPE_1) {
            helper.setText(R.id.tv_no, "需求编号：" + item.demandOrder.no)
                    .setText(R.id.tv_title, item.demandOrder.skuName);

            TextView tvCountdown = helper.getView(R.id.tv_countdown);
            LinearLayout llCountdown = helper.getView(R.id.ll_countdown);

            TextView tvLeft1 = helper.getView(R.id.tv_left_1);
            TextView tvLeft2 = helper.getView(R.id.tv_left_2);
            TextView tvLeft3 = helper.getView(R.id.tv_left_3);
            TextView tvLeft4 = helper.getView(R.id.tv_left_4);
            TextView tvLeft5 = helper.getView(R.id.tv_left_5);
            TextView tvLeft6 = helper.getView(R.id.tv_left_6);

            TextView tvRight1 = helper.getView(R.id.tv_right_1);
            TextView tvRight2 = helper.getView(R.id.tv_right_2);
            TextView tvRight3 = helper.getView(R.id.tv_right_3);
            TextView tvRight4 = helper.getView(R.id.tv_right_4);
            TextView tvRight5 = helper.getView(R.id.tv_right_5);
            TextView tvRight6 = helper.getView(R.id.tv_right_6);
            TextView tvRight61 = helper.getView(R.id.tv_right_6_1);
            TextView tvCount = helper.getView(R.id.tv_count);

            // The description row collapses when skuDesc is null or empty.
            if (TextUtils.isEmpty(item.demandOrder.skuDesc)) {
                tvLeft1.setVisibility(View.GONE);
                tvRight1.setVisibility(View.GONE);
            } else {
                tvLeft1.setVisibility(View.VISIBLE);
                tvRight1.setVisibility(View.VISIBLE);
                tvRight1.setText(item.demandOrder.skuDesc);
            }

            tvRight3.setText(item.demandOrder.gbCode);
            tvRight4.setText(item.demandOrder.demandOrderCyclesTypeName);

            helper.setText(R.id.tv_right_status, item.demandOrder.statusDesc);

            TextView tvRightStatusDesc = helper.getView(R.id.tv_right_status_desc);
            tvRightStatusDesc.setVisibility(TextUtils.isEmpty(item.demandOrder.cancelDesc) ? View.GONE : View.VISIBLE);
            tvRightStatusDesc.setText(item.demandOrder.cancelDesc);

            // Unpaid demands in list types "1" or "5" show the raw demand: unit, goods number,
            // cycle, requested quantity and creation time, with the quote, price and countdown
            // rows hidden. Because && binds tighter than ||, the next branch reads as type "2",
            // type "3", or a paid type "5". A paid type "1" item, or any other type string,
            // matches neither branch and gets only the fields set above plus its buttons.
            if (("1".equals(mType) || "5".equals(mType)) && item.demandOrder.isPaid != 1) {
                tvLeft2.setText("商品单位：");
                tvLeft5.setVisibility(View.GONE);
                tvLeft6.setVisibility(View.GONE);
                tvRight5.setVisibility(View.GONE);
                tvRight6.setVisibility(View.GONE);
                tvRight61.setVisibility(View.GONE);
                llCountdown.setVisibility(View.GONE);
                tvLeft3.setText("商品编号：");
                tvLeft4.setText("采购周期：");

                tvCount.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                tvRight2.setText(item.demandOrder.unit);
                tvCount.setText("采购数量：" + item.demandOrder.quantity + " " + item.demandOrder.unit);

                // The space between date and time becomes a line break, so a value "A B" shows A
                // above B.
                helper.setText(R.id.tv_date, item.demandOrder.createTime.replace(" ", "\n"));
            } else if ("2".equals(mType)
                    || "3".equals(mType)
                    || "5".equals(mType) && item.demandOrder.isPaid == 1) {

                tvLeft2.setText("销售标准单位：");
                // Shows the standard unit in the primary colour, followed by the conversion from
                // the requested unit. For example, unit 箱, rate 12 and standard unit 瓶 give
                // "瓶（原需求单位：1箱=12瓶）".
                tvRight2.setText(
                        SpannableStringUtils.getBuilder(item.demandOrder.standUnit)
                                .setForegroundColor(mContext.getResources().getColor(R.color.colorPrimary))
                                .append("（原需求单位：1" + item.demandOrder.unit + "=" + item.demandOrder.standUnitRate + item.demandOrder.standUnit + "）")
                                .create()
                );
                // A quantity of zero or less leaves the cell blank instead of showing a number
                // with the unit.
                tvRight5.setText(item.demandOrder.quantity <= 0 ? "" : item.demandOrder.quantity + item.demandOrder.unit);
                tvRight6.setText(StringUtils.formatPrice("¥", item.demandOrder.quotedPrice, "/" + item.demandOrder.standUnit));
                tvRight61.setText("(原期望价格¥" + item.demandOrder.expectedPrice + "/" + item.demandOrder.unit + ")");

                // The note with the original expected price appears only when expectedPrice is
                // positive.
                tvRight61.setVisibility(item.demandOrder.expectedPrice > 0 ? View.VISIBLE : View.GONE);

                tvCount.setTextColor(mContext.getResources().getColor(R.color.c_333333));
                tvCount.setText(StringUtils.formatPrice("合计:¥", item.demandOrder.totalPrice, "(含运费)"));

                tvLeft5.setVisibility(View.VISIBLE);
                tvLeft6.setVisibility(View.VISIBLE);
                tvRight5.setVisibility(View.VISIBLE);
                tvRight6.setVisibility(View.VISIBLE);

                // Types "3" and "5" show the pay time; type "2" shows the creation time.
                if ("2".equals(mType)) {
                    helper.setText(R.id.tv_date, item.demandOrder.createTime.replace(" ", "\n"));
                } else if ("3".equals(mType) || "5".equals(mType)) {
                    helper.setText(R.id.tv_date, item.demandOrder.payTime.replace(" ", "\n"));
                }

                // The countdown bar appears only for type "2" with a countdown of zero or more.
                // The text on the next line is set in every case, even when the bar is hidden.
                llCountdown.setVisibility(item.demandOrder.countdown >= 0 && "2".equals(mType) ? View.VISIBLE : View.GONE);
                tvCountdown.setText("将于" + DateUtils.formatCountdown(item.demandOrder.countdown) + "后自动取消");
            }

            // Demand rows take their buttons from the demand payload. Order rows take theirs from
            // the wholesale payload below.
            buttonList(helper,item.demandOrder.buttonList, item);
        } else if (helper.getItemViewType() == TYPE_2) {
            helper.setText(R.id.tv_right_status, item.wholesaleOrder.orderStatusDes)
                    .setText(R.id.tv_name, TextUtils.isEmpty(item.wholesaleOrder.storageName) ? item.wholesaleOrder.no : item.wholesaleOrder.storageName);

            TextView tvRightStatusDesc = helper.getView(R.id.tv_right_status_desc);
            tvRightStatusDesc.setVisibility(TextUtils.isEmpty(item.wholesaleOrder.refundDes) ? View.GONE : View.VISIBLE);
            tvRightStatusDesc.setText(item.wholesaleOrder.refundDes);

            RecyclerView rvList = helper.getView(R.id.rv_list);
            // A new layout manager and nested adapter are created on every bind. This keeps a
            // recycled row from showing the previous order's products.
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            rvList.setAdapter(new OrderDemandItemAdapter(item.wholesaleOrder.productDetails));

            // the shown time depends on the order status
            int type = item.wholesaleOrder.orderStatus.value;
            String time = "";
            // For example, status 4 shows deliverTime. Any status outside 1 to 5 falls through to
            // cancelTime.
            if (type == 1 || type == 3) {
                time = item.wholesaleOrder.orderTime;
            } else if (type == 2) {
                time = item.wholesaleOrder.payTime;
            } else if (type == 4) {
                time = item.wholesaleOrder.deliverTime;
            } else if (type == 5) {
                time = item.wholesaleOrder.confirmTime;
            } else {
                time = item.wholesaleOrder.cancelTime;
            }

            helper.setText(R.id.tv_date, time.replace(" ", "\n"));

            // Sums the quantities of all product lines. Lines of 2 and 3 give "共5件商品", shown
            // before the pay price.
            int count = 0;
            int len = item.wholesaleOrder.productDetails.size();
            for (int i = 0; i < len; i++) {
                count += item.wholesaleOrder.productDetails.get(i).quantity;
            }

            helper.setText(R.id.tv_count, StringUtils.formatPrice("共" + count + "件商品 合计:¥", item.wholesaleOrder.payPrice, 0.9f, "(含运费)"));

            buttonList(helper,item.wholesaleOrder.buttonList, item);
        }
    }

    /**
     * Rebuilds the action buttons for one row. The old buttons are removed first because the
     * holder may be recycled from another item. Each button is inserted at index 0, so the list
     * order is reversed on screen. The first entry gets the filled primary style and ends up last
     * in the row.
     */
    private void buttonList(final BaseViewHolder helper,List<OrderDemadn.ButtonListBean> buttonList, final OrderDemadn.ListBean item) {
        LinearLayout llBtn = helper.getView(R.id.ll_btn);
        llBtn.removeAllViews();

        // A null list is treated as empty, leaving the row without buttons.
        int size = buttonList == null ? 0 : buttonList.size();
        for (int i = 0; i < size; i++) {
            TextView tvBtn = new TextView(mContext);
            tvBtn.setTextSize(15f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    UIHelper.dip2px(78),
                    UIHelper.dip2px(31)
            );
            params.setMargins(UIHelper.dip2px(10), 0, 0, 0);

            tvBtn.setLayoutParams(params);
            tvBtn.setGravity(Gravity.CENTER);

            if (i == 0) {
                tvBtn.setBackgroundResource(R.drawable.round_3_bg_f88210);
                tvBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tvBtn.setBackgroundResource(R.drawable.round_3_bg_white_border_f88210);
                tvBtn.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            }

            // onClick unboxes this tag with an (int) cast, so value must be an integer code.
            tvBtn.setTag(buttonList.get(i).value);
            tvBtn.setText(buttonList.get(i).name);

            llBtn.addView(tvBtn, 0);

            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes handled: 100 asks for confirmation and then cancels the demand; 101
                    // and 5 open details, passing the code along; 102 starts payment; 2 confirms
                    // receipt. Any other code does nothing.
                    int type = (int) v.getTag();
                    if (type == 100) {
                        final HintDialog dialog = new HintDialog(mContext, "确定取消采购需求单?");
                        dialog.setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                // The position is read when the user confirms, not when the row
                                // was bound. It therefore reflects inserts or removals since then,
                                // and may be RecyclerView.NO_POSITION if the row is leaving the
                                // list.
                                if (mOnItemEventListener != null) {
                                    mOnItemEventListener.adapterCancel(
                                            helper.getAdapterPosition(),
                                            item);
                                }
                            }
                        });
                        dialog.show();
                    } else if (type == 101 || type == 5) {
                        // 详情
                        if (mOnItemEventListener != null) {
                            mOnItemEventListener.adapterDetail(type, item);
                        }
                    } else if (type == 102) {
                        // 立即支付
                        if (mOnItemEventListener != null) {
                            mOnItemEventListener.adapterPay(item);
                        }
                    } else if (type == 2) {
                        // 确认收货
                        if (mOnItemEventListener != null) {
                            mOnItemEventListener.adapterConfirm(helper.getAdapterPosition(), item);
                        }
                    }
                }
            });
        }
    }

    /**
     * Pass null to stop forwarding button actions.
     */
    public void setOnItemEventListener(OnItemEventListener l) {
        mOnItemEventListener = l;
    }

    /**
     * Callbacks for the row buttons. Each position argument comes from getAdapterPosition at the
     * moment of the tap.
     */
    public interface OnItemEventListener {
        void adapterPay(OrderDemadn.ListBean item);

        void adapterDetail(int type, OrderDemadn.ListBean item);

        void adapterCancel(int position, OrderDemadn.ListBean item);

        void adapterConfirm(int position, OrderDemadn.ListBean item);
    }

}
