/*
 * Groups a query string, a returnDesc text, an id and a nested WeiXinPayInfoBean held in
 * WxPayReturn, each behind a plain getter and setter; PayInfoDataBean wraps it as its data.
 */
package com.torsanix.model.pay_entity;

public class PayInfoBean {
    String query;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    String returnDesc;

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public WeiXinPayInfoBean getWxPayReturn() {
        return WxPayReturn;
    }

    public void setWxPayReturn(WeiXinPayInfoBean wxPayReturn) {
        WxPayReturn = wxPayReturn;
    }

    /**
     * The field name is capitalized, but its accessors are getWxPayReturn and setWxPayReturn; it
     * stays null until set.
     */
    private WeiXinPayInfoBean WxPayReturn;
}
