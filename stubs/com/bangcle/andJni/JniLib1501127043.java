/*
 * Stand-in for com.bangcle.andJni.JniLib1501127043, the runtime of the native protection packer
 * (not served). The method bodies of the classes that call it were moved into the packer's native
 * code and are not recovered here: each call does nothing and returns a neutral value (null, 0 or
 * false), so those classes compile and stay as they are.
 */
package com.bangcle.andJni;

public class JniLib1501127043 {

    public static void cV(Object[] args) {
    }

    public static boolean cZ(Object[] args) {
        return false;
    }

    public static Object cL(Object[] args) {
        return null;
    }

    public static int cI(Object[] args) {
        return 0;
    }

    public static short cS(Object[] args) {
        return 0;
    }

    public static char cC(Object[] args) {
        return 0;
    }

    public static long cJ(Object[] args) {
        return 0;
    }

    public static float cF(Object[] args) {
        return 0;
    }
}
