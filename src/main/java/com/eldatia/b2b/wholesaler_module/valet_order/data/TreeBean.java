/*
 * Value object of two indices and a type code, whose equals and hashCode both use all three
 * fields, so equal triples behave as one key.
 */
package com.eldatia.b2b.wholesaler_module.valet_order.data;

public class TreeBean {
    /**
     * Both indices start at -1 until assigned.
     */
    public int first = -1;
    public int second = -1;
    public int type;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TreeBean treeBean = (TreeBean) o;

        if (first != treeBean.first) return false;
        if (second != treeBean.second) return false;
        return type == treeBean.type;

    }

    @Override
    public int hashCode() {
        int result = first;
        result = 31 * result + second;
        result = 31 * result + type;
        return result;
    }
}
