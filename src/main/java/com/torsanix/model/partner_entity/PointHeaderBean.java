/*
 * Holds the points trio (point, total point transaction, point rate strings) found in three of
 * PartnerIndexBean's nested beans, as a standalone bean.
 */
package com.torsanix.model.partner_entity;

import java.util.List;

public class PointHeaderBean {

    private double point;
    private double TotalPointTransaction;
    private List<String> pointComissionRate;


    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public double getTotalPointTransaction() {
        return TotalPointTransaction;
    }

    public void setTotalPointTransaction(double TotalPointTransaction) {
        // The parameter has the same capitalised name as the field, so the this qualifier is
        // required; without it the parameter would be assigned to itself and the field would stay
        // 0.0.
        this.TotalPointTransaction = TotalPointTransaction;
    }

    public List<String> getPointComissionRate() {
        return pointComissionRate;
    }

    public void setPointComissionRate(List<String> pointComissionRate) {
        this.pointComissionRate = pointComissionRate;
    }
}
