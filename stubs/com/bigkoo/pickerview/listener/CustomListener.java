/*
 * Stands in for com.bigkoo.pickerview.listener.CustomListener of Android-PickerView (not served):
 * gets the picker's own layout (setLayoutRes) once it is inflated, to wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
