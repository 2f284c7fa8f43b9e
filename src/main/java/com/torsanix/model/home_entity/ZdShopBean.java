package com.torsanix.model.home_entity;

/**
 * Pinned shop of the old home page; not read.
 */
public class ZdShopBean {
}
