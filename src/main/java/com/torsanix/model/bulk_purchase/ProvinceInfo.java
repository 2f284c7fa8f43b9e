package com.torsanix.model.bulk_purchase;

/**
 * A province picked in the address provider.
 */
public class ProvinceInfo {
}
