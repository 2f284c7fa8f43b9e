/*
 * Stands in for com.flyco.tablayout.listener.CustomTabEntity of FlycoTabLayout (not served): the
 * data of one tab; the app reads its title only.
 */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    /**
     * Title only; the library's entity also gives selected and unselected icons.
     */
    String getTabTitle();
}
