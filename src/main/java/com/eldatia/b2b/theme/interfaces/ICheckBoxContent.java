/*
 * Contract for views that take separate image URLs for their checked and unchecked states.
 */
package com.eldatia.b2b.theme.interfaces;

public interface ICheckBoxContent {

    /**
     * 不同状态的图片url
     */
    void setContentUrl(String selectUrl, String normalUrl);
}
