/*
 * Describes one parent category with its own strings, a single CategoryBean in bean, and its
 * children in node; these are kept independently, so nothing checks that a child's parentId
 * matches this categoryId.
 */
package com.torsanix.model.category_entity;

import java.util.List;

/**
 * A category node of the home category tree with its child categories.
 */
public class HomeCategoryListBean {
    /**
     * Separate from the fields below; the class never fills it from them, so it may be null or
     * hold a different categoryId.
     */
    private CategoryBean bean;
    private String categoryId;
    private String categoryName;
    private String image;
    private String no;
    /**
     * The list reference is stored and returned as is, so changes made through getNode() alter
     * this node's children.
     */
    private List<CategoryBean> node;
    private String parentId;

    public CategoryBean getBean() {
        return bean;
    }

    public void setBean(CategoryBean bean) {
        this.bean = bean;
    }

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public List<CategoryBean> getNode() {
        return node;
    }

    public void setNode(List<CategoryBean> node) {
        this.node = node;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
