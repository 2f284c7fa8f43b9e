/*
 * Adds and subtracts doubles through BigDecimal built from their string form, so that 0.1 + 0.2
 * returns 0.3 rather than 0.30000000000000004.
 */
package com.eldatia.b2b.utils;

import java.math.BigDecimal;

public class CalcUtil {
    //加法运算
    public static double add(double d1,double d2){
        BigDecimal bd1 =new BigDecimal(d1+"");
        BigDecimal bd2 =new BigDecimal(d2+"");
        return bd1.add(bd2).doubleValue();
    }
    //减法运算
    public static double subtract(double d1,double d2){
        BigDecimal bd1 =new BigDecimal(d1+"");
        BigDecimal bd2 =new BigDecimal(d2+"");
        return bd1.subtract(bd2).doubleValue();
    }
}
