/*
 * Holds the details of a purchase as a plain Serializable object: an id, the pay ways that may be
 * used, a trial period, account and salesman fields, a payment order number and two prices. It has
 * no logic; each value is stored and returned as given.
 */
package com.torsanix.model.user_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every value kept here must be serializable too when the object is serialized,
 * including the ThreeItemEntity elements of canUsePayWays.
 */
public class BuyPriceBean implements Serializable {
    private String id;
    private List<ThreeItemEntity> canUsePayWays;
    /**
     * An int, so it reads 0 when never set.
     */
    private int trialPeriod;

    private String phone;
    private String pwd;
    private String salesman;
    /**
     * Read and written by two accessor pairs, isIsExistSaleman/setIsExistSaleman and
     * isExistSaleman/setExistSaleman, which all touch this one field, so a value set through
     * either pair is seen through both.
     */
    private boolean IsExistSaleman;
    private String salesmanName;
    private String payOrderNo;
    /**
     * payPrice and OriginalPrice are doubles that read 0.0 until set; nothing here relates one to
     * the other.
     */
    private double payPrice;
    private double OriginalPrice;
    public int getTrialPeriod() {
        return trialPeriod;
    }

    public void setTrialPeriod(int trialPeriod) {
        this.trialPeriod = trialPeriod;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ThreeItemEntity> getCanUsePayWays() {
        return canUsePayWays;
    }

    public void setCanUsePayWays(List<ThreeItemEntity> canUsePayWays) {
        this.canUsePayWays = canUsePayWays;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public boolean isIsExistSaleman() {
        return IsExistSaleman;
    }

    public void setIsExistSaleman(boolean isExistSaleman) {
        IsExistSaleman = isExistSaleman;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public boolean isExistSaleman() {
        return IsExistSaleman;
    }

    public void setExistSaleman(boolean existSaleman) {
        IsExistSaleman = existSaleman;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getOriginalPrice() {
        return OriginalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        OriginalPrice = originalPrice;
    }
}
