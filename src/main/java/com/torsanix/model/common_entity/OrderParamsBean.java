/*
 * Serializable holder for one order line: SKU code, quantity and a giveaway flag as public fields.
 */
package com.torsanix.model.common_entity;

import java.io.Serializable;

public class OrderParamsBean implements Serializable {
    public String skuCode;
    public int quantity;
    public int isGiveaway;
}
