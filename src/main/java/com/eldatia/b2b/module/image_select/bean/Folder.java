/*
 * Holds one image folder (its name, path, cover image and image list); two folders count as equal
 * when their paths match ignoring case.
 */
package com.eldatia.b2b.module.image_select.bean;

import java.util.List;

/**
 * 包含 Image 的文件夹（相册）信息
 */
public class Folder {

    public String name;//文件夹名
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            if(other != null){
                return path.equalsIgnoreCase(other.path);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // A null argument, or one that is not a Folder, ends up here and is compared by identity.
        return super.equals(o);
    }
}
