/*
 * Holds a tag's text, image address and width. width is an int that defaults to 0 when unset, and
 * nothing here converts it to any unit.
 */
package com.torsanix.model.common_entity;

/**
 * An image tag drawn in front of a text.
 */
public class TagBean {
    private String content;
    private String url;
    private int width;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
