/*
 * Binds each signed-for product row in a RecyclerView. Each row shows the ordered, shipped and
 * signed quantities and amounts, colours the signed quantity and amounts by the sign of the
 * difference amount, and manages up to two receipt photos. Changes to the signed quantity come
 * from a dialog or from the plus and minus buttons. Each change is written back into the bound
 * SginProductBean, the receipt and difference amounts are recomputed from the unit price, and
 * notifyItemChanged makes convert run again with the new values. Photo uploads and amount changes
 * go out through the two listener interfaces, which the host registers with the setters.
 */
package com.eldatia.b2b.module.order.adapter;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.BaseAdapter;
import com.eldatia.b2b.base_adapter.MyBaseViewHolder;
import com.eldatia.b2b.dialog.InputDoubleDialog;
import com.eldatia.b2b.module.common.activity.BrowsePhotoActivity;
import com.eldatia.b2b.utils.SpannableStringUtils;
import com.torsanix.model.sgin_entity.SginProductBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SginProductsAdapter extends BaseAdapter<SginProductBean, MyBaseViewHolder> {

    private UploadListener uplodListener;
    /**
     * Two fixed decimals with at least one integer digit, so 3 shows as "3.00" and 0.5 as "0.50";
     * every amount and the signed quantity in the row use it.
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * Optional: each quantity change checks it for null before calling it, so a host that does not
     * need to know about amount changes can leave it unset.
     */
    private ChangeDiffAmountListener changeDiffAmountListener;

    public SginProductsAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_sgin_products);
    }

    @Override
    protected void convert(final MyBaseViewHolder helper, final SginProductBean item) {
        if (item != null) {
            helper.setText(R.id.tv_product_name, item.getSkuName());
            helper.setText(R.id.tv_product_price, "单价 : " + mFormat.format(item.getSkuPrice()));
            helper.setText(R.id.tv_skuDesc, "规格 : " + item.getSkuDesc());
            helper.setText(R.id.tv_units, item.getSkuUnit());
            helper.setText(R.id.tv_orderQuantity, "下单量 : " + item.getOrderQuantity() + item.getSkuUnit());
            helper.setText(R.id.tv_orderAmount, "下单金额 : " + mFormat.format(item.getOrderAmount()) + "元");
            helper.setText(R.id.tv_shipedQuantity, "实发量 : " + item.getShipedQuantity() + item.getSkuUnit());
            helper.setText(R.id.tv_shipedAmount, "实发金额 : " + mFormat.format(item.getShipedAmount()) + "元");
            //差异金额排查
            //小计金额
            //签收量
            final TextView diffAmountTextView = (TextView) helper.getView(R.id.tv_diff_amount);
            final TextView receiptAmountTextView = (TextView) helper.getView(R.id.tv_receiptAmount);
            final TextView numberTextView = (TextView) helper.getView(R.id.tv_number);
            // The signed quantity uses the same two-decimal format, so a quantity of 8 shows as
            // "8.00".
            numberTextView.setText(mFormat.format(item.getSginQuantity()));
            SpannableStringBuilder diffAmountBuilder;
            SpannableStringBuilder receiptAmountBuilder;
            // A zero difference also takes this branch. Example: price 2.5, ordered 10, signed 8
            // gives a receipt of 20.00 and a difference of (8 - 10) * 2.5 = -5.00. That goes to
            // the else branch, which colours the number and both amounts with the second colour
            // resource. The unit suffix here has a leading space and the else branch has none.
            if (item.getDiffAmount() >= 0) {//差异金额大于等于零
                diffAmountBuilder = SpannableStringUtils.getBuilder(mFormat.format(item.getDiffAmount()))
                        .setForegroundColor(mContext.getResources().getColor(R.color.c_de3428))
                        .append(" 元")
                        .create();
                receiptAmountBuilder = SpannableStringUtils.getBuilder(mFormat.format(item.getReceiptAmount()))
                        .setForegroundColor(mContext.getResources().getColor(R.color.c_de3428))
                        .append(" 元")
                        .create();
                numberTextView.setTextColor(mContext.getResources().getColor(R.color.c_de3428));
            } else {//差异金额小于零
                diffAmountBuilder = SpannableStringUtils.getBuilder(mFormat.format(item.getDiffAmount()))
                        .setForegroundColor(mContext.getResources().getColor(R.color.c_325EF0))
                        .append("元")
                        .create();
                receiptAmountBuilder = SpannableStringUtils.getBuilder(mFormat.format(item.getReceiptAmount()))
                        .setForegroundColor(mContext.getResources().getColor(R.color.c_325EF0))
                        .append("元")
                        .create();
                numberTextView.setTextColor(mContext.getResources().getColor(R.color.c_325EF0));
            }
            diffAmountTextView.setText(diffAmountBuilder);
            receiptAmountTextView.setText(receiptAmountBuilder);

            final RelativeLayout imgRL1 = (RelativeLayout) helper.getView(R.id.rl_img1);
            final RelativeLayout imgRL2 = (RelativeLayout) helper.getView(R.id.rl_img2);
            final View updateRL = helper.getView(R.id.rl_upload);
            // The number of photos sets the layout. None shows only the upload slot. One shows the
            // first thumbnail and the upload slot. Two show both thumbnails and hide the upload
            // slot, so a third photo cannot be added from the row.
            if (!ListUtils.isEmpty(item.getSignPicArray())) {
                if (item.getSignPicArray().size() == 1) {
                    imgRL1.setVisibility(View.VISIBLE);
                    imgRL2.setVisibility(View.GONE);
                    updateRL.setVisibility(View.VISIBLE);
                    helper.setImageByUrl(R.id.img_id_1, item.getSignPicArray().get(0), 80, 80);
                } else if (item.getSignPicArray().size() == 2) {
                    imgRL1.setVisibility(View.VISIBLE);
                    imgRL2.setVisibility(View.VISIBLE);
                    updateRL.setVisibility(View.GONE);
                    helper.setImageByUrl(R.id.img_id_1, item.getSignPicArray().get(0), 80, 80);
                    helper.setImageByUrl(R.id.img_id_2, item.getSignPicArray().get(1), 80, 80);
                }
            } else {
                imgRL1.setVisibility(View.GONE);
                imgRL2.setVisibility(View.GONE);
                updateRL.setVisibility(View.VISIBLE);
            }

            // Passes only the current adapter position and the item to the host; nothing here adds
            // a photo to the item's list.
            updateRL.setOnClickListener(v -> {
                uplodListener.onUpload(helper.getAdapterPosition(), item);
            });
            helper.getView(R.id.img_del_1).setOnClickListener(v -> {
                // Removing index 0 moves any second photo to the first place; the rebind then
                // shows one thumbnail and the upload slot again.
                if (item.getSignPicArray().size() > 0) {
                    item.getSignPicArray().remove(0);
                }
                notifyItemChanged(helper.getAdapterPosition());
            });
            helper.getView(R.id.img_del_2).setOnClickListener(v -> {
                if (item.getSignPicArray().size() > 1) {
                    item.getSignPicArray().remove(1);
                }
                notifyItemChanged(helper.getAdapterPosition());
            });
            // Both thumbnails open the photo browser on the item's whole photo list, starting at
            // index 0 or at index 1.
            helper.getView(R.id.img_id_1).setOnClickListener(v ->
                    BrowsePhotoActivity.startMe(mContext, (ArrayList) item.getSignPicArray(), 0)
            );
            helper.getView(R.id.img_id_2).setOnClickListener(v ->
                    BrowsePhotoActivity.startMe(mContext, (ArrayList) item.getSignPicArray(), 1)
            );
            //修改签收数量
            numberTextView.setOnClickListener(v -> {
                final InputDoubleDialog dialog = InputDoubleDialog.createTipDialog(mContext, "修改签收数量", item.getSginQuantity());
                // The dialog value replaces the old quantity outright. Receipt (quantity * price)
                // and difference ((quantity - ordered) * price) are computed after the new
                // quantity is set, because both read it back from the item.
                dialog.setOnSureListener(v1 -> {
                    double num = dialog.getNum();
                    item.setSginQuantity(num);
                    item.setReceiptAmount(item.getSginQuantity() * item.getSkuPrice());
                    item.setDiffAmount((item.getSginQuantity() - item.getOrderQuantity()) * item.getSkuPrice());
                    notifyItemChanged(helper.getAdapterPosition());
                    if (changeDiffAmountListener != null)
                        changeDiffAmountListener.changeDiffAmount();
                    dialog.closeSoftKey();
                    dialog.dismiss();
                });

                dialog.show();
            });
            helper.getView(R.id.img_add).setOnClickListener(v -> {
                // Each tap adds exactly 1 with no upper bound, so the signed quantity can pass the
                // ordered quantity and make the difference positive.
                item.setSginQuantity(item.getSginQuantity() + 1);
                item.setReceiptAmount(item.getSginQuantity() * item.getSkuPrice());
                item.setDiffAmount((item.getSginQuantity() - item.getOrderQuantity()) * item.getSkuPrice());
                if (changeDiffAmountListener != null)
                    changeDiffAmountListener.changeDiffAmount();
                notifyItemChanged(helper.getAdapterPosition());
            });
            helper.getView(R.id.img_reduce).setOnClickListener(v -> {
                // Minus works only while the quantity is above 1. A quantity of 3 goes to 2. A
                // value of 1.5 set through the dialog goes to 0.5. Any quantity at or below 1
                // shows a toast and changes nothing.
                if (item.getSginQuantity() > 1) {
                    item.setSginQuantity(item.getSginQuantity() - 1);
                    item.setReceiptAmount(item.getSginQuantity() * item.getSkuPrice());
                    item.setDiffAmount((item.getSginQuantity() - item.getOrderQuantity()) * item.getSkuPrice());
                    if (changeDiffAmountListener != null)
                        changeDiffAmountListener.changeDiffAmount();
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    ToastUtils.show(mContext, "不能再减了");
                }
            });

        }
    }

    public void setChangeDiffAmountListener(ChangeDiffAmountListener changeDiffAmountListener) {
        this.changeDiffAmountListener = changeDiffAmountListener;
    }

    public void setUplodListener(UploadListener uplodListener) {
        this.uplodListener = uplodListener;
    }

    /**
     * Called when the upload slot is tapped, with the row's current adapter position and its bean.
     */
    public interface UploadListener {
        void onUpload(int position, SginProductBean item);
    }

    /**
     * Carries no arguments; it only signals that a row's signed quantity and amounts have changed.
     */
    public interface ChangeDiffAmountListener {
        void changeDiffAmount();
    }
}
