/*
 * Shows a popup where the user types a token while a caller-supplied shadow view fades in behind
 * it. Each edit is debounced 500 ms through MyHandler into checkToken, which posts the token to
 * GET_STORAGE and, through parserCheckToken, enables submit and shows the matched name only when
 * data comes back. Submit runs requestAddStore, which posts the same text to ADD_BIND behind the
 * host activity's loading dialog and, on status "1", dismisses and calls
 * OnSubmitListener.addStore. Each showAtLocation resets the text, hint, flag and submit button, so
 * the popup can be reused.
 */
package com.eldatia.b2b.module.shop.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.network_helper.OkRestUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.shop_entity.StoreAdd;
import com.torsanix.model.shop_entity.StoreTokenBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp.callback.GenericsCallback;

import okhttp3.Call;

/**
 * Also acts as its own text watcher, click listener and keyboard-hide listener, so the edit field,
 * both buttons and EditKeyBoardView all call back into this instance.
 */
public class StoreAddPopupWindow extends PopupWindow implements TextWatcher, View.OnClickListener ,EditKeyBoardView.OnKeyBoardHideListener{

    /**
     * Its trimmed text is both the token checked while typing and the value submitted.
     */
    private EditKeyBoardView mEditText;
    /**
     * Caller-owned view that is faded in on show and out on dismiss; tapping it dismisses the
     * popup.
     */
    private View mViewShadow;
    private Context mContext;
    private TextView mBtnSubmit, mTvHint;
    private OnSubmitListener mOnSubmitListener;
    /**
     * Set true by parserCheckToken when isBuyerAddInfo is "0" and bindStorageType is "1"; cleared
     * on every show.
     */
    private boolean isFlag;
    /**
     * Copied from the check result under the same condition that sets isFlag.
     */
    private String buyerAddInfoTips;

    /**
     * Message code for the debounced token check, shared by afterTextChanged and MyHandler.
     */
    public static int WHAT_TIME = 1;

    private MyHandler mHandler;

