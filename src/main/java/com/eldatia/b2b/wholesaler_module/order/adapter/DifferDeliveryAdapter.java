/*
 * Lists an order's items in a RecyclerView so the user can set how many of each to ship and give a
 * reason for any shortfall. Each bind draws the shared product fields first. It then takes one of
 * two paths, chosen once at construction: the normal path, with a minus/plus stepper and a
 * tap-to-edit dialog, or the auxiliary path, which shows fixed zero counts and a single reason box
 * on the last row. Stepper and dialog edits write the shipped count, the reason text and four show
 * flags straight into the item objects, so a rebound row redraws from those flags. An optional
 * listener hears each accepted increase or decrease.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.dialog.InputDialog;
import com.eldatia.b2b.utils.ColorUtils;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.model.common_entity.ActivityTags;
import com.torsanix.model.common_entity.TagBean;
import com.torsanix.model.order_entity.DingdanBean;
import com.torsanix.model.order_entity.DingdanItemBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DifferDeliveryAdapter extends RecyclerView.Adapter<DifferDeliveryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Items shown, by position; the adapter changes their shipped quantity, reason text and show
     * flags in place.
     */
    private List<DingdanItemBean> mProductList;
    private boolean isAuxiliaryOrder;
    private DingdanBean mDingdanBean;

    /**
     * Shallow copy of the starting list: it holds the same item objects in the same order, and the
     * add button and the dialog read the ordered quantity through it by adapter position.
     */
    private List<DingdanItemBean> mFirstProductList = new ArrayList<>();
    /**
     * Read once from the order in the constructor, so it picks the paid or unpaid labels for every
     * row; the order passed in must not be null.
     */
    private boolean isUnpaid;

    /**
     * Optional; every call site checks it for null, so leaving it unset only drops the notices.
     */
    private AddOrDelListener addOrDelListener;

    public DifferDeliveryAdapter(Context context, List<DingdanItemBean> itemBeans, boolean isAuxiliaryOrder, DingdanBean dingdanBean) {
        mContext = context;
        mProductList = itemBeans;
        // Copied before initDefaultData runs; the copy shares the item objects, so flag changes
        // made later show up through both lists.
        mFirstProductList.addAll(mProductList);
        this.isAuxiliaryOrder = isAuxiliaryOrder;
        mDingdanBean = dingdanBean;
        isUnpaid = dingdanBean.isUnpaid();
        initDefaultData();
    }

    /**
     * In normal mode every row starts collapsed: the four flags go false, whatever they held, so
     * the ordered count, shippable count, refund and reason rows stay hidden until a count drops
     * below the ordered one. Auxiliary items keep their flags, which that path never reads.
     */
    private void initDefaultData() {
        if (!isAuxiliaryOrder) {
            for (DingdanItemBean bean : mProductList) {
                bean.setShowOrderNum(false);
                bean.setShowCanSendNum(false);
                bean.setShowPayBack(false);
                bean.setShowDiffer(false);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_differ_delivery, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Shared fields are drawn first, then the branch sets the views that differ by mode.
        final DingdanItemBean bean = mProductList.get(position);
        bindViewForCommon(holder, bean);

        if (isAuxiliaryOrder) {//辅助订单
            bindViewForAuxiliary(holder, bean);
        } else {
            bindViewForUnAuxiliary(holder, bean);
        }


    }

    private void bindViewForUnAuxiliary(final ViewHolder holder, final DingdanItemBean bean) {
        holder.tvSendNum.setVisibility(View.GONE);
        holder.layoutCount.setVisibility(View.VISIBLE);
        // The editable box shows the shipped count, not the ordered one, with the cursor placed at
        // its end.
        holder.etNum.setText(String.valueOf(bean.getShipedQuantity()));
        holder.etNum.setSelection(holder.etNum.getText().toString().length());
        // Visibility follows the flags saved in the item, so a row expanded by a stepper tap stays
        // expanded after it scrolls off and is rebound.
        if (bean.isShowOrderNum()) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("下单数量:" + bean.getQuantity());
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }
        holder.tvPay.setText(ColorUtils.appendDescValues(isUnpaid ? "未支付：" : "已支付：", mContext.getResources().getColor(R.color.c_363636), String.format("¥%.2f", bean.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
        if (bean.isShowCanSendNum()) {
            holder.tvCanSendNum.setVisibility(View.VISIBLE);
            holder.tvCanSendNum.setText("可发货数量:" + bean.getShipedQuantity());
        } else {
            holder.tvCanSendNum.setVisibility(View.GONE);
        }
        if (bean.isShowPayBack()) {
            holder.tvPayBack.setVisibility(View.VISIBLE);
            // Refund is the handling price times the units not shipped: a price of 12.5 with 10
            // ordered and 7 shipped gives 12.5 × 3, shown as ¥37.50. Unpaid orders use the
            // no-refund label with the same amount.
            holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636), String.format("¥%.2f", bean.getProductHandlePrice() * (bean.getQuantity() - bean.getShipedQuantity())), mContext.getResources().getColor(R.color.colorPrimary)));
        } else {
            holder.tvPayBack.setVisibility(View.GONE);
        }

        // A recycled holder still carries the watcher from its last item in the tag; removing it
        // before setText stops that old item's reason from being overwritten with this item's
        // text.
        if (holder.etDiffer.getTag() instanceof TextWatcher) {
            holder.etDiffer.removeTextChangedListener((TextWatcher) holder.etDiffer.getTag());
        }

        if (bean.isShowDiffer()) {
            holder.tvDifferDesc.setVisibility(View.VISIBLE);
            holder.etDiffer.setVisibility(View.VISIBLE);

            // The new watcher is only attached at the end of this method, so this setText does not
            // write back into the item.
            holder.etDiffer.setText(TextUtils.isEmpty(bean.getReasonsDeliverBefore()) ? "" : bean.getReasonsDeliverBefore());
            holder.etDiffer.setSelection(holder.etDiffer.getText().toString().length());
        } else {
            holder.tvDifferDesc.setVisibility(View.GONE);
            holder.etDiffer.setVisibility(View.GONE);
        }


        holder.imageDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At zero the tap is refused with a toast and the listener is not called, so this
                // button never takes the count below zero.
                if(bean.getShipedQuantity()<=0){
                    ToastUtils.show(mContext,"发货数量不能小于0");
                    return;
                }
                bean.setShipedQuantity(bean.getShipedQuantity() - 1);
                // After a decrement the detail rows are shown without a check, which also redraws
                // the count box and the refund for the new count.
                showOtherInfo(holder, bean);

                if (null != addOrDelListener) addOrDelListener.del();

            }
        });
        holder.imageAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, since the row may have
                // moved since it was bound.
                int position = holder.getAdapterPosition();
                // The cap is the ordered quantity: with 5 ordered, a tap at 4 moves the count to 5
                // and collapses the detail rows, and a tap at 5 only shows the toast.
                if (bean.getShipedQuantity() >= mFirstProductList.get(position).getQuantity()) {
                    ToastUtils.show(mContext, "不可超出订单数量");
                    return;
                }

                bean.setShipedQuantity(bean.getShipedQuantity() + 1);
                if (bean.getShipedQuantity() >= mFirstProductList.get(position).getQuantity()) {
                    hideOtherInfo(holder, bean);
                } else {
                    showOtherInfo(holder, bean);
                }
                if (null != addOrDelListener) addOrDelListener.add();
            }
        });
        holder.etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens on the current shipped count; the sure handler decides whether
                // it closes.
                final InputDialog dialog = InputDialog.createTipDialog(mContext, "修改可发货数量", bean.getShipedQuantity());

                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int num = dialog.getNum();
                        // Above the ordered quantity the dialog stays open, shows a toast and has
                        // its number reset to the item's getShipedDiffQuantity value; the item is
                        // left untouched.
                        if (num > bean.getQuantity()) {
                            ToastUtils.show(mContext, "不可超出订单数量");
                            dialog.setNum(bean.getShipedDiffQuantity());
                        } else {
                            // The ordered quantity is read through the copied list at the holder's
                            // current position.
                            int dgtype = mFirstProductList.get(holder.getAdapterPosition()).getQuantity();
                            int oldNum = bean.getShipedQuantity();
                            bean.setShipedQuantity(num);
                            // An equal count hides the difference rows and a smaller count shows
                            // them. A count above the ordered one was refused above.
                            if (num == dgtype) {
                                hideOtherInfo(holder, bean);
                            } else if (num < dgtype) {
                                showOtherInfo(holder, bean);
                            }
                            // The listener is told only the direction, once per change: moving
                            // from 2 to 6 calls add() once, and submitting the unchanged count
                            // calls neither method.
                            if (null != addOrDelListener) {
                                if (num > oldNum) {
                                    addOrDelListener.add();
                                } else if (num < oldNum) {
                                    addOrDelListener.del();
                                }
                            }
                            // The soft keyboard is closed before dismissing, and only when a value
                            // was accepted.
                            dialog.closeSoftKey();
                            dialog.dismiss();
                        }

                    }
                });


                dialog.show();
            }
        });

        // Copies each edit of the reason into the item, storing an empty box as an empty string.
        TextWatcher differWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    bean.setReasonsDeliverBefore(s.toString());
                } else {
                    bean.setReasonsDeliverBefore("");
                }
            }
        };

        holder.etDiffer.addTextChangedListener(differWatcher);

        // Kept in the tag so the next bind of this holder can find and remove it.
        holder.etDiffer.setTag(differWatcher);

    }

    /**
     * Expands a normal-mode row: sets all four flags so later binds keep it expanded, then
     * refreshes the count box, the ordered and shippable counts, the refund for the new count, and
     * the reason box from the item.
     */
    private void showOtherInfo(final ViewHolder holder, final DingdanItemBean bean) {

        holder.etNum.setText(String.valueOf(bean.getShipedQuantity()));
        holder.etNum.setSelection(holder.etNum.getText().toString().length());

        bean.setShowOrderNum(true);
        bean.setShowCanSendNum(true);
        bean.setShowPayBack(true);
        bean.setShowDiffer(true);

        if (holder.tvNum.getVisibility() == View.GONE) {
            holder.tvNum.setVisibility(View.VISIBLE);
        }
        holder.tvNum.setText("下单数量:" + bean.getQuantity());
        if (holder.tvCanSendNum.getVisibility() == View.GONE) {
            holder.tvCanSendNum.setVisibility(View.VISIBLE);
        }
        holder.tvCanSendNum.setText("可发货数量:" + bean.getShipedQuantity());
        if (holder.tvPayBack.getVisibility() == View.GONE) {
            holder.tvPayBack.setVisibility(View.VISIBLE);
        }


        holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636), String.format("¥%.2f", bean.getProductHandlePrice() * (bean.getQuantity() - bean.getShipedQuantity())), mContext.getResources().getColor(R.color.colorPrimary)));
        if (holder.tvDifferDesc.getVisibility() == View.GONE) {
            holder.tvDifferDesc.setVisibility(View.VISIBLE);
            holder.etDiffer.setVisibility(View.VISIBLE);
        }
        // With the watcher attached, this setText fires it, which writes the same reason back into
        // the item.
        holder.etDiffer.setText(TextUtils.isEmpty(bean.getReasonsDeliverBefore()) ? "" : bean.getReasonsDeliverBefore());
        holder.etDiffer.setSelection(holder.etDiffer.getText().toString().length());

    }

    /**
     * Collapses a row whose count reached the ordered one: the flags go false and the detail views
     * are hidden, while the count box still gets the new value.
     */
    private void hideOtherInfo(final ViewHolder holder, final DingdanItemBean bean) {
        holder.etNum.setText(String.valueOf(bean.getShipedQuantity()));
        holder.etNum.setSelection(holder.etNum.getText().toString().length());

        bean.setShowOrderNum(false);
        bean.setShowCanSendNum(false);
        bean.setShowPayBack(false);
        bean.setShowDiffer(false);

        holder.tvNum.setVisibility(View.GONE);
        holder.tvCanSendNum.setVisibility(View.GONE);
        holder.tvPayBack.setVisibility(View.GONE);
        holder.tvDifferDesc.setVisibility(View.GONE);
        holder.etDiffer.setVisibility(View.GONE);
    }

    /**
     * Read-only layout: the stepper is hidden, the shipped figure and shippable count are fixed at
     * zero, and the paid and refund lines are filled in but left hidden.
     */
    private void bindViewForAuxiliary(final ViewHolder holder, final DingdanItemBean bean) {
        holder.tvSendNum.setVisibility(View.VISIBLE);
        holder.tvSendNum.setText("0");
        holder.layoutCount.setVisibility(View.GONE);
        holder.tvNum.setText("下单数量:" + bean.getQuantity());
        holder.tvPay.setVisibility(View.GONE);
        holder.tvPay.setText(ColorUtils.appendDescValues(isUnpaid ? "未支付：" : "已支付：", mContext.getResources().getColor(R.color.c_363636), String.format("¥%.2f", bean.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
        holder.tvCanSendNum.setText("可发货数量:" + 0);
        holder.tvPayBack.setVisibility(View.GONE);
        // Unpaid orders show a refund of ¥0.00; paid orders show the whole paid price, matching
        // the zero shipped count.
        holder.tvPayBack.setText(ColorUtils.appendDescValues(isUnpaid ? "无需退款：" : "退款：", mContext.getResources().getColor(R.color.c_363636), isUnpaid ? String.format("¥%.2f", 0.00) : String.format("¥%.2f", bean.getPayPrice()), mContext.getResources().getColor(R.color.colorPrimary)));
        // Only the last row gets the reason box, and its text is stored on that last item.
        if (holder.getAdapterPosition() == mProductList.size() - 1) {
            holder.tvDifferDesc.setVisibility(View.VISIBLE);
            holder.etDiffer.setVisibility(View.VISIBLE);
            holder.etDiffer.setText(TextUtils.isEmpty(bean.getReasonsDeliverBefore()) ? "" : bean.getReasonsDeliverBefore());
            holder.etDiffer.setSelection(holder.etDiffer.getText().toString().length());
            // Unlike the normal path, this watcher is not kept in the view's tag.
            holder.etDiffer.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        bean.setReasonsDeliverBefore(s.toString());
                    } else {
                        bean.setReasonsDeliverBefore("");
                    }
                }
            });
        } else {
            holder.tvDifferDesc.setVisibility(View.GONE);
            holder.etDiffer.setVisibility(View.GONE);
        }


    }

    private void bindViewForCommon(ViewHolder holder, DingdanItemBean bean) {

        // A null item leaves the shared views as they were on the recycled holder.
        if (bean == null) return;
        //设置图片
        if (TextUtils.isEmpty(bean.getImage())) {
            // An empty URI clears any image left from the item this holder showed before.
            holder.imagePro.setImageURI("");
        } else {
            FrescoUtils.showThumb(bean.getImage(), holder.imagePro);
        }
        //设置商品名称
        if (TextUtils.isEmpty(bean.getSkuName())) {
            holder.tvProName.setVisibility(View.GONE);
        } else {
            holder.tvProName.setVisibility(View.VISIBLE);
            holder.tvProName.setText(bean.getSkuName());
        }
        //设置商品规格
        if (TextUtils.isEmpty(bean.getSkuDesc())) {
            holder.tvProSku.setVisibility(View.GONE);
        } else {
            holder.tvProSku.setVisibility(View.VISIBLE);
            holder.tvProSku.setText("规格:" + bean.getSkuDesc());
        }
        //设置单位
        if (TextUtils.isEmpty(appendUnit(bean))) {
            holder.tvProUnit.setVisibility(View.GONE);
        } else {
            holder.tvProUnit.setVisibility(View.VISIBLE);
            holder.tvProUnit.setText(appendUnit(bean));
        }
        //设置标签
        List<TagBean> tagList = getTagList(bean);
        if (ListUtils.isEmpty(tagList)) {
            holder.tvProTags.setVisibility(View.GONE);
        } else {
            holder.tvProTags.setVisibility(View.VISIBLE);
            // Tag images are drawn as spans inside the text view, with an empty base text.
            Utils.setImageUrlSpans(holder.tvProTags, "", tagList);
        }
        //设置数量
        holder.tvProNum.setText(String.valueOf(bean.getQuantity()));

    }

    /**
     * Builds the unit line for boxed items only. A negative unit quantity prints as 0, and a
     * missing sale or carton unit drops the whole line. With 12 per carton, sale unit bottle and
     * carton unit case, the result is the label followed by 12bottle/case.
     */
    private String appendUnit(DingdanItemBean bean) {
        if (!bean.isBox()) {
            return "";
        }

        StringBuilder append = new StringBuilder("订货单位:");
        if (bean.getUnitQuantity() < 0) {
            append.append("0");
        } else {
            append.append(bean.getUnitQuantity());
        }
        if (TextUtils.isEmpty(bean.getSaleUnit()))
            return "";

        append.append(bean.getSaleUnit() + "/");

        if (TextUtils.isEmpty(bean.getCartonUnit()))
            return "";

        append.append(bean.getCartonUnit());

        return append.toString();
    }

    /**
     * Wraps each activity tag's image URL in a TagBean; returns an empty list, never null, when
     * there are none.
     */
    private List<TagBean> getTagList(DingdanItemBean bean) {
        List<TagBean> tags = new ArrayList<>();
        List<ActivityTags> activityList = bean.getActivityTags();
        if (!ListUtils.isEmpty(activityList)) {
            for (ActivityTags imgUrl : activityList) {
                TagBean tag = new TagBean();
                tag.setUrl(imgUrl.getImage());
                tags.add(tag);
            }
        }
        return tags;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * May be set after construction; taps made before it is set are not reported.
     */
    public void setAddOrDelListener(AddOrDelListener addOrDelListener) {
        this.addOrDelListener = addOrDelListener;
    }

    /**
     * Called after a successful +1 or -1 on a row, or a changed count from the dialog. It is not
     * called when the toast blocks the change.
     */
    public interface AddOrDelListener {
        void add();

        void del();
    }

    /**
     * Looks up each row view once, when the row is inflated, so every later bind reuses the
     * references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imagePro;
        private TextView tvProName;
        private TextView tvProSku;
        private TextView tvProUnit;
        private TextView tvProTags;
        private TextView tvProNum;
        private TextView tvSendNum;
        private FrameLayout layoutCount;
        private ImageView imageDel;
        private ImageView imageAdd;
        private EditText etNum;
        private TextView tvNum;
        private TextView tvPay;
        private TextView tvCanSendNum;
        private TextView tvPayBack;
        private TextView tvDifferDesc;
        private EditText etDiffer;


        public ViewHolder(View itemView) {
            super(itemView);

            imagePro = (SimpleDraweeView) itemView.findViewById(R.id.image_pro);
            tvProName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvProSku = (TextView) itemView.findViewById(R.id.tv_product_sku);
            tvProUnit = (TextView) itemView.findViewById(R.id.tv_product_unit);
            tvProTags = (TextView) itemView.findViewById(R.id.tv_product_tag);
            tvProNum = (TextView) itemView.findViewById(R.id.tv_product_num);
            tvSendNum = (TextView) itemView.findViewById(R.id.tv_send_num);
            layoutCount = (FrameLayout) itemView.findViewById(R.id.layout_count);
            imageDel = (ImageView) itemView.findViewById(R.id.del);
            imageAdd = (ImageView) itemView.findViewById(R.id.add);
            etNum = (EditText) itemView.findViewById(R.id.num);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvPay = (TextView) itemView.findViewById(R.id.tv_pay);
            tvCanSendNum = (TextView) itemView.findViewById(R.id.tv_cansend_num);
            tvPayBack = (TextView) itemView.findViewById(R.id.tv_back_pay);
            tvDifferDesc = (TextView) itemView.findViewById(R.id.tv_differ_desc);
            etDiffer = (EditText) itemView.findViewById(R.id.et_differ);

        }
    }


}
