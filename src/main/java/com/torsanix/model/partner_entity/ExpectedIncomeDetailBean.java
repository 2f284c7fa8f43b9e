/*
 * Holds one income record: order number, times, and order, income and total amounts, all kept as
 * strings, so no arithmetic or rounding happens here. Three coded attributes are ThreeItemEntity
 * objects whose getters create an empty instance on first access, so callers of those getters
 * never receive null. A local expand flag and a shared-storage name sit beside the record data.
 * isSharedWarehouse reads the category through its getter and checks its value.
 */
package com.torsanix.model.partner_entity;

import com.torsanix.model.basic_entity.ThreeItemEntity;

public class ExpectedIncomeDetailBean {

    /**
     * 返现订单号
     */
    private String orderNo;

    /**
     * 下单时间
     */
    private String orderTime;

    /**
     * 订单金额
     */
    private String orderAmount;

    /**
     * 返现金额
     */
    private String incomeAmount;

    /**
     * 收益添加时间
     */
    private String createTime;

    /**
     * 预计结算时间
     */
    private String expectedSettlementTime;

    /**
     * 终端名称
     */
    private String name;

    /**
     * 终端订单总金额
     */
    private String totalOrderAmount;

    /**
     * 下发状态
     */
    private ThreeItemEntity grantState;

    /**
     * 下发备注
     */
    private String grantRemark;

    /**
     * 收益类型
     */
    private ThreeItemEntity incomeType;

    /**
     * 仓库类型
     */
    private ThreeItemEntity wealCategory;


    /**
     * 是否展开
     */
    private boolean isExpand;

    private String shareStorageName;

    public String getShareStorageName() {
        return shareStorageName;
    }

    public void setShareStorageName(String shareStorageName) {
        this.shareStorageName = shareStorageName;
    }

    /**
     * Creates an empty ThreeItemEntity the first time the field is null and stores it, so later
     * calls return that same instance. Passing null to the setter resets the field, and the next
     * call creates a fresh one.
     */
    public ThreeItemEntity getWealCategory() {
        if (wealCategory == null) {
            wealCategory = new ThreeItemEntity();
        }
        return wealCategory;
    }

    public void setWealCategory(ThreeItemEntity wealCategory) {
        this.wealCategory = wealCategory;
    }

    /**
     * Plain boolean with a default of false, changed only through setExpand and not derived from
     * any other field.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(String incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpectedSettlementTime() {
        return expectedSettlementTime;
    }

    public void setExpectedSettlementTime(String expectedSettlementTime) {
        this.expectedSettlementTime = expectedSettlementTime;
    }

    public String getGrantRemark() {
        return grantRemark;
    }

    public void setGrantRemark(String grantRemark) {
        this.grantRemark = grantRemark;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Uses the same lazy creation as getWealCategory: a null field is replaced by a new empty
     * entity, which is kept.
     */
    public ThreeItemEntity getIncomeType() {
        if (incomeType == null) {
            incomeType = new ThreeItemEntity();
        }
        return incomeType;
    }

    public void setIncomeType(ThreeItemEntity incomeType) {
        this.incomeType = incomeType;
    }

    /**
     * Uses the same lazy creation as the other two coded getters, so reading the grant state also
     * fills a missing field.
     */
    public ThreeItemEntity getGrantState() {
        if (grantState == null) {
            grantState = new ThreeItemEntity();
        }
        return grantState;
    }

    public void setGrantState(ThreeItemEntity grantState) {
        this.grantState = grantState;
    }

    /**
     * Goes through getWealCategory, so a missing category cannot throw, though calling this stores
     * an empty entity as a side effect. Putting the literal first means a null value makes
     * equalsIgnoreCase return false rather than throw; only a value of "2" returns true.
     */
    public boolean isSharedWarehouse() {
        return "2".equalsIgnoreCase(getWealCategory().getValue());
    }
}
