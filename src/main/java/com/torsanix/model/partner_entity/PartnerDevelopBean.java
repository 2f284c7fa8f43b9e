/*
 * Holds a total income as a double and a developed count as an int. Each is exposed through a
 * plain getter and setter and stays zero until set.
 */
package com.torsanix.model.partner_entity;

/**
 * 合伙人团长-分店长开发
 */
public class PartnerDevelopBean {

    private double totalCommission; // 开发总收入
    private int developNum; // 已开发分店长

    public double getTotalCommission() {
        return totalCommission;
    }

    public void setTotalCommission(double totalCommission) {
        this.totalCommission = totalCommission;
    }

    public int getDevelopNum() {
        return developNum;
    }

    public void setDevelopNum(int developNum) {
        this.developNum = developNum;
    }
}
