/*
 * Hosts BuyerHomeFragment as the buyer's home page and has no presenter of its own. startMe uses
 * CLEAR_TOP with SINGLE_TOP, so an existing instance is brought forward and receives the intent in
 * onNewIntent instead of being recreated. A TYPE_LOGIN_OUT intent makes the fragment reload. Back
 * leaves the page only when it is pressed twice within two seconds.
 */
package com.eldatia.b2b.module.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.home.fragment.BuyerHomeFragment;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 买家首页：城市里的批发商、好仓楼层、搜索和设置（内容是 {@link BuyerHomeFragment}）。
 * It is the root of the buyer's stack; the store (MainActivity) opens on top of it and comes back
 * here through {@link #startMe(Context, int)}.
 */
public class BuyerHomeActivity extends BasicActivity {

    /**
     * Intent extra key read in onNewIntent; when the extra is absent the value is 0, which matches
     * neither type.
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * 退出登录后回到买家首页
     */
    public static final int TYPE_LOGIN_OUT = 2;
    /**
     * 从门店首页或注册流程回到买家首页
     */
    public static final int TYPE_BACK = 3;

    private BuyerHomeFragment mFragment;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mSystemTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_buyer_home);
    }

    @Override
    protected boolean fitsSystemWindows() {
        // 标题栏自己留出状态栏的高度（BuyerHomeFragment.setTopPadding）
        return false;
    }

    @Override
    public void initView() {
        mFragment = BuyerHomeFragment.newInstance();
        addFragment(R.id.fl_buyer_home, mFragment);
    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the launch intent.
        setIntent(intent);
        // 退出登录后按未登录的状态重新加载
        if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_LOGIN_OUT && mFragment != null) {
            mFragment.refreshData();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t shows the toast, and a second press at t+1500 ms exits; a second
        // press at t+2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - mSystemTime > 2000) {
            ToastUtils.show(this, "再按一次退出!");
            mSystemTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @param type {@link #TYPE_LOGIN_OUT} 或 {@link #TYPE_BACK}；已有的买家首页回到栈顶
     */
    public static void startMe(Context context, int type) {
        Intent intent = new Intent(context, BuyerHomeActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A context that is not an activity has no task to join, so NEW_TASK is required for the
        // start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
