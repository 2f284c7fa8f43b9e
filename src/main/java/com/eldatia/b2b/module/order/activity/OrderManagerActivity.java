/*
 * Shows a user's orders as six tabbed lists, each a BetterOrderFragment held in a ViewPager and
 * tied to a SlidingTabLayout. startMe opens the screen only for a logged-in user and passes an
 * order type, which doSelectItem maps to a starting tab. After the pager is bound, the presenter
 * loads notices, and getNoticeListSuccess turns them into a scrolling banner the user can close.
 * Results from started screens and EventBus events force-refresh the affected tabs by fixed index
 * into the adapter's fragment list, so the tab order in MyAdapter and those indices must stay in
 * step.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.custom_widget.DoubleSwitcherView;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.order.fragment.BetterOrderFragment;
import com.eldatia.b2b.module.order.presenter.OrderManagerPresenter;
import com.eldatia.b2b.module.order.view.IOrderManagerView;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.NoticeBean;
import com.torsanix.model.interface_entity.INoticeBean;
import com.torsanix.ui.SlidingTabLayout;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 */
public class OrderManagerActivity extends BasicActivity implements IOrderManagerView, View.OnClickListener {
    //返回码
    public static final int RESULT_ORDER_CANCEL = 101;//订单取消
    /**
     * 全部订单
     */
    public static final int TYPE_ALL_ORDER = 1;

    /**
     * 待确认订单
     */
    public static final int TYPE_WAIT_AFFIRM = 5;

    /**
     * 待付款订单
     */
    public static final int TYPE_WAIT_PAY = 2;

    /**
     * 待发货订单
     */
    public static final int TYPE_WAIT_SEND_GOOD = 3;

    /**
     * 待收货订单
     */
    public static final int TYPE_WAIT_RECEIVER = 4;
    /**
     * 待评价订单
     */
    public static final int TYPE_COMMENT = 6;

    /**
     * 是否从首页跳转过来的
     */
    static final String IS_FROM_HOME = "isfromhome";
    /**
     * Intent extra key for the order type; its value is one of the TYPE_ constants, not a tab
     * index.
     */
    static final String TYPE = "type";
    /**
     * Overwritten from the intent in getDataFromIntent, where a missing extra gives TYPE_WAIT_PAY
     * rather than this field's initial value.
     */
    private int mType = TYPE_ALL_ORDER;
    /**
     * Copied into every fragment's arguments by newInstance.
     */
    private boolean mIsFromHome = false;
    /**
     * Non-null only while the notice banner is live; the close button clears it so onDestroy does
     * not stop the banner again.
     */
    private DoubleSwitcherView mSwitcherView;
    SlidingTabLayout mTab;
    private ImageView mBack;
    private TextView mTitle;
    private ViewPager mViewPager;
    private MyAdapter mAdapter;
    private OrderManagerPresenter mPresenter;

