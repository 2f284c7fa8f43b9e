/*
 * Base activity for MVP screens that builds a shared page frame and routes loading, error, network
 * and permission events through it. onCreate installs a layout-inflater factory that recolours
 * views from theme data, sets up the status bar with ImmersionBar, and inflates the frame: content
 * area, error panel, loading spinner and top network tip. If privacy consent is stored, it also
 * registers a connectivity receiver. Subclasses put their layout in through setContent, which then
 * runs getDataFromIntent, ButterKnife binding, initView, bindData and setListener in that order.
 * Runnables queued with addReloadRequest run once when reload is tapped, and permission requests
 * pass through a queue that shows one explanation dialog at a time before the system prompt.
 */
package com.eldatia.b2b.basic_mvp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.core.view.LayoutInflaterFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.app_manager.PermissionManager;
import com.eldatia.b2b.app_manager.SystemBarTintManager;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.custom_widget.TitleBar;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.theme.MyResources;
import com.eldatia.b2b.theme.SkinAttrType;
import com.eldatia.b2b.theme.ThemeDataUtil;
import com.eldatia.b2b.theme.interfaces.ICheckBoxContent;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.common.R;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Implements IBaseView so presenters can drive the shared frame; the OnClickListener
 * implementation is an empty onClick that subclasses may override.
 */
