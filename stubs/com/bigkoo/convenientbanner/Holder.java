/*
 * Stands in for com.bigkoo.convenientbanner.Holder of the app's ConvenientBanner copy (only
 * ConvenientBannerWithArrow and CustPagerTransformer of it are in the repo; not served): makes the
 * view of one banner page and fills it with that page's data.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
