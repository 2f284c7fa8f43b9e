/*
 * Holds four selection slots that start at -1 when unset, plus type and blank-area flags for an
 * item; equality and hashing look only at first.
 */
package com.torsanix.model.second_page_entity;

public class TreeBean {
    //用于商品选取的第一位
    public int first = -1;
    //用于商品选取的第二位
    public int second = -1;
    //用于商品选取的第三位
    public int third = -1;
    //用于商品选取的第四位
    public int four = -1;
    //是ItemView类型 现为树子类型
    public int type;
    //左菜单是否是一个空白区域
    public boolean isSpaceView;
    //数据列表是否是一个空白区域
    public int dataType;

    // 只按 first 判断相等，hashCode 与之保持一致
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TreeBean treeBean = (TreeBean) o;

        return first == treeBean.first;
    }

    @Override
    public int hashCode() {
        // An int's Integer hash is the int itself, so first = 3 hashes to 3.
        return Integer.valueOf(this.first).hashCode();
    }
}
