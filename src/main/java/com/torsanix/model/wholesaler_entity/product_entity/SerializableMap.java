/*
 * Wraps a LinkedHashMap from spec name to its list of values, which keeps the spec names in
 * insertion order; the value lists must be serializable too.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 用于在 Bundle 中传递规格表
 */
public class SerializableMap implements Serializable {
    private LinkedHashMap<String, List<String>> map;

    public LinkedHashMap<String, List<String>> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, List<String>> map) {
        this.map = map;
    }
}