public abstract class BasicActivity extends AppCompatActivity implements IBaseView,
        OnClickListener {

    /**
     * Static cache shared by every instance, keyed by the tag name as written in XML, for example
     * "ImageView" rather than "android.widget.ImageView". A bare name is resolved through the
     * prefix search once, and later inflations of the same tag skip class loading.
     */
    private static final Map<String, Constructor<? extends View>> sConstructorMap = new ArrayMap<>();
    /**
     * The (Context, AttributeSet) constructor signature that a view needs to be built from XML
     * attributes.
     */
    static final Class<?>[] sConstructorSignature = new Class[]{
            Context.class, AttributeSet.class};
    /**
     * Argument array reused for every reflective construction; createViewFromTag fills it before
     * each call and nulls both slots in its finally block, so no Context or AttributeSet is held
     * between inflations.
     */
    private final Object[] mConstructorArgs = new Object[2];
    protected Activity mContext;
    // 内容容器
    private FrameLayout mContentLayout;
    // 数据加载失败提示
    private LinearLayout mErrorLayout;
    // 页面加载进度条
    private ProgressBar mPageLoadingView;
    // 重新加载
    private TextView mReloadTxt,txt_network_error;
    // 正在加载页面阻拦点击事件
    private FrameLayout mFrameEnableClick;
    /**
     * Created lazily by showLoadingDialog through createProgressDialog, and dismissed in onDestroy
     * if still showing.
     */
    private Dialog mLoadingDialog;
    /**
     * Cached on the first getBaseFragmentManager call.
     */
    private FragmentManager fragmentManager;
    private RelativeLayout mPartErrorView;
    /**
     * Stays null until the first addReloadRequest; loadPageData runs every entry and then empties
     * the list.
     */
    private List<Runnable> mReloadRequest;
    /**
     * Built on the first getResources call with font scale pinned to 1 and, if isUseTheme, the
     * theme colours.
     */
    private MyResources myResources;
    private List<Activity> activityList = new LinkedList<>();
    /**
     * 权限处理
     */
    Queue<Pair<String, Integer>> mPermissionQueue = new LinkedList<>();
    //没有提示信息、直接申请的权限
    private Queue<Pair<String, Integer>> mNeedIgnore = new LinkedList<>();
    /**
     * Request code attached to permissions queued by the single-permission requestNeedPermissions.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * 广播
     */
    private IntentFilter intentFilter;
    /**
     * Non-null only when the receiver was registered in onCreate; onDestroy uses this to decide
     * whether to unregister.
     */
    private NetworkChangeReceive networkChangeReceive;
    /**
     * Called from setContent after the subclass layout is inflated and ButterKnife has bound it.
     */
    public abstract void initView();

    /**
     * Called from setContent right after initView.
     */
    public abstract void bindData();

    /**
     * Called from setContent after bindData.
     */
    public abstract void setListener();

    /**
     * Called several times over the lifecycle and may return null; the presenter's onCreate and
     * onDestroy are forwarded only when it is non-null.
     */
    public abstract BasePresenter getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the saved fragment-state entry to null before super.onCreate reads the bundle, so
        // fragments saved under that key are not restored.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        // Must run before super.onCreate. A LayoutInflater accepts only one factory, and AppCompat
        // tries to install its own during onCreate. This factory delegates to AppCompat's
        // createView, so AppCompat widget substitution still happens.
        setOurFactory();
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered with ActivityManager here and removed in onDestroy.
        ActivityManager.getInstance().addActivity(this);

        // 字号大小保持手机设置，不随手机字号变化
        keepFontSize();
        //以下指状态栏修改要放入super.onCreate
        immersionBar = ImmersionBar.with(this);
        // The default branch draws a solid status bar in getStatusBarColor and turns on dark icons
        // only when that colour is the white title-bar colour resource. Subclasses returning false
        // get a transparent bar whose icon shade comes from isDarkBar.
        if (fitsSystemWindows()) {
            immersionBar
                    .fitsSystemWindows(true)
                    .statusBarColor(getStatusBarColor())
                    .statusBarDarkFont(getStatusBarColor() == R.color.title_bar_bg_color_white, 0.2f);
        } else {
            //透明状态栏，不写默认透明色
            immersionBar
                    .transparentStatusBar()
                    .statusBarDarkFont(isDarkBar());
        }
        //解决键盘挡住输入框问题，解决键盘退出，底部有部分空缺问题
        immersionBar.keyboardEnable(keyboardEnable()).navigationBarEnable(false).init();
        //此处一定要放在immersionBar语句后面
        setContentView(R.layout.activity_basic);
        // Runs only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            firstCreateFragment();
        }
        if (getPresenter() != null) {
            getPresenter().onCreate();
        }

        // The connectivity receiver is registered only after the privacy policy has been accepted,
        // so screens opened before consent never show the top network tip.
        if(ConfigOperation.getInstance().getAgreePrivacyPolicy()){
            intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkChangeReceive = new NetworkChangeReceive();
            registerReceiver(networkChangeReceive, intentFilter);
        }

    }

    /**
     * Returning false lets content draw under a transparent status bar; setContentView then also
     * pushes the error panel down by the status-bar height.
     */
    protected boolean fitsSystemWindows() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain every id looked up below. layout_error and img_par_network_error
        // are dereferenced without a null check, so subclass layouts are added through setContent,
        // which inflates into layout_content.
        mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
        mErrorLayout = (LinearLayout) findViewById(R.id.layout_error);

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mErrorLayout.getLayoutParams();
        // Top margin is the 44dp title-bar height in pixels, plus the status-bar height when
        // content draws under it. For example, if 44dp is 132px and the status bar is 72px, the
        // margin is 204px with fitsSystemWindows false and 132px with it true.
        int topHeight = UIHelper.dip2px(44f) + (fitsSystemWindows() ? 0
                : AppTools.getStatusHeight(this));
        layoutParams.topMargin = topHeight;

        mPartErrorView = (RelativeLayout) findViewById(R.id.img_par_network_error);

        mFrameEnableClick = (FrameLayout) findViewById(R.id.frame_enable_click);// 正在加载页面阻拦点击事件
        mPageLoadingView = (ProgressBar) findViewById(R.id.img_page_loading);

        mReloadTxt = (TextView) findViewById(R.id.txt_reload);
        txt_network_error=findViewById(R.id.txt_network_error);
        // Tapping reload hides the error views and runs the queued reload requests through
        // loadPageData.
        if (mReloadTxt != null) {
            mReloadTxt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideLoadErrorView();
                    reloadDataIfNetworkError();
                }
            });
        }

        /****
         * 打开系统设置
         */
        mPartErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
                mPartErrorView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Hook called only on a fresh start, after the base frame exists, so fragments can be added
     * into its containers.
     */
    public void firstCreateFragment() {

    }

    /**
     * Hook called from setContent before initView, so extras can be read into fields that the view
     * setup uses.
     */
    public void getDataFromIntent(Intent intent) {
    }

    /**
     * Requires setContentView to have run first (onCreate does this), because the layout is
     * inflated into mContentLayout. The order below matters: intent data is read, then views are
     * bound, then the subclass hooks run.
     */
    public void setContent(int layoutResID) {
        View.inflate(this, layoutResID, mContentLayout);

        if (getIntent() != null) {
            getDataFromIntent(getIntent());
        }
        ButterKnife.bind(this);
        initView();
        bindData();
        setListener();

        // 返回按钮点击事件处理
        View view = findViewById(R.id.back);
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        }
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    /**
     * 显示页面第一次加载的时候的进度条效果
     */
    @Override
    public void showPageLoadingView() {
        // Only switches INVISIBLE to VISIBLE, so a spinner that is GONE stays hidden.
        if (mPageLoadingView != null && View.INVISIBLE == mPageLoadingView.getVisibility()) {
            mPageLoadingView.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void showPageLoadingView(boolean isClick) {
        // Error views are cleared first so the spinner is not shown over the error panel; click
        // blocking is configured only when the spinner actually becomes visible.
        hideLoadErrorView();
        if (mPageLoadingView != null && View.INVISIBLE == mPageLoadingView.getVisibility()) {
            setClickBgEnable(isClick);
            mPageLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isClick true, the overlay is clickable and its touch listener consumes every event, so
     * views underneath cannot be tapped while loading. With false, touches pass through.
     */
    private void setClickBgEnable(final boolean isClick) {
        if(mFrameEnableClick!=null) {
            mFrameEnableClick.setClickable(isClick);
            mFrameEnableClick.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return isClick;
                }
            });
        }
    }

    /**
     * 隐藏第一次加载的页面动画效果
     */
    @Override
    public void hidePageLoadingView() {
        // Uses INVISIBLE rather than GONE so that showPageLoadingView's INVISIBLE check matches on
        // the next load.
        if (mPageLoadingView != null && mPageLoadingView.getVisibility() == View.VISIBLE) {
            mPageLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 数据加载失败或无网络
     */
    @Override
    public void hideLoadErrorView() {
        // Also hides the top network tip, so one call clears both error indicators.
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.GONE);
        }
        if(mPartErrorView != null){
            mPartErrorView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLoadError() {
        // Generic load failures show the same full error panel as network failures.
        onNetworkError();
    }

    @Override
    public void onServerError(int errorCode, String responseString) {
        // errorCode and responseString are not used; any server error shows the generic error
        // panel.
        onNetworkError();
    }

    @Override
    public void onNetworkError() {
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty hook for presenters reporting a network error while data is already shown.
     */
    @Override
    public void onNetworkWithDataError() {

    }

    /**
     * 网络中断后重连后重新安排获取数据流程
     */
    public void reloadDataIfNetworkError() {
        // Only reruns what was queued through addReloadRequest; with nothing queued, tapping
        // reload just hides the error views.
        loadPageData();//重新加载数据
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Shows the toast on every pause in which ActivityManager reports that the app is no
        // longer in the foreground.
        if (!ActivityManager.getInstance().isForeground(this)) {
            showToast("应用仍在后台运行，如需退出，请先进入云采宝应用，按手机“返回键”退出。");
        }
        // The returned consent flag is discarded here and in onResume.
        ConfigOperation.getInstance().getAgreePrivacyPolicy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConfigOperation.getInstance().getAgreePrivacyPolicy();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    /**
     * Builds a new dialog on every call and replaces mLoadingDialog. dimAmount 0 keeps the screen
     * behind undimmed, and touches outside the dialog do not close it.
     */
    public Dialog createProgressDialog() {
        mLoadingDialog = new Dialog(this, R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = mLoadingDialog.getWindow().getAttributes();
        lp.dimAmount = 0f;
        mLoadingDialog.getWindow().setAttributes(lp);
        return mLoadingDialog;
    }

    @Override
    public void showLoadingDialog() {
        // Reuses the existing dialog so repeated calls do not stack dialogs.
        if (mLoadingDialog == null) {
            mLoadingDialog = createProgressDialog();
        }
        ProgressBar progressBar = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
        progressBar.setVisibility(View.VISIBLE);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Returns early once the activity is destroyed, so late network callbacks do not dismiss a
        // dialog whose window is gone.
        if (isDestroy()) {
            return;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ProgressBar progressBar = (ProgressBar) mLoadingDialog.findViewById(R.id.load);
            progressBar.setVisibility(View.INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    /**
     * On API 17 and above the result comes from isDestroyed alone, replacing the isFinishing
     * value; older versions use isFinishing.
     */
    public boolean isDestroy() {
        boolean result = isFinishing();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            result = super.isDestroyed();
        }
        return result;
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * The manager is fetched once and cached for all later transactions.
     */
    public FragmentManager getBaseFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * Each call begins a new transaction; the helpers below commit it themselves.
     */
    public FragmentTransaction getFragmentTransaction() {
        FragmentManager fragmentManager = getBaseFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        return fragmentTransaction;
    }

    public void replaceFragment(int res, BasicFragment fragment) {
        replaceFragment(res, fragment, false);
    }

    /**
     * Uses commit, so like any commit it must be called before the activity saves its state. With
     * isAddToBackStack true, the back key reverses the replace.
     */
    public void replaceFragment(int res, BasicFragment fragment, boolean isAddToBackStack) {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        fragmentTransaction.replace(res, fragment);
        if (isAddToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    public void addFragment(int res, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        fragmentTransaction.add(res, fragment);
        fragmentTransaction.commit();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getFragmentTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    /**
     * Commits only when the fragment is hidden, so showing an already visible fragment opens no
     * transaction.
     */
    public void showFragment(Fragment fragment) {
        if (fragment.isHidden()) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Commits only when the fragment is visible, so hiding twice opens no transaction.
     */
    public void hideFragment(Fragment fragment) {
        if (!fragment.isHidden()) {
            FragmentTransaction fragmentTransaction = getFragmentTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // RestUtils requests are cancelled only when a presenter exists, while OkRestUtils
        // requests tied to this context are always cancelled.
        if (getPresenter() != null) {
            getPresenter().onDestroy();
            RestUtils.cancelRequestHandleByContext(this);
        }

        OkRestUtils.cancelRequestHandleByContext(this);
        ActivityManager.getInstance().removeActivity(this);
        // Unregisters only when onCreate registered the receiver.
        if (networkChangeReceive != null) {
            unregisterReceiver(networkChangeReceive);
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Drops pending reload callbacks so they cannot run after the activity is gone.
        if (mReloadRequest != null) {
            mReloadRequest.clear();
        }
        super.onDestroy();

        // The ImmersionBar instance from onCreate is released after super.onDestroy.
        if (immersionBar != null)
            immersionBar.destroy();  //在BaseActivity里销毁
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies bar settings after a configuration change through a fresh
        // ImmersionBar.with(this), not the stored immersionBar.
        ImmersionBar.with(this).init();
    }

    /**
     * Passed to ImmersionBar.keyboardEnable in onCreate; the existing comment there gives its
     * purpose.
     */
    protected boolean keyboardEnable() {
        return true;
    }

    /**
     * Read only in the transparent-status-bar branch of onCreate.
     */
    protected boolean isDarkBar() {
        return false;
    }


    @Override
    public void hasContentWhenNetWorkError(boolean isContent) {
        // With content already on screen nothing changes; the full error panel appears only when
        // the page has nothing to show.
        if (!isContent) {
            onNetworkError();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 隐藏顶部网络异常的提示
     */
    @Override
    public void hideTopTipView() {
        // Hides the red top network tip that the connectivity receiver shows when the network
        // drops.
        if (mPartErrorView != null) {
            mPartErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTopTipView() {
        if (mPartErrorView != null) {
            mPartErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the callbacks in the order they were added, then clears them, so each runs at most once
     * per failure. A callback that calls addReloadRequest again only posts its addition, so the
     * list is not changed during the loop and the new entry lands after the clear.
     */
    public void loadPageData() {
        if (ListUtils.isEmpty(mReloadRequest)) {
            return;
        }
        for (Runnable runnable : mReloadRequest) {
            runnable.run();
        }
        mReloadRequest.clear();
    }

    public void addReloadRequest(final Runnable request) {
        // Posting to the content view defers the change to the main thread, so the method can be
        // called from a network callback thread; it requires setContentView to have run. Each
        // queued request also shows the error panel.
        mContentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mReloadRequest == null) {
                    mReloadRequest = new ArrayList<>();
                }
                mReloadRequest.add(request);
                onNetworkError();
            }
        });
    }

    /**
     * Overloads Activity.setTitle(CharSequence) rather than overriding it, and writes only to an
     * R.id.title view if the layout has one.
     */
    public void setTitle(String string) {
        TextView titleTV = (TextView) findViewById(R.id.title);
        if (titleTV != null) {
            titleTV.setText(string);
        }
    }

    public void setBackImageResource(int resid) {
        ImageView backIV = (ImageView) findViewById(R.id.back);
        if (backIV != null) {
            backIV.setImageResource(resid);
        }
    }

    public void setBackVisible(boolean isVisible) {
        ImageView backIV = (ImageView) findViewById(R.id.back);
        if (backIV != null) {
            backIV.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the view with id forgetZhifu, or null if the current layout has none.
     */
    public TextView getTopRightTv() {
        return (TextView) findViewById(R.id.forgetZhifu);
    }

    @Override
    public void finish() {
        // Hides the keyboard before finishing, while the window token is still valid.
        hideSoftKey();
        super.finish();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKey() {
        // peekDecorView returns null before a decor view exists, in which case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 点击空白处隐藏软键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches that no view consumed. If a view has focus, the event is answered
        // with the hide-keyboard result instead of being passed to super.
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    //修改状态栏颜色
    public void setStatusBarColor(int colorID, boolean isChangeTextColor) {
        // API 21 and above colour the window directly; API 19 and 20 use a translucent bar with a
        // tint view; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColorLOLLIPOP(colorID, isChangeTextColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, isChangeTextColor);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintColor(getResources().getColor(colorID));
        }
    }

    /**
     * Same as setStatusBarColor but takes a resolved colour value instead of a colour resource id.
     */
    public void setStatusBarColorValue(int colorValue, boolean isChangeTextColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColorValueLOLLIPOP(colorValue, isChangeTextColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, isChangeTextColor);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setStatusBarTintColor(colorValue);
        }
    }

    /**
     * The translucent flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
     * setStatusBarColor has no effect without it. isChangeTextColor only adds the
     * layout-fullscreen and layout-stable flags, which let content extend under the status bar.
     */
    @TargetApi(21)
    private void setStatusBarColorLOLLIPOP(int colorID, boolean isChangeTextColor) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (isChangeTextColor) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(colorID));
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    @TargetApi(21)
    private void setStatusBarColorValueLOLLIPOP(int colorValue, boolean isChangeTextColor) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (isChangeTextColor) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(colorValue);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * With on true, FLAG_TRANSLUCENT_STATUS is set in the window attributes; with false, it is
     * cleared.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on, boolean isChangeTextColor) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 监听网络状态变化
     */
    class NetworkChangeReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectManager.getActiveNetworkInfo();
            // A null active network, or one that is not available, counts as offline; subclasses
            // learn the result through networkChange.
            if (info != null && info.isAvailable()) {//有网络
                hideTopTipView();
                networkChange(true);
            } else {//无网络
                showTopTipView();//显示网络错误提醒
                networkChange(false);
            }
        }
    }

    /**
     * Empty hook told whether the receiver saw an available network.
     */
    public void networkChange(boolean available){

    }

    /**
     * 权限处理
     */
    public void passPermission(String permission){

    }

    /**
     * Callback that also carries the request code; called by the request-code variant of
     * requestNeedPermissions and by onRequestPermissionsResult.
     */
    public void passPermission(String permission,int requestCode){

    }

    public void failPermission(String permission){
    }
    public void failPermission(String permission,int requestCode){

    }

    /**
     * Empty input is ignored. Below Android 6.0, or when the permission is already held,
     * passPermission fires at once. Otherwise the permission is queued with REQUEST_CODE, and a
     * dialog opens only if no earlier request is waiting.
     */
    public void requestNeedPermissions(String permission){
        if (AppTools.isMarshmallowOrHigher()) {
            if (TextUtils.isEmpty(permission)) {
                return;
            }

            if (PermissionManager.getInstance().lacksPermissions(permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPermissionQueue.offer(new Pair<String, Integer>(permission, REQUEST_CODE));
                    showTipDialog(false);
                }
            }else {
                //已有权限
                passPermission(permission);
            }
        }else {
            //低于6.0直接默认同意
            passPermission(permission);
        }
    }


    /**
     * With poll false, a dialog opens only when the queue holds exactly one entry, the one just
     * added; that entry is peeked so later requests queue behind it instead of opening a second
     * dialog. With poll true, the head is removed and shown. For example, queuing CAMERA then
     * RECORD_AUDIO shows CAMERA only. Agreeing removes CAMERA and asks the system; the result
     * handler calls showTipDialog(true), which polls and shows RECORD_AUDIO.
     */
    private void showTipDialog(final boolean poll) {
        if (mPermissionQueue.size() == 1 || poll) {
            final Pair<String, Integer> permission;
            if (poll) {
                permission = mPermissionQueue.poll();
            }else {
                permission = mPermissionQueue.peek();
            }
            if (permission != null) {
                if (TextUtils.isEmpty(permission.first)) {
                    return;
                }
                // getPermissionMessage returns non-empty text for any permission, so only a
                // subclass override returning empty reaches here. Such permissions skip the dialog
                // and are requested directly from onRequestPermissionsResult.
                if (TextUtils.isEmpty(getPermissionMessage(permission.first))) {
                    //没有权限提示直接跳过
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mNeedIgnore.offer(permission);
                    }
                    return;
                }
                final TipDialog dialog = new TipDialog(this);
                dialog.setTitleText("使用权限提示");
                dialog.setMessage(getPermissionMessage(permission.first));
                dialog.setLeftBtnText("不同意");
                dialog.setRightBtnText("同意");
                dialog.setOnCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaves isClickOk false so the dismiss listener treats the close as a
                        // refusal. Dismissing by back key takes the same path.
                        isClickOk = false;
                        dialog.dismiss();
                    }
                }).setOnSureListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Set before dismiss so that onDismiss, which runs during dismiss,
                            // sees agreement and only resets the flag.
                            isClickOk = true;
                            if (!poll) {
                                mPermissionQueue.poll();
                            }
                            // This is the Activity.requestPermissions available from API 23; its
                            // result comes back through onRequestPermissionsResult.
                            requestPermissions(new String[]{permission.first}, permission.second);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isClickOk) {
                            isClickOk = false;
                        }else {
                            // A refusal removes the entry, reports failure through both hooks, and
                            // moves on. If another entry is still queued, showTipDialog(false)
                            // finds exactly one left and shows it; in poll mode it polls the next
                            // head.
                            if (!poll) {
                                mPermissionQueue.poll();
                            }
                            failPermission(permission.first);
                            failPermission(permission.first,permission.second);
                            showTipDialog(poll || mPermissionQueue.size() > 1);
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Returns the explanation shown in the dialog. Read and write storage share one text, as do
     * coarse and fine location, and any other permission gets a generic non-empty text.
     */
    protected String getPermissionMessage(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "云采宝需要访问您的相机，以便您正常使用扫码、拍摄等服务";
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return "云采宝需要访问您的相册，以便您正常使用扫码、图片上传、图片保存等服务";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "云采宝需要获取您的位置信息，以为您精准匹配周边商家、商品、服务、库存、信息内容等";
            case Manifest.permission.RECORD_AUDIO:
                return "云采宝需要访问你的麦克风，以便您正常使用在线客户、语音输入等服务";
            default:
                return "使用功能需要权限";
        }
    }

    /**
     * Each entry goes through the single-permission overload, so all are queued with REQUEST_CODE
     * and reported through the one-argument hooks.
     */
    public void requestNeedPermissions(String[] permission) {
        if (AppTools.isMarshmallowOrHigher()) {
            if (ListUtils.isEmpty(permission)) {
                return;
            }

            for (String perm : permission) {
                requestNeedPermissions(perm);
            }
        } else {
            for (String perm : permission) {
                passPermission(perm);
            }
        }
    }
    /**
     * Queues with the caller's request code. Already-held permissions are reported through
     * passPermission(perm, requestCode) only, not the one-argument callback.
     */
    public void requestNeedPermissions(String[] permission,int requestCode) {
        if (AppTools.isMarshmallowOrHigher()) {
            if (ListUtils.isEmpty(permission)) {
                return;
            }

            for (String perm : permission) {

                if (PermissionManager.getInstance().lacksPermission(perm)) {
                    mPermissionQueue.offer(new Pair<String, Integer>(perm, requestCode));
                    showTipDialog(false);
                }else {
                    //已有权限
                    passPermission(perm, requestCode);
                }
            }
        } else {
            for (String perm : permission) {
                passPermission(perm, requestCode);
            }
        }
    }

    /**
     * Shared between each TipDialog's buttons and its dismiss listener: set by the agree button,
     * then read and reset when the dialog closes.
     */
    private boolean isClickOk = false;
    /**
     * Returning false stops onRequestPermissionsResult from opening the app settings page after a
     * denial.
     */
    protected boolean isNeedGoSetting(){
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // First the queue is advanced. With no ignored entries, the next explanation dialog is
        // shown; otherwise every ignored permission is requested directly, and the next dialog
        // waits for a later result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //判断请求结果
        if (mNeedIgnore.size() <= 0) {
            showTipDialog(true);
        }else {
            Pair<String, Integer> poll = mNeedIgnore.poll();
            while (poll != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{poll.first}, poll.second);
                }
                poll = mNeedIgnore.poll();
            }
        }

        // An empty result array, as when the request is interrupted, reports nothing.
        for (int i = 0; i < permissions.length; i++) {
            // 同意权限授权
            final String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                passPermission(permission);
                passPermission(permission, requestCode);
                continue;
            }

            // 拒绝权限授权
            failPermission(permission);
            failPermission(permission,requestCode);
            PermissionManager.getInstance().toastTip(BasicActivity.this,permission);
            // Denied permissions get both fail hooks and a toast. If no rationale should be shown,
            // which is the case after the user chose not to be asked again, the app's details
            // settings page opens with the same request code.
            if (isNeedGoSetting() && !ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permissions[i])) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, requestCode);
                }
            }
        }
    }

    /**
     * Set in onCreate and released in onDestroy; getImmersionBar falls back to a fresh builder
     * while it is null.
     */
    ImmersionBar immersionBar;

    /**
     * Colour resource for the solid status bar; onCreate also compares it with the white title-bar
     * colour to choose dark icons.
     */
    public int getStatusBarColor() {
        return R.color.title_bar_bg_color_white;
    }

    /**
     * Dark font uses the base status-bar colour; light font switches the bar to transparent.
     */
    protected void changeStatusBarColorAndDarkFont(boolean isDarkFont){
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarColor(isDarkFont?getStatusBarColor(): android.R.color.transparent)
                .statusBarDarkFont(isDarkFont, 0.2f)
                .init();
    }

    protected void changeStatusBarDarkFont(boolean isDarkFont){
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(isDarkFont, 0.2f)
                .init();
    }
    /**
     * Returns a builder from ImmersionBar.with rather than the stored immersionBar field.
     */
    public ImmersionBar getActivityImmersionBar(){
        return ImmersionBar.with(this);
    }

    /**
     * Puts the cursor at the end of the given text. A null string, or one longer than the field's
     * content, throws, and the exception is swallowed so the selection stays unchanged.
     */
    protected void moveEdit(EditText editText, String phone) {
        try {
            editText.setSelection(phone.length());
        } catch (Exception ignored) {

        }
    }

    public void setTopPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int padding = view.getPaddingTop();
            // Only adds status-bar padding when the view has no top padding, so repeated calls do
            // not stack it.
            if (padding <= 0) {
                int statusHeight = AppTools.getStatusHeight(this);
                view.setPadding(
                        view.getPaddingLeft(),
                        statusHeight,
                        view.getPaddingRight(),
                        view.getPaddingBottom()
                );
            }
        }
    }

    public void sendBindSuccessBroadcast(String bindSuccess) {
        EventManager.sendBindSuccessBroadcast(bindSuccess);
    }

    /**
     * Clears the shared theme data for every activity; instances that already built myResources
     * keep the colours they read.
     */
    protected static void clearTheme(){
        ThemeDataUtil.getInstance().setThemeInfo(null);
    }
    /**
     * Read only when getResources first builds myResources; returning false leaves theme colours
     * unset.
     */
    public boolean isUseTheme() {
        return true;
    }

    /***
     *登录成功后跳转到指定activity
     * @param context
     * @param intent
     */
    public void startActivityAfterLogin(Context context, Intent intent){
        // When no user is logged in, the intent is redirected to the login activity, and the
        // original target class is kept in the "className" extra. The intent must have an explicit
        // component, because its class name is read without a null check.
        if (!UserOperation.getInstance().isUserLogin()) {
            ComponentName cn = new ComponentName(context, "com.eldatia.b2b.module.account.user_mag.activity.LoginActivity");
            intent.putExtra("className", intent.getComponent().getClassName());
            intent.setComponent(cn);
            context.startActivity(intent);
        }else {
            context.startActivity(intent);
        }
    }

    /***
     * 登录成功后跳转到指定activity
     */
    public void startActivity(){
        // Called on the login screen after success. It forwards the current intent, with its
        // remaining extras, to the class in "className" unless that is this same class, and it
        // always finishes. The extra is removed before forwarding so the target does not redirect
        // again.
        if (getIntent().getExtras()!=null&&getIntent().getExtras().getString("className")!=null) {
            String className = getIntent().getExtras().getString("className");
            getIntent().removeExtra("className");
            if (className != null && !className.equals(getClass().getName())) {
                try {
                    Class<?> clz = Class.forName(className);
                    ComponentName cn = new ComponentName(this, clz);
                    startActivity(getIntent().setComponent(cn));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        finish();
    }

    public ImmersionBar getImmersionBar(){
        if(immersionBar==null)return ImmersionBar.with(this);
        return immersionBar;
    }

    /**
     * Reuses the error panel as a transparent, non-clickable message area with the reload text
     * visible. The ly_error block is hidden only when the message is non-empty, and the reload
     * listener is replaced with one that also shows the page spinner before reloading.
     */
    @Override
    public void showErrorTextOnly(String message) {
        onNetworkError();
        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);

        mReloadTxt.setVisibility(View.VISIBLE);//加载失败时，要在txt_network_error下面一行，显示页面加载失败
        txt_network_error.setText(message);
        if(!StringUtils.isEmpty(message)){
            findViewById(R.id.ly_error).setVisibility(View.GONE);
        }
        txt_network_error.setCompoundDrawables(null, null, null, null);


        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadErrorView();
                showPageLoadingView();
                reloadDataIfNetworkError();
            }
        });
    }

    /**
     * Same message layout as showErrorTextOnly but with the reload text hidden, for pages that
     * loaded successfully with no data.
     */
    @Override
    public void showEmpty(String message) {
        onNetworkError();
        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);

        mReloadTxt.setVisibility(View.GONE);
        txt_network_error.setText(message);
        if(!StringUtils.isEmpty(message)){
            findViewById(R.id.ly_error).setVisibility(View.GONE);
        }
        txt_network_error.setCompoundDrawables(null, null, null, null);
    }

    /**
     * getResources here is the override below, so the first call also builds myResources. Updating
     * with a default Configuration keeps fontScale at 1 regardless of the system text-size
     * setting.
     */
    private void keepFontSize(){
        Resources resources = getResources();//获得res资源对象
        Configuration config = new Configuration();//获得设置对象
        config.setToDefaults();//回到默认状态
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Empty or null input does nothing; each view then gets the same listener.
     */
    public void bindViewClickListener(OnClickListener clickListener, View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        for (View view : views) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Each id must exist in the current layout, because findViewById's result is used without a
     * check.
     */
    public void bindViewClickListener(OnClickListener clickListener, int... viewIds) {
        if (viewIds == null || viewIds.length == 0) {
            return;
        }
        for (int viewId : viewIds) {
            findViewById(viewId).setOnClickListener(clickListener);
        }
    }


    /**
     * Empty text hides the view if it exists. Non-empty text is set but does not make the view
     * visible again, so a view hidden by an earlier empty call stays GONE.
     */
    protected void setTvContent(TextView tvCardName, String cardName) {
        if(TextUtils.isEmpty(cardName)){
            if(tvCardName!=null){
                tvCardName.setVisibility(View.GONE);
            }
        }else {
            tvCardName.setText(cardName);
        }
    }

    /**
     * The argument is cast to PullToRefreshRecyclerView, so other types throw; both pull-up and
     * pull-down refresh states are ended.
     */
    public void closeRefresh(Object pullToRefresh) {
        if (pullToRefresh == null) {
            return;
        }
        PullToRefreshRecyclerView recycler = (PullToRefreshRecyclerView) pullToRefresh;
        recycler.onPullUpRefreshComplete();
        recycler.onPullDownRefreshComplete();
    }

    public String getStringById(int id) {
        String str = getResources().getString(id);
        // Resources.getString throws for an unknown id; this check only turns an empty result into
        // "".
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 设置布局加载工厂，创建控件时应用换肤属性
     */
    private void setOurFactory(){
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), new LayoutInflaterFactory(){
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs){
                // AppCompat's delegate is asked first so AppCompat widget substitution is kept;
                // tags it returns null for are built by reflection in createViewFromTag.
                View view = getDelegate().createView(parent, name, context, attrs);
                if(view == null){
                    view = createViewFromTag(context, name, attrs);
                }
                // The raw android:background and android:textColor values from the XML are handed
                // to SkinAttrType; a missing attribute yields null.
                String backgroud = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background");
                SkinAttrType.BACKGROUD.apply(view, backgroud, getResources());
                String textColor = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
                SkinAttrType.COLOR.apply(view, textColor, getResources());
                //购物车切换按钮换肤
                String tag =  attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
                // For views tagged "cart" (any case) that implement ICheckBoxContent, at least two
                // switch backgrounds are required; index 1 is passed as the first argument and
                // index 0 as the second.
                if("cart".equalsIgnoreCase(tag) && view instanceof ICheckBoxContent){
                    List<String> skinData = ThemeDataUtil.getInstance().getThemeInfo().getSwitchBg();
                    if(skinData != null && skinData.size() >= 2)
                    ((ICheckBoxContent)view).setContentUrl(skinData.get(1), skinData.get(0));
                }

                SkinAttrType.DRAWABLE.apply(view, textColor, getResources());
                return view;
            }
        });
    }

    protected TitleBar initTitle() {
        return initTitle("");
    }


    /**
     * The layout must contain R.id.titlebar, since it is used without a null check. The left
     * button finishes the activity, and an empty name leaves the title text unchanged.
     */
    protected TitleBar initTitle(String name) {
        TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
        titlebar.setLeftImageBtn(R.drawable.back_black_icon);
        titlebar.setLeftOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(name)) {
            titlebar.setTitleText(name);
        }
        return titlebar;
    }

    @Override
    public MyResources getResources(){
        // Built once per activity and can be called during super.onCreate inflation. fontScale 1
        // pins text size, and theme colours are read only at creation, so later theme changes do
        // not reach an existing activity.
        if(myResources == null){
            myResources = new MyResources(super.getResources());
            Configuration cfg = new Configuration();
            cfg.fontScale = 1;
            myResources.updateConfiguration(cfg, myResources.getDisplayMetrics());
            if(isUseTheme()) {
                myResources.setNeedColor(ThemeDataUtil.getInstance().getThemeInfo().getIntDefaultColor());
                myResources.setStartColor(ThemeDataUtil.getInstance().getThemeInfo().getIntStartColor());
                myResources.setEndColor(ThemeDataUtil.getInstance().getThemeInfo().getIntEndColor());
            }
        }
        return myResources;
    }

    private View createViewFromTag(Context context, String name, AttributeSet attrs){
        // A <view class="..."> tag takes its real class name from the class attribute.
        if(name.equals("view")){
            name = attrs.getAttributeValue(null, "class");
        }
        try{
            mConstructorArgs[0] = context;
            mConstructorArgs[1] = attrs;

            // Bare names try android.widget. first, then android.view.; dotted names load as
            // written. For example "ImageView" resolves to android.widget.ImageView, and
            // "SurfaceView" fails under android.widget. and resolves under android.view.. Any
            // exception returns null.
            if(-1 == name.indexOf('.')){
                View view = createView(context, name, "android.widget.");
                if(null == view){
                    view = createView(context, name, "android.view.");
                }
                return view;
            } else{
                return createView(context, name, null);
            }
        } catch(Exception e){
            return null;
        } finally{
            mConstructorArgs[0] = null;
            mConstructorArgs[1] = null;
        }
    }

    private View createView(Context context, String name, String prefix) throws ClassNotFoundException, InflateException{
        // A cache hit on the bare tag name skips class loading. A failed load is not cached, so
        // android.widget. misses are retried on every inflation.
        Constructor<? extends View> constructor = sConstructorMap.get(name);
        try{
            if(constructor == null){
                Class<? extends View> clazz = context.getClassLoader().loadClass(
                        null != prefix ? (prefix + name) : name).asSubclass(View.class);

                // Only a public (Context, AttributeSet) constructor is found, and the first
                // successful lookup for a name is stored for all later inflations.
                constructor = clazz.getConstructor(sConstructorSignature);
                sConstructorMap.put(name, constructor);
            }
            constructor.setAccessible(true);
            // Any exception during loading or construction is swallowed and yields null, which
            // lets the caller try the next prefix.
            return constructor.newInstance(mConstructorArgs);
        }catch(Exception e){}
        return null;
    }

}
