/*
 * Passes a list of prebuilt views to BaseViewPagerAdapter and adds no behaviour of its own, so the
 * pages are exactly those views.
 */
package com.eldatia.b2b.module.account.address_mag.adapter;

import android.content.Context;
import android.view.View;

import com.eldatia.b2b.base_adapter.BaseViewPagerAdapter;

import java.util.ArrayList;

public class ProvinceCityAreaAdapter extends BaseViewPagerAdapter {

    public ProvinceCityAreaAdapter(Context context, ArrayList<View> mListViews) {
        super(context, mListViews);
    }

}
