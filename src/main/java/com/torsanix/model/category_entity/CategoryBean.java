/*
 * Holds descriptive category strings alongside two int counters, page and total, which change only
 * through their setters; no method here derives one from the other.
 */
package com.torsanix.model.category_entity;

/**
 * One category, also used as the paging state of its product list.
 */
public class CategoryBean {
    private String categoryId;
    private String categoryName;
    private String image;
    private String no;
    /**
     * Defaults to 0 until setPage runs; the class neither increments it nor compares it with
     * total, so paging code must do both itself.
     */
    private int page;
    private String parentId;
    /**
     * Defaults to 0, so a fresh instance cannot by itself tell a list not loaded yet from one that
     * has zero results.
     */
    private int total;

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

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
