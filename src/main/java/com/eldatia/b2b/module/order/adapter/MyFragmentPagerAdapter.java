package com.eldatia.b2b.module.order.adapter;

import androidx.fragment.app.FragmentManager;

/**
 * 订单等列表页 ViewPager 的 Fragment 适配器，同 basic_mvp 中的基类
 */
public abstract class MyFragmentPagerAdapter extends com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter {

    /**
     * Adds nothing to the base class. It only makes that class available under this package.
     */
    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
