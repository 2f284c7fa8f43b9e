/*
 * Holds a help topic's numeric id, its title and its page address. There is no empty constructor,
 * so each instance is built with all three values, which setters can change later.
 */
package com.torsanix.model.common_entity;

/**
 * A help topic: its number, title and page.
 */
public class ProblemItemBean {
    private int id;
    private String name;
    private String url;

    public ProblemItemBean(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
