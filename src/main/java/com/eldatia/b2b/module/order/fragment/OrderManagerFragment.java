/*
 * Shows the user's orders as five swipeable tabs, each a BetterOrderFragment built with its own
 * status string and position. initView inflates the layout and finds the views, and bindData then
 * needs those views: it attaches the adapter, links the tab strip to the pager and opens the page
 * chosen by mType. Picking a tab refreshes that page. Results from started screens and the
 * "tag_comment_success" bus event force-refresh the pages they affect, read by index from the
 * adapter's list. The fragment joins the event bus in onCreate and leaves it in onDestroyView.
 */
package com.eldatia.b2b.module.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.ui.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 文件描述：订单中心
 */
public class OrderManagerFragment extends BasicFragment implements View.OnClickListener {
    static final String TYPE = "type";

    public final static int TYPE_ALL_ORDER = 1;//全部
    public final static int TYPE_WAIT_PAY = 2;//待付款
    public final static int TYPE_WAIT_SEND_GOOD = 3;//待发货
    public final static int TYPE_WAIT_RECEIVER = 4;//待收货
    public final static int TYPE_COMPLETE = 5;//已完成
    public final static int TYPE_COMMENT = 6;//待评价


    /**
     * Result code that onActivityResult treats as an order cancel; 101 differs from RESULT_OK (-1)
     * and RESULT_CANCELED (0), so the three branches there cannot overlap.
     */
    public final static int RESULT_ORDER_CANCEL = 101;//订单取消返回

    /**
     * Only doSelectItem reads this, to pick the starting tab; by default the all-orders tab opens.
     */
    private int mType = TYPE_ALL_ORDER;

