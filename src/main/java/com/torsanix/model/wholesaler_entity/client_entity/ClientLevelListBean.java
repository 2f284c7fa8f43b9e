/*
 * Member level as an id and a display name, with a no-argument constructor and a constructor that
 * sets both fields.
 */
package com.torsanix.model.wholesaler_entity.client_entity;

/**
 * 客户会员级别
 */
public class ClientLevelListBean {
    private String id;
    private String levelName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public ClientLevelListBean() {
    }

    public ClientLevelListBean(String id, String levelName) {
        this.id = id;
        this.levelName = levelName;
    }
}
