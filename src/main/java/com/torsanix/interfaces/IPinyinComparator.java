/*
 * Lets pinyin-sorted items supply the letters that order them.
 */
package com.torsanix.interfaces;

public interface IPinyinComparator {

    /**
     * 排序字母
     */
    String getSortLetters();
}
