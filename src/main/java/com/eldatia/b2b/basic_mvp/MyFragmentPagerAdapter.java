/*
 * Base FragmentPagerAdapter whose destroyItem does nothing, so pages leaving the kept range stay
 * attached with their views; subclasses supply the count and pages.
 */
package com.eldatia.b2b.basic_mvp;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * ViewPager 的 Fragment 适配器基类，子类给出页数、页面和页标题。
 * 页面一旦创建就一直保留（划走时不销毁其视图），页面外部随时按下标刷新某一页时它仍在。
 */
public abstract class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Because super is not called, the fragment is never detached, and memory use rises with each
     * page visited.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 不销毁页面
    }
}
