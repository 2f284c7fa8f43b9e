/*
 * Describes one personal menu entry by an icon id, a title and a badge flag, all set through the
 * constructor. The icon and title can later be replaced through setters.
 */
package com.torsanix.model.user_entity;

/**
 * An entry of the personal menu.
 */
public class PersonalItemBean {
    private int icon;
    private String title;
    private boolean showBadge;

    public PersonalItemBean(int icon, String title, boolean showBadge) {
        this.icon = icon;
        this.title = title;
        this.showBadge = showBadge;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
