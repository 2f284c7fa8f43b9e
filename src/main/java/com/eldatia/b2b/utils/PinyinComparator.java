/*
 * Orders items by their sort letters and puts "#" after every other value.
 */
package com.eldatia.b2b.utils;

import com.torsanix.interfaces.IPinyinComparator;

import java.util.Comparator;

/**
 * 按首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<IPinyinComparator> {

    @Override
    public int compare(IPinyinComparator o1, IPinyinComparator o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if ("#".equals(l1) && "#".equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        // Other values compare with String.compareTo, by UTF-16 code units, so "A" sorts before
        // "B" and uppercase comes before lowercase.
        return l1.compareTo(l2);
    }
}
