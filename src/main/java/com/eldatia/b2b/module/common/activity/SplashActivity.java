/*
 * Runs the launch screen: a privacy-consent gate, then config and ad requests, display of the
 * cached ad, and a delayed jump to the page that matches the user's role. Without consent bindData
 * returns before any request; onActivityResult calls bindData again once the privacy page returns
 * OK. The ad helper ends the splash by calling start, which posts the shared runnable on mHandler.
 * gotoNextPage then opens the login, partner, wholesaler or buyer pages and finishes the splash.
 * onDestroy removes any pending runnable and disposes the ad, so no jump fires after the activity
 * is gone.
 */
package com.eldatia.b2b.module.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_mag.activity.PrivacyPermissionActivity;
import com.eldatia.b2b.module.common.listener.AdImpl;
import com.eldatia.b2b.module.common.presenter.SplashPresenter;
import com.eldatia.b2b.module.common.view.IAd;
import com.eldatia.b2b.module.common.view.ISplashView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.torsanix.model.common_entity.CacheEntity;

/**
 * 闪屏：未同意隐私政策时先打开隐私政策页，同意后再取远程配置、缓存下次的闪屏广告、展示已缓存的广告，
 * 然后按登录状态和身份进入对应页面。
 * AdImpl decides how long the splash stays and calls {@link #start(long)}.
 */
public class SplashActivity extends BasicActivity implements ISplashView {

    /**
     * Request code for the privacy page; onActivityResult acts only on results that carry this
     * code.
     */
    private static final int REQUEST_PRIVACY = 1;

    private SimpleDraweeView mDraweeView;
    private FrameLayout mSplashBottom;
    private SplashPresenter mPresenter;
    private IAd mAd;
    /**
     * Created during activity construction on the main thread, so the posted jump also runs on the
     * main thread.
     */
    private final Handler mHandler = new Handler();
    /**
     * A single instance, so removeCallbacks in start and in onDestroy can find and cancel the
     * pending jump.
     */
    private final Runnable mStartRunnable = new Runnable() {
        @Override
        public void run() {
            gotoNextPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_splash);
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    public void initView() {
        mDraweeView = findViewById(R.id.sdv_splash_ad);
        mSplashBottom = findViewById(R.id.fl_splash_bottom);
    }

    @Override
    public void bindData() {
        // Until the user has agreed, no config, ad or presenter request is made; the privacy
        // page's result brings control back here.
        if (!ConfigOperation.getInstance().getAgreePrivacyPolicy()) {
            PrivacyPermissionActivity.startMe(this, REQUEST_PRIVACY);
            return;
        }
        // 远程配置（缓存开关、支付方式等）
        mPresenter.getCacheSetting(B2bInterfaceValues.CON_HOST, this);
        // 下次启动要展示的广告，图片先下载到缓存
        mPresenter.getAdInfo();
        // 展示已缓存的广告，结束时调用 start
        mAd = new AdImpl();
        // mAd is kept so that onDestroy can dispose it.
        mAd.showAd(this, mDraweeView, mSplashBottom);
    }

    @Override
    public void setListener() {

    }

    /**
     * 隐私政策页返回：同意则继续启动，否则结束
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PRIVACY) {
            if (resultCode == RESULT_OK) {
                bindData();
            } else {
                finish();
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first request and reused afterwards.
        if (mPresenter == null) {
            mPresenter = new SplashPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void getCacheInfo(CacheEntity cacheEntity) {
        // The presenter has cached the config and, where its flags ask for it, cleared the stored
        // home and user data; the page chosen in start() reads that state.
    }

    /**
     * 闪屏结束，delay 毫秒后进入下一个页面；再次调用时以最后一次为准
     */
    public void start(long delay) {
        // Example: start(3000) followed by start(1000) leaves exactly one pending jump, due 1000
        // ms after the second call.
        mHandler.removeCallbacks(mStartRunnable);
        mHandler.postDelayed(mStartRunnable, delay);
    }

    /**
     * 未登录去登录；合伙人去合伙人首页；批发商去批发商首页；买家去买家首页（已绑定门店时门店首页在上面）
     */
    private void gotoNextPage() {
        // The runnable can fire after finish() has been called but before onDestroy removes it;
        // this check stops a second page from being opened.
        if (isFinishing()) {
            return;
        }
        UserOperation user = UserOperation.getInstance();
        if (!user.isUserLogin()) {
            LoginActivity.startMeClearStack(this);
        } else if (UserOperation.isPartner()) {
            PartnerManagerActivity.startMe(this, PartnerManagerActivity.PARTNER_TYPE_1);
        } else if (user.isSeller()) {
            WholesalerActivity.startMeClearTask(this, user.getIsExperience());
        } else {
            Intent home = new Intent(this, BuyerHomeActivity.class);
            if (user.hasBind()) {
                Intent store = new Intent(this, MainActivity.class);
                store.putExtra(MainActivity.EXTRA_EXPERIENCE, user.getIsExperience());
                // Home is listed first, so it sits under the store page; backing out of the store
                // lands on the buyer home. The store intent carries the user's experience flag.
                startActivities(new Intent[]{home, store});
            } else {
                startActivity(home);
            }
        }
        // The fade transition is set after the next page starts and before finish, so that it
        // applies to this switch.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending jump so that it cannot run against a destroyed activity.
        mHandler.removeCallbacks(mStartRunnable);
        if (mAd != null) {
            mAd.disposable();
        }
        super.onDestroy();
    }
}
