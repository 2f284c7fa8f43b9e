/*
 * Describes a discount activity as a name, an amount and a type, and holds a showAdd flag that the
 * two-argument constructor derives from the amount.
 */
package com.torsanix.model.valet_order;

import com.torsanix.model.common_entity.EnumBean;

import java.io.Serializable;

public class ValetActivityBean implements Serializable {
    private String activityName;
    private double preferentialPrice;
    private EnumBean activityType;
    public boolean isShowAdd() {
        return showAdd;
    }

    public void setShowAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    private boolean showAdd;

    /**
     * showAdd is true only for a positive amount: 5.0 gives true, while 0 or -2 gives false. Later
     * calls to setPreferentialPrice do not recompute it.
     */
    public ValetActivityBean(String name, double money) {
        this.activityName = name;
        this.preferentialPrice = money;
        this.showAdd = money > 0;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public EnumBean getActivityType() {
        return activityType;
    }

    public void setActivityType(EnumBean activityType) {
        this.activityType = activityType;
    }


    /**
     * This constructor leaves showAdd false and every other field at its default.
     */
    public ValetActivityBean() {
    }

}
