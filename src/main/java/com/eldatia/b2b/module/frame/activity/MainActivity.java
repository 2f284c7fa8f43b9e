/*
 * Runs the buyer-side main screen: a bottom tab bar and one fragment per tab, both built from
 * channel data that the presenter fetches. The flow is bindData, which reads the storage id from
 * the intent and passes it to MainPresenter; the presenter answers through onSecondPageData, which
 * rebuilds mFragmentList and the bar; then setSelect and switchFragment show the chosen fragment.
 * Each tab view's tag, each bar child's position and each mFragmentList index must stay equal,
 * because tab clicks, onSelectTab, login broadcasts and merchant-verification callbacks all select
 * by that shared position. EventBus subscribers react to store changes, logins and
 * password-verification events, and a recorded failure type decides which request a network retry
 * repeats.
 */
package com.eldatia.b2b.module.frame.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.VersionUpdataDialog;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.VersionUpdateRecordOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.account.user_register.activity.RegisterV2Activity;
import com.eldatia.b2b.module.frame.interfaces.IVerifyPassword;
import com.eldatia.b2b.module.frame.interfaces.VerifyPasswordImpl;
import com.eldatia.b2b.module.frame.model.ShareModel;
import com.eldatia.b2b.module.frame.presenter.MainPresenter;
import com.eldatia.b2b.module.frame.presenter.VerifyPasswordPresenter;
import com.eldatia.b2b.module.frame.view.IMainView;
import com.eldatia.b2b.module.frame.view.IVerifyPasswordView;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.module.home.fragment.HomeAreaFragment;
import com.eldatia.b2b.module.home.fragment.HomeCategoryChunGenFragment;
import com.eldatia.b2b.module.home.fragment.HomeCategoryV2Fragment;
import com.eldatia.b2b.module.home.fragment.HomeV4Fragment;
import com.eldatia.b2b.module.home.fragment.MainCartFragment;
import com.eldatia.b2b.module.home.fragment.MainMyV2Fragment;
import com.eldatia.b2b.module.home.fragment.WebViewFragment;
import com.eldatia.b2b.module.home.widget.BgLinearLayout;
import com.eldatia.b2b.module.home.widget.SimpleListDrawableView;
import com.eldatia.b2b.module.partner_manager.widget.BuyerPartnerGuideFirstView;
import com.eldatia.b2b.module.second_page.fragment.SecondPageHomeV2Fragment;
import com.eldatia.b2b.module.second_page.wdiget.NumSimpleListDrawableView;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.receiver.SobotReceiver;
import com.eldatia.b2b.utils.DeviceUtils;
import com.eldatia.b2b.utils.LocationUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.second_page_entity.SecondPageThemeBean;
import com.torsanix.model.shop_entity.StoreListBean;
import com.torsanix.ui.ArcMenu;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the main, login and verify-password presenters, and as the cart listener
 * that the cart, category and area fragments report badge counts to.
 */
public class MainActivity extends BasicActivity implements IMainView, MainCartFragment.CartFragmentListener, ILoginView, IVerifyPasswordView {


    /**
     * Intent extra keys. The static start helpers write them; getDataFromIntent, getStorageId and
     * onNewIntent read them.
     */
    public static final String ACTIVITY = "activity";
    public static final String EXTRA_UPDATE = "extra_update";
    public static final String EXTRA_EXPERIENCE = "extra_experience";
    public static final String STORAGE_ID = "storage_id";

