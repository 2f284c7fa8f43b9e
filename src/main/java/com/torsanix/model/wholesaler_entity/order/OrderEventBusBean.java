/*
 * An event payload carrying two list positions, one to refresh and one to refresh and move. They
 * are set together through the two-argument constructor or one at a time through the setters.
 */
package com.torsanix.model.wholesaler_entity.order;

public class OrderEventBusBean {


    /**
     * refreshPosition : Integer 需要刷新的item position
     * refreshAndMovePosition ：Integer 单独刷新并提前在中间的哪个位置
     */
    private int refreshPosition;
    private int refreshAndMovePosition;

    /**
     * Leaves both positions at 0, which reads the same as a real first-item position, so receivers
     * cannot tell an unset value from 0.
     */
    public OrderEventBusBean() {

    }

    public OrderEventBusBean(int refreshPosition, int refreshAndMovePosition) {
        this.refreshPosition = refreshPosition;
        this.refreshAndMovePosition = refreshAndMovePosition;
    }

    public int getRefreshPosition() {
        return refreshPosition;
    }

    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
    }

    public int getRefreshAndMovePosition() {
        return refreshAndMovePosition;
    }

    public void setRefreshAndMovePosition(int refreshAndMovePosition) {
        this.refreshAndMovePosition = refreshAndMovePosition;
    }
}
