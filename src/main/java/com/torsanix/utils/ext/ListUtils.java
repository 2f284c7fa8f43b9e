/*
 * Null-or-empty checks for collections, object arrays and int arrays. The Companion field is one
 * shared instance whose method forwards to the static Collection check.
 */
package com.torsanix.utils.ext;

import java.util.Collection;

/**
 * 集合判空工具
 * Kotlin 风格的调用方通过 ListUtils.Companion 调用，Java 调用方直接用静态方法。
 */
public class ListUtils {

    /**
     * One instance created at class load; it holds no state.
     */
    public static final Companion Companion = new Companion();

    private ListUtils() {
    }

    /**
     * null 或没有元素都算空
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Only the Collection overload is forwarded; arrays must use the static methods.
         */
        public boolean isEmpty(Collection<?> list) {
            return ListUtils.isEmpty(list);
        }
    }
}
