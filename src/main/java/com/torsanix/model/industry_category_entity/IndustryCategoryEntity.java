/*
 * Holds a category's id, title and picture, two account strings, and a public page counter. Fields
 * reached through getters and setters are checked nowhere. mCurrentPage has no accessor and is
 * written directly by callers.
 */
package com.torsanix.model.industry_category_entity;

/**
 * An industry to pick at registration, with its demo accounts.
 */
public class IndustryCategoryEntity {
    /**
     * buyerAccount and sellerAccount are separate strings. Neither is linked to id or to the other
     * by any code here.
     */
    private String buyerAccount;
    private String id;
    /**
     * The picture reference is stored as given, with no format check.
     */
    private String pic;
    private String sellerAccount;
    private String title;
    /**
 * Page of the shop list last loaded for this category.
 */
public int mCurrentPage;

    public String getBuyerAccount() {
        return buyerAccount;
    }

    public void setBuyerAccount(String buyerAccount) {
        this.buyerAccount = buyerAccount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSellerAccount() {
        return sellerAccount;
    }

    public void setSellerAccount(String sellerAccount) {
        this.sellerAccount = sellerAccount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
