package com.eldatia.b2b.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order totals add and subtract money through CalcUtil, exact to the cent. */
@RunWith(RobolectricTestRunner.class)
public class CalcUtilTest {

    @Test
    public void addsAndSubtractsMoneyWithoutBinaryRoundingErrors() {
        // A delta of 0.0 demands exact results; plain double addition gives 0.30000000000000004
        // here.
        assertEquals(0.3, CalcUtil.add(0.1, 0.2), 0.0);
        assertEquals(0.7, CalcUtil.subtract(1.0, 0.3), 0.0);
    }
}
