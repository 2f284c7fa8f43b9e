/*
 * Stands in for com.bigkoo.convenientbanner.OnItemClickListener of the app's ConvenientBanner
 * copy (not served): a tap on a banner page, with the page's data position.
 */
package com.bigkoo.convenientbanner;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int position, View view);
}
