/*
 * Shows a centred, non-cancellable dialog listing products whose requested amounts could not be
 * met, one row per rejected product with its name and remaining usable count. The constructor
 * inflates and binds the layout before sizing the window, and setContentList then fills a list
 * view through an inner adapter. The only exit is the confirm button, which finishes the owning
 * activity instead of dismissing the dialog.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.valet_order.OrderMessageBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InsufficientInventoryTipDialog extends Dialog {
    @BindView(R.id.list_dialog)
    ListView mContentListView;
    @BindView(R.id.tv_sure)
    Button tvSure;
    private List<OrderMessageBean.RejectProduct> mContentList = new ArrayList<>();

    public InsufficientInventoryTipDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is three quarters of the display width, so a 1080-pixel screen gives 810
        // pixels; the height is left to the style and layout.
        layoutParams.width = (UIHelper.getDisplayWidth()) * 3 / 4;
        layoutParams.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(layoutParams);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_insuffiient_inventory);
        ButterKnife.bind(this);
        // Back-press and outside touches are both disabled, so the confirm button is the only way
        // out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setContentList(List<OrderMessageBean.RejectProduct> dataList) {
        // A null or empty list leaves the previous rows and adapter untouched.
        if (!ListUtils.isEmpty(dataList)) {
            mContentList.clear();
            mContentList.addAll(dataList);
            ViewGroup.LayoutParams params = mContentListView.getLayoutParams();
            // The list grows with its rows up to five rows of 30dp each: 3 products give 90dp,
            // while 8 products are capped at 150dp and the rest scroll.
            params.height = Math.min(dataList.size(), 5) * UIHelper.dip2px(30);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mContentListView.setLayoutParams(params);
            DialogListAdapter adapter = new DialogListAdapter(getContext(), mContentList, R.layout.item_insufficient_inventory);
            mContentListView.setAdapter(adapter);
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClick() {
        // Without an owner activity the button does nothing and the dialog stays open.
        if (null != getOwnerActivity()) {
            getOwnerActivity().finish();
        }
    }

    private class DialogListAdapter extends CommonAdapter<OrderMessageBean.RejectProduct> {
        public DialogListAdapter(Context context, List<OrderMessageBean.RejectProduct> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, OrderMessageBean.RejectProduct item, int position) {
            // The row number is the adapter position followed by a dot, so position 2 with the
            // name X reads "2.X".
            holder.setText(R.id.tv_product_name, String.format(Locale.CHINA, "%d.%s", position, item.getProductName()));
            holder.setText(R.id.tv_residue_count, String.format(Locale.CHINA, "%s件", item.getUseful()));
        }
    }

}