    /**
     * A logged-out user is sent to login instead. Otherwise the screen starts with the type extra
     * and FLAG_ACTIVITY_CLEAR_TOP, which removes activities stacked above an existing instance of
     * this screen.
     */
    public static void startMe(Context context, int type) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, OrderManagerActivity.class);
            intent.putExtra(TYPE, type);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_manager);
        // Registered here and unregistered in onDestroy, so the @Subscriber methods receive
        // comment and confirm events only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(this, R.id.back);
        mTitle = (TextView) Utils.findViewById(this, R.id.title);
        mTitle.setText("我的订单");
        mViewPager = (ViewPager) Utils.findViewById(this, R.id.viewpager);
        ImageView search = (ImageView) Utils.findViewById(this, R.id.search);
        mTab = findViewById(R.id.tab);//订单主标签
        mTab.setCustomTabView(R.layout.custom_tab, 0);
        mTab.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        mTab.setBackgroundResource(R.drawable.layer_list_bottem_line);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Reads from getIntent() rather than the parameter; for example, with no TYPE extra this
        // gives 2, which doSelectItem opens as tab 2 (待付款).
        mType = getIntent().getIntExtra(TYPE, TYPE_WAIT_PAY);
        mIsFromHome = getIntent().getBooleanExtra(IS_FROM_HOME, false);
    }

    @Override
    public void bindData() {
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTab.setViewPager(mViewPager);
        // Needs the adapter's fragments to exist, because it marks one of them loadable before
        // selecting it.
        doSelectItem();
        // mPresenter is assigned only in getPresenter, so that must have run before this call; the
        // result arrives in getNoticeListSuccess.
        mPresenter.getNoticeList();
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Refreshes whichever tab becomes visible and skips a fragment not yet attached to
                // the activity.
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
        // Type codes and tab positions are in different orders: 1→0, 5→1, 2→2, 3→3, 4→4, 6→5. Any
        // other type marks no fragment and leaves the pager on its first page.
        switch (mType) {
            case TYPE_ALL_ORDER: {
                ((BetterOrderFragment) mAdapter.fragments.get(0)).setCanLoad();
                mViewPager.setCurrentItem(0);
                break;
            }
            case TYPE_WAIT_AFFIRM: {
                ((BetterOrderFragment) mAdapter.fragments.get(1)).setCanLoad();
                mViewPager.setCurrentItem(1);
                break;
            }
            case TYPE_WAIT_PAY: {
                ((BetterOrderFragment) mAdapter.fragments.get(2)).setCanLoad();
                mViewPager.setCurrentItem(2);
                break;
            }
            case TYPE_WAIT_SEND_GOOD: {
                ((BetterOrderFragment) mAdapter.fragments.get(3)).setCanLoad();
                mViewPager.setCurrentItem(3);
                break;
            }
            case TYPE_WAIT_RECEIVER: {
                ((BetterOrderFragment) mAdapter.fragments.get(4)).setCanLoad();
                mViewPager.setCurrentItem(4);
                break;
            }
            case TYPE_COMMENT: {
                ((BetterOrderFragment) mAdapter.fragments.get(5)).setCanLoad();
                mViewPager.setCurrentItem(5);
            }
        }
    }

    @Override
    public void getNoticeListSuccess(List<NoticeBean.Notice> noticeList) {
        // With no notices the ViewStub stays uninflated and no banner appears.
        if (ListUtils.isEmpty(noticeList)) {
            return;
        }
        // Inflating replaces the stub with the banner layout, so the views below are looked up in
        // the returned view.
        View view = ((ViewStub) findViewById(R.id.viewstub)).inflate();
        RelativeLayout noticeContainer = view.findViewById(R.id.layout_notice_container);
        mSwitcherView = (DoubleSwitcherView) view.findViewById(R.id.switcher);
        mSwitcherView.setGonGaoList(noticeList, getResources().getColor(R.color.colorPrimary));
        ImageView closeNotice = view.findViewById(R.id.iv_close_notice);
        closeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner, stops its animation and drops the reference so onDestroy skips
                // it.
                noticeContainer.setVisibility(View.GONE);
                if (mSwitcherView != null) {
                    mSwitcherView.stopAnim();
                    mSwitcherView = null;
                }
            }
        });
        mSwitcherView.setOnNoticeClickListener(new DoubleSwitcherView.OnNoticeClickListener() {
            @Override
            public void clickWhich(INoticeBean which) {
                // Only a notice with a non-empty URL opens a web page; a tap on any other notice
                // does nothing.
                if (which != null && !TextUtils.isEmpty(which.getNoticeUrl())) {
                    ShowHtml5Activity.startMe(OrderManagerActivity.this, which.getNoticeTitle(), which.getNoticeUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
    }

    @Override
    public void failPermission(String permission) {
        super.failPermission(permission);
        // The message asks the user to turn on the camera permission in settings.
        ToastUtils.show(this, "请到设置中打开 拍照 权限");
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates one presenter on first call and caches it; bindData relies on this field being
        // set.
        if (mPresenter == null) {
            mPresenter = new OrderManagerPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tabs are chosen by fixed index. OK on request 4 shows tab 1 and reloads tabs 2 and 0. OK
        // on request 15 reloads tabs 0 and 5. Cancel on request 4 shows tab 2. RESULT_ORDER_CANCEL
        // shows and reloads tab 0 whatever the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4) {
                mViewPager.setCurrentItem(1);
                BetterOrderFragment itemFragment = (BetterOrderFragment) mAdapter.fragments.get(2);//刷新待付款列表
                if (itemFragment != null && itemFragment.isAdded()) {
                    itemFragment.forceRefresh();
                }
                BetterOrderFragment orderFragment = (BetterOrderFragment) mAdapter.fragments.get(0);//刷新全部订单列表
                if (orderFragment != null && orderFragment.isAdded()) {
                    orderFragment.forceRefresh();
                }
            } else if (requestCode == 15) {
                BetterOrderFragment orderFragment = (BetterOrderFragment) mAdapter.fragments.get(0);//刷新全部订单列表
                if (orderFragment != null && orderFragment.isAdded()) {
                    orderFragment.forceRefresh();
                }
                BetterOrderFragment itemFragment = (BetterOrderFragment) mAdapter.fragments.get(5);//刷新已完成列表
                if (itemFragment != null && itemFragment.isAdded()) {
                    itemFragment.forceRefresh();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == 4) {
                mViewPager.setCurrentItem(2);
            }
        } else if (resultCode == RESULT_ORDER_CANCEL) {//取消订单
            mViewPager.setCurrentItem(0);
            BetterOrderFragment itemFragment = (BetterOrderFragment) mAdapter.fragments.get(0);//刷新全部订单列表
            if (itemFragment != null && itemFragment.isAdded()) {
                itemFragment.forceRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds all six fragments up front and keeps them in a public list, so the activity can reach
     * any tab's fragment by index before that tab is shown; titles and fragments share the same
     * index order.
     */
    class MyAdapter extends MyFragmentPagerAdapter {
        String[] titles = new String[]{"全部", "待确认", "待付款", "待发货", "待收货", "已完成"};
        public ArrayList<Fragment> fragments = new ArrayList<>();


        public MyAdapter(FragmentManager fm) {
            super(fm);
            // Each fragment gets a status string and a position equal to its index in this list.
            fragments.add(newInstance("", 0));
            fragments.add(newInstance("10", 1));
            fragments.add(newInstance("1", 2));
            fragments.add(newInstance("3", 3));
            fragments.add(newInstance("4", 4));
            fragments.add(newInstance("5", 5));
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

    /**
     * Packs the status, the position and the current mIsFromHome into the arguments. Because
     * mIsFromHome is read when this runs, getDataFromIntent must run before bindData builds the
     * adapter.
     */
    private BetterOrderFragment newInstance(String status, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("position", position);
        bundle.putBoolean(IS_FROM_HOME, mIsFromHome);
        BetterOrderFragment fragment = new BetterOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 接受评论成功回调,更新全部订单与已完成列表
     */
    @Subscriber(tag = "tag_comment_success")
    public void onCommentSuccess(String msg) {
        // Tabs not yet attached are skipped here; the page listener refreshes them when they are
        // selected.
        BetterOrderFragment orderFragment = (BetterOrderFragment) mAdapter.fragments.get(0);//刷新全部订单列表
        if (orderFragment != null && orderFragment.isAdded()) {
            orderFragment.forceRefresh();
        }
        BetterOrderFragment itemFragment = (BetterOrderFragment) mAdapter.fragments.get(5);//刷新已完成列表
        if (itemFragment != null && itemFragment.isAdded()) {
            itemFragment.forceRefresh();
        }
    }

    /**
     * 接受确认收货成功回调,更新全部订单与待收货列表
     */
    @Subscriber(tag = "tag_confirm_success")
    public void onConfirmSuccess(String msg) {
        // Same pattern as onCommentSuccess, but the second list reloaded is tab 4.
        BetterOrderFragment orderFragment = (BetterOrderFragment) mAdapter.fragments.get(0);//刷新全部订单列表
        if (orderFragment != null && orderFragment.isAdded()) {
            orderFragment.forceRefresh();
        }
        BetterOrderFragment itemFragment = (BetterOrderFragment) mAdapter.fragments.get(4);//刷新待收货列表
        if (itemFragment != null && itemFragment.isAdded()) {
            itemFragment.forceRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is null when no notices arrived or when the user closed it, so it is stopped
        // only if it is still showing.
        if (mSwitcherView != null) {
            mSwitcherView.stopAnim();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
