/*
 * Lists refund and after-sales orders in three tabs, each a BetterOrderFragment shown through a
 * ViewPager and a SlidingTabLayout. startMe opens the screen only for a logged-in user. bindData
 * builds the pager, binds the tabs, and then marks and selects the starting tab. The screen has no
 * presenter, and each page selection refreshes the fragment just shown.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.order.fragment.BetterOrderFragment;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.ui.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 退款/售后订单列表
 */
public class OrderRefundListActivity extends BasicActivity {
    private SlidingTabLayout mTab;
    private ViewPager mViewPager;
    private MyAdapter mAdapter;
    /**
     * Type codes used by doSelectItem, each mapped to a tab position: 7→0, 8→1, 9→2.
     */
    private static final int TYPE_REFUND_APPLICATION = 7;
    private static final int TYPE_REFUND_ING = 8;
    private static final int TYPE_REFUND_FINISH = 9;
    /**
     * Never reassigned in this class, so the screen always opens on tab 0.
     */
    private int mType = TYPE_REFUND_APPLICATION;

    /**
     * A logged-out user is sent to login; no extras are passed because the starting tab is fixed.
     */
    public static void startMe(Context context) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, OrderRefundListActivity.class);
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContent(R.layout.activity_order_list);
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) Utils.findViewById(this, R.id.viewpager);
        mTab = findViewById(R.id.tab);
        mTab.setCustomTabView(R.layout.custom_tab_2, 0);
        mTab.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        mTab.setBackgroundResource(R.drawable.layer_list_bottem_line);
    }

    @Override
    public void bindData() {
        setTitle("退款/售后");
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTab.setViewPager(mViewPager);
        doSelectItem();
    }

    @Override
    public void setListener() {
        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshes the fragment of the tab that becomes visible, but only if it is
                // already attached.
                BetterOrderFragment item = (BetterOrderFragment) mAdapter.fragments.get(i);
                if (item != null && item.isAdded()) {
                    item.refreshData();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //跳转订单对应的item
    private void doSelectItem() {
        // Marks the chosen fragment loadable before selecting its page. This relies on the adapter
        // built in bindData, so it must run after mAdapter is set.
        switch (mType) {
            case TYPE_REFUND_APPLICATION:
                ((BetterOrderFragment) mAdapter.fragments.get(0)).setCanLoad();
                mViewPager.setCurrentItem(0);
                break;
            case TYPE_REFUND_ING:
                ((BetterOrderFragment) mAdapter.fragments.get(1)).setCanLoad();
                mViewPager.setCurrentItem(1);
                break;
            case TYPE_REFUND_FINISH:
                ((BetterOrderFragment) mAdapter.fragments.get(2)).setCanLoad();
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning null leaves this screen without a presenter.
        return null;
    }

    /**
     * Keeps all three fragments in a public list so the page listener can reach them by index;
     * titles and fragments share that order.
     */
    class MyAdapter extends MyFragmentPagerAdapter {
        String[] titles = new String[]{"全部", "退款中", "退款完成"};
        public ArrayList<Fragment> fragments = new ArrayList<>();


        public MyAdapter(FragmentManager fm) {
            super(fm);
            // Both arguments equal the tab position here.
            fragments.add(BetterOrderFragment.newInstance(0, 0));
            fragments.add(BetterOrderFragment.newInstance(1, 1));
            fragments.add(BetterOrderFragment.newInstance(2, 2));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
