/*
 * Shows a merchant's profile in two tabbed fragments and drives the enter-store button. bindData
 * asks the presenter for the merchant record by storage id. merchantPasswordVerification stores
 * that record and sets the title and button text; failData disables the button. onClick chooses
 * between entering the store, waiting for review, binding directly and applying with a password.
 * bindSuccess opens the store page and closes this one.
 */
package com.eldatia.b2b.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_register.activity.RequestInShopActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.home.fragment.CompanyQualificationFragment;
import com.eldatia.b2b.module.home.fragment.HomeEnterpriseProfileFragment;
import com.eldatia.b2b.module.home.presenter.CompanyPresenter;
import com.eldatia.b2b.module.home.view.ICompanyView;
import com.eldatia.b2b.module.order.adapter.MyFragmentPagerAdapter;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.ui.CommonTabLayout;

/**
 * 商家资料：企业简介和企业资质两个页签，底部按钮进店（已绑定直接进入，未绑定按商家的进店规则绑定或申请）。
 */
public class CompanyDataActivity extends BasicActivity implements ICompanyView, View.OnClickListener {

    /**
     * Intent extra key for the storage id; start writes it and getDataFromIntent reads it.
     */
    private static final String STORAGE_ID = "storageId";
    private CommonTabLayout tbCommon;
    private ViewPager viewPager;
    private TextView tvEnter;
    private String storageId;
    /**
     * Stays null until the merchant record arrives, and onClick ignores taps until then.
     */
    private MerchantBean mMerchantBean;
    private CompanyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_company_data);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        storageId = intent.getStringExtra(STORAGE_ID);
    }

    @Override
    public void initView() {
        tbCommon = findViewById(R.id.tb_common);
        viewPager = findViewById(R.id.viewPager);
        tvEnter = findViewById(R.id.tv_enter);
    }

    @Override
    public void bindData() {
        setTitle("商家资料");
        // Both tab fragments receive the same storage id through the pager adapter.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tbCommon.setViewPager(viewPager);
        getPresenter().requestMerchantPasswordVerification(storageId, false);
    }

    @Override
    public void setListener() {
        tvEnter.setOnClickListener(this);
    }

    @Override
    public CompanyPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CompanyPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void merchantPasswordVerification(MerchantBean merchantBean) {
        mMerchantBean = merchantBean;
        setTitle(merchantBean.getStorageName());
        tvEnter.setText(merchantBean.isBind() ? "进入店铺" : "申请进店");
    }

    @Override
    public void failData() {
        // Without a merchant record the button has nothing to decide on, so it is disabled.
        tvEnter.setEnabled(false);
    }

    @Override
    public void bindSuccess(String storageId) {
        // onClick also calls this directly for a merchant that is already bound, passing the id
        // from the intent.
        MainActivity.startForUpdate(this, storageId);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_enter || mMerchantBean == null) {
            return;
        }
        // The checks run in order: bound, then pending review, then whether a password is needed.
        // For example, a bindStatus of "0" for an open merchant shows the waiting toast even when
        // no password would be required.
        if (mMerchantBean.isBind()) { // 已绑定
            bindSuccess(storageId);
        } else if ("0".equals(mMerchantBean.getBindStatus()) && mMerchantBean.isOpenMerchant()) { // 审核中
            showToast("进店申请已提交，请等待商家审核");
        } else if ("0".equals(mMerchantBean.getCheckPassWord().getValue())) { // 无需口令，直接绑定
            getPresenter().bindStorage(storageId);
        } else {
            // Every remaining case, including a password-check value other than "0", goes to the
            // apply page along with the store name.
            RequestInShopActivity.start(this, storageId, mMerchantBean.getStorageName());
        }
    }

    /**
     * Titles and pages share positions: position 0 is the profile and position 1 is the
     * qualifications.
     */
    private class MyPagerAdapter extends MyFragmentPagerAdapter {
        private String[] titles = {"企业简介", "企业资质"};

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
            // Position 0 gives the profile page and any other position gives the qualification
            // page; getCount limits the pager to two pages.
            return position == 0 ? HomeEnterpriseProfileFragment.newInstance(storageId)
                    : CompanyQualificationFragment.newInstance(storageId);
        }
    }

    public static void start(Context context, String storageId) {
        Intent intent = new Intent(context, CompanyDataActivity.class);
        intent.putExtra(STORAGE_ID, storageId);
        context.startActivity(intent);
    }
}
