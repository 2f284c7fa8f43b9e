/*
 * Shows purchase demand orders in four tabbed pages, each backed by an OrderDemandFragment created
 * with its own status code. Pages load lazily: the page-change listener records each selected
 * position in mPositions and asks that fragment to refresh only the first time it is selected, and
 * refresh() and startTime() check the same list so they act only on pages already visited. An
 * EventBus event tagged "tag_refresh_demand_order" carries a code that decides which visited tabs
 * reload and which tab is shown. The title's right-hand action asks for camera permission and,
 * once granted, opens the scan-release screen.
 */
package com.eldatia.b2b.module.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.PagerSlidingTabStrip;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.order.fragment.OrderDemandFragment;
import com.eldatia.b2b.wholesaler_module.product.activity.ProductScanReleaseActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.order_entity.OrderDemadn;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderDemandActivity extends BasicActivity {
    private MyAdapter mAdapter;
    private PagerSlidingTabStrip mTabLayout;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private ViewPager mPager;
    /**
     * Positions of pages selected at least once; the contains check in onPageSelected keeps each
     * position in it at most once.
     */
    private List<Integer> mPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_demand_order);
        // Registered so onEvent receives refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mTabLayout = findViewById(R.id.tab);
        mTabLayout.setSelectTextColor(getResources().getColor(R.color.colorPrimary));
        mTabLayout.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        mPager = findViewById(R.id.pager);
        initTitle("采购需求").setRightText("发布需求").setRightTextColor(getResources().getColor(R.color.colorPrimary))
                .setRightTextOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outcome arrives in passPermission, which opens the scanner only for
                        // the CAMERA permission.
                        requestNeedPermissions(Manifest.permission.CAMERA);
                    }
                });
    }

    @Override
    public void bindData() {
        // The pager needs its adapter before setViewPager so the tab strip can read the page count
        // and titles.
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mPager);
    }

    /**
     * Starts a repeating task only if none is running and page 1 has been visited; cancelTime
     * resets mTimer to null so it can start again.
     */
    public void startTime() {
        if (mTimer == null) {
            if (mPositions.contains(1)) {
                mTimer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, not the main thread, calling the
                        // second page's fragment every second.
                        mAdapter.fragments.get(1).timer();
                    }
                };
                //每一秒执行一次
                mTimer.schedule(mTimerTask, 0, 1000);
            }
        }
    }

    @Override
    public void setListener() {
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first selection of a page loads its data; later swipes keep what it
                // already shows.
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
        // ViewPager does not report a selection for the page shown at start, so this posted call
        // loads tab 0 after layout and records it in mPositions.
        mPager.post(new Runnable() {
            @Override
            public void run() {
                listener.onPageSelected(0);
            }
        });

    }

    /**
     * Fragments are built once in the constructor and the list is exposed so the activity can call
     * them directly; titles must hold as many entries as fragments, four here.
     */
    class MyAdapter extends MyFragmentPagerAdapter {
        String[] titles = {"采购中", "待支付", "已支付", "已失效"};
        public ArrayList<OrderDemandFragment> fragments;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(OrderDemandFragment.create("1"));
            fragments.add(OrderDemandFragment.create("2"));
            fragments.add(OrderDemandFragment.create("3"));
            fragments.add(OrderDemandFragment.create("5"));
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


    public static void startMe(Context context) {
        context.startActivity(new Intent(context, OrderDemandActivity.class));
    }

    /**
     * Pages not yet visited are skipped because they load on their first selection anyway.
     */
    public void refresh(int position) {
        if (mPositions.contains(position)) {
            //当fragment创建后，在刷新数据
            Fragment item = mAdapter.getItem(position);
            if (item instanceof OrderDemandFragment) {
                ((OrderDemandFragment) item).refreshData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the repeating task so it no longer calls into the fragment after the screen is
        // gone.
        cancelTime();
    }

    public void cancelTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Code 1 reloads visited tabs 1 and 2 and jumps to 2; code 0 reloads tab 0; code 3 reloads
     * visited tabs 1 and 3 and jumps to 3; code 5 reloads tab 2. Jumping to an unvisited tab fires
     * onPageSelected, which loads it, so it is not loaded twice. For example, the detail screen
     * posts code 3 after a cancel.
     */
    @Subscriber(tag = "tag_refresh_demand_order")
    public void onEvent(OrderDemadn data) {
        if (data._code == 1) {
            if (mPositions.contains(1)) {
                refresh(1);
            }
            if (mPositions.contains(2)) {
                refresh(2);
            }
            setCurrentItem(2);
        } else if (data._code == 0) {
            //刷新采购中
            refresh(0);
        } else if (data._code == 3) {
            if (mPositions.contains(1)) {
                refresh(1);
            }
            if (mPositions.contains(3)) {
                refresh(3);
            }
            setCurrentItem(3);
        } else if (data._code == 5) {
            //刷新已支付状态
            refresh(2);
        }
    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        if (Manifest.permission.CAMERA.equals(permission)) {
            // Opens the scan-release screen for a result with request code 1003.
            ProductScanReleaseActivity.startMeForResult(this, 1, 1003);
        }

    }

    public void setCurrentItem(int position) {
        // false switches to the page without the scroll animation.
        mPager.setCurrentItem(position, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
