/*
 * Shows the user's stores in four swipeable tabs, each a StoreListV2Fragment built with a status
 * type and the goto type taken from the launching intent. getDataFromIntent stores the goto type
 * and the starting tab, which bindData and the pager adapter read when they build the tabs. The
 * add button opens a store-add dialog whose success callback refreshes the bound and all-stores
 * tabs through fragment references the adapter keeps. A guide overlay is shown on the first visit,
 * controlled by a stored flag.
 */
package com.eldatia.b2b.module.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.Tcore;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.dialog.StoreAddDialog;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.eldatia.b2b.module.shop.fragment.StoreListV2Fragment;
import com.eldatia.b2b.module.shop.presenter.StoreListPresenter;
import com.torsanix.ui.CommonTabLayout;

public class StoreListActivity extends BasicActivity {
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tb_common)
    CommonTabLayout tbCommon;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    public static final int REQUEST_CODE = 0x10;
    /**
     * RESULT_CODE is the result StorePerfectActivity sets after a successful submit; it sets
     * RESULT_CODE + 1 when the user backs out instead.
     */
    public static final int RESULT_CODE = 0x11;
    public static final int AD_PAGE = 2;
    private MyPagerAdapter mAdapter;
    /**
     * Starting tab; stays 0 unless the intent carries an "index" extra.
     */
    private int index = 0;
    private static final String GOTO_TYPE = "GOTO_TYPE";
    /**
     * Forwarded to every tab fragment; stays 0 when started through startMe(Context), which puts
     * no extra.
     */
    private int mGotoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_store_list);
    }

    @Override
    public void initView() {
        initTitle("店铺列表");
        // The flag defaults to true, so the guide appears on the first visit; writing false right
        // after showing it keeps it from appearing again, even if the user never taps it.
        if (Tcore.getBoolean("guide_store", true)) {
            final Dialog dialog = new Dialog(this, R.style.DialogTra);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.layout_guide_store, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.show();
            Tcore.saveBoolean("guide_store", false);
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent.hasExtra(GOTO_TYPE)) {
            mGotoType = intent.getIntExtra(GOTO_TYPE, 0);
        }
        if (intent.hasExtra("index")) {
            index = intent.getIntExtra("index", 0);
        }
    }

    private StoreAddDialog mDialog;

    @OnClick(R.id.iv_add)
    public void onClick() {
        // Built once and reused on later taps, then released in onDestroy.
        if (mDialog == null) {
            mDialog = new StoreAddDialog(this, new StoreAddDialog.ActionCallback() {
                @Override
                public void addSuccess() {
                    // These adapter fields stay null until getItem has built that tab, so a tab
                    // not yet created is skipped here.
                    if (mAdapter.bindFragment != null) {
                        mAdapter.bindFragment.refreshData();
                    }
                    if (mAdapter.allFragment != null) {
                        mAdapter.allFragment.refreshData();
                    }
                }
            });
            mDialog.setOwnerActivity(this);
        }
        mDialog.show();
    }

    @Override
    public void bindData() {
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        tbCommon.setViewPager(viewPager);
        // Tab 0 is already current after setViewPager, so only another index needs a switch.
        if (index != 0) {
            tbCommon.setCurrentTab(index);
        }
    }

    @Override
    public StoreListPresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }


    private class MyPagerAdapter extends MyFragmentPagerAdapter {
        private String[] titles = {"已绑定", "待审核", "被拒绝", "全部"};
        /**
         * Kept so that addSuccess can refresh these two tabs after a store is added.
         */
        private BasicFragment allFragment, bindFragment;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // tab position -> store status type passed to the fragment
            switch (position) {
                case 0:
                    // Position and status type differ for the first two tabs: position 0 sends
                    // type 1 and position 1 sends type 0, while positions 2 and 3 send their own
                    // number.
                    return bindFragment = StoreListV2Fragment.newInstance(1, mGotoType);
                case 1:
                    return StoreListV2Fragment.newInstance(0, mGotoType);
                case 2:
                    return StoreListV2Fragment.newInstance(2, mGotoType);
                case 3:
                    return allFragment = StoreListV2Fragment.newInstance(3, mGotoType);
                default:
                    return null;
            }
        }
    }


    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            // The reused add dialog gets its destory call before the activity itself is torn down.
            mDialog.destory();
        }
        super.onDestroy();
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, StoreListActivity.class));
    }

    public static void startMe(Context context, int gotoType) {
        Intent intent = new Intent(context, StoreListActivity.class);
        intent.putExtra(GOTO_TYPE, gotoType);
        context.startActivity(intent);
    }

    public int px2dip(int pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds: 15 at
        // density 1.5 gives 22.5 + 0.5 = 23.0, returned as 23.
        return (int) (pxValue * scale + 0.5f);
    }
}