    private MyAdapter mAdapter;
    private TextView mTitle;
    private ImageView mBack;
    private ViewPager mViewPager;
    SlidingTabLayout mTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets onCommentSuccess receive events posted with its tag.
        EventBus.getDefault().register(this);
    }

    @Override
    public View initView() {
        View pView = View.inflate(getActivity(), R.layout.activity_order_manager, null);
        mBack = (ImageView) Utils.findViewById(pView, R.id.back);
        mTitle = (TextView) Utils.findViewById(pView, R.id.title);
        mTitle.setText("我的订单");

        mViewPager = (ViewPager) Utils.findViewById(pView, R.id.viewpager);
        mTab = (SlidingTabLayout) Utils.findViewById(pView, R.id.tab);
        mTab.setCustomTabView(R.layout.custom_tab, 0);
        mTab.setSelectedIndicatorColors(0xffde3428);
        mTab.setBackgroundResource(R.drawable.layer_list_bottem_line);
        return pView;
    }

    @Override
    public void bindData() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new MyAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The tab strip is linked only after the adapter is set, because it takes its tab count
        // and titles from the adapter.
        mTab.setViewPager(mViewPager);
        // This runs last because doSelectItem reads mAdapter.fragments, which exists only once the
        // adapter is built.
        doSelectItem();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The position is also the index into fragments, since getItem returns
                // fragments.get(position). A page that is not yet attached is skipped, because its
                // refreshData would have no view to update.
                BetterOrderFragment orderFragment = (BetterOrderFragment) mAdapter.fragments.get(position);
                if (orderFragment != null && orderFragment.isAdded()) {
                    orderFragment.refreshData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Maps a type code to a tab index and then shows that tab. The mapping is ALL 1→0, WAIT_PAY
     * 2→1, WAIT_SEND_GOOD 3→2, WAIT_RECEIVER 4→3 and COMMENT 6→4. Each chosen page gets setCanLoad
     * before it becomes the current item. Any other value, such as TYPE_COMPLETE, changes nothing,
     * so the pager stays on index 0.
     */
    private void doSelectItem() {
        switch (mType) {
            case TYPE_ALL_ORDER:
                BetterOrderFragment orderFragment = (BetterOrderFragment) mAdapter.fragments.get(0);
                orderFragment.setCanLoad();
                mViewPager.setCurrentItem(0);
                break;
            case TYPE_WAIT_PAY:
                BetterOrderFragment orderFragment2 = (BetterOrderFragment) mAdapter.fragments.get(1);
                orderFragment2.setCanLoad();
                mViewPager.setCurrentItem(1);
                break;
            case TYPE_WAIT_SEND_GOOD:
                BetterOrderFragment orderFragment3 = (BetterOrderFragment) mAdapter.fragments.get(2);
                orderFragment3.setCanLoad();
                mViewPager.setCurrentItem(2);

                break;
            case TYPE_WAIT_RECEIVER:
                BetterOrderFragment orderFragment4 = (BetterOrderFragment) mAdapter.fragments.get(3);
                orderFragment4.setCanLoad();
                mViewPager.setCurrentItem(3);

                break;
            // No tab exists for completed orders, so this case leaves the pager where it is.
            case TYPE_COMPLETE:
                break;
            case TYPE_COMMENT:
                // The fifth tab, index 4, is the one titled "待评价", which shows orders waiting for
                // a review.
                BetterOrderFragment orderFragment6 = (BetterOrderFragment) mAdapter.fragments.get(4);
                orderFragment6.setCanLoad();
                mViewPager.setCurrentItem(4);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // The back button hands off to the activity's normal back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With request code 4 (payment), the pager moves to the pending-payment tab and reloads it
        // and the all-orders tab. Request code 15 reloads the all-orders and review tabs but keeps
        // the current tab. Each page is refreshed only if it is attached.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                //支付返回
                mViewPager.setCurrentItem(1);
                BetterOrderFragment orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(1);
                if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
                    orderBetterFRagment.forceRefresh();
                }
                orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(0);
                if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
                    orderBetterFRagment.forceRefresh();
                }
            } else if (requestCode == 15) {
                BetterOrderFragment orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(0);
                if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
                    orderBetterFRagment.forceRefresh();
                }
                orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(4);
                if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
                    orderBetterFRagment.forceRefresh();
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            //支付取消返回
            if (requestCode == 4) {
                // A cancelled payment still returns to the pending-payment tab, but no page is
                // reloaded.
                mViewPager.setCurrentItem(1);
            }
        } else if (resultCode == RESULT_ORDER_CANCEL) {
            // After an order is cancelled, the all-orders tab is shown and reloaded.
            mViewPager.setCurrentItem(0);
            BetterOrderFragment orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(0);
            if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
                orderBetterFRagment.forceRefresh();
            }
        }
        // The result is passed up to the base class only after the pages have been updated here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates all five pages at once and keeps them in a list, so code elsewhere can reach a page
     * by its fixed index even before the pager has shown it.
     */
    class MyAdapter extends MyFragmentPagerAdapter {

        public ArrayList<Fragment> fragments;

        /**
         * Titles sit at the same positions as fragments, and getPageTitle indexes this array by
         * the pager position, so both must keep the same length and order.
         */
        String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            // Each page gets its status string and its own index, and the index matches its place
            // in the list.
            fragments.add(newInstance("5", 0));
            fragments.add(newInstance("1", 1));
            fragments.add(newInstance("3", 2));
            fragments.add(newInstance("4", 3));
            fragments.add(newInstance("1000", 4));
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
     * Builds a page whose arguments carry the keys "status" and "position" for BetterOrderFragment
     * to read.
     */
    private BetterOrderFragment newInstance(String status, int position) {
        Bundle arg = new Bundle();
        arg.putString("status", status);
        arg.putInt("position", position);
        BetterOrderFragment fragment = new BetterOrderFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * After a successful review, reloads the all-orders tab and the review tab if they are
     * attached; msg is not read.
     */
    @Subscriber(tag = "tag_comment_success")
    public void onCommentSuccess(String msg) {
        BetterOrderFragment orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(0);
        if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
            orderBetterFRagment.forceRefresh();
        }
        orderBetterFRagment = (BetterOrderFragment) mAdapter.fragments.get(4);
        if (orderBetterFRagment != null && orderBetterFRagment.isAdded()) {
            orderBetterFRagment.forceRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the bus here stops later events from reaching a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
