/*
 * Modal dialog that lists expired products and has one confirm button. All setup runs in the
 * constructor: the window is sized to 80% of the display width, the layout is set, and the given
 * list goes to an ExpiredProductListAdapter. After the first layout pass the list's height is
 * capped at a third of the display height. The confirm button calls the optional commit listener,
 * then dismisses the dialog.
 */
package com.eldatia.b2b.module.o2o.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.o2o.order.adapter.ExpiredProductListAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.user_entity.ExpiredProductBean;

import java.util.ArrayList;
import java.util.List;

public class ExpiredProductListDialog extends Dialog {
    /* 商品列表 */
    private ListView mExpiredProductListView;

    /* 存储商品列表 */
    private List<ExpiredProductBean.ProductSettlementBean> mProductList = new ArrayList<>();

    private ExpiredProductListAdapter mAdapter;

    private TextView mOKTv;

    private IClickListener mListener;

    /**
     * The listener is read when the button is clicked, so it can be set any time before then.
     */
    public void setmListener(IClickListener listener) {
        this.mListener = listener;
    }

    public interface IClickListener {
        void commit();
    }

    public ExpiredProductListDialog(Context context, List<ExpiredProductBean.ProductSettlementBean> bankList) {
        super(context, R.style.CitySelectDialogStyle);
        // The given list reference replaces the empty default and goes to the adapter as is, so it
        // must be filled before construction.
        this.mProductList = bankList;
        initDialog();
    }

    private void initDialog() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a 1080px-wide display gives an 864px-wide dialog. The attributes are
        // applied before setContentView.
        params.width = (int) (UIHelper.getDisplayWidth() * 0.8);
        getWindow().setAttributes(params);
        setContentView(R.layout.dialog_expired_product_list);
        mExpiredProductListView = findViewById(R.id.list_bank);
        mOKTv = findViewById(R.id.tv_dialog_ok);
        mAdapter = new ExpiredProductListAdapter(getContext(), mProductList, R.layout.item_expired_list);
        mExpiredProductListView.setAdapter(mAdapter);

        setListener();

        // Posting defers the check until after layout, when the measured height is known. For
        // example, a 1920px display caps the list at 640px; shorter lists keep their natural
        // height.
        mExpiredProductListView.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = UIHelper.getDisplayHeight() / 3;
                if (mExpiredProductListView.getMeasuredHeight() > maxHeight) {
                    mExpiredProductListView.getLayoutParams().height = maxHeight;
                    mExpiredProductListView.requestLayout();
                }
            }
        });
    }

    private void setListener() {
        mOKTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确定 返回操作
                if (mListener != null) {
                    mListener.commit();
                }
                ExpiredProductListDialog.this.dismiss();
            }
        });
    }
}
