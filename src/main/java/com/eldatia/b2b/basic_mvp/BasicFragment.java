/*
 * Base fragment that puts each subclass's content view into a shared shell holding a page loading
 * indicator, a full error layout, a partial error banner and a touch-blocking overlay.
 * onCreateView builds the shell and inserts initView(), then onActivityCreated runs the
 * presenter's onCreate, the intent and argument hooks, bindData, onVisible if already visible, and
 * setListener, in that order. Runtime permissions go through a queue: each missing permission gets
 * an explanatory TipDialog before the system request. The result of that request triggers the next
 * queued dialog, and each permission is reported to passPermission or failPermission. onDestroy
 * tells the presenter and both REST helpers to cancel work tied to this fragment.
 */
package com.eldatia.b2b.basic_mvp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.eldatia.b2b.app_manager.PermissionManager;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.eldatia.b2b.network_helper.RestUtils;
import com.eldatia.b2b.theme.ThemeDataUtil;
import com.eldatia.common.R;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.LinkedList;
import java.util.Queue;

public abstract class BasicFragment extends Fragment implements IBaseView, View.OnClickListener {

    /**
     * Holds the view returned by initView as its content.
     */
    private FrameLayout mContentLayout;
    private LinearLayout mErrorLayout;
    /**
     * Toggled only between VISIBLE and INVISIBLE, never GONE; both show methods act only when it
     * is currently INVISIBLE.
     */
    private ProgressBar mPageLoadingView;
    private Dialog mLoadingDialog;
    private RelativeLayout mPartErrorView;
    /**
     * Overlay whose clickable flag and touch listener decide whether touches on the page are
     * swallowed while loading.
     */
    private FrameLayout mFrameEnableClick;

    protected TextView mReloadTxt;
    protected TextView txt_network_error;

    private LinearLayout mLyBottom;
    /**
     * Set before the null-view check in onActivityCreated, so it is true even when initialisation
     * was skipped.
     */
    private boolean mFragmentCreated;

