/*
 * Builds a tab pager of order-list pages. initView inflates the layout and keeps the tab strip and
 * pager, so it must run before bindData, which reads mViewPager. bindData attaches an adapter that
 * creates five BetterOrderFragment pages up front, each given a status string and its tab index
 * through arguments. The adapter returns pages from its fragment list and titles from a parallel
 * string array, both looked up by the same position.
 */
package com.eldatia.b2b.module.second_page.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.order.fragment.BetterOrderFragment;

import java.util.ArrayList;

public class CategoryActListFragment extends BasicFragment {
    private static final String EXTRA_ACTIVITY_ID="activityId";
    private PagerTabStrip mPagerTabStrip;

    private ViewPager mViewPager;

    private MyAdapter mAdapter;
    @Override
    public View initView() {
        View view = View.inflate(getContext(), R.layout.fragment_category_act_list, null);
        mPagerTabStrip = view.findViewById(R.id.pagerTabStrip);
        mViewPager = view.findViewById(R.id.viewPager);
        return view;
    }

    @Override
    public void bindData() {
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than hosted by the activity.
        mAdapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }

    class MyAdapter extends MyFragmentPagerAdapter {

        public ArrayList<Fragment> fragments;
        /**
         * Titles must line up index for index with fragments: getCount comes from the fragment
         * list, so adding a sixth page without a sixth title makes getPageTitle throw
         * ArrayIndexOutOfBoundsException.
         */
        String[] titles = new String[]{"全部", "待付款", "待发货", "待收货","待评价"};

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();

            // Each page gets its status code and its own tab index; for example, the last tab is
            // built with status "1000" and position 4.
            fragments.add(newInstance("5",0));
            fragments.add(newInstance( "1",1));
            fragments.add(newInstance( "3",2));
            fragments.add(newInstance( "4",3));
            fragments.add(newInstance( "1000",4));

        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /**
     * Packs status, position and isfromhome=false into an arguments bundle and attaches it to a
     * new BetterOrderFragment.
     */
    private BetterOrderFragment newInstance(String status, int position) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putInt("position", position);
        args.putBoolean("isfromhome", false);

        BetterOrderFragment fragment = new BetterOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a new CategoryActListFragment whose arguments hold the given id under
     * EXTRA_ACTIVITY_ID.
     */
    private CategoryActListFragment newInstance(String id) {
        CategoryActListFragment fragment = new CategoryActListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ACTIVITY_ID, id);
        fragment.setArguments(args);
        return fragment;
    }
}
