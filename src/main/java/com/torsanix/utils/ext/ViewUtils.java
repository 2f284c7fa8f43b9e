/*
 * Looks up an activity's view by id and casts it unchecked to the subtype the caller assigns it
 * to, so a wrong type fails at the caller's assignment.
 */
package com.torsanix.utils.ext;

import android.app.Activity;
import android.view.View;

/**
 * 查找控件，省去强转
 */
public class ViewUtils {

    private ViewUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }
}
