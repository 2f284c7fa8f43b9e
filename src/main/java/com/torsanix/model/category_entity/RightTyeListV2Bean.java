package com.torsanix.model.category_entity;

/**
 * Second-level category list; only its item type is referenced.
 */
public class RightTyeListV2Bean {

    /**
     * Declares no fields, so an instance carries nothing but its type.
     */
    public static class RightTypeBean {
    }
}
