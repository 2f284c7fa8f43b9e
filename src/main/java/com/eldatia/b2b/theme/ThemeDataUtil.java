/*
 * Holds the current theme info in a lazily created, process-wide singleton.
 */
package com.eldatia.b2b.theme;

import com.torsanix.model.common_entity.ActivityBeanData;

public class ThemeDataUtil {

    private static ThemeDataUtil instance = null;
    private ActivityBeanData.ThemeInfo mThemeInfo;

    /**
     * The class lock guards creation, so concurrent first calls share one instance.
     */
    public static ThemeDataUtil getInstance() {
        synchronized (ThemeDataUtil.class) {
            if (instance == null) {
                instance = new ThemeDataUtil();
            }
            return instance;
        }
    }

    public ActivityBeanData.ThemeInfo getThemeInfo() {
        // Never returns null: an empty ThemeInfo is created when none is set, including after
        // setThemeInfo(null).
        if (mThemeInfo == null) {
            mThemeInfo = new ActivityBeanData.ThemeInfo();
        }
        return mThemeInfo;
    }

    public void setThemeInfo(ActivityBeanData.ThemeInfo themeInfo) {
        this.mThemeInfo = themeInfo;
    }

}
