/*
 * Represents one row in the spec editing list: either a spec name with its values, or a single
 * value line, told apart by type. originalpostion, skuContent and isNew are kept for each row. All
 * state is held in plain fields with accessors.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格：name 为规格名，values 为规格值；type 0 为规格名行，1 为规格值行（编辑页用）
 */
public class ProductBatch implements Serializable, Cloneable {
    private String name;
    private List<String> values;
    private int type;
    private int originalpostion; // 在原列表中的位置
    private String skuContent; // 本行的规格值

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOriginalpostion() {
        return originalpostion;
    }

    public void setOriginalpostion(int originalpostion) {
        this.originalpostion = originalpostion;
    }

    public String getSkuContent() {
        return skuContent;
    }

    public void setSkuContent(String skuContent) {
        this.skuContent = skuContent;
    }

    /**
     * An ordinary field even though it is declared after the accessors. Being primitive, it makes
     * every row start as not new.
     */
    private boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * 浅拷贝，values 列表与原对象共用。
     */
    @Override
    public ProductBatch clone() {
        try {
            return (ProductBatch) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached because the class implements Cloneable; wrapping the
            // exception in AssertionError keeps clone free of a checked exception.
            throw new AssertionError(e);
        }
    }
}
