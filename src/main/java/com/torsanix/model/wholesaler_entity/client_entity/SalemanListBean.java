/*
 * Salesman with an id, a name and a code string; the two-argument constructor fills in the id and
 * name but leaves the code null.
 */
package com.torsanix.model.wholesaler_entity.client_entity;

/**
 * 业务员
 */
public class SalemanListBean {
    private String id;
    private String name;
    private String no; // 编号

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * Leaves all three fields null.
     */
    public SalemanListBean() {
    }

    public SalemanListBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
