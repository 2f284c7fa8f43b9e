/*
 * Holds one flag, isShow, which defaults to false; isShow reads it and setShow writes it.
 */
package com.torsanix.model.common_entity;

public class VersionUpdateRecordBean {
    private boolean isShow;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
