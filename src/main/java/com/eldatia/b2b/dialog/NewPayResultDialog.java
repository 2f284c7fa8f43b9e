/*
 * Payment result dialog built on TipDialog with one confirm button. Callers pass the message and
 * flags through setReuslt, and closing the dialog drives navigation. Only a successful payment
 * leads anywhere: dismissal opens the order manager screen and, if requested, finishes the calling
 * activity.
 */
package com.eldatia.b2b.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.eldatia.b2b.module.order.activity.OrderManagerActivity;

/**
 * Description：支付结果对话框
 */
public class NewPayResultDialog extends TipDialog implements DialogInterface.OnDismissListener {


    //支付成功
    public static final int TYPE_SUCCESS = 1;

    //支付失败
    public static final int TYPE_FAIL = 2;

    //其它
    public static final int TYPE_OTHER = 3;


    private boolean mIsActivityCancel = false;
    boolean mIsFromOrder = false,mIsPaySuccess = false;
    Activity mActivity;
    public NewPayResultDialog(Activity activity){
        super(activity);
        mActivity = activity;
        // Outside taps do not close it, so dismissal, and with it the navigation in onDismiss,
        // comes from the button, a back press or code.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setSingleBtnText("确定");
    }

    /**
     * @param content 文本
     * @param isActivityCancel 是否取消当前activity
     * @param isFromOrder 是否从订单页面启动
     * @param isPaySuccess 是否支付成功
     */
    public void setReuslt(String content ,boolean isActivityCancel, boolean isFromOrder, boolean isPaySuccess) {
        mIsFromOrder = isFromOrder;
        mIsPaySuccess = isPaySuccess;
        mIsActivityCancel = isActivityCancel;
        setTitleText("支付结果");
        setMessage(content);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With the default flags, that is when setReuslt was never called, dismissing does
        // nothing.
        if (mIsPaySuccess) {
            //跳转订单管理页
            OrderManagerActivity.startMe(mActivity,3);
            if (mIsActivityCancel) {
                mActivity.finish();
            }
        }
    }
}
