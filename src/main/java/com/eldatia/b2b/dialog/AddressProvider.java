/*
 * Shows a bottom-anchored picker dialog built with the pickerview library's TimePickerBuilder, set
 * to year, month and day columns and a custom layout with cancel and OK buttons. The picker is
 * built on the first call and reused on later calls, while each call replaces the stored listener.
 * OK asks the picker to return its data and then dismisses; cancel only dismisses.
 */
package com.eldatia.b2b.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.bulk_purchase.ProvinceInfo;

import java.util.Calendar;
import java.util.Date;

public class AddressProvider {
    /**
     * Built lazily on the first showTimeDialog and kept afterwards, so later calls ignore the
     * context they pass.
     */
    private TimePickerView pvTime;
    private ResultListener mListener;

    public void showTimeDialog(Context context, ResultListener listener) {
        mListener = listener;
        if (pvTime == null) {
            //时间选择器
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so the month arguments 0 and 11 are the first and
            // last months of the year.
            startDate.set(2020, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2040, 11, 1);

            pvTime = new TimePickerBuilder(context, (Date date, View v) -> {}) //选中事件回调
                    .setLayoutRes(R.layout.layout_address_select, v -> {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        final TextView tvOk = v.findViewById(R.id.tv_ok);
                        tvCancel.setOnClickListener(view -> {
                            if (pvTime != null) {
                                pvTime.dismiss();
                            }
                        });
                        tvOk.setOnClickListener(view -> {
                            // returnData has the picker deliver its selection through the
                            // builder's select callback before the dialog closes.
                            pvTime.returnData();
                            pvTime.dismiss();
                        });
                    })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(startDate, endDate)
                    .setDate(Calendar.getInstance())
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .isDialog(true) //是否显示为对话框样式
                    .build();

            Dialog mDialog = pvTime.getDialog();

            if (mDialog != null) {

                // The picker container fills the dialog window, with side margins set to zero.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    WindowManager.LayoutParams windowParams = dialogWindow.getAttributes(); //获取对话框当前的参数值
                    windowParams.gravity = Gravity.BOTTOM;    //可以设置dialog的位置
                    windowParams.dimAmount = 0.4f;
                    windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    // Height is three fifths of the display height, e.g. a 2000 px display gives
                    // 1200 px.
                    windowParams.height = (int) (UIHelper.getDisplayHeight() * 3 / 5.0F); //高度
                    windowParams.windowAnimations = R.style.CitySelectDialogAnimation;
                    dialogWindow.setAttributes(windowParams);
                }
            }
        }
        pvTime.show();
    }

    public interface ResultListener {
        void onResult(ProvinceInfo info);
    }
}
