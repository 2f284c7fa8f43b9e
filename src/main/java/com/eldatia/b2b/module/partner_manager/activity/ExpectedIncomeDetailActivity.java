/*
 * Shows two pages in a ViewPager with a tab strip above it. The pages are
 * ExpectedIncomeDetailDetailFragment instances built with "1" and "2" and titled from the titles
 * array. Each page's data is loaded lazily: the page-change listener calls refreshData on a page's
 * fragment only the first time that position is selected, and mPositions records which positions
 * have loaded. The first page is not reported by a page change on start, so setListener posts a
 * manual selection of position 0.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.MyFragmentPagerAdapter;
import com.eldatia.b2b.custom_widget.PagerSlidingTabStrip;
import com.eldatia.b2b.module.partner_manager.fragment.ExpectedIncomeDetailDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 预期收入明细
 */
public class ExpectedIncomeDetailActivity extends BasicActivity {

    private PagerSlidingTabStrip mTabLayout;
    private ViewPager mPager;
    private MyAdapter mAdapter;
    /**
     * Positions whose fragment has already had refreshData called. Nothing removes entries, so
     * returning to a page does not reload it.
     */
    private List<Integer> mPositions = new ArrayList<>();

    public static void startMe(Context context) {
        Intent intent = new Intent(context, ExpectedIncomeDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_expected_income_detail);
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.tab);
        // Selected tab text and the indicator share the primary colour, and ROUND gives the
        // indicator rounded ends.
        mTabLayout.setSelectTextColor(getResources().getColor(R.color.colorPrimary));
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mTabLayout.setStrokeCap(Paint.Cap.ROUND);
        mPager = findViewById(R.id.pager);
    }

    @Override
    public void bindData() {
        setTitle("预期收入明细");
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        // The strip reads page count and titles from the adapter, so it is attached after
        // setAdapter.
        mTabLayout.setViewPager(mPager);

    }

    @Override
    public void setListener() {
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Traced: on open, the posted call loads position 0, giving [0]. Swiping to page 1
                // loads it, giving [0, 1]. Swiping back to 0 finds it listed and does nothing.
                if (!mPositions.contains(position)) {
                    mPositions.add(position);
                    mAdapter.fragments.get(position).refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mPager.addOnPageChangeListener(listener);

        // The posted call reads mAdapter when it runs, so bindData must have set the adapter by
        // then.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                listener.onPageSelected(0);
            }
        });

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Both fragments are created once in the constructor, and getItem returns those same
     * instances. This is why the listener can reach them through the public fragments list. titles
     * must have at least as many entries as fragments, since getPageTitle indexes it by position.
     */
    class MyAdapter extends MyFragmentPagerAdapter {
        public ArrayList<ExpectedIncomeDetailDetailFragment> fragments;
        // 待发放,已发放
        String[] titles = new String[]{"待发放","已发放"};

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(ExpectedIncomeDetailDetailFragment.newInstance("1"));
            fragments.add(ExpectedIncomeDetailDetailFragment.newInstance("2"));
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
}