    /**
     * Logical tab ids used by callers. Tab order comes from the server, so onSelectTab turns 0, 1,
     * 3 and 4 into real positions by fragment class, while any other value, such as
     * INDEX_BUSINESS, is used as a raw position.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_CATEGORY = 1;
    public static final int INDEX_BUSINESS = 2;
    public static final int INDEX_CART = 3;
    public static final int INDEX_MY = 4;

    /**
     * Handles every bar tab. The clicked view's tag is its position in mFragmentList. The cart
     * view and the My fragment need a logged-in user; without one, login opens with page 5 (cart)
     * or 6 (My) plus the index, and LoginEvent selects that index once login succeeds.
     */
    final class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // The cast unboxes the Integer set by setTag; any exception here or below, such as
                // an index past the list, is swallowed and the selection stays as it was.
                int index = (int) v.getTag();
                if (v instanceof NumSimpleListDrawableView) {
                    if (!UserOperation.getInstance().isUserLogin()) {
                        LoginBroadcastBean loginBroadcastBean = new LoginBroadcastBean(5, index);
                        LoginActivity.startMe(MainActivity.this, loginBroadcastBean);
                        return;
                    }
                } else {
                    if (mFragmentList != null && mFragmentList.get(index) instanceof MainMyV2Fragment) {
                        if (!UserOperation.getInstance().isUserLogin()) {
                            LoginBroadcastBean loginBroadcastBean = new LoginBroadcastBean(6, index);
                            LoginActivity.startMe(MainActivity.this, loginBroadcastBean);
                            return;
                        }
                    }
                }
                // currentIndex is stored before switching so that merchantPasswordVerification and
                // handleEvent later act on this tab.
                currentIndex = index;
                setSelect(index);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Starts from the intent extra but is overwritten from UserOperation on every onResume; it
     * controls the arc menu and whether leaving via back calls onUpgrade.
     */
    private boolean isExperience; // 是否是体验者
    /**
     * Kept across calls, so getStorageId resends the last value when the current intent has no
     * STORAGE_ID.
     */
    private String mStorageId;
    private MainPresenter mPresenter;
    private LoginPresenter mLoginPresenter;
    private VerifyPasswordPresenter mVerifyPasswordPresenter;
    private ArcMenu mArcMenu;
    private NumSimpleListDrawableView mNumSimpleListDrawableView;
    private final String[] LOCATION_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private List<BasicFragment> mFragmentList = new ArrayList<>();
    /**
     * The fragment now shown; switchFragment compares against it to choose between add, show or
     * scroll-to-top.
     */
    private BasicFragment mCurFragment;
    private BgLinearLayout mBottomLinearLayout;
    private SobotReceiver register; // 注册广播
    /**
     * Set just before the seller-account login so the next back press skips clearing experience
     * data once.
     */
    private boolean isSwitching = false;
    /**
     * Makes bindData run the version check only the first time per instance; later store changes
     * reload data without repeating it.
     */
    private boolean mIsUpdatePermission = true;
    private TabClickListener mTabListener = new TabClickListener();
    /**
     * mFailType holds TYPE_FAIL_STORAGEID or TYPE_FAIL_ACTIVITY for the retry path; currentIndex
     * is the last tab picked by a click or store change.
     */
    private int mFailType, currentIndex;
    private ShareModel mShareModel;
    private MerchantBean mMerchantBean;
    /**
     * Page value of the last login broadcast, -1 when none; a value of 8 makes the next
     * verification result on the home or category tab open the password check, then it is reset.
     */
    private int viewPrice = -1;
    private IVerifyPassword iVerifyPassword = new VerifyPasswordImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so the translucent status bar applies before
        // any content is laid out.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            DeviceUtils.setStatusBarDark(this, true);// 状态栏字体颜色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23+ the light-status-bar flag gives dark status icons over the light
                // header.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
            }
        }
        super.onCreate(savedInstanceState);
        initSobot();
        // Tags the push registration with the app version, e.g. "version_" followed by the version
        // name.
        JpushTagControler.getInstance().setVersionTag(this, "version_" + AppTools.getVersionName(this));
        // Logged-in users get an alias and tag from their id and phone; otherwise the phone tag is
        // removed so a logged-out device stops getting that user's pushes.
        if (UserOperation.getInstance().isUserLogin()) {
            // 给极光打标签，区别标签
            JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        } else {
            JpushTagControler.getInstance().removeTag(this, UserOperation.getInstance().getUserPhone());
        }
        setContent(R.layout.activity_main);
        // Registered after the content is set; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        mArcMenu = (ArcMenu) findViewById(R.id.arcMenu);
        mBottomLinearLayout = (BgLinearLayout) findViewById(R.id.rg_container);
        // Height is 98/750 of the screen width, so the bar keeps its proportions: on a 1080 px
        // wide screen, 1080 * 98 / 750 = 141.12, truncated to 141 px.
        mBottomLinearLayout.getLayoutParams().height = (int) (UIHelper.getDisplayWidth() * 98 / 750f);

    }


    /**
     * Runs when an existing instance receives a new intent. setIntent comes first because
     * getDataFromIntent and getStorageId read getIntent() rather than the argument.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
        getDataFromIntent(intent);
        // A "fragment" extra (from startMe with a tab) only switches tabs; EXTRA_UPDATE without it
        // reloads storage and channel data.
        if (intent.hasExtra("fragment")) {
            int index = intent.getIntExtra("fragment", -1);
            onSelectTab(index);
        } else if (intent.getBooleanExtra(EXTRA_UPDATE, false)) {
            bindData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge only when a cart tab exists and the user is logged in, since
        // the count request needs a user.
        if (mNumSimpleListDrawableView != null && UserOperation.getInstance().isUserLogin()) {
            mPresenter.getCartNum();
        }
        isExperience = UserOperation.getInstance().getIsExperience();
        if (isExperience) {
            mArcMenu.setVisibility(View.VISIBLE);
        } else {
            mArcMenu.setVisibility(View.GONE);
        }
    }

    /**
     * 注册客服广播
     */
    private void initSobot() {
        // Registered here and unregistered in onDestroy.
        register = new SobotReceiver();
        IntentFilter filter = new IntentFilter();
        registerReceiver(register, filter);
    }


    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent != null) {

            if (intent.hasExtra(ACTIVITY)) {
                // The splash advert is handled in a posted Runnable, so it runs after the current
                // startup message finishes.
                final ActivityBeanData mAdvertData = (ActivityBeanData) intent.getSerializableExtra(ACTIVITY);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Users who are not logged in are sent to login with the back stack
                        // cleared, and the advert is dropped.
                        if (!UserOperation.getInstance().isUserLogin()) {
                            LoginActivity.startMeClearStack(MainActivity.this);
                            return;
                        }
                        if (mAdvertData != null && mAdvertData.getData() != null && mAdvertData.getData().getSplashInfo() != null) {
                            ActivityBeanData.SplashInfo splashInfo = mAdvertData.getData().getSplashInfo();
                            String jumpType = splashInfo.getJumpType();
                            List<String> params = splashInfo.getParams();
                            // An advert without a jump type does nothing; otherwise the jump type
                            // and its params are handed to SecondPageListener.
                            if (TextUtils.isEmpty(jumpType)) {
                                return;
                            }
                            new SecondPageListener(MainActivity.this, "", jumpType, params);
                        }
                    }
                });
            }
            if (intent.hasExtra(EXTRA_EXPERIENCE)) {
                isExperience = intent.getBooleanExtra(EXTRA_EXPERIENCE, false);
            }

            // Deep-link data: the "userId" query parameter is cached for sharing, and an empty
            // value or the literal "null" is cached as an empty string.
            if (intent.getData() != null) {
                mShareModel = new ShareModel();
                String aStringExtra = getIntent().getData().getQueryParameter("userId");
                if (!TextUtils.isEmpty(aStringExtra) && !"null".equals(aStringExtra)) {
                    mShareModel.cacheShareInfoUserId(aStringExtra);
                } else {
                    mShareModel.cacheShareInfoUserId("");
                }
            }
        }
    }

    @Override
    public void bindData() {
        // Requests the storage id, which leads to the channel data and the tab rebuild.
        getStorageId();
        if (mIsUpdatePermission) {
            mPresenter.versionUpdate();
            mIsUpdatePermission = false;
        }
    }

    @Override
    public void setListener() {
        mArcMenu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Arc menu positions: 0 logs in to the linked seller account, 1 asks to leave
                // experience mode, 2 exits to login.
                switch (pos) {
                    case 0:
                        String accountPhone = UserOperation.getInstance().getSellerAccount();
                        if (TextUtils.isEmpty(accountPhone)) {
                            MainActivity.this.showToast("卖家端没账号");
                        } else {
                            // The flag is set before the async login so onBackPressed will not
                            // clear user data while switching; success arrives in onLoginSuccess2.
                            isSwitching = true;
                            mLoginPresenter.login(accountPhone);
                        }

                        break;
                    case 1:
                        final TipDialog dialog = new TipDialog(MainActivity.this);
                        dialog.hideTitleText();
                        dialog.setMessage("您是否退出体验？");
                        dialog.setLeftBtnText("取消");
                        dialog.setRightBtnText("确定");
                        dialog.setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnSureListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Calls onUpgrade, opens registration with "0" and closes this
                                // screen.
                                UserOperation.getInstance().onUpgrade();
                                RegisterV2Activity.startMe(MainActivity.this, "0");
                                MainActivity.this.finish();
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        exit();
                        break;

                }
            }
        });

    }

    /**
     * Calls onUpgrade, opens login with false and finishes, so the main screen is not left under
     * the login screen.
     */
    private void exit() {
        UserOperation.getInstance().onUpgrade();
        LoginActivity.startMe(this, false);
        finish();
    }

    @Override
    public void passPermission(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            mPresenter.versionUpdate();
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            LocationUtils.getInstance().startLocation(new LocationUtils.LocationCallbackV2() {
                @Override
                public void onLocationCallback(Location location) {
                    // Longitude and latitude go into ConfigOperation's store under the keys shown;
                    // a null fix or a location error is ignored.
                    if (location != null) {
                        ConfigOperation instance = ConfigOperation.getInstance();
                        instance.getTinyDB().putDouble("common_lontitude", location.getLongitude());
                        instance.getTinyDB().putDouble("common_latitude", location.getLatitude());
                    }
                }

                @Override
                public void onLocationError(String errorInfo) {

                }
            });
        }


    }

    /**
     * 从Intent中读取存储ID并请求
     */
    public void getStorageId() {
        // An intent value wins; without it the previous mStorageId, possibly null on first launch,
        // is sent again.
        if (getIntent().hasExtra(STORAGE_ID)) {
            mStorageId = getIntent().getStringExtra(STORAGE_ID);
        }
        mPresenter.getStorageId(mStorageId);
    }


    @Override
    public MainPresenter getPresenter() {
        // The main and login presenters are created together, so mLoginPresenter is non-null
        // whenever mPresenter is.
        if (mPresenter == null) {
            mPresenter = new MainPresenter(this, this);
            mLoginPresenter = new LoginPresenter(this, this);
        }
        if (mVerifyPasswordPresenter == null) {
            mVerifyPasswordPresenter = new VerifyPasswordPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onSecondPageData(ActivityBeanData.ActivityBean data, String templateIndex) {
        // The callback is async; the activity may already be finishing (or destroyed, checked on
        // API 17+), and touching fragments then is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // JELLY_BEAN_4.2
            if (isFinishing() || isDestroyed()) {
                return;
            }
        } else {
            if (isFinishing()) {
                return;
            }
        }
        if (UserOperation.getInstance().isUserLogin()) {
            mPresenter.getBaseData();
        }
        SecondPageThemeBean channelList = data.getChannelList();
        // A background image URL takes priority; otherwise the colour string is parsed, and a
        // parse failure leaves the previous background.
        if (channelList != null && !TextUtils.isEmpty(channelList.getTabBackgroundUrl())) {
            mBottomLinearLayout.setImageUri(channelList.getTabBackgroundUrl(), true);
        } else {
            try {
                mBottomLinearLayout.setBackgroundColor(Color.parseColor(channelList.getTabBackgroundColor()));
            } catch (Exception e) {
            }
        }
        mBottomLinearLayout.removeAllViews(); // 先移除原来的View
        // The theme is cached when present and cleared otherwise, so a theme from the previous
        // store does not stay.
        if (data.getThemeContent() != null && data.getThemeContent().getTheme() != null) {
            ThemeOperation.getInstance().cacheHomeInfo(data.getThemeContent().getTheme());
        } else {
            ThemeOperation.getInstance().clearTheme();
        }

        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        for (BasicFragment basicFragment : mFragmentList) {
            // Each old fragment is removed and committed at once, so the new ones can be added
            // under the same index tags.
            fragmentTransaction.remove(basicFragment).commitNowAllowingStateLoss();
        }
        mFragmentList.clear();
        SimpleListDrawableView bhsTabTV = null;
        List<SecondPageThemeBean.TabStyle> tabList = channelList.getTabList();
        if (!ListUtils.isEmpty(tabList)) {
            LinearLayout.LayoutParams params;
            MainCartFragment cartFragment;
            int size = tabList.size();
            // Every fragment added is followed by its view with tag mFragmentList.size() - 1,
            // keeping tag, bar child and list index equal. For tabs home, area (skipped when not
            // logged in), category, the home view gets tag 0 and category tag 1.
            for (int i = 0; i < size; i++) {
                SecondPageThemeBean.TabStyle tabStyle = tabList.get(i);
                // 创建Fragment
                switch (tabStyle.getLinkType()) {
                    case "normal":
                        SecondPageHomeV2Fragment homeV2Fragment = SecondPageHomeV2Fragment.newInstance(tabStyle.getLink());
                        homeV2Fragment.setHideBack(true);
                        mFragmentList.add(homeV2Fragment);
                        break;

                    case "area":
                        // The area tab exists only for logged-in users with verify type 3;
                        // otherwise continue skips both the fragment and its view.
                        if (UserOperation.getInstance().isUserLogin() && UserOperation.getInstance().getVerifyType() == 3) {
                            HomeAreaFragment fragment = new HomeAreaFragment();
                            mFragmentList.add(fragment);
                            fragment.setOnCartFragmentListener(this);
                            break;
                        }
                        continue;
                    case "home":
                        // With no link, the home fragment uses the storage JSON URL and gets the
                        // data and template index just fetched; with a link, it loads from that
                        // link.
                        if (TextUtils.isEmpty(tabStyle.getLink())) {
                            HomeV4Fragment homeFragment = HomeV4Fragment.newInstance(StorageOperation.getInstance().getJsonUrl());
                            homeFragment.setmData(data);
                            homeFragment.setTemplateIndex(templateIndex);
                            mFragmentList.add(homeFragment);
                        } else {
                            HomeV4Fragment homeFragment = HomeV4Fragment.newInstance(tabStyle.getLink());
                            mFragmentList.add(homeFragment);
                        }
                        break;
                    case "category":
                        // The category variant depends on the storage; onSelectTab maps
                        // INDEX_CATEGORY only to HomeCategoryV2Fragment, so with the other variant
                        // the raw value 1 is used.
                        if (StorageOperation.getInstance().isChungen()) {
                            HomeCategoryChunGenFragment categoryFragment = new HomeCategoryChunGenFragment();
                            mFragmentList.add(categoryFragment);
                            categoryFragment.setOnCartFragmentListener(this);

                        } else {
                            HomeCategoryV2Fragment categoryFragment = new HomeCategoryV2Fragment();
                            mFragmentList.add(categoryFragment);
                            categoryFragment.setOnCartFragmentListener(this);

                        }
                        break;
                    case "shopping_car":
                        cartFragment = new MainCartFragment();
                        cartFragment.setOnCartFragmentListener(this);
                        mFragmentList.add(cartFragment);
                        break;
                    case "personal":
                        MainMyV2Fragment myV2Fragment = new MainMyV2Fragment();
                        mFragmentList.add(myV2Fragment);
                        break;
                    case "h5":
                        WebViewFragment webViewFragment = new WebViewFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_back", true);
                        bundle.putString("title", tabStyle.getTabName());
                        bundle.putString("url", tabStyle.getLink());
                        webViewFragment.setArguments(bundle);
                        mFragmentList.add(webViewFragment);
                        break;
                    // Adds no fragment; the view built below takes the current last index as its
                    // tag.
                    case "pool_merchant":
                        break;
                    // Unknown link types are skipped entirely, with no fragment and no view.
                    default:
                        continue;
                }
                if ("shopping_car".equals(tabStyle.getLinkType())) {
                    mNumSimpleListDrawableView = new NumSimpleListDrawableView(this);
                    mNumSimpleListDrawableView.setImageUri(tabStyle.getTabNormalImg(), tabStyle.getTabPresessImg());
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.0f;
                    params.gravity = Gravity.CENTER;
                    mNumSimpleListDrawableView.setPadding(0, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
                    mNumSimpleListDrawableView.setTag(mFragmentList.size() - 1);
                    mNumSimpleListDrawableView.setOnClickListener(mTabListener);
                    mBottomLinearLayout.addView(mNumSimpleListDrawableView, params);
                } else if ("pool_merchant".equals(tabStyle.getLinkType())) {
                    SimpleListDrawableView poolMerchant = new SimpleListDrawableView(this);
                    poolMerchant.setImageUri(tabStyle.getTabNormalImg(), tabStyle.getTabPresessImg());
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.0f;
                    params.gravity = Gravity.CENTER;
                    poolMerchant.setPadding(0, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
                    poolMerchant.setOnClickListener(mTabListener);
                    poolMerchant.setTag(mFragmentList.size() - 1);
                } else {
                    bhsTabTV = new SimpleListDrawableView(this);
                    bhsTabTV.setImageUri(tabStyle.getTabNormalImg(), tabStyle.getTabPresessImg());
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.weight = 1.0f;
                    params.gravity = Gravity.CENTER;
                    bhsTabTV.setPadding(0, UIHelper.dip2px(2), 0, UIHelper.dip2px(2));
                    bhsTabTV.setTag(mFragmentList.size() - 1);
                    bhsTabTV.setOnClickListener(mTabListener);
                    mBottomLinearLayout.addView(bhsTabTV, params);

                }
            }
            // 默认选中第一个
            if (!ListUtils.isEmpty(mFragmentList)) {
                // A single tab hides the bar, since there is nothing to switch to.
                if (mFragmentList.size() == 1) {
                    mBottomLinearLayout.setVisibility(View.GONE);
                } else {
                    mBottomLinearLayout.setVisibility(View.VISIBLE);
                }
                setSelect(0);
            }
            if (mNumSimpleListDrawableView != null && UserOperation.getInstance().isUserLogin()) {
                mPresenter.getCartNum();
            }
            // The tab count is passed to the partner guide.
            addPartnerGuideView(mFragmentList.size());

        }
    }

    @Override
    public void onSetCartNum(int cartNum) {
        // Null when no cart tab has been built.
        if (mNumSimpleListDrawableView != null) {
            mNumSimpleListDrawableView.setCartNum(cartNum);
        }
    }

    @Override
    public void onSelectTab(int tab) {
        // 如果集合为空，直接返回
        if (ListUtils.isEmpty(mFragmentList)) {
            return;
        }
        switch (tab) {
            case 0:
                tab = getRealIndexByType(HomeV4Fragment.class, tab);
                break;
            case 1:
                tab = getRealIndexByType(HomeCategoryV2Fragment.class, tab);
                break;
            case 3:
                tab = getRealIndexByType(MainCartFragment.class, tab);
                break;
            case 4:
                tab = getRealIndexByType(MainMyV2Fragment.class, tab);
                break;
        }
        setSelect(tab);
    }

    /**
     * Matches the exact runtime class, so subclasses do not match. With tabs [category, home,
     * cart], INDEX_HOME 0 maps to 1; if the class is not found, defaultIndex (the logical value)
     * is used as the position.
     */
    private int getRealIndexByType(Class<?> clazz, int defaultIndex) {
        int size = mFragmentList.size();
        for (int i = 0; i < size; i++) {
            if (mFragmentList.get(i).getClass().equals(clazz)) {
                return i;
            }
        }
        return defaultIndex;
    }

    @Override
    public void onShowUpdateDialog(final VersionBean.VersionInfo versionBean) {
        // A boot prompt type of 0 or a client type of 2 suppresses the dialog.
        if (versionBean.getBootPromptType() == 0) {
            return; // 不提示版本更新
        }

        if (versionBean.getClientType() == 2) {
            return; // 商家端APP不提示版本更新
        }
        VersionUpdataDialog dialog = new VersionUpdataDialog(MainActivity.this, versionBean);
        dialog.setOwnerActivity(MainActivity.this);
        // promptManyTimes 1 shows the dialog every time, 0 shows it once and records that, and any
        // other value shows nothing. If reading the record throws, the dialog is shown anyway.
        if (versionBean.getPromptManyTimes() == 1) { // 1是每次弹出，0是只弹出一次
            dialog.show();
        } else if (versionBean.getPromptManyTimes() == 0) {
            try {
                if (!VersionUpdateRecordOperation.getInstance().getCacheConfig().isShow()) {
                    dialog.show();
                    VersionUpdateRecordOperation.getInstance().saveIsShow(true);
                }
            } catch (Exception e) {
                dialog.show();
            }
        }
    }

    @Override
    public void onCartNum(int num) {
        onSetCartNum(num);
    }

    @Override
    public void onNotMobileApp() {
        final TipDialog dialog = new TipDialog(this);
        dialog.setTitleText("警告");
        dialog.setMessage("您正在使用的客户端可能经过非法修改，暂无法使用，请到正规应用市场重新下载");
        dialog.setSingleBtnText("我知道了");
        // Any dismissal opens the download page and closes this screen, so the app cannot be used
        // past this dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mPresenter.gotoDownloadMall();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onGetStorageIdFail() {
        onNetworkError();
        // Records which request failed so reloadDataIfNetworkError repeats the right one.
        mFailType = TYPE_FAIL_STORAGEID;

    }

    @Override
    public void onGetSecondPageFail() {
        onNetworkError();
        mFailType = TYPE_FAIL_ACTIVITY;
    }

    public static final int TYPE_FAIL_STORAGEID = 1;
    public static final int TYPE_FAIL_ACTIVITY = 2;

    /**
     * 接口请求加入商家密码
     */
    public void requestMerchantPasswordVerification() {
        // Uses the storage id already cached in StorageOperation; the result arrives in
        // merchantPasswordVerification.
        mVerifyPasswordPresenter.requestMerchantPasswordVerification(StorageOperation.getInstance().getStorageId());
    }

    @Override
    public void merchantPasswordVerification(MerchantBean merchantBean) {
        try {
            mMerchantBean = merchantBean;
            //依次判断分类、主页、购物车、我的四个场景
            if (mFragmentList.get(currentIndex) instanceof HomeCategoryV2Fragment) {
                ((HomeCategoryV2Fragment) mFragmentList.get(currentIndex)).showMerchantTipView(merchantBean);
                if (viewPrice == 8) {
                    checkVerifyPassword();
                    viewPrice = -1;
                }

            } else if (mFragmentList.get(currentIndex) instanceof HomeV4Fragment) {
                ((HomeV4Fragment) mFragmentList.get(currentIndex)).showMerchantTipView(merchantBean);
                if (viewPrice == 8) {
                    checkVerifyPassword();
                    viewPrice = -1;
                }
            } else if (mFragmentList.get(currentIndex) instanceof MainCartFragment
                    || mFragmentList.get(currentIndex) instanceof MainMyV2Fragment) {
                checkVerifyPassword();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the password flow with mode 2 and the last merchant bean. On success or an existing
     * binding, handleEvent reselects the current tab; since that fragment is already shown,
     * switchFragment scrolls it to top.
     */
    private void checkVerifyPassword() {
        if (iVerifyPassword == null) {
            iVerifyPassword = new VerifyPasswordImpl();
        }
        iVerifyPassword.handleEvent(this, mMerchantBean, 2, new VerifyPasswordImpl.VerifyPasswordListener() {
            @Override
            public void addStoreSuccess() {
                handleEvent();
                // A new binding also broadcasts success so other screens refresh.
                sendBindSuccessBroadcast("");
            }

            @Override
            public void hasBind() {
                handleEvent();
            }

            @Override
            public void closeMerchant() {

            }
        });
    }

    private void hideViewPriceView() {
        EventManager.hideViewPriceView("");
    }

    private void handleEvent() {
        setSelect(currentIndex);
    }

    @Override
    public void setUnloginView() {
        // 不需要实现
    }

    @Override
    public void onLoginSuccess() {
        // 不需要实现
    }

    @Override
    public void onStorageId() {
        // 不需要实现
    }

    @Override
    public void onLoginSuccess2() {
        // The seller-account login started from the arc menu succeeded; the seller screen opens
        // and this one closes.
        WholesalerActivity.start(this, true);
        finish();

    }

    @Override
    public void reloadDataIfNetworkError() {
        // TYPE_FAIL_STORAGEID repeats the storage lookup; any other value, including 0 before a
        // failure, refetches channel data from the cached JSON URL.
        if (mFailType == TYPE_FAIL_STORAGEID) {
            getStorageId();
        } else {
            mPresenter.getSecondPageData(StorageOperation.getInstance().getJsonUrl());
        }

    }

    /**
     * 切换Fragment
     */
    private void switchFragment(BasicFragment to, String tag) {
        // Fragment transactions are skipped on a finishing or destroyed activity; isDestroyed
        // needs API 17, so only isFinishing is checked below that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) { // JELLY_BEAN_4.2
            if (isFinishing()) {
                return;
            }
        } else {
            if (isDestroyed() || isFinishing()) {
                return;
            }
        }
        if (to == null) return;
        // The first switch only adds the fragment. Later switches hide the current one and either
        // add the target or show it if already added, then call refreshData.
        // commitAllowingStateLoss lets async callbacks switch after state is saved.
        if (mCurFragment == null) {
            getFragmentTransaction()
                    .add(R.id.fragment_frame_content, to, tag)
                    .commitAllowingStateLoss();
            mCurFragment = to;
        } else if (mCurFragment != to) { // 防止重复点击界面
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            if (!to.isAdded()) {
                fragmentTransaction
                        .hide(mCurFragment)
                        .add(R.id.fragment_frame_content, to, tag)
                        .commitAllowingStateLoss();
            } else {
                fragmentTransaction
                        .hide(mCurFragment)
                        .show(to)
                        .commitAllowingStateLoss();
            }
            mCurFragment = to;
            to.refreshData();
        } else {
            // Selecting the tab that is already shown scrolls it to the top instead of reloading.
            if (to != null) {// 这里是当为同一个Fragment的时候，滚动到顶部
                to.onScrollToTop();
            }
        }
    }

    /**
     * 更新底部按钮，和给fragment赋值
     */
    public void setSelect(int index) {
        // 设置图片为 press
        int childCount = mBottomLinearLayout.getChildCount();
        // Relies on bar child i matching fragment i; an index with no child leaves all tabs
        // unselected.
        for (int i = 0; i < childCount; i++) {
            mBottomLinearLayout.getChildAt(i).setSelected(i == index);
        }
        // An index at or past the list size skips the switch, and the status-bar step below throws
        // and is swallowed.
        if (mFragmentList.size() > index) {
            switchFragment(mFragmentList.get(index), String.valueOf(index));
        }
        // 购物车和分类界面需要把状态栏字体设置为黑色
        try {
            if (mFragmentList.get(index) instanceof MainCartFragment
                    || mFragmentList.get(index) instanceof HomeCategoryV2Fragment) {
                changeStatusBarColorAndDarkFont(true);
            } else {
                changeStatusBarColorAndDarkFont(false);
            }
        } catch (Exception e) {

        }

    }


    @Override
    protected boolean fitsSystemWindows() {
        // False lets content draw under the translucent status bar set in onCreate.
        return false;
    }

    @Override
    protected boolean keyboardEnable() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clears the visited storage id so a later launch does not reuse it.
        ConfigOperation.getInstance().setVisitStorageId(""); // 清掉历史存储ID
        mFragmentList.clear();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (register != null) {
            unregisterReceiver(register);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super finishes this screen. The buyer home opens with 3.
        clearUserInfo();
        BuyerHomeActivity.startMe(MainActivity.this, 3);
        super.onBackPressed();
    }

    private void clearUserInfo() {
        // A seller-account switch skips the cleanup once and resets the flag; otherwise experience
        // users get onUpgrade.
        if (isSwitching) {
            isSwitching = false;
            return;
        }
        if (isExperience) {
            UserOperation.getInstance().onUpgrade();
        }
    }

    // ---------------------------------------------------启动MainActivity方法----------------------------------------------------------

    public static void startMe(Context context, String storageId) {
        // STORAGE_ID is read by getStorageId during bindData.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(STORAGE_ID, storageId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 带更新标记启动主页
     */
    public static void startForUpdate(Context context, String storageId) {
        // On an existing instance, EXTRA_UPDATE makes onNewIntent call bindData again with this
        // storage id.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_UPDATE, true);
        intent.putExtra(STORAGE_ID, storageId);
        context.startActivity(intent);
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }


    /**
     * tab is a logical INDEX_* value; onNewIntent maps it through onSelectTab.
     */
    public static void startMe(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtra("fragment", tab);
        context.startActivity(intent);
    }

    public static void startMe(Context context, boolean isExperience) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_EXPERIENCE, isExperience);
        context.startActivity(intent);
    }

    /**
     * Starts a new task and clears the old one, leaving this as the only activity.
     */
    public static void startMeClearTask(Context context, boolean isExperience) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_EXPERIENCE, isExperience);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    // ---------------------------------------------------启动MainActivity方法----------------------------------------------------------

    @Subscriber(tag = "tag_store_change")
    public void onEvent(StoreListBean.ListBean data) {
        // Signals the presenter to refresh the home page for the new store.
        mPresenter.isRefreshHomePage = "true";
        if (data != null) {
            // A null store or empty id gives an empty storage id, not null.
            mStorageId = !TextUtils.isEmpty(data.id) ? data.id : "";
        } else {
            mStorageId = "";
        }
        // Written into the intent because getStorageId reads the storage id from there.
        getIntent().putExtra(STORAGE_ID, mStorageId);
        // 回到第一个页面并重新请求数据
        currentIndex = 0;
        // Resets to the first tab before the reload. bindData does not repeat the version check
        // here because mIsUpdatePermission is already false.
        setSelect(0);
        bindData();
    }

    @Subscriber(tag = "tag_refresh_tip_view")
    public void onEvent(String str) {
        requestMerchantPasswordVerification();
    }


    /**
     * Opens the password flow with mode 8; success or an existing binding hides the price-hidden
     * view through EventManager.
     */
    @Subscriber(tag = "tag_show_verify_password_dialog")
    public void showVerifyPasswordDialog(String str) {
        iVerifyPassword.handleEvent(this, mMerchantBean, 8, new VerifyPasswordImpl.VerifyPasswordListener() {
            @Override
            public void addStoreSuccess() {
                hideViewPriceView();
                sendBindSuccessBroadcast("");
            }

            @Override
            public void hasBind() {
                hideViewPriceView();
            }

            @Override
            public void closeMerchant() {

            }
        });
    }

    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean loginBroadcastBean) {
        if (loginBroadcastBean != null) {
            // After login, pages 5 and 6 (from TabClickListener) and page 2 select the tab that
            // asked for login.
            if ((loginBroadcastBean.getPage() == 5
                    || loginBroadcastBean.getPage() == 6
                    || loginBroadcastBean.getPage() == 2)
                    && UserOperation.getInstance().isUserLogin()) {
                setSelect(loginBroadcastBean.getIndex());
            }
        }
        // The page is remembered so the verification result requested next can decide whether to
        // open the password check (page 8).
        viewPrice = loginBroadcastBean.getPage();
        requestMerchantPasswordVerification();
    }

    @Subscriber(tag = "tag_bind_password_dialog_broadcast")
    public void bindDialogEvent(String str) {
        requestMerchantPasswordVerification();
    }

    public void addPartnerGuideView(int tabNum) {
        // 合伙人引导弹窗
        if (UserOperation.getInstance().isUserLogin() && !ListUtils.isEmpty(UserOperation.getInstance().getUserIdentitys()) &&
                UserOperation.getInstance().getUserIdentitys().contains("6") && !ConfigOperation.getInstance().getOldIsShowBuyerPartner()) {
            BuyerPartnerGuideFirstView buyerPartnerGuideFirstView = new BuyerPartnerGuideFirstView(MainActivity.this);
            buyerPartnerGuideFirstView.setTabNum(tabNum);
            buyerPartnerGuideFirstView.setActionListener(new BuyerPartnerGuideFirstView.ActionListener() {
                @Override
                public void clickMy() {
                    // Maps INDEX_MY to the real position of the My fragment.
                    onSelectTab(INDEX_MY);
                }

                @Override
                public void jumpOver() {
                    ConfigOperation.getInstance().setOldIsShowBuyerPartner(true);
                }
            });
            // Added over the whole content as a full-screen overlay.
            addContentView(buyerPartnerGuideFirstView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }


}
