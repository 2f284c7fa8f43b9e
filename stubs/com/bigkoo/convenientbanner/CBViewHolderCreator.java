/*
 * Stands in for com.bigkoo.convenientbanner.CBViewHolderCreator of the app's ConvenientBanner
 * copy (not served): makes a new Holder for each banner page.
 */
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
