package com.torsanix.model.presell;

/**
 * Presale data; only its product type is referenced.
 */
public class PresellData {

    /**
     * This has no fields or methods, so instances carry no data.
     */
    public static class PresellProduct {
    }
}
