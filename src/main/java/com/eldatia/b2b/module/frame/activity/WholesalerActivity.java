/*
 * Runs the wholesaler's main screen: four bottom tab views switch among four fragments that share
 * one container, and each switch hides and shows fragments instead of replacing them, so each
 * keeps its state. onCreate sets push tags, reads the experience flag and builds or restores the
 * fragments before the layout is set. The overridden initView, setListener and bindData then wire
 * the views, open the home tab and start the version and extra-materials checks.
 * WholesalerPresenter does the network work and answers through the view callbacks below, such as
 * onShowUpdateDialog, showAdditionalMaterialsSuccess and onFastPublish, which chain into the
 * fast-publish flow. EventBus subscriptions refresh the order and client pages and pass order
 * actions to the presenter.
 */
package com.eldatia.b2b.module.frame.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.VersionUpdataDialog;
import com.eldatia.b2b.databases.business.GotoOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.VersionUpdateRecordOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.widget.LogoutDialog;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.account.user_register.activity.RegisterV2Activity;
import com.eldatia.b2b.module.frame.dialog.AdditionalMaterialsDialog;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.frame.presenter.WholesalerPresenter;
import com.eldatia.b2b.module.frame.view.IWholesalerView;
import com.eldatia.b2b.module.home.fragment.HomeCommodityFragment;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.eldatia.b2b.receiver.SobotReceiver;
import com.eldatia.b2b.wholesaler_module.client.fragment.ClientTabFragment;
import com.eldatia.b2b.wholesaler_module.home.fragment.WholesalerHomeV3Fragment;
import com.eldatia.b2b.wholesaler_module.order.fragment.WholesalerOrderManagerFragment;
import com.eldatia.b2b.wholesaler_module.product.activity.CommodityReleaseActivity;
import com.eldatia.b2b.wholesaler_module.product.activity.ProductScanReleaseActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.BaseEntity;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.common_entity.VersionBean;
import com.torsanix.model.dialog_entity.CloseOrderBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.CheckAddBean;
import com.torsanix.model.wholesaler_entity.home_entity.FastPublicBean;
import com.torsanix.model.wholesaler_entity.order.OrderEventBusBean;
import com.torsanix.ui.ArcMenu;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.List;

