/*
 * Holds one gallery entry: its file path, display name and MediaStore add time. Equality and
 * hashing use only the path.
 */
package com.eldatia.b2b.module.image_select.bean;

import android.text.TextUtils;

/**
 * 一张图片：路径、名称、拍摄（添加）时间
 */
public class Image {
    public String path;
    public String name;
    public long time;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    /**
     * 路径相同即为同一张图片
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Image) {
            return TextUtils.equals(path, ((Image) o).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which matches equals, since two null paths count as equal.
        return path == null ? 0 : path.hashCode();
    }
}
