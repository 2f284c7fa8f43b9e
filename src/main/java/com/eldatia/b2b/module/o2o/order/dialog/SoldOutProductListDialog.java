/*
 * Modal dialog listing sold-out products, built from a SoldOutBean. The constructor sets the title
 * from the bean's message and passes its status and item list to a SoldProductListAdapter, so the
 * status is in place before any row is bound. The window is 80% of the display width. After the
 * first layout pass the list's height is capped at a third of the display height. The confirm
 * button calls the optional commit listener, then dismisses the dialog.
 */
package com.eldatia.b2b.module.o2o.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.o2o.order.adapter.SoldProductListAdapter;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.user_entity.SoldOutBean;

import java.util.ArrayList;
import java.util.List;

public class SoldOutProductListDialog extends Dialog {
    /* 商品列表 */
    private ListView mExpiredProductListView;

    /* 存储商品列表 */
    private List<SoldOutBean.SoldOutItem> mProductList = new ArrayList<>();

    private SoldProductListAdapter mAdapter;

    private TextView mOKTv;
    private TextView mTvTitle;

    private IClickListener mListener;
    /**
     * Kept so initDialog can read the message and status after the constructor stores it.
     */
    private SoldOutBean mSoldOutBean;

    /**
     * The listener is read when the button is clicked, so it can be set any time before then.
     */
    public void setmListener(IClickListener listener) {
        this.mListener = listener;
    }

    public interface IClickListener {
        void commit();
    }

    public SoldOutProductListDialog(Context context, SoldOutBean bean) {
        super(context, R.style.CitySelectDialogStyle);
        this.mSoldOutBean = bean;
        // The bean must be non-null. Its data list reference goes to the adapter as is.
        this.mProductList = bean.getData();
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
        mTvTitle = findViewById(R.id.txt_dialog_title);
        // The layout's title view shows the bean's message instead of fixed text.
        mTvTitle.setText(mSoldOutBean.getMessage());
        mAdapter = new SoldProductListAdapter(getContext(), mProductList, R.layout.item_expired_list);
        // The status is set before setAdapter, so the first bind already applies it. A status of
        // "19" hides the stock line on every row.
        mAdapter.setStatus(mSoldOutBean.getStatus());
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
                    // The listener is optional. The dialog closes whether or not one is set, after
                    // commit returns.
                    mListener.commit();
                }
                SoldOutProductListDialog.this.dismiss();
            }
        });
    }
}
