/*
 * Renders the line items of an order on a partial-delivery screen, with each row showing the
 * product image, name, spec, unit, tags, price and ordered quantity. After
 * showDifferDeliveryPage(true), rows also show a difference block. Auxiliary orders get a fixed
 * summary with zero shippable. Other orders get +/- buttons and an input dialog that edit the
 * shipped quantity. Edits are written straight into the DingdanItemBean objects of the caller's
 * list, expand or collapse the row through showOtherInfo/hideOtherInfo, and then notify the
 * AddOrDelListener. Text typed into the difference field is stored on the item by a TextWatcher.
 */
package com.eldatia.b2b.wholesaler_module.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.InputDialog;
import com.eldatia.b2b.utils.ColorUtils;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.model.order_entity.OrderDetailBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DifferDeliveryV3Adapter extends RecyclerView.Adapter<DifferDeliveryV3Adapter.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list, bound by position; its items are mutated in place by every quantity edit
     * and reason edit, so the caller sees the changes without any callback data.
     */
    private List<DingdanItemBean> mProductList;
    /**
     * Holds the same item references as productList at construction, so it only works as a
     * per-position lookup while rows keep the order they had then.
     */
    private List<DingdanItemBean> mFirstProductList = new ArrayList<>();
    /**
     * One int per row in list order, so index i matches row i; later edits to the items do not
     * change these values.
     */
    private List<Integer> mFirstShipedQuantities = new ArrayList<>();
    /**
     * Always two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat mFormat;
    /**
     * Read once in the constructor; it only chooses the paid/unpaid and refund label texts.
     */
    private boolean isUnpaid;
    private boolean isAuxiliaryOrder;
    /**
     * Starts false, so rows show only the common product fields until showDifferDeliveryPage(true)
     * is called.
     */
    private boolean isShowDifferDeliveryPage = false;
    private AddOrDelListener addOrDelListener;
    private OrderDetailBean mDingdanBean;

    public DifferDeliveryV3Adapter(Context context, List<DingdanItemBean> productList, boolean isAuxiliaryOrder, OrderDetailBean dingdanItemBean) {
        mContext = context;
        mProductList = productList;
        if (!ListUtils.isEmpty(mFirstProductList)) {
            mFirstProductList.clear();
        }
        // The original per-row values, such as the ordered quantities, are read from this list by
        // adapter position in the +/- handlers. The original shipped quantities are kept as values.
        mFirstProductList.addAll(productList);
        for (DingdanItemBean bean : productList) {
            mFirstShipedQuantities.add(bean.getShipedQuantity());
        }
        this.isAuxiliaryOrder = isAuxiliaryOrder;
        this.mDingdanBean = dingdanItemBean;
        // A later change to the order bean's paid state is not seen by this adapter.
        isUnpaid = dingdanItemBean.isUnpaid();
        mFormat = new DecimalFormat("#0.00");
        initDefaultData();
    }

    /**
     * For non-auxiliary orders, clears all four show flags so every row starts collapsed with only
     * the quantity control visible; auxiliary items keep their flags because bindViewForAuxiliary
     * never reads them.
     */
    private void initDefaultData() {
        if (!isAuxiliaryOrder) {
            for (DingdanItemBean item : mProductList) {
                item.setShowOrderNum(false);
                item.setShowCanSendNum(false);
                item.setShowPayBack(false);
                item.setShowDiffer(false);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_differ_delivery_v3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DingdanItemBean item = mProductList.get(position);
        bindViewForCommon(holder, item);

        // The two-decimal price is passed with "¥" to StringUtils.convertPrice, then "/" and the
        // carton unit are appended.
        holder.tvItemPrice.setText(StringUtils.convertPrice(mFormat.format(item.getProductHandlePrice()), "¥") + "/" + item.getCartonUnit());

        holder.tvPurchaseQuantity.setText("x" + item.getQuantity());
        // Reset to GONE first because a recycled holder may still be VISIBLE from an earlier bind.
        holder.rlDifferenceDetailsContainer.setVisibility(View.GONE);
        holder.line0.setVisibility(View.GONE);

        if (isShowDifferDeliveryPage) {
            holder.rlDifferenceDetailsContainer.setVisibility(View.VISIBLE);
            holder.line0.setVisibility(View.VISIBLE);
            if (isAuxiliaryOrder) {
                bindViewForAuxiliary(holder, item);
            } else {
                bindViewForUnAuxiliary(holder, item);
            }
        } else {
            holder.rlDifferenceDetailsContainer.setVisibility(View.GONE);
            holder.line0.setVisibility(View.GONE);
        }
    }

    /**
     * Auxiliary rows hide the +/- control and fix the shippable quantity at 0; the pay and refund
     * texts are set even though both views are hidden.
     */
    private void bindViewForAuxiliary(final ViewHolder holder, final DingdanItemBean item) {
        holder.layoutCount.setVisibility(View.GONE);
        holder.tvNum.setText("下单数量:" + item.getQuantity());
        holder.tvPay.setVisibility(View.GONE);
        holder.tvPay.setText(ColorUtils.appendDescValues(isUnpaid ? "未支付：" : "已支付：", mContext.getResources().getColor(R.color.c_363636),
                String.format("¥%.2f", item.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));

        //可以发货数量，跟进订单显示0
        holder.tvCanSendNum.setText("可发货数量:0");
        //退款信息，跟进订单显示支付总额
        holder.tvPayBack.setVisibility(View.GONE);
        // Unpaid orders show "无需退款：" with ¥0.00; paid orders refund the full pay price, e.g. 36
        // gives "¥36.00".
        holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636),
                isUnpaid ? String.format("¥%.2f", 0.00D) : String.format("¥%.2f", item.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));

        //差异说明
        final int position = holder.getAdapterPosition();
        // Only the last row shows the reason field, so an auxiliary order collects a single
        // reason, stored on its last item.
        if (position == mProductList.size() - 1) {
            holder.tvDifferDesc.setVisibility(View.VISIBLE);
            holder.etDiffer.setVisibility(View.VISIBLE);
            holder.etDiffer.setText(TextUtils.isEmpty(item.getReasonsDeliverBefore()) ? "" : item.getReasonsDeliverBefore());
            // Moves the cursor to the end of the restored text.
            holder.etDiffer.setSelection(holder.etDiffer.getText().toString().length());
            holder.etDiffer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An emptied field stores "" rather than null.
                    if (s.length() > 0) {
                        item.setReasonsDeliverBefore(s.toString());
                    } else {
                        item.setReasonsDeliverBefore("");
                    }
                }
            });
        } else {
            holder.tvDifferDesc.setVisibility(View.GONE);
            holder.etDiffer.setVisibility(View.GONE);
        }
    }

    /**
     * Non-auxiliary rows show the editable quantity and draw each optional line from the item's
     * show flags, so a recycled row redraws whatever collapsed or expanded state its item last
     * had.
     */
    private void bindViewForUnAuxiliary(final ViewHolder holder, final DingdanItemBean item) {
        holder.layoutCount.setVisibility(View.VISIBLE);
        holder.etNum.setText(String.valueOf(item.getShipedQuantity()));
        holder.etNum.setSelection(holder.etNum.getText().toString().length());
        //下单数量
        if (item.isShowOrderNum()) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("下单数量:" + item.getQuantity());
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }
        //支付金额
        holder.tvPay.setText(ColorUtils.appendDescValues(isUnpaid ? "未支付：" : "已支付：", mContext.getResources().getColor(R.color.c_363636),
                String.format("¥%.2f", item.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
        //可发货数量
        if (item.isShowCanSendNum()) {
            holder.tvCanSendNum.setVisibility(View.VISIBLE);
            holder.tvCanSendNum.setText("可发货数量:" + item.getShipedQuantity());
        } else {
            holder.tvCanSendNum.setVisibility(View.GONE);
        }
        //退款信息
        if (item.isShowPayBack()) {
            holder.tvPayBack.setVisibility(View.VISIBLE);
            // Refund is handle price × (ordered − shipped), e.g. 12.50 × (10 − 7) = "¥37.50"; it
            // is ¥0.00 when everything ships.
            holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636),
                    String.format("¥%.2f", item.getProductHandlePrice() * (item.getQuantity() - item.getShipedQuantity())), mContext.getResources().getColor(R.color.colorPrimary)));
        } else {
            holder.tvPayBack.setVisibility(View.GONE);
        }

        //差异说明
        if (holder.etDiffer.getTag() instanceof TextWatcher) {
            // The watcher kept in the tag belongs to the item this holder showed before; removing
            // it first stops the setText below from writing this item's reason into that other
            // item.
            holder.etDiffer.removeTextChangedListener((TextWatcher) holder.etDiffer.getTag());
        }

        if (item.isShowDiffer()) {
            holder.tvDifferDesc.setVisibility(View.VISIBLE);
            holder.etDiffer.setVisibility(View.VISIBLE);
            holder.etDiffer.setText(TextUtils.isEmpty(item.getReasonsDeliverBefore()) ? "" : item.getReasonsDeliverBefore());
            holder.etDiffer.setSelection(holder.etDiffer.getText().toString().length());
        } else {
            holder.tvDifferDesc.setVisibility(View.GONE);
            holder.etDiffer.setVisibility(View.GONE);
        }

        // Minus stops at 0 with a toast; any decrement expands the row, e.g. ordered 10 and
        // shipped 10 goes to 9 and shows a refund of one unit's price.
        holder.imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getShipedQuantity() <= 0) {
                    ToastUtils.show(mContext, "发货数量不能小于0");
                    return;
                }

                item.setShipedQuantity(item.getShipedQuantity() - 1);

                showOtherInfo(holder, item);

                if (addOrDelListener != null) {
                    addOrDelListener.del();
                }
            }
        });

        // Plus is capped at the ordered quantity read by adapter position.
        holder.imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (item.getShipedQuantity() >= mFirstProductList.get(position).getQuantity()) {
                    ToastUtils.show(mContext, "不可超出订单数量");
                    return;
                }

                item.setShipedQuantity(item.getShipedQuantity() + 1);

                // Reaching the ordered quantity collapses the row, e.g. ordered 10 and shipped 9
                // becomes 10 and hides the difference lines; below it the row stays expanded.
                if (item.getShipedQuantity() >= mFirstProductList.get(position).getQuantity()) {
                    hideOtherInfo(holder, item);
                } else {
                    showOtherInfo(holder, item);
                }

                if (addOrDelListener != null) {
                    addOrDelListener.add();
                }
            }
        });

        holder.etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens preset with the current shipped quantity.
                InputDialog dialog = InputDialog.createTipDialog(mContext, "修改可发货数量", item.getShipedQuantity());
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int enterQuantity = dialog.getNum();

                        // A value above the ordered quantity is rejected with a toast and the
                        // dialog stays open.
                        if (enterQuantity > item.getQuantity()) {
                            ToastUtils.show(mContext, "不可超出订单数量");
                            dialog.setNum(item.getShipedDiffQuantity());
                            return;
                        }

                        // The previous value decides whether add() or del() is fired below.
                        int oldQuantity = item.getShipedQuantity();
                        item.setShipedQuantity(enterQuantity);
                        holder.etNum.setText(String.valueOf(enterQuantity));
                        holder.etNum.setSelection(holder.etNum.getText().toString().length());

                        // The dialog result is compared with the shipped quantity recorded at
                        // construction. An equal value collapses the difference
                        // rows, and a smaller one expands them. A larger value that is still
                        // within the order leaves the rows as they are.
                        int shipedQuantity = mFirstShipedQuantities.get(holder.getAdapterPosition());

                        if (enterQuantity == shipedQuantity) {
                            hideOtherInfo(holder, item);
                        } else if (enterQuantity < shipedQuantity) {
                            showOtherInfo(holder, item);
                        }
                        // The listener fires once per confirm whatever the size of the change,
                        // e.g. 3 to 7 gives a single add(); an unchanged value fires neither.
                        if (addOrDelListener != null) {
                            if (enterQuantity > oldQuantity) {
                                addOrDelListener.add();
                            } else if (enterQuantity < oldQuantity) {
                                addOrDelListener.del();
                            }
                        }
                        // The soft keyboard is closed before dismissing so it does not stay on
                        // screen.
                        dialog.closeSoftKey();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // Bound to this row's item, so typed reasons land on the item shown now.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    item.setReasonsDeliverBefore(s.toString());
                } else {
                    item.setReasonsDeliverBefore("");
                }
            }
        };

        // Attached only after the setText calls above, so restoring saved text does not trigger
        // it.
        holder.etDiffer.addTextChangedListener(textWatcher);

        // Kept in the tag so the next bind of this holder can remove it.
        holder.etDiffer.setTag(textWatcher);
    }

    /**
     * Sets all four flags so later binds keep the row expanded, then refreshes the quantity, order
     * count, shippable count, refund and reason from the item's current values.
     */
    private void showOtherInfo(ViewHolder holder, DingdanItemBean item) {
        holder.etNum.setText(String.valueOf(item.getShipedQuantity()));
        holder.etNum.setSelection(holder.etNum.getText().toString().length());

        item.setShowOrderNum(true);
        item.setShowCanSendNum(true);
        item.setShowPayBack(true);
        item.setShowDiffer(true);
        //下单数量
        if (holder.tvNum.getVisibility() == View.GONE) {
            holder.tvNum.setVisibility(View.VISIBLE);
        }
        holder.tvNum.setText("下单数量:" + item.getQuantity());
        //可发货数量
        if (holder.tvCanSendNum.getVisibility() == View.GONE) {
            holder.tvCanSendNum.setVisibility(View.VISIBLE);
        }
        holder.tvCanSendNum.setText("可发货数量:" + item.getShipedQuantity());
        // 退款信息
        if (holder.tvPayBack.getVisibility() == View.GONE) {
            holder.tvPayBack.setVisibility(View.VISIBLE);
        }

        // Same refund formula as bindViewForUnAuxiliary, recomputed from the new shipped quantity.
        holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636),
                String.format("¥%.2f", item.getProductHandlePrice() * (item.getQuantity() - item.getShipedQuantity())), mContext.getResources().getColor(R.color.colorPrimary)));

        //差异说明

        if (holder.tvDifferDesc.getVisibility() == View.GONE) {
            // The label and the field are always shown or hidden together, so checking the label
            // is enough.
            holder.tvDifferDesc.setVisibility(View.VISIBLE);
            holder.etDiffer.setVisibility(View.VISIBLE);
        }

        // This setText fires the row's attached watcher, which writes the same text back to the
        // item.
        holder.etDiffer.setText(TextUtils.isEmpty(item.getReasonsDeliverBefore()) ? "" : item.getReasonsDeliverBefore());
        holder.etDiffer.setSelection(holder.etDiffer.getText().toString().length());
    }

    /**
     * Clears all four flags and hides the four optional lines; the pay text is left as it was.
     */
    private void hideOtherInfo(ViewHolder holder, DingdanItemBean item) {
        holder.etNum.setText(String.valueOf(item.getShipedQuantity()));
        holder.etNum.setSelection(holder.etNum.getText().toString().length());

        item.setShowOrderNum(false);
        item.setShowCanSendNum(false);
        item.setShowPayBack(false);
        item.setShowDiffer(false);

        holder.tvNum.setVisibility(View.GONE);
        holder.tvCanSendNum.setVisibility(View.GONE);
        holder.tvPayBack.setVisibility(View.GONE);
        holder.tvDifferDesc.setVisibility(View.GONE);
        holder.etDiffer.setVisibility(View.GONE);
    }

    private void bindViewForCommon(ViewHolder holder, DingdanItemBean item) {
        // A null item leaves the common views as they are.
        if (null == item) {
            return;
        }
        // product image
        if (TextUtils.isEmpty(item.getImage())) {
            // An empty URI clears any image left over from a recycled row.
            holder.imagePro.setImageURI("");
        } else {
            FrescoUtils.showThumb(item.getImage(), holder.imagePro);
        }

        // product name
        if (TextUtils.isEmpty(item.getSkuName())) {
            holder.tvProName.setVisibility(View.GONE);
        } else {
            holder.tvProName.setVisibility(View.VISIBLE);
            holder.tvProName.setText(item.getSkuName());
        }

        // product sku
        if (TextUtils.isEmpty(item.getSkuDesc())) {
            holder.tvProSku.setVisibility(View.GONE);
        } else {
            holder.tvProSku.setVisibility(View.VISIBLE);
            holder.tvProSku.setText("规格:" + item.getSkuDesc());
        }

        // product unit
        if (TextUtils.isEmpty(appendUnit(item))) {
            holder.tvProUnit.setVisibility(View.GONE);
        } else {
            holder.tvProUnit.setVisibility(View.VISIBLE);
            holder.tvProUnit.setText(appendUnit(item));
        }

        // product tag
        List<TagBean> tagList = getTagList(item);
        if (ListUtils.isEmpty(tagList)) {
            holder.tvProTags.setVisibility(View.GONE);
        } else {
            holder.tvProTags.setVisibility(View.VISIBLE);
            Utils.setImageUrlSpans(holder.tvProTags, "", tagList);
        }
    }

    /**
     * Box items show pack size and carton, e.g. unit quantity 12, sale unit "瓶" and carton "箱"
     * give "订货单位:12瓶/箱"; other items show only the sale unit.
     */
    private String appendUnit(DingdanItemBean productBean) {
        if (productBean.isBox()) {
            return "订货单位:" + productBean.getUnitQuantity() + productBean.getSaleUnit() + "/" + productBean.getCartonUnit();
        } else {
            return "订货单位:" + productBean.getSaleUnit();
        }
    }

    /**
     * Builds one TagBean per activity tag, carrying only its image URL; returns an empty list when
     * the item has no tags.
     */
    private List<TagBean> getTagList(DingdanItemBean productBean) {
        List<TagBean> tagList = new ArrayList<>();
        List<ActivityTags> activityTags = productBean.getActivityTags();
        if (!ListUtils.isEmpty(activityTags)) {
            for (ActivityTags item : activityTags) {
                TagBean bean = new TagBean();
                bean.setUrl(item.getImage());
                tagList.add(bean);
            }
        }
        return tagList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mProductList ? 0 : mProductList.size();
    }

    /**
     * Looks each child view up once so binds do not repeat findViewById.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imagePro;
        private TextView tvProName, tvProSku, tvProUnit, tvProTags;
        private LinearLayout layoutCount;
        private ImageView imageDel, imageAdd;
        private EditText etNum;
        private TextView tvNum, tvPay, tvCanSendNum, tvPayBack;
        private TextView tvDifferDesc;
        private EditText etDiffer;
        private TextView tvPurchaseQuantity;
        private TextView tvItemPrice;
        private RelativeLayout rlDifferenceDetailsContainer;
        private View line0;

        public ViewHolder(View view) {
            super(view);
            imagePro = view.findViewById(R.id.image_pro);
            tvProName = view.findViewById(R.id.tv_product_name);
            tvProSku = view.findViewById(R.id.tv_product_sku);
            tvProUnit = view.findViewById(R.id.tv_product_unit);
            tvProTags = view.findViewById(R.id.tv_product_tag);
            layoutCount = view.findViewById(R.id.layout_count);
            imageDel = view.findViewById(R.id.del);
            imageAdd = view.findViewById(R.id.add);
            etNum = view.findViewById(R.id.num);
            tvNum = view.findViewById(R.id.tv_num);
            tvPay = view.findViewById(R.id.tv_pay);
            tvCanSendNum = view.findViewById(R.id.tv_cansend_num);
            tvPayBack = view.findViewById(R.id.tv_back_pay);
            tvDifferDesc = view.findViewById(R.id.tv_differ_desc);
            etDiffer = view.findViewById(R.id.et_differ);
            tvPurchaseQuantity = view.findViewById(R.id.tv_purchase_quantity);
            tvItemPrice = view.findViewById(R.id.itemPrice);
            rlDifferenceDetailsContainer = view.findViewById(R.id.rl_difference_details_container);//差异详情容器
            line0 = view.findViewById(R.id.view_line0);
        }
    }

    //显示差异界面
    public void showDifferDeliveryPage(boolean isShowDifferDeliveryPage) {
        // Only stores the flag; rows already on screen keep their layout until they are bound
        // again.
        this.isShowDifferDeliveryPage = isShowDifferDeliveryPage;
    }

    public void setAddOrDelListener(AddOrDelListener addOrDelListener) {
        // Null is allowed; every handler checks before calling it.
        this.addOrDelListener = addOrDelListener;
    }

    /**
     * The listener is called after the item's ship count has already changed, so a handler
     * can total up the current values.
     */
    public interface AddOrDelListener {
        void add();

        void del();
    }
}
