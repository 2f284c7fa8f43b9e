/*
 * Serializable position in a category tree, made of a tree type plus three level indexes that each
 * default to -1.
 */
package com.torsanix.model.common_entity;

import java.io.Serializable;

public class TreeBean implements Serializable {
    /*
    * 树的类型
    * 1:一级分类单独树
    * 2:全部分类树
    */
    public int type;
    public int first = -1;
    public int second = -1;
    public int three = -1;

    /**
     * Equality and hashing use only first, second and three and ignore type, so two beans that
     * differ only in type count as equal, for example as map keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TreeBean treeBean = (TreeBean) o;

        if (first != treeBean.first) return false;
        if (second != treeBean.second) return false;
        if (three != treeBean.three) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = first;
        result = 31 * result + second;
        result = 31 * result + three;
        return result;
    }
}
