/*
 * Bottom-anchored, full-width dialog that lists purchasing cycles in a three-column grid using
 * SelectPurchasingCycleAdapter. Reset clears the adapter's selection and redraws. Commit sends the
 * first selected cycle through EventManager.selectPurchasingCycle and then dismisses. If nothing
 * is selected, commit closes the dialog without sending any event.
 */
package com.eldatia.b2b.module.pending_order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.module.pending_order.adapter.SelectPurchasingCycleAdapter;
import com.torsanix.model.pending_order_entity.PurchasingCycleBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择采购周期
 */
public class SelectPurchasingCycleDialog extends Dialog implements View.OnClickListener, DialogInterface {
    private RecyclerView mRvCycleList;
    private TextView mTvReset;
    private TextView mTvCommit;
    private Context mContext;
    private SelectPurchasingCycleAdapter mAdapter;
    /**
     * Copying into its own list separates the list from the caller's, but the bean objects are
     * shared, so check flags set here show on the caller's beans too. A null sourceData throws in
     * addAll.
     */
    private List<PurchasingCycleBean> datas = new ArrayList<>();
    public SelectPurchasingCycleDialog(@NonNull Context context, List<PurchasingCycleBean> sourceData) {
        super(context, R.style.ShareDialogStyle);
        datas.addAll(sourceData);
        mContext = context;
        setContentView(R.layout.dialog_select_purchasing_cycle);
        // Full width, height fitted to content, and pinned to the bottom of the screen.
        Window mWindow = getWindow();
        WindowManager.LayoutParams wl = mWindow.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        mWindow.setAttributes(wl);
        mRvCycleList = findViewById(R.id.rv_cycle_list);

        mAdapter = new SelectPurchasingCycleAdapter(mContext, datas);
        mRvCycleList.setAdapter(mAdapter);
        // Three tiles per row.
        mRvCycleList.setLayoutManager(new GridLayoutManager(mContext, 3));

        mTvReset = findViewById(R.id.tv_reset);
        mTvCommit = findViewById(R.id.tv_commit);
        setListener();
    }

    private void setListener() {
        mTvReset.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                // clearSelectStatus resets flags and empties the list but does not redraw, so the
                // notify call is needed to remove the ticks.
                mAdapter.clearSelectStatus(mAdapter.getSelectList());
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_commit:
                if (mAdapter != null && !ListUtils.isEmpty(mAdapter.getSelectList()) && mAdapter.getSelectList().size() > 0) {
                    // Only index 0 is sent; after any tap the adapter holds at most one item.
                    EventManager.selectPurchasingCycle(mAdapter.getSelectList().get(0));
                }
                // Runs whether or not an event was sent, so commit always closes the dialog.
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
