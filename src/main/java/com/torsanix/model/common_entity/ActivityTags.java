/*
 * Holds the three text values of a tag (description, image and name) as a serializable bean. Each
 * getter returns what its setter last stored, and a field never set reads as null.
 */
package com.torsanix.model.common_entity;

import java.io.Serializable;

/**
 * An activity tag shown in front of a product name.
 */
public class ActivityTags implements Serializable {
    private String description;
    private String image;
    private String name;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
