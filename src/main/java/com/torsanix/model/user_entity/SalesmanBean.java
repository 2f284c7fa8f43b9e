package com.torsanix.model.user_entity;

/**
 * The salesman bound to the user.
 */
public class SalesmanBean {
    /**
     * Null until set; no default name is supplied.
     */
    private String salesman;

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }
}