    // Fragment可见性
    protected boolean mIsVisible;
    private IntentFilter intentFilter;
    private static final int REQUEST_CODE = 100;
    /**
     * FIFO of pending requests as (permission, request code); the head is the permission whose
     * dialog is showing or about to show.
     */
    Queue<Pair<String, Integer>> mPermissionQueue = new LinkedList<>();
    /**
     * Permissions whose message was empty; they get no dialog and are requested directly on the
     * next onRequestPermissionsResult.
     */
    private Queue<Pair<String, Integer>> mNeedIgnore = new LinkedList<>();
    /**
     * Set by the sure button so the dismiss listener can tell acceptance from a decline; the
     * dismiss listener resets it.
     */
    private boolean isClickOk = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFragmentCreated = true;
        //视图为空时不做初始化
        if (null == getView()) {
            return;
        }
        if (getPresenter() != null) getPresenter().onCreate();
        // The activity is attached at this stage, so its launching intent is read before the
        // fragment arguments.
        getIntentData(getActivity().getIntent());
        if (getArguments() != null) {
            getArgumentsData(getArguments());
        }
        bindData();
        // setUserVisibleHint may arrive before the fragment is added, and then it only records
        // mIsVisible; this call delivers the missed onVisible.
        if (mIsVisible) {
            onVisible();
        }
        setListener();
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; this shell, not initView's view, is what the fragment
        // returns.
        View content = View.inflate(getActivity(), R.layout.activity_basic, null);
        mPartErrorView = content.findViewById(R.id.img_par_network_error);
        mErrorLayout = content.findViewById(R.id.layout_error);
        ((FrameLayout.LayoutParams) mErrorLayout.getLayoutParams()).topMargin = 0;
        mPageLoadingView = content.findViewById(R.id.img_page_loading);
        mFrameEnableClick = content.findViewById(R.id.frame_enable_click);
        mReloadTxt = content.findViewById(R.id.txt_reload);
        txt_network_error = content.findViewById(R.id.txt_network_error);
        mLyBottom = content.findViewById(R.id.ly_error);
        // Default reload action; showErrorTextOnly later replaces it with one that also shows the
        // page loading indicator.
        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoadErrorView();
                reloadDataIfNetworkError();
            }
        });
        mContentLayout = content.findViewById(R.id.layout_content);
        // initView runs on every view creation, and its result becomes the content of the shell.
        mContentLayout.addView(initView());
        return content;
    }

    public boolean isFragmentCreated() {
        // True only after onActivityCreated has run and while the fragment is still attached to a
        // context.
        return mFragmentCreated && getContext() != null;
    }

    public FrameLayout getContentLayout() {
        return mContentLayout;
    }

    public abstract View initView();

    public abstract void bindData();

    public abstract void setListener();

    public void getIntentData(Intent intent) {

    }

    public void getArgumentsData(Bundle intent) {

    }

    @Override
    public void onClick(View v) {

    }

    public void reloadDataIfNetworkError() {
    }

    public void reloadData() {
        // Skipped when detached, because the error views and the subclass reload may need the
        // activity.
        if (isAdded()) {
            hideLoadErrorView();
            reloadDataIfNetworkError();
        }
    }

    public void refreshData() {
    }

    public void setRefreshEnable(boolean mIsOpend) {
    }

    @Override
    public void hidePageLoadingView() {
        if (mPageLoadingView != null && mPageLoadingView.getVisibility() == View.VISIBLE) {
            mPageLoadingView.setVisibility(View.INVISIBLE);
        }
        // Also releases the overlay, so touches reach the page again after any
        // showPageLoadingView(true).
        setClickBgEnable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (getPresenter() != null) getPresenter().onDestroy();
        RestUtils.cancelRequestHandleByFragment(this);
        OkRestUtils.cancelRequestHandleByFragment(this);
        super.onDestroy();
    }

    public abstract BasePresenter getPresenter();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void showPageLoadingView() {
        hideLoadErrorView();
        if (null == mPageLoadingView) {
            return;
        }
        if (View.INVISIBLE == mPageLoadingView.getVisibility()) {
            mPageLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPageLoadingView(boolean isBgClick) {
        hideLoadErrorView();
        if (null == mPageLoadingView) {
            return;
        }
        if (View.INVISIBLE == mPageLoadingView.getVisibility()) {
            // The overlay is set only when the indicator was hidden; if it is already visible,
            // isBgClick is ignored.
            setClickBgEnable(isBgClick);
            mPageLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadErrorView() {
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.GONE);
        }

        if (mPartErrorView != null) {
            mPartErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示没有数据为空的错误view
     */
    @Override
    public void onLoadError() {
        // An empty-data load error shows the same full error layout as a network error.
        onNetworkError();
    }

    @Override
    public void onServerError(int statusCode, String responseString) {
        // The status code and response body are not used; any server error shows the full error
        // layout.
        onNetworkError();
    }

    @Override
    public void onNetworkError() {
        if (mErrorLayout != null) {
            mErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkWithDataError() {
        if (mPartErrorView != null) {
            mPartErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载对话框
     */
    @Override
    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            // Created lazily once and reused for later calls.
            mLoadingDialog = createProgressDialog();
        }
        ProgressBar progressBar = mLoadingDialog.findViewById(R.id.load);
        // Made visible again on each show because hideLoadingDialog sets it INVISIBLE.
        progressBar.setVisibility(View.VISIBLE);
        mLoadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ProgressBar progressBar = mLoadingDialog.findViewById(R.id.load);
            progressBar.setVisibility(View.INVISIBLE);
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void close() {

    }

    public Dialog createProgressDialog() {
        // Also assigns the cached field, so calling this directly replaces the dialog that
        // showLoadingDialog reuses.
        mLoadingDialog = new Dialog(getActivity(), R.style.ProgressDialogStyle);
        mLoadingDialog.setContentView(R.layout.dialog_myprogress);
        //点击空白处不可取消
        mLoadingDialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams params = mLoadingDialog.getWindow().getAttributes();
        params.dimAmount = 0; //去掉遮罩
        mLoadingDialog.getWindow().setAttributes(params);
        return mLoadingDialog;
    }

    public void onScrollToTop() {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean isContent) {
        // With content on screen nothing is shown here; only an empty page gets the full error
        // layout.
        if (!isContent) {
            onNetworkError();
        }
    }

    @Override
    public void hideTopTipView() {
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
     * poll false is used for a new request and acts only when the queue holds exactly one entry,
     * peeking it; poll true removes the head and shows it. Example: camera and audio both missing:
     * camera is queued (size 1) and its dialog opens; audio is queued (size 2) with no dialog.
     * Accepting camera polls it and requests it, and the result then calls showTipDialog(true) for
     * audio. Declining camera polls it in the dismiss listener, reports failure and moves on to
     * audio.
     */
    private void showTipDialog(boolean poll) {
        if (mPermissionQueue.size() == 1 || poll) {
            Pair<String, Integer> permission;
            if (poll) {
                permission = mPermissionQueue.poll();
            } else {
                permission = mPermissionQueue.peek();
            }
            if (permission == null || TextUtils.isEmpty(permission.first) || getContext() == null) {
                return;
            }
            // An empty message skips the dialog; on API 23+ the entry is also queued for a direct
            // request in onRequestPermissionsResult.
            if (TextUtils.isEmpty(getPermissionMessage(permission.first))) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mNeedIgnore.offer(permission);
                }
                return;
            }
            TipDialog dialog = new TipDialog(getContext());
            dialog.setTitleText("使用权限提示");
            dialog.setMessage(getPermissionMessage(permission.first));
            dialog.setLeftBtnText("不同意");
            dialog.setRightBtnText("同意");
            final Pair<String, Integer> finalPermission = permission;
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isClickOk = false;
                    dialog.dismiss();
                }
            }).setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below API 23 the sure button only dismisses, isClickOk stays false, and the
                    // dismiss listener treats it as a decline.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        isClickOk = true;
                        // With poll false the head is still in the queue and is removed here; with
                        // poll true it was already removed.
                        if (!poll) {
                            mPermissionQueue.poll();
                        }
                        requestPermissions(new String[]{finalPermission.first}, finalPermission.second);
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On acceptance the next dialog is not shown here; onRequestPermissionsResult
                    // advances the queue once the system answers.
                    if (isClickOk) {
                        isClickOk = false;
                    } else {
                        if (!poll) {
                            mPermissionQueue.poll();
                        }
                        failPermission(finalPermission.first);
                        // Recursive call as a follow-up, since the declined head is already
                        // removed; it stops when the queue is empty.
                        showTipDialog(true);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * The default branch returns a non-empty generic text, so here every permission gets a dialog;
     * an override returning empty routes that permission to mNeedIgnore.
     */
    protected String getPermissionMessage(String permission) {
        switch (permission) {
            case Manifest.permission.CAMERA:
                return "蜘点订货通需要访问您的相机，以便您正常使用扫码、拍摄等服务";
            case Manifest.permission.RECORD_AUDIO:
                return "蜘点订货通需要访问你的麦克风，以便您正常使用在线客户、语音输入等服务";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "蜘点订货通需要访问您的相册，以便您正常使用扫码、图片上传、图片保存等服务";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "蜘点订货通需要获取您的位置信息，以为您精准匹配周边商家、商品、服务、库存、信息内容等";
            default:
                return "使用功能需要权限";
        }
    }

    /**
     * When true, a denial for which the system no longer offers a rationale opens the app's
     * settings screen; override to return false to suppress it.
     */
    protected boolean isNeedGoSetting() {
        return true;
    }

    public void passPermission(String permission) {

    }

    public void failPermission(String permission) {

    }

    public void requestNeedPermissions(String permission) {
        // Below API 23, or when the permission is already held, passPermission is called at once
        // with no dialog; an empty name is dropped only on API 23+.
        if (AppTools.isMarshmallowOrHigher()) {
            if (TextUtils.isEmpty(permission)) {
                return;
            }
            if (PermissionManager.getInstance().lacksPermissions(permission)) {
                mPermissionQueue.offer(new Pair<>(permission, REQUEST_CODE));
                showTipDialog(false);
            } else {
                passPermission(permission);
            }
        } else {
            passPermission(permission);
        }
    }

    public void requestNeedPermissions(String[] permission) {
        // Each element goes through the single-permission variant, so granted ones pass
        // immediately and missing ones join the queue in array order.
        if (AppTools.isMarshmallowOrHigher()) {
            if (ListUtils.isEmpty(permission)) {
                return;
            }
            for (int i = 0, j = permission.length; i < j; i++) {
                requestNeedPermissions(permission[i]);
            }
        } else {
            for (int i = 0, j = permission.length; i < j; i++) {
                passPermission(permission[i]);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mNeedIgnore.size() <= 0) {
            showTipDialog(true);
        } else {
            Pair<String, Integer> next = mNeedIgnore.poll();
            while (next != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{next.first}, next.second);
                }
                next = mNeedIgnore.poll();
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                passPermission(permission);
            } else {
                failPermission(permission);
                PermissionManager.getInstance().toastTip(getContext(), permission);
                // shouldShowRequestPermissionRationale returning false after a denial is taken as
                // the cue to send the user to settings.
                if (isNeedGoSetting() && getActivity() != null &&
                        !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    // Skips the launch when no activity handles the settings intent, which would
                    // otherwise throw.
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        // Reuses the permission request code as the settings screen's request
                        // code.
                        startActivityForResult(intent, requestCode);
                    }
                }
            }
        }
    }

    //隐藏软键盘
    public void hideSoftKey() {
        // peekDecorView returns null before the window has a decor, and then nothing is hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void showEmpty(String msg) {
        // Reuses the full error layout as an empty state: transparent, not clickable, no reload
        // button and no icon; the bottom area is hidden only for a non-empty message.
        onNetworkError();
        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);
        mReloadTxt.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(msg)) {
            mLyBottom.setVisibility(View.GONE);
        }
        txt_network_error.setText(msg);
        // Null drawables remove any icon attached to the error text.
        txt_network_error.setCompoundDrawables(null, null, null, null);
    }

    @Override
    public void showErrorTextOnly(String msg) {
        onNetworkError();
        mErrorLayout.setBackgroundColor(Color.TRANSPARENT);
        mErrorLayout.setClickable(false);
        mReloadTxt.setVisibility(View.VISIBLE);
        txt_network_error.setText(msg);
        if (!StringUtils.isEmpty(msg)) {
            mLyBottom.setVisibility(View.GONE);
        }
        txt_network_error.setCompoundDrawables(null, null, null, null);
        // Replaces the onCreateView listener for the rest of this view's life, so later reloads
        // also show the page loading indicator.
        mReloadTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLoadErrorView();
                showPageLoadingView();
                reloadDataIfNetworkError();
            }
        });
    }

    /**
     * true makes the overlay consume every touch (onTouch returns true), which blocks the page
     * below; false lets touches through. A new listener is set on each call.
     */
    private void setClickBgEnable(final boolean isClick) {
        if (mFrameEnableClick != null) {
            mFrameEnableClick.setClickable(isClick);
            mFrameEnableClick.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return isClick;
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible needs the fragment added, but onInvisible is called even when it is not.
        if (getUserVisibleHint()) {
            mIsVisible = true;
            if (isAdded()) {
                onVisible();
            }
        } else {
            mIsVisible = false;
            onInvisible();
        }
    }

    public void setTopPadding(View decorChildView) {
        if (decorChildView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Status bar padding is added only when the top padding is zero or less, so repeated
            // calls do not stack it.
            if (decorChildView.getPaddingTop() <= 0) {
                decorChildView.setPadding(decorChildView.getPaddingLeft(), AppTools.getStatusHeight(getActivity()),
                        decorChildView.getPaddingRight(), decorChildView.getPaddingBottom());
            }
        }
    }

    public void setViewHeight(View decorChildView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WRAP_CONTENT (-2) and MATCH_PARENT (-1) also pass the check and are replaced by the
            // status bar height; a fixed positive height is kept.
            if (decorChildView.getLayoutParams() != null && decorChildView.getLayoutParams().height <= 0) {
                decorChildView.getLayoutParams().height = AppTools.getStatusHeight(getActivity());
                decorChildView.requestLayout();
            }
        }
    }

    /**
     * Hides the text view for null or empty content instead of showing blank text.
     */
    protected void setTvContent(TextView tvTip, String content) {
        if (tvTip == null) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(content);
        }
    }

    protected  static void clearTheme(){
        // Clears theme info in a shared singleton, which affects every screen that reads it.
        ThemeDataUtil.getInstance().setThemeInfo(null);
    }


    public void replaceSelfWithView(View realView, ViewStub vs) {
        // A stub with no parent is left alone. Otherwise realView takes the stub's index and, if
        // present, its layout params.
        ViewGroup father = (ViewGroup) vs.getParent();
        if (father != null) {
            int index = father.indexOfChild(vs);
            father.removeViewInLayout(vs);
            ViewGroup.LayoutParams layoutParams = vs.getLayoutParams();
            if (null != layoutParams) {
                father.addView(realView, index, layoutParams);
            } else {
                father.addView(realView, index);
            }
        }
    }

}
