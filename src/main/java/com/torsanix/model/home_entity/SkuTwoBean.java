package com.torsanix.model.home_entity;

/**
 * A second-level spec choice of the quick-buy dialog.
 */
public class SkuTwoBean {
    /**
     * Fixed at construction; the class offers no getter or setter for it.
     */
    private String value;

    public SkuTwoBean(String value) {
        this.value = value;
    }
}