public class WholesalerActivity extends BasicActivity implements IWholesalerView
        , LogoutDialog.ILogoutAction, IWholesalerAction, ILoginView {
    private static final String TAG = "WholesalerActivity";
    /**
     * 首页
     */
    public static final int POSITION_1 = 1;
    /**
     * 订单
     */
    public static final int POSITION_2 = 2;
    /**
     * 商品
     */
    public static final int POSITION_3 = 3;
    /**
     * 客户
     */
    public static final int POSITION_4 = 4;
    /**
     * 体验版跳转
     */
    public static final String EXTRA_EXPERIENCE = "extra_experience";

    /**
     * Intent extra read by handleData that selects the tab, one of POSITION_1 to POSITION_4; when
     * it is missing, the home tab is chosen.
     */
    public static final String TAB_INDEX = "tab_index";
    /**
     * Intent extra holding the order sub-page index; handleData passes it to the order fragment's
     * setPosition only when TAB_INDEX is POSITION_2, and it defaults to 0.
     */
    public static final String FRAG_INDEX = "frag_index";
    private TextView mTvHome;
    private TextView mTvOrder;
    private TextView mTvProduct;
    private TextView mTvClient;
    private WholesalerHomeV3Fragment mHomeFragment;
    private WholesalerOrderManagerFragment mOrderFragment;
    private ClientTabFragment mClientListFragment;
    private HomeCommodityFragment mHomeCommodityFragment;
    /**
     * Fragment now shown in frame_content; it stays null until the first switchFragment, and that
     * null is what makes the first switch add the fragment instead of hiding another one.
     */
    private BasicFragment mCurrentFragment;
    private ArcMenu mArcMenu;
    /**
     * Kept so that onDestroy can unregister the receiver that initSobot registered.
     */
    private SobotReceiver register;
    /**
     * Built once, the first time clickLogout runs, then reused on later calls.
     */
    private TipDialog cancelDialog;
    private WholesalerPresenter mPresenter;
    /**
     * Set by checkIsNeedAddInfo; in onFastPublish, 0 defers to mReleaseType and 1 opens the
     * release form directly.
     */
    private int mType;
    /**
     * Set by selectReleaseType; onFastPublish opens the release form for 1 and starts the camera
     * permission path for 2.
     */
    private int mReleaseType;
    private AdditionalMaterialsDialog additionalMaterialsDialog;
    private int fragIndex;

    /**
     * 右侧弹框列表
     */
    public ExpandableListView mExListRightMenu;
    public DrawerLayout mDrawLayout;
    private final String[] LOCATION_PERMISSION =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };
    /**
     * Request code checked in onActivityResult; the first selected path from that result is handed
     * to additionalMaterialsDialog.
     */
    private static final int REQUEST_LICENCE_PICTURE = 0x01;
    /**
     * 是否是体验版
     */
    private boolean isExperience = false;
    /**
     * Is 1 by default, and resetStatus puts it back to 1 on every tab change; checkIsNeedAddInfo
     * sets 2 so that fastPublish goes on to clickFastPublish once the materials check passes.
     * Switching tabs before the presenter replies therefore drops that follow-up step. The value
     * is also passed to additionalMaterialsDialog.show.
     */
    private int fromPage = 1;
    private LoginPresenter mLoginPresenter;
    /**
     * Set just before the arc menu logs in with the buyer account; clearUserInfo reads and resets
     * it once, so that exit path does not wipe user data.
     */
    private boolean isSwitching = false;

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected boolean keyboardEnable() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg_color_white;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Adds the translucent status flag on KitKat and later and the light-status-bar flag on M
        // and later, so the status bar gets dark icons; both flags are applied before
        // super.onCreate.
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        // Tags push with the app version name; a logged-in user also gets an alias and tag from
        // user id and phone, while a logged-out user has the phone tag removed.
        JpushTagControler.getInstance().setVersionTag(this, "version_" + AppTools.getVersionName(this));
        if (UserOperation.getInstance().isUserLogin()) {
            JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(),
                    UserOperation.getInstance().getUserPhone());
        } else {
            JpushTagControler.getInstance().removeTag(this, UserOperation.getInstance().getUserPhone());
        }
        // The intent flag is read before initFragment so that the home and order fragments are
        // created with it; initView later replaces isExperience with the value stored in
        // UserOperation.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_EXPERIENCE)) {
            isExperience = intent.getBooleanExtra(EXTRA_EXPERIENCE, false);
        }
        // Fragments are built before the layout is set, so they already exist when bindData or
        // handleData switch to them.
        initFragment(savedInstanceState);
        initSobot();
        setContent(R.layout.activity_wholesaler_main);
        // The dialog's save callback forwards to presenter.saveMaterial, and a successful save
        // comes back through showCommitInfoSuccess.
        additionalMaterialsDialog = new AdditionalMaterialsDialog(this);
        additionalMaterialsDialog.setiSaveMaterialsListener(new AdditionalMaterialsDialog.ISaveMaterialsListener() {
            @Override
            public void saveMaterial(String shopName, String licenceUrl, boolean hasOnlyUSCCPass, CheckAddBean bean) {
                mPresenter.saveMaterial(shopName, licenceUrl, hasOnlyUSCCPass,bean);
            }
        });
        // Registration enables the @Subscriber methods below; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    private void initSobot() {
        register = new SobotReceiver();
        IntentFilter filter = new IntentFilter();
        registerReceiver(register, filter);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // handleData is called only from here, so tabs are chosen only from intents delivered to
        // an existing instance; at first launch, onCreate reads just the experience flag from the
        // intent.
        super.onNewIntent(intent);
        handleData(intent);
    }

    private void handleData(Intent intent) {
        // Example: TAB_INDEX 2 with FRAG_INDEX 3 selects the order tab through checkOrderFragment,
        // refreshes it, then calls setPosition(3). A position such as 5 stores fragIndex and
        // changes no tab.
        fragIndex = intent.getIntExtra(FRAG_INDEX, 0);
        int position = intent.getIntExtra(TAB_INDEX, POSITION_1);
        if (position == POSITION_3) {
            resetStatus();
            mTvProduct.setSelected(true);
            switchFragment(mHomeCommodityFragment, "tab3");
        } else if (position == POSITION_1) {
            resetStatus();
            mTvHome.setSelected(true);
            switchFragment(mHomeFragment, "tab1");
        } else if (position == POSITION_2) {
            checkOrderFragment();
            mOrderFragment.setPosition(fragIndex);
        } else if (position == POSITION_4) {
            resetStatus();
            mTvClient.setSelected(true);
            switchFragment(mClientListFragment, "tab5");
        }
    }


    /**
     * Deselects all four tabs and resets fromPage to 1; every tab change goes through here before
     * one tab is selected.
     */
    public void resetStatus() {
        mTvHome.setSelected(false);
        mTvProduct.setSelected(false);
        mTvOrder.setSelected(false);
        mTvClient.setSelected(false);
        fromPage = 1;
    }

    @Override
    public void initView() {
        mArcMenu = findViewById(R.id.arcMenu);
        // Replaces the flag that onCreate read from the intent; the arc menu is visible only when
        // this stored flag is true.
        isExperience = UserOperation.getInstance().getIsExperience();// 是否是体验版
        if (isExperience) {
            mArcMenu.setVisibility(View.VISIBLE);
        } else {
            mArcMenu.setVisibility(View.GONE);
        }
        mTvHome = findViewById(R.id.tv_home);
        mTvOrder = findViewById(R.id.tv_order);
        mTvProduct = findViewById(R.id.tv_product);
        mTvClient = findViewById(R.id.tv_client);
        mExListRightMenu = findViewById(R.id.list_right_menu);
        mDrawLayout = findViewById(R.id.drawer_layout);
    }

    private void initFragment(Bundle savedInstanceState) {
        // On recreation, the home, commodity and client fragments are found by the tags
        // switchFragment gave them, so they are reused instead of being added a second time.
        if (savedInstanceState != null) {
            mHomeFragment = (WholesalerHomeV3Fragment) getBaseFragmentManager().findFragmentByTag("tab1");
            mHomeCommodityFragment = (HomeCommodityFragment) getBaseFragmentManager().findFragmentByTag("tab3");
            mClientListFragment = (ClientTabFragment) getBaseFragmentManager().findFragmentByTag("tab5");
        }
        if (mHomeFragment == null) {
            mHomeFragment = WholesalerHomeV3Fragment.newInstance(isExperience);
        }
        if (mHomeCommodityFragment == null) {
            mHomeCommodityFragment = HomeCommodityFragment.newInstance();
        }
        if (mOrderFragment == null) {
            mOrderFragment = WholesalerOrderManagerFragment.newInstance(isExperience);
        }
        if (mClientListFragment == null) {
            mClientListFragment = ClientTabFragment.newInstance();
        }
        // Home, order and commodity fragments report their actions through IWholesalerAction to
        // this activity; the client fragment gets no listener.
        mHomeFragment.setActionListener(this);
        mOrderFragment.setActionListener(this);
        mHomeCommodityFragment.setActionListener(this);

    }

    @Override
    public void bindData() {
        // Checks for a version update, opens the home tab and runs the materials check with false;
        // the retry in reloadDataIfNetworkError and checkIsNeedAddInfo pass true.
        mPresenter.versionUpdate();
        switchFragment(mHomeFragment, "tab1");
        mTvHome.setSelected(true);
        requestIsNeedAddInfo(false);
    }

    private void requestIsNeedAddInfo(boolean isShow) {
        mPresenter.requestIsAdditionalMaterials(isShow);
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        requestIsNeedAddInfo(true);
    }

    @Override
    public void setListener() {
        mTvHome.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        mTvProduct.setOnClickListener(this);
        mTvClient.setOnClickListener(this);

        mArcMenu.setOnMenuItemClickListener(new ArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Position 0 switches to the buyer side by logging in with the stored buyer
                // account, and success leads to onLoginSuccess. With no buyer account, it shows a
                // toast and finishes. isSwitching is set before the login so that clearUserInfo
                // skips wiping data.
                switch (pos) {
                    case 0:
                        String phone = UserOperation.getInstance().getBuyerAccount();
                        if (TextUtils.isEmpty(phone)) {
                            showToast("买家端没账号");
                            finish();
                            return;
                        }
                        isSwitching = true;
                        mLoginPresenter.login(phone);
                        break;
                    case 1:
                        // Position 1 asks to leave the experience; confirming clears user data
                        // with onUpgrade, opens RegisterV2Activity with "1" and finishes this
                        // screen.
                        final TipDialog dialog = new TipDialog(WholesalerActivity.this);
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
                                UserOperation.getInstance().onUpgrade();
                                RegisterV2Activity.startMe(WholesalerActivity.this, "1");
                                finish();
                            }
                        });
                        dialog.show();
                        break;
                    case 2:
                        // Position 2 logs out through the presenter without a confirm dialog;
                        // success arrives in loginOutSuccess.
                        logout();
                        break;
                }
            }
        });

    }

    public void switchFragment(BasicFragment to, String tag) {
        // tab5 and tab2 pass true to the status-bar call and the other tabs pass false; tab3 also
        // sets dark status-bar font and is the only tab that unlocks the drawer holding the
        // right-side menu.
        if ("tab5".equalsIgnoreCase(tag) || "tab2".equalsIgnoreCase(tag)) {
            changeStatusBarColorAndDarkFont(true);
        } else {
            changeStatusBarColorAndDarkFont(false);
        }
        if ("tab3".equalsIgnoreCase(tag)) {
            changeStatusBarDarkFont(true);
            mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            mDrawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // When the target is already shown, only the status bar and drawer settings change. The
        // first add uses commitAllowingStateLoss, while later switches use commit.
        if (mCurrentFragment != to) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            if (mCurrentFragment == null) { //首次添加
                fragmentTransaction.add(R.id.frame_content, to, tag).commitAllowingStateLoss();
            } else if (!to.isAdded()) {// 先判断是否被add过
                fragmentTransaction.hide(mCurrentFragment).add(R.id.frame_content, to, tag).commit();
            } else {
                fragmentTransaction.hide(mCurrentFragment).show(to).commit();
            }
            mCurrentFragment = to;
        }
    }

    @Override
    public WholesalerPresenter getPresenter() {
        // Both presenters are created here and only here; the other methods call mPresenter and
        // mLoginPresenter directly, so they depend on this method having run first.
        if (null == mPresenter) {
            mPresenter = new WholesalerPresenter(this, this);
            mLoginPresenter = new LoginPresenter(this, this);
        }
        return mPresenter;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home: // 首页
                resetStatus();
                mTvHome.setSelected(true);
                switchFragment(mHomeFragment, "tab1");
                break;
            case R.id.tv_order: // 订单页
                checkOrderFragment();
                break;
            case R.id.tv_product: // 商品
                resetStatus();
                mTvProduct.setSelected(true);
                switchFragment(mHomeCommodityFragment, "tab3");
                break;
            case R.id.tv_client: // 客户
                resetStatus();
                mTvClient.setSelected(true);
                switchFragment(mClientListFragment, "tab5");
                break;
        }
    }

    /**
     * Refreshes the order fragment on every call, so tapping the order tab again reloads it even
     * though switchFragment changes nothing.
     */
    private void checkOrderFragment() {
        resetStatus();
        mTvOrder.setSelected(true);
        switchFragment(mOrderFragment, "tab2");
        if (mOrderFragment != null) {
            mOrderFragment.refreshPageAtTab();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker or other cancelled screen leaves
        // everything as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LICENCE_PICTURE:
                    if (data == null) {
                        return;
                    }
                    // A null or empty "select_result" list is ignored, and when several paths come
                    // back only the first is used.
                    List<String> paths = data.getStringArrayListExtra("select_result");
                    if (ListUtils.isEmpty(paths)) {
                        return;
                    }
                    String path = paths.get(0);
                    additionalMaterialsDialog.onBindImgInfo(path);
                    break;
                case 24:
                    // Result code 24 refreshes order pages 0, 2 and 6.
                    if (mOrderFragment != null) {
                        mOrderFragment.refreshPage(0);
                        mOrderFragment.refreshPage(2);
                        mOrderFragment.refreshPage(6);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void passPermission(String permission) {
        super.passPermission(permission);
        // A storage grant runs versionUpdate again; a camera grant, requested by qrcode, opens the
        // scan-release screen.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            mPresenter.versionUpdate();
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            ProductScanReleaseActivity.startMe(WholesalerActivity.this);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WholesalerActivity.class);
        // CLEAR_TOP without any extras; handleData treats the missing TAB_INDEX as the home tab.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    public static void startMeClearTask(Context context, boolean isExperience) {
        GotoOperation mGotoOperation = GotoOperation.getInstance();
        // A pending goto page greater than 0 is dropped with a toast before the launch; the new
        // task flags replace the existing task.
        if(mGotoOperation.getGotoBean().getPage() > 0){
            ToastUtils.show(context, "无法查看商家广告");
            mGotoOperation.onUpgrade();
        }
        Intent starter = new Intent(context, WholesalerActivity.class);
        starter.putExtra(EXTRA_EXPERIENCE, isExperience);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    private long currentTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 ms shows the toast and records the time; a press at 11500
        // (1500 ms later, not above 2000) clears experience data and exits; a press at 12600
        // instead would show the toast again.
        if (System.currentTimeMillis() - currentTime > 2000) {
            showToast("再按一次退出!");
            currentTime = System.currentTimeMillis();
        } else {
            clearUserInfo();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and EventBus registrations made in onCreate.
        if (register != null) {
            unregisterReceiver(register);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShowUpdateDialog(VersionBean.VersionInfo bean) {
        // No dialog appears when bootPromptType is 0 or clientType is 1. When promptManyTimes is
        // 1, it shows every time. When it is 0, it shows once and the shown state is saved; if
        // reading that record throws, the dialog is shown without saving. Any other value shows
        // nothing.
        if (bean.getBootPromptType() == 0) {
            return;
        }
        if (bean.getClientType() == 1) {
            return;
        }
        VersionUpdataDialog dialog = new VersionUpdataDialog(this, bean);
        dialog.setOwnerActivity(this);
        if (bean.getPromptManyTimes() == 1) { // 多次提示
            dialog.show();
        } else if (bean.getPromptManyTimes() == 0) { // 只提示一次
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
    public void loginOutSuccess() {
        // Saves the phone, wipes the user data, and for non-experience users stores a new
        // UserEntity that holds only that phone before the login screen opens.
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(userPhone);
        if (!isExperience) {
            UserOperation.getInstance().setUserInfo(userEntity);
        }
        LoginActivity.startMe(WholesalerActivity.this, new boolean[]{false});
        finish();
    }

    @Override
    public void onFastPublish(FastPublicBean data) {
        // A null result is ignored. Status "1" allows publishing: mType 0 opens the release form
        // for release type 1 or requests the camera for type 2, while mType 1 always opens the
        // form. Any other status shows the server's tips in a one-button dialog.
        if (data != null) {
            if ("1".equals(data.getStatus())) {
                if (mType == 0) {
                    if (mReleaseType == 1) {
                        CommodityReleaseActivity.startMe(WholesalerActivity.this);
                    } else if (mReleaseType == 2) {
                        qrcode();
                    }
                } else if (mType == 1) {
                    CommodityReleaseActivity.startMe(WholesalerActivity.this);
                }
            } else {
                TipDialog tipDialog = new TipDialog(WholesalerActivity.this);
                tipDialog.hideTitleText();
                tipDialog.setMessage(data.getTips());
                tipDialog.setSingleBtnTextColor(0xFFF88210);
                tipDialog.setSingleBtnText("我知道了");
                tipDialog.show();
            }
        }
    }

    @Override
    public void showCommitInfoSuccess() {
        // Marks the seller's extra-info status, closes the dialog, and goes on to fast publish
        // only when fromPage is still 2.
        if (additionalMaterialsDialog != null) {
            UserOperation.getInstance().modifySellerAddInfoStatus();
            additionalMaterialsDialog.dismiss();
            fastPublish();
        }
    }

    @Override
    public void showAdditionalMaterialsSuccess(CheckAddBean bean) {
        // A bean with a non-zero viewType opens the materials dialog; a null bean or viewType 0
        // closes any open dialog and goes on to fastPublish.
        if (bean != null &&  bean.getViewType() != 0) {
            additionalMaterialsDialog.show(bean,fromPage);
        } else {
            if (additionalMaterialsDialog != null && additionalMaterialsDialog.isShowing()) {
                additionalMaterialsDialog.dismiss();
            }
            fastPublish();
        }

    }

    private void fastPublish() {
        // Goes on only when the check began from checkIsNeedAddInfo (fromPage 2); for the checks
        // from bindData and the network retry, fromPage is 1 and this does nothing.
        if (fromPage == 2) {
            clickFastPublish();
        }
    }

    private void clearUserInfo() {
        // After a buyer-side switch, the flag is consumed here and nothing is cleared; otherwise
        // user data is wiped only for experience accounts.
        if (isSwitching) {
            isSwitching = false;
            return;
        }
        if (isExperience) {
            UserOperation.getInstance().onUpgrade();
        }
    }

    @Override
    public void logout() {
        mPresenter.loginOut(UserOperation.getInstance().getUserId());
    }

    @Override
    public void clickName() {
        new LogoutDialog(this, this).show();
    }

    @Override
    public void clickFastPublish() {
        mPresenter.checkFastPublish();
    }

    @Override
    public void clickLogout() {
        // Confirming records an event, closes the dialog and asks the presenter to log out;
        // success arrives in loginOutSuccess.
        if (cancelDialog == null) {
            cancelDialog = new TipDialog(this);
            cancelDialog.hideTitleText();
            cancelDialog.setMessage("确定退出登录？");
            cancelDialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            });
            cancelDialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("2", ""));
                    cancelDialog.dismiss();
                    mPresenter.loginOut(UserOperation.getInstance().getUserId());
                }
            });
        }
        cancelDialog.show();
    }

    @Override
    public void checkIsNeedAddInfo(int type) {
        // Stores the publish type for onFastPublish and sets fromPage to 2, so a passing materials
        // check continues to clickFastPublish.
        mType = type;
        fromPage = 2;
        requestIsNeedAddInfo(true);
    }

    @Override
    public void qrcode() {
        // The flow continues in passPermission once the camera permission is granted.
        requestNeedPermissions(Manifest.permission.CAMERA);
    }

    @Override
    public void selectReleaseType(int releaseType) {
        // Release-type selection always goes through the type 0 path of checkIsNeedAddInfo.
        mReleaseType = releaseType;
        checkIsNeedAddInfo(0);
    }

    public static void start(Context context, int position) {
        Intent starter = new Intent(context, WholesalerActivity.class);
        // handleData reads this position when the intent reaches an existing instance.
        starter.putExtra(TAB_INDEX, position);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    public static void start(Context context, int position, int fragIndex) {
        Intent starter = new Intent(context, WholesalerActivity.class);
        starter.putExtra(TAB_INDEX, position);
        // fragIndex takes effect only when position is POSITION_2.
        starter.putExtra(FRAG_INDEX, fragIndex);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    public static void start(Context context, boolean isExperience) {
        // Clears every activity tracked by ActivityManager before starting this screen in a new,
        // cleared task.
        ActivityManager.getInstance().clearAllActivity();
        Intent starter = new Intent(context, WholesalerActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra(EXTRA_EXPERIENCE, isExperience);
        context.startActivity(starter);
    }

    @Override
    public void onLoginSuccess() {
        // Reached after the arc menu's buyer-account login; opens MainActivity with the experience
        // flag and closes this screen.
        MainActivity.startMe(this, isExperience);
        finish();
    }

    @Override
    public void onLoginSuccess2() {

    }

    /**
     * 刷新买家页
     */
    @Subscriber(tag = "tag_refresh_client_page")
    public void onEvent(BaseEntity baseEntity) {
        // Refreshes the client list when an event is posted with this tag.
        if (mClientListFragment != null) {
            mClientListFragment.refreshPage();
        }
    }

    /**
     * 刷新订单页
     */
    @Subscriber(tag = "tag_refresh_order_list_page")
    public void onEvent(int position) {
        // Refreshes only the order page whose index is posted.
        if (mOrderFragment == null) return;
        mOrderFragment.refreshPage(position);
    }

    /**
     * 刷新订单页并切换
     */
    @Subscriber(tag = "tag_refresh_order_list_and_set_current_position_page")
    public void onEvent(OrderEventBusBean orderEventBusBean) {
        // Refreshes two pages, then moves to the second one, the refresh-and-move position.
        if (mOrderFragment == null) return;
        mOrderFragment.refreshPage(orderEventBusBean.getRefreshPosition());
        mOrderFragment.refreshPage(orderEventBusBean.getRefreshAndMovePosition());
        mOrderFragment.setCurrentItem(orderEventBusBean.getRefreshAndMovePosition());
    }

    @Subscriber(tag = "tag_mark_pay")
    public void onEvent(String orderId) {
        // An empty or null id shows a toast instead of calling the presenter; a successful mark
        // comes back through markPaySuccess.
        if (!TextUtils.isEmpty(orderId)) {
            mPresenter.markPay(orderId);
        } else {
            showToast("订单id不存在");
        }
    }

    @Subscriber(tag = "tag_close_order")
    public void onEvent(CloseOrderBean bean) {
        // A null bean is ignored; otherwise the order id and message go to presenter.closeOrder.
        if (bean == null) {
            return;
        }
        mPresenter.closeOrder(bean.getOrderId(), bean.getMes());
    }

    @Subscriber(tag = "tag_cancel_order")
    public void onCancelOrder(String orderId) {
        // Shares the String parameter type with the tag_mark_pay handler, so events reach it by
        // tag alone; empty ids are ignored.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        mPresenter.cancelOrder(orderId);
    }

    @Override
    public void markPaySuccess() {
        // After payment is marked, the order leaves page 1 (待付款) for page 2 (待发货): both are
        // refreshed and the view moves to page 2.
        if (mOrderFragment != null) {
            mOrderFragment.refreshPage(1);
            mOrderFragment.refreshPage(2);
            mOrderFragment.setCurrentItem(2);
        }
    }

    @Override
    public void cancelOrderSuccess() {
        if (mOrderFragment != null) {
            // After cancelling or closing, the page the order was acted on and page 7 (已关闭),
            // which it enters, are refreshed, and the view moves to page 7.
            mOrderFragment.refreshPageAtTab();
            mOrderFragment.refreshPage(7);
            mOrderFragment.setCurrentItem(7);
        }
    }


}
