/*
 * A node of the product category tree: an id, a name, and node, a child list of the same type, so
 * the tree is walked recursively. node may be null, so a recursive walk has to check it before
 * descending.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类树的节点，node 为下级分类
 */
public class ProductCategory implements Serializable {
    private String categoryId;
    private String categoryName;
    private List<ProductCategory> node;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ProductCategory> getNode() {
        return node;
    }

    public void setNode(List<ProductCategory> node) {
        this.node = node;
    }
}
