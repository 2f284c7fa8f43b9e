/*
 * Plain data holder for one product record from the image library: a name, a gbCode string, a list
 * of image strings and three category levels. Each level is kept as a value plus a separate
 * display name. Unlike the Serializable product beans beside it, this class does not implement
 * Serializable, so it cannot go through Java serialization as it stands.
 */
package com.torsanix.model.wholesaler_entity.product_entity;

import java.util.List;

/**
 * 商品图库中的商品资料
 */
public class ProductTukuDetail {
    private String name;
    private String gbCode;
    /**
     * Holds the list the caller passes; null until setImages is called.
     */
    private List<String> images;
    /**
     * The big, mid and small levels each have a value field and a matching Name field; their
     * setters are independent, so a caller changing a level must set both to keep them matching.
     */
    private String bigCategory;
    private String bigCategoryName;
    private String midCategory;
    private String midCategoryName;
    private String smallCategory;
    private String smallCategoryName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGbCode() {
        return gbCode;
    }

    public void setGbCode(String gbCode) {
        this.gbCode = gbCode;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getBigCategory() {
        return bigCategory;
    }

    public void setBigCategory(String bigCategory) {
        this.bigCategory = bigCategory;
    }

    public String getBigCategoryName() {
        return bigCategoryName;
    }

    public void setBigCategoryName(String bigCategoryName) {
        this.bigCategoryName = bigCategoryName;
    }

    public String getMidCategory() {
        return midCategory;
    }

    public void setMidCategory(String midCategory) {
        this.midCategory = midCategory;
    }

    public String getMidCategoryName() {
        return midCategoryName;
    }

    public void setMidCategoryName(String midCategoryName) {
        this.midCategoryName = midCategoryName;
    }

    public String getSmallCategory() {
        return smallCategory;
    }

    public void setSmallCategory(String smallCategory) {
        this.smallCategory = smallCategory;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }
}
