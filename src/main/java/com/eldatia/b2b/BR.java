/*
 * Marker class holding the data-binding id constant for this package.
 */
package com.eldatia.b2b;

public class BR {
  public static final int _all = 0;
}
