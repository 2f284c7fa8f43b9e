/*
 * Shows a centred confirmation dialog that lists the order numbers picked for batch printing, with
 * a count line, a close icon and a confirm button. The caller fills it through setContentList and
 * registers an ActionListener with setActionListener. Confirm calls the listener and then
 * dismisses, while close only dismisses. The list view's height is set from the item count, so it
 * shows at most five rows before scrolling.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.CommonAdapter;
import com.eldatia.b2b.base_adapter.ViewHolder;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：批量打印提示弹框
 */
public class BatchPrintTipDialog extends Dialog {
    /**
     * Backing list for the adapter; setContentList refills it in place rather than replacing the
     * reference.
     */
    private List<String> mContentList = new ArrayList<>();
    private ListView mContentListView;
    private ImageView mCloseImg;
    private TextView mTvTip;
    private TextView mTvSure;
    private ActionListener mListener;

    public BatchPrintTipDialog(Context context) {
        super(context, R.style.DailyDiscountTypeDialogStyle);
        initDialog();
        WindowManager.LayoutParams dialogWindowAttr = getWindow().getAttributes();
        dialogWindowAttr.gravity = Gravity.CENTER;
        // Width is three fifths of the display plus dip2px(40); on a 1080 px wide display that is
        // 648 px plus the converted 40 dp.
        dialogWindowAttr.width = UIHelper.getDisplayWidth() * 3 / 5 + UIHelper.dip2px(40);
        dialogWindowAttr.windowAnimations = R.style.CitySelectDialogAnimation;
        getWindow().setAttributes(dialogWindowAttr);
    }

    /**
     * Views must exist before the constructor reads getWindow(), so the layout is set here first.
     */
    private void initDialog() {
        setContentView(R.layout.dialog_batch_print_tip);
        mContentListView = findViewById(R.id.list_dialog);
        mCloseImg = findViewById(R.id.img_pop_close);
        mTvTip = findViewById(R.id.tv_tip);
        mTvSure = findViewById(R.id.tv_sure);
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, confirm still closes the dialog.
                if (mListener != null) {
                    mListener.onClickSure();
                }
                dismiss();
            }
        });
    }

    public void setContentList(List<String> dataList) {
        // Null or empty input is ignored, so the previous list, height and count text stay as they
        // were.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        mContentList.clear();
        mContentList.addAll(dataList);
        ViewGroup.LayoutParams layoutParams = mContentListView.getLayoutParams();
        // Each row gets dip2px(30) of height, capped at five rows: 3 orders give 3 rows of height,
        // while 8 orders give 5 rows and the rest scroll.
        layoutParams.height = Math.min(dataList.size(), 5) * UIHelper.dip2px(30);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mContentListView.setLayoutParams(layoutParams);
        // The count comes from the copied list, so it matches the number of rows the adapter
        // shows.
        mTvTip.setText(String.format("您选择了%s个订单", mContentList.size()));
        // A new adapter is built on every call instead of notifying an old one.
        DialogListAdapter dialogListAdapter = new DialogListAdapter(getContext(), mContentList, R.layout.item_batch_print);
        mContentListView.setAdapter(dialogListAdapter);
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    private class DialogListAdapter extends CommonAdapter<String> {
        public DialogListAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder helper, String content, int position) {
            TextView txtCompanyName = helper.getView(R.id.txt_company_name);
            // Each row shows one string from the list, prefixed with the order-number label.
            txtCompanyName.setText(String.format("订单号：%s", content));
        }
    }


    public interface ActionListener {
        void onClickSure();
    }
}
