/*
 * A bottom dialog with a vertical wheel listing the given district entries by address text. The
 * constructor stores the list, listener and starting index, lays out the window, and wires OK and
 * cancel. It then builds the wheel adapter through setDefaultSelection. OK reports the entry and
 * index under the wheel to the listener and closes the dialog.
 */
package com.eldatia.b2b.module.account.address_mag.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.NearDistrictsData;
import com.torsanix.ui.wheel.AbstractWheel;
import com.torsanix.ui.wheel.OnWheelChangedListener;
import com.torsanix.ui.wheel.WheelVerticalView;
import com.torsanix.ui.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommunitySelectDialog extends Dialog {

    private DateAdapter mDateAdapter;
    private AbstractWheel mWheel;
    private onDataChangeListener mCallBack;
    private boolean isMonthScrolling = false;
    List<NearDistrictsData.DistrictsBean> mList = new ArrayList<>();
    private int defReason;

    /**
     * thisday is the index to preselect; -1 leaves the wheel at its own default position. data
     * becomes mList by reference, and the adapter reads it live.
     */
    public CommunitySelectDialog(@NonNull Context context, int thisday, List<NearDistrictsData.DistrictsBean> data, onDataChangeListener listener) {
        super(context, R.style.CitySelectDialogStyle);
        mCallBack = listener;
        defReason = thisday;
        mList = data;
        initDialog();
    }

    /**
     * 设置默认选中项
     */
    public void setDefaultSelection(int thisday){
        defReason = thisday;
        bindData();
    }

    private void initDialog() {
        setContentView(R.layout.dialog_reason_choose);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UIHelper.getDisplayWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        mWheel = (WheelVerticalView) findViewById(R.id.wheel_reason);
        findViewById(R.id.tvok_dg_areachose).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any exception here is printed and swallowed, for example an index error on
                    // an empty list or a null listener. The dismiss below still runs in every
                    // case.
                    mCallBack.onCummunitySelect(mList.get(mWheel.getCurrentItem()), mWheel.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        findViewById(R.id.tvcancel_dg_areachose).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setDefaultSelection(defReason);
    }


    /**
     * Each call creates a fresh adapter over mList and reapplies defReason. setDefaultSelection
     * can therefore be called again later to move the selection.
     */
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
        // -1 is the only value that skips positioning; any other value is passed to the wheel as
        // an index.
        if(defReason != -1){
            mWheel.setCurrentItem(defReason);
        }
    }

    /**
     * Item count and text come straight from mList, so the wheel shows one row per district,
     * labelled with its address.
     */
    private class DateAdapter extends AbstractWheelTextAdapter {

        protected DateAdapter(Context context) {
            super(context);
            setTextTypeface(Typeface.SANS_SERIF);
            // The text size is converted from 32 px to sp.
            setTextSize(UIHelper.px2sp(32));
        }

        @Override
        public int getItemsCount() {
            return mList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
                return mList.get(index).getAddress();
        }
    }

    public interface onDataChangeListener {
        void onCummunitySelect(NearDistrictsData.DistrictsBean address, int position);
    }
}
