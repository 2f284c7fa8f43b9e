/*
 * Plain holder of five String values with paired getters and setters; unlike most beans nearby, it
 * does not extend BaseEntity.
 */
package com.torsanix.model.o2o_entity.order_entity;

public class DrawInfo {

    private String link;
    private String drawCode;
    private String address;
    private String drawTime;
    /**
     * hasNotDraw is text rather than a boolean, so callers must compare its string value; like
     * every field here, it is null until its setter runs.
     */
    private String hasNotDraw;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDrawCode() {
        return drawCode;
    }

    public void setDrawCode(String drawCode) {
        this.drawCode = drawCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDrawTime() {
        return drawTime;
    }

    public void setDrawTime(String drawTime) {
        this.drawTime = drawTime;
    }

    public String getHasNotDraw() {
        return hasNotDraw;
    }

    public void setHasNotDraw(String hasNotDraw) {
        this.hasNotDraw = hasNotDraw;
    }
}
