/*
 * Shows a full-width dialog anchored at the bottom, with a vertical wheel listing the getValue()
 * text of each service type in a caller's list. The constructor builds the layout at once and
 * applies an optional starting index. The wheel adapter reads mList on each query, so it shows the
 * list the dialog currently holds. OK passes the entry under the wheel and its index to
 * onDataChangeListener and then dismisses; Cancel only dismisses.
 */
package com.eldatia.b2b.module.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.order_entity.SaleServiceData;
import com.torsanix.ui.wheel.AbstractWheel;
import com.torsanix.ui.wheel.OnWheelChangedListener;
import com.torsanix.ui.wheel.WheelVerticalView;
import com.torsanix.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReasonSelectDialog extends Dialog {
    private AbstractWheel mWheel;
    private boolean isMonthScrolling = false;

    /**
     * The constructor replaces this empty list with the caller's list, held by reference, so it
     * must not be null when the wheel asks for its item count.
     */
    List<SaleServiceData.ServiceType> mList = new ArrayList<SaleServiceData.ServiceType>();
    private DateAdapter mDateAdapter;
    /**
     * Wheel index to preselect; -1 leaves the wheel's current item unchanged.
     */
    private int defReason;
    private onDataChangeListener mCallBack;

    public interface onDataChangeListener {
        public void onReasonSelect(SaleServiceData.ServiceType data, int pos);
    }

    /**
     * defTime is the starting index (or -1). Layout, listeners and the first binding all happen
     * here, so the dialog is ready to show as soon as it is constructed.
     */
    public ReasonSelectDialog(Context context, int defTime, List<SaleServiceData.ServiceType> list, onDataChangeListener callBack) {
        super(context, R.style.CitySelectDialogStyle);
        this.mCallBack = callBack;
        this.defReason = defTime;
        this.mList = list;
        initDialog();
    }

    /**
     * Installs a fresh adapter over mList, so this call also makes the wheel pick up changes to
     * the list before it moves to def.
     */
    public void setDefaultSelection(int def) {
        this.defReason = def;
        bindData();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_reason_choose);
        // Sets the window to the full display width and anchors it to the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = UIHelper.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        mWheel = ((WheelVerticalView) findViewById(R.id.wheel_reason));
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An index outside mList, such as any index into an empty list, or a null
                    // callback throws here. The catch then skips the callback, and the dialog
                    // still dismisses.
                    mCallBack.onReasonSelect(mList.get(mWheel.getCurrentItem()), mWheel.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Binding goes through the public setter so the constructor and later callers use one
        // path.
        setDefaultSelection(defReason);
    }

    private void bindData() {
        mDateAdapter = new DateAdapter(getContext());
        mDateAdapter.setItemResource(R.layout.item_arealist);
        mDateAdapter.setItemTextResource(R.id.tv_item_arealist);
        mWheel.setViewAdapter(mDateAdapter);
        mWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                if (!isMonthScrolling) {
                }
            }
        });
        // -1 skips setCurrentItem, e.g. defReason 2 preselects the third entry, while -1 keeps
        // whatever the wheel shows.
        if (defReason != -1) {
            mWheel.setCurrentItem(defReason);
        }


    }


    /**
     * Serves item count and text straight from the outer mList, so it holds no copy of the data.
     */
    private class DateAdapter extends AbstractWheelTextAdapter {

        // Constructor

        protected DateAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            // Text size comes from converting 32 pixels to scaled units through UIHelper.
            setTextSize(UIHelper.px2sp(32));
        }

        @Override
        public int getItemsCount() {
            return mList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The label shown for each row is the entry's getValue().
            return mList.get(index).getValue();
        }

    }
}
