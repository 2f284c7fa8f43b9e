/*
 * Stands in for com.bigkoo.pickerview.listener.OnTimeSelectListener of Android-PickerView (not
 * served): the date picked in a TimePickerView.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
