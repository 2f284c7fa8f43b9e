/*
 * Builds a bottom-anchored, full-width picker whose rows are created in code: three fixed ranges,
 * then the current calendar year and the two years before it. Each row captures its own position
 * and text, and a click passes them to whatever callback is registered at that moment. A row click
 * does not dismiss the dialog, so the callback decides.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

import java.util.Calendar;

/**
 * 阶梯奖励明细的时间筛选：今日、近7日、近30日和最近三年。
 * 回调 position（0 今日，1 近7日，2 近30日，3 起为年份）和年份文字（前三项为空）。
 */
public class SelectTimeDialog extends Dialog {

    private static final String[] RANGES = {"今日", "近7日", "近30日"};
    /**
     * Number of year rows; with year Y read at construction, positions 3, 4 and 5 carry Y, Y-1 and
     * Y-2.
     */
    private static final int YEARS = 3;

    private CallBack mCallBack;

    public SelectTimeDialog(Context context) {
        super(context);
        // This must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        for (int i = 0; i < RANGES.length; i++) {
            addItem(layout, i, RANGES[i], "");
        }
        // The year is read once in the constructor, so a dialog kept past New Year still lists the
        // old years.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < YEARS; i++) {
            addItem(layout, RANGES.length + i, (year - i) + "年", String.valueOf(year - i));
        }
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
    }

    private void addItem(LinearLayout layout, final int position, String label, final String text) {
        TextView item = new TextView(getContext());
        item.setText(label);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(0xFF333333);
        item.setPadding(0, UIHelper.dip2px(14), 0, UIHelper.dip2px(14));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so setCallback may be called after construction; with no
                // callback the click is ignored.
                if (mCallBack != null) {
                    mCallBack.onSelected(position, text);
                }
            }
        });
        layout.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void onSelected(int position, String text);
    }
}
