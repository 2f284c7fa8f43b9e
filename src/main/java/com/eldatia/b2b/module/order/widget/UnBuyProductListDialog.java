/*
 * Shows a list of buy-again entries in a dialog that is 80% of the display width, with the list
 * capped at one third of the display height. The constructor stores the caller's list and runs
 * initDialog, which inflates the layout, finds the views and wires the buttons. Because of this,
 * setTitle and setSingleBtn can be called any time after construction. In the two-button row, the
 * confirm button calls the registered IClickListener's commit before dismissing. The cancel button
 * and the single OK button only dismiss.
 */
package com.eldatia.b2b.module.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.BuyAgainData;

import java.util.ArrayList;
import java.util.List;

public class UnBuyProductListDialog extends Dialog {
    private IClickListener mListener;
    private ListView mUnBuyListView;
    private LinearLayout mBtnLayout;
    private Button mOkBtn;
    private Button mOKTv;
    private Button mCancelTv;
    private TextView mTitleTv;
    private UnBuyListAdapter mAdapter;
    /**
     * The empty list is replaced in the constructor by the caller's list reference, and that same
     * reference is what the adapter receives.
     */
    private List<BuyAgainData.DataBean.DescBean> mProductList = new ArrayList<>();

    public UnBuyProductListDialog(Context context, List<BuyAgainData.DataBean.DescBean> bankList) {
        super(context, R.style.CitySelectDialogStyle);
        mProductList = bankList;
        initDialog();
    }

    public void setListener(IClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the confirm/cancel row with the single OK button. That button only dismisses, so
     * commit is never called in this mode.
     */
    public void setSingleBtn(){
        mOkBtn.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.GONE);
    }

    private void initDialog() {
        // The window width is set from the display width, for example 1080 px gives (int)(1080 *
        // 0.8) = 864 px.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = (int) (UIHelper.getDisplayWidth() * 0.8);
        getWindow().setAttributes(wl);
        setContentView(R.layout.dialog_unbuy_list);
        mUnBuyListView = findViewById(R.id.list_bank);
        mTitleTv = findViewById(R.id.txt_dialog_title);
        mCancelTv = findViewById(R.id.btn_bottom_cancel);
        mOKTv = findViewById(R.id.btn_bottom_sure);
        mOkBtn = findViewById(R.id.btn_bottom_ok);
        mBtnLayout = findViewById(R.id.layout_dialog_bottom);

        mAdapter = new UnBuyListAdapter(getContext(), mProductList, R.layout.item_unbuy_list);
        mUnBuyListView.setAdapter(mAdapter);
        setListener();

        // The measured height is only known after a layout pass, so the check is posted. With a
        // 1920 px display the cap is 640 px. A taller list is fixed at 640 px and scrolls, and a
        // shorter list keeps its natural height.
        mUnBuyListView.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = UIHelper.getDisplayHeight() /3;
                if(mUnBuyListView.getMeasuredHeight() > maxHeight){
                    mUnBuyListView.getLayoutParams().height = maxHeight;
                    mUnBuyListView.requestLayout();
                }
            }
        });
    }

    /**
     * Writes into the layout's own title TextView, not the window title, and needs initDialog to
     * have found it.
     */
    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    private void setListener() {
        mOKTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With none set, confirm just dismisses, and when one is
                // set commit runs before the dialog closes.
                if (mListener != null) {
                    mListener.commit();
                }
                dismiss();
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface IClickListener {
        void commit();
    }

}
