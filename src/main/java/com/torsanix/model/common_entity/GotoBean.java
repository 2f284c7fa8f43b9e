package com.torsanix.model.common_entity;

/**
 * Locally kept page to return to.
 */
public class GotoBean {
    /**
     * Reads 0 until it is set.
     */
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
