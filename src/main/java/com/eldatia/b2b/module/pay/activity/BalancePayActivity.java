/*
 * Balance payment screen where the user types a payment password into a grid fed by a custom
 * on-screen keyboard. When input finishes, the password and the order id from the launching intent
 * go to BalancePayPresenter. The presenter answers through balanceSuccess or balanceFail, and each
 * sets the activity result and shows a dialog. On success the dialog buttons only set mIsGoHome,
 * and the dismiss listener then chooses where to navigate before finishing. The IS_FROM_ORDER
 * extra changes both the success navigation and the flags passed to the result dialog.
 */
package com.eldatia.b2b.module.pay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.dialog.NewPayResultDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.pay.presenter.BalancePayPresenter;
import com.eldatia.b2b.module.pay.view.IBalancePayView;
import com.eldatia.b2b.utils.KeyboardUtil;
import com.torsanix.model.basic_entity.ErrorEntity;

import java.text.DecimalFormat;

public class BalancePayActivity extends BasicActivity implements GridPasswordView.OnPasswordChangedListener, IBalancePayView  {
    private static final int PAY_YUER = 0;
    /**
     * Boolean extra key, default false; when true, the left success-dialog button just finishes
     * instead of opening the order list.
     */
    public static final String IS_FROM_ORDER = "fromorder";
    ImageView mBack;
    TextView mTitle;
    private GridPasswordView mGridPassword;
    private EditText mEtInput;
    DecimalFormat mFormat = new DecimalFormat("#0.00");
    BalancePayPresenter mPresenter;
    NewPayResultDialog mPayResultDialog;
    private KeyboardUtil mKeyBoardUtil;
    /**
     * Written by the success dialog's buttons and read by its dismiss listener; it stays false
     * unless the right button was pressed.
     */
    boolean mIsGoHome=false;
    private boolean mIsFromOrder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_balance_pay);
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mGridPassword = findViewById(R.id.gridPassword);
        mPayResultDialog = new NewPayResultDialog(this);
        // KeyboardUtil is bound to the grid's inner EditText rather than to the grid view itself.
        mEtInput = mGridPassword.getmInputView();
        mKeyBoardUtil = new KeyboardUtil((KeyboardView) findViewById(R.id.keyboard_view), this, mEtInput);
        mKeyBoardUtil.setOnActionListener(new KeyboardUtil.OnActionListener() {
            @Override
            public void onDelete() {
                // Delete key presses are forwarded to the grid's own delete handler instead of
                // being applied to the EditText directly.
                mGridPassword.onDelKeyEventListener.onDeleteClick();
            }
        });
        mGridPassword.setOnPasswordChangedListener(this);
        // Posting with a 100 ms delay makes showKeyboard run after initView returns, not during
        // view setup.
        mGridPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyBoardUtil.showKeyboard();
            }
        }, 100);
        mGridPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyBoardUtil.showKeyboard();
                // Returning true consumes the touch, so the grid's own touch handling never runs
                // and every touch only reopens the custom keyboard.
                return true;
            }
        });
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mIsFromOrder = intent.getBooleanExtra(IS_FROM_ORDER,false);
    }

    @Override
    public void bindData() {
        mTitle.setText("卡包支付");
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and kept, so repeated calls return the same presenter instance.
        if (mPresenter == null) {
            mPresenter = new BalancePayPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Status 1 or 3 sets RESULT_OK and passes true with mIsFromOrder; any other status passes
     * isActivityCancel and fixed flags. For example, balanceFail calls this with status 2 and
     * false, giving setReuslt(msg, false, true, false).
     */
    private void showPayResult(String msg,int status,boolean isActivityCancel){
        if (status == 1 || status == 3) {
            setResult(RESULT_OK);
            mPayResultDialog.setReuslt(msg,true,mIsFromOrder,true);
        }else{
            mPayResultDialog.setReuslt(msg,isActivityCancel,true,false);
        }
        mPayResultDialog.show();
    }

    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // The order id is read from the "order_id" extra at submit time and sent together with the
        // complete password.
        mPresenter.onBalancePayEvent(getIntent().getStringExtra("order_id"),psw);
    }

    @Override
    public void balanceSuccess() {
        setResult(RESULT_OK);
        showSuccessDialog("您的订单已支付成功!");
    }

    @Override
    public void balanceFail(ErrorEntity bean) {
        setResult(RESULT_CANCELED);
        // Clearing the grid lets the user type the password again without deleting digits one by
        // one.
        mGridPassword.clearPassword();
        // A status of "10000" gets a fixed network message and returns early, so the result dialog
        // is skipped.
        if(bean.getStatus().equals("10000")){
            //接口请求失败
            TipDialog dialog = new TipDialog(this);
            dialog.setMessage("当前网络不可用，请稍后再试。");
            dialog.hideTitleText();
            dialog.setSingleBtnText("确定");
            dialog.show();
            return;
        }
        showPayResult(bean.getMessage(),2,false);
    }


    /**
     * The left button keeps mIsGoHome false and the right button sets it true; both only dismiss,
     * and all navigation happens in the dismiss listener.
     */
    private void showSuccessDialog(String msg){
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(msg);
        dialog.setTextColor(0xFF333333);
        dialog.setTextSize(16);
        dialog.setTextBold();
        dialog.setLeftBtnText("查看订单");
        dialog.setRightBtnText("继续购买");
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsGoHome=false;
                dialog.dismiss();
            }
        });
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsGoHome=true;
                dialog.dismiss();

            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Trace: right button opens MainActivity with 0; left button with mIsFromOrder
                // false opens OrderManagerActivity with type 3 and FLAG_ACTIVITY_CLEAR_TOP; left
                // button with mIsFromOrder true starts nothing, so finish returns to the caller
                // with RESULT_OK already set.
                if (mIsGoHome) {
                    MainActivity.startMe(BalancePayActivity.this, 0);
                } else {
                    if (!mIsFromOrder) {
                        Intent intent = new Intent(BalancePayActivity.this,
                                OrderManagerActivity.class);
                        intent.putExtra("type", 3);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                // Finishing happens in every branch, so this payment screen never stays beneath
                // the next page.
                finish();
            }
        });
    }
}
