/*
 * Pager adapter over a fixed list of prebuilt Views. instantiateItem attaches the View at a
 * position to the container and returns it as the page key, destroyItem detaches it, and titles
 * come from a separate list by the same index.
 */
package com.eldatia.b2b.base_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 以现成的 View 作为页面的 ViewPager 适配器，页标题与页面按下标对应
 */
public class BaseViewPagerAdapter extends PagerAdapter {

    protected Context mContext;
    protected ArrayList<View> mListViews;
    private List<String> mPageTitleList = new ArrayList<>();

    public BaseViewPagerAdapter(Context context, ArrayList<View> listViews) {
        mContext = context;
        mListViews = listViews == null ? new ArrayList<View>() : listViews;
    }

    /**
     * 设置页标题并刷新
     */
    public void setPageTitleList(List<String> pageTitleList) {
        mPageTitleList = pageTitleList == null ? new ArrayList<String>() : pageTitleList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // A View can have only one parent; if it is still attached elsewhere, for example after a
        // full rebuild, it is detached first, otherwise addView would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no title, such as position 3 with two titles, gets an empty title.
        return position < mPageTitleList.size() ? mPageTitleList.get(position) : "";
    }

    /**
     * 页面增删后让 ViewPager 重新取全部页面
     */
    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone means each notifyDataSetChanged, including the one in
        // setPageTitleList, makes ViewPager rebuild all pages.
        return POSITION_NONE;
    }
}