    public StoreAddPopupWindow(Context context, View view) {
        mViewShadow = view;
        mContext = context;

        // Created before the text watcher is attached, because afterTextChanged posts to it.
        mHandler=new MyHandler(this);

        setAnimationStyle(R.style.popwin_anim_style);
        setFocusable(true);
        setOutsideTouchable(false);
        // Width is the screen width minus px2dip(116); e.g. a 1080 px screen at density 3 gives
        // 116 * 3 + 0.5 = 348.5, truncated to 348, so the width is 732.
        setWidth(getScreenWidth(context) - px2dip(116));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Applies the size and style settings above to the window.
        this.update();

        mViewShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });

        View contentView = View.inflate(context, R.layout.layout_store_add_pop, null);
        mEditText = (EditKeyBoardView) contentView.findViewById(R.id.et_content);
        // EditKeyBoardView reports keyboard hiding to onKeyHide, which closes the popup.
        mEditText.setOnKeyBoardHideListener(this);
        mTvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        mBtnSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        mBtnSubmit.setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // Registered last, so only user edits and the resets in showAtLocation and onError reach
        // afterTextChanged.
        mEditText.addTextChangedListener(this);
        setContentView(contentView);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Resets state from any earlier use; clearing the text also runs afterTextChanged's empty
        // branch, so no check is queued.
        isFlag = false;
        mViewShadow.setVisibility(View.VISIBLE);
        mTvHint.setText("");
        mEditText.setText("");
        mBtnSubmit.setEnabled(false);
        // Focus and the soft keyboard are requested only when the 300 ms fade-in ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 0, 1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                mEditText.setFocusable(true);
                mEditText.setFocusableInTouchMode(true);
                mEditText.requestFocus();
                InputMethodManager manager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(mEditText, 0);
            }
        });
        animator.setDuration(300).start();
    }

    @Override
    public void dismiss() {
        // The window closes at once, while the shadow stays visible until its 300 ms fade-out ends
        // and it is set GONE.
        super.dismiss();
        ObjectAnimator animator = ObjectAnimator.ofFloat(mViewShadow, "alpha", 1, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mViewShadow.setVisibility(View.GONE);
            }
        });
        animator.setDuration(300).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                requestAddStore();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /***
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, rounding to the nearest int;
     * e.g. 36 at density 2.75 gives 99.5, so 99.
     */
    public int px2dip(int pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field only clears the hint; any check already queued still runs, finds empty
        // text, and just clears the hint again.
        if (s.length() == 0) {
            mTvHint.setText("");
            return;
        }
        // Drops the queued check and queues a new one, so only the last edit in a 500 ms pause
        // triggers a request; typing three characters 200 ms apart sends one check, 500 ms after
        // the third.
        mHandler.removeMessages(WHAT_TIME);
        mHandler.sendEmptyMessageDelayed(WHAT_TIME,500);
    }

    @Override
    public void onKeyHide(int keyCode, KeyEvent event) {
        // Guards against dismissing a popup that is already closed.
        if (isShowing()){
            dismiss();
        }
    }

    /**
     * Called by MyHandler after the typing pause; reads the field again, so it checks whatever the
     * text is at that moment.
     */
    public void checkToken() {
        String s = mEditText.getText().toString().trim();
        if (s.length() == 0) {
            mTvHint.setText("");
            return;
        }
        OkRestUtils.cancelRequestHandleByContext(mContext);

        Map<String, String> params = new HashMap<>();
        // The token is sent under the key "password", the same key requestAddStore uses.
        params.put("password", s);

        OkRestUtils.postJson(mContext, B2bInterfaceValues.PoolMerchantInterface.GET_STORAGE,
                params, new GenericsCallback<StoreTokenBean>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorMsg, int code) {
                        // Disables submit and clears the field; the clear goes through
                        // afterTextChanged's empty branch, which blanks the hint.
                        mBtnSubmit.setEnabled(false);
                        mEditText.setText("");
                        // Any exception thrown while showing the error message is swallowed.
                        try {
                            ToastUtils.show(mContext, errorMsg.getMessage());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(StoreTokenBean ostData, int code) {
                        parserCheckToken(ostData);
                    }

                });
    }

    private void parserCheckToken(StoreTokenBean bean) {
        // Without data the token matched nothing: submit stays disabled and a no-match hint is
        // shown.
        if (bean.data == null) {
            mBtnSubmit.setEnabled(false);
            mTvHint.setText("您输入的批发商口令无法匹配，请检查后重新输入");
            return;
        }
        // Enabled only here, so submit becomes usable only after a successful match.
        mBtnSubmit.setEnabled(true);
        if ("0".equals(bean.data.isBuyerAddInfo)&& "1".equals(bean.data.bindStorageType)) {
            isFlag = true;
            buyerAddInfoTips = bean.data.buyerAddInfoTips;
        }
        mTvHint.setText("您输入的批发商为：" + bean.data.name);
    }

    /**
     * 添加商铺
     */
    public void requestAddStore() {
        // Does not depend on the last check result; it re-reads and posts the current trimmed
        // text.
        final String s = mEditText.getText().toString().trim();
        if (s.length() == 0) {
            ToastUtils.show(mContext, "口令不能为空");
            return;
        }
        ((BasicActivity) mContext).showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("password", s);
        OkRestUtils.postJson(mContext, B2bInterfaceValues.PoolMerchantInterface.ADD_BIND, params,
                new GenericsCallback<StoreAdd>() {
                    @Override
                    public void onError(Call call, ErrorEntity errorMsg, int code) {
                        ((BasicActivity) mContext).hideLoadingDialog();
                        ToastUtils.show(mContext, errorMsg.getMessage());
                    }

                    @Override
                    public void onSuccess(StoreAdd bean, int code) {
                        ((BasicActivity) mContext).hideLoadingDialog();
                        // Only status "1" counts as success; other statuses toast the server
                        // message, and a null bean shows nothing.
                        if (bean != null && "1".equals(bean.getStatus())) {
                            //添加成功
                            dismiss();
                            ToastUtils.show(mContext, bean.getMessage());
                            if (mOnSubmitListener != null) mOnSubmitListener.addStore();
                        } else if (bean != null) {
                            ToastUtils.show(mContext, bean.getMessage());
                        }
                    }
                });
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.mOnSubmitListener = onSubmitListener;
    }





    /**
     * addStore is invoked only after a bind succeeds.
     */
    public interface OnSubmitListener {
        /**
         * 添加成功
         */
        void addStore();

        void addStoreError(String s);
    }

    /**
     * Reaches the popup through a WeakReference and runs checkToken for WHAT_TIME messages, doing
     * nothing once the popup has been collected.
     */
    class MyHandler extends Handler {
        WeakReference<StoreAddPopupWindow> mWeakReference;

        public MyHandler(StoreAddPopupWindow view) {
            mWeakReference=new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StoreAddPopupWindow view=mWeakReference.get();
            if(view!=null){
                if(msg.what==WHAT_TIME){
                    view.checkToken();
                }
            }
        }
    }
}
