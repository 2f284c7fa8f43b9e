/*
 * Holds display strings, plus two int selectors whose meaning is set by callers, in public fields
 * that callers assign directly.
 */
package com.torsanix.model.partner_entity;

public class PartnerItem {

    public String title, weekStr, dayStr, weekMoney, dayMoney, totalStr, totalMoney, lineColor;
    public int type, layoutType;

}
