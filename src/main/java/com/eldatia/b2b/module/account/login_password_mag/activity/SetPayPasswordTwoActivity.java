/*
 * Confirms the pay/withdrawal password against the first entry and submits it through
 * SetPayPasswordPresenter. The input setup matches the first-entry screen: a grid password view
 * fed by a custom keyboard, with mPassword tracking the current text. On commit, the entry must be
 * six characters and equal the password passed in LASTPASSWORD; only then does the presenter
 * receive it together with the key. When the presenter reports success through
 * setPayPasswordSuccess, a dialog chosen by isFromCash decides where the user goes next. The
 * stored pay-password flag is set to "1" and RESULT_OK is set so the earlier screens close.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.login_password_mag.presenter.SetPayPasswordPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.ISetPayPasswordView;
import com.eldatia.b2b.utils.KeyboardUtil;
import com.eldatia.b2b.utils.SecretUtils;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.utils.ext.ToastUtils;

public class SetPayPasswordTwoActivity extends BasicActivity implements GridPasswordView.OnPasswordChangedListener, ISetPayPasswordView {

    private EditText mEtInput;
    private GridPasswordView mGridPassword;
    private Button mBnCommit;

    private KeyboardUtil mKeyBoardUtil;
    /**
     * First entry handed over by the previous screen; the commit check compares against it.
     */
    String mLastPassword;
    String mKey;
    String mPassword;

    private static final String LASTPASSWORD = "lastpassword";
    private static final String KEY = "key";

    /**
     * Created lazily in getPresenter; onClick uses the field directly, so getPresenter must have
     * run before the first click.
     */
    SetPayPasswordPresenter mPresenter;

    public static final String FROM_CASH = "from_cash";
    private boolean isFromCash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_set_pay_password_two);
    }

    @Override
    public void initView() {
        mGridPassword = (GridPasswordView) Utils.findViewById(this, R.id.gridPassword);
        mBnCommit = Utils.findViewById(this, R.id.btn_commit);
        mEtInput = mGridPassword.getmInputView();
        // Same keyboard wiring as the first-entry screen: keys go into the grid's inner EditText
        // and delete is routed to the grid's delete handler.
        mKeyBoardUtil = new KeyboardUtil((KeyboardView) findViewById(R.id.keyboard_view), this, mEtInput);
        mKeyBoardUtil.setOnActionListener(new KeyboardUtil.OnActionListener() {
            @Override
            public void onDelete() {
                mGridPassword.onDelKeyEventListener.onDeleteClick();
            }
        });
        mGridPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyBoardUtil.showKeyboard();
            }
        }, 100);
        // Consuming the touch keeps the grid's own handling from running; a tap only reopens the
        // custom keyboard.
        mGridPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyBoardUtil.showKeyboard();
                return true;
            }
        });
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mLastPassword = intent.getStringExtra(LASTPASSWORD);
        mKey = intent.getStringExtra(KEY);
        if(intent.hasExtra(FROM_CASH)) {
            isFromCash = intent.getBooleanExtra(FROM_CASH, false);
        }
    }

    @Override
    public void bindData() {
        setTitle("设置支付提现密码");
    }

    @Override
    public void setListener() {
        mGridPassword.setOnPasswordChangedListener(this);
        mBnCommit.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SetPayPasswordPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onTextChanged(String psw) {
        mPassword = psw;
    }

    @Override
    public void onInputFinish(String psw) {
        mPassword = psw;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // A null or partial entry stops here; the check runs before the comparison, so the
                // mismatch message only appears for a complete six-digit entry.
                if (TextUtils.isEmpty(mPassword) || mPassword.length() != 6) {
                    ToastUtils.show(this, 1, "请输入完整的密码");
                    return;
                }
                // On mismatch the grid is cleared so the user re-types only the confirmation,
                // while mLastPassword stays the same.
                if (!mPassword.equals(mLastPassword)) {
                    ToastUtils.show(this, 1, "两次输入密码不一致");
                    mGridPassword.clearPassword();
                    return;
                }
                // Only an entry that is six characters long and equal to the first entry reaches
                // the presenter, together with the key from the verification step.
                mPresenter.setPayPassword(mPassword, mKey);
                break;
        }
    }

    public static void startMe(Activity context, String lastPassword, String key, int requestCode) {
        Intent intent = new Intent(context, SetPayPasswordTwoActivity.class);
        intent.putExtra(LASTPASSWORD, lastPassword);
        intent.putExtra(KEY, key);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The variant used by the first-entry screen; the other variant sends no FROM_CASH extra, so
     * the success dialog takes the non-cash branch.
     */
    public static void startMe(Activity context, String lastPassword, String key, int requestCode, boolean isFromCash) {
        Intent intent = new Intent(context, SetPayPasswordTwoActivity.class);
        intent.putExtra(LASTPASSWORD, lastPassword);
        intent.putExtra(KEY, key);
        intent.putExtra(FROM_CASH, isFromCash);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPayPasswordSuccess() {
        // In the from-cash flow the dialog asks whether to go on to card binding. "否" (no) just
        // returns RESULT_OK and finishes. "是" (yes) also opens CardListActivity before finishing.
        // The later "是" call replaces the right button text set first.
        if(isFromCash) {
            BaseDialog dialog  = new BaseDialog(this);
            TextView view = new TextView(this);
            dialog.setRightBtnText("下一步");
            view.setText("支付提现密码设置成功！\n(您可到个人中心-账户安全进行密保设置以提高账户安全性)\n是否继续绑定银行卡？");
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            dialog.setContent(view);
            dialog.setLeftBtnText("否");
            dialog.setRightBtnText("是");
            dialog.setTitleText("提示");
            dialog.setCancelable(false);
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardListActivity.startMe(SetPayPasswordTwoActivity.this, true);
                    setResult(RESULT_OK);
                    finish();
                }
            });
            dialog.show();
        } else {
            boolean isReset = !"0".equals(UserOperation.getInstance().getSetPayPassword());
            BaseDialog dialog  = new BaseDialog(this);

            TextView tv = new TextView(this);
            if(!isReset) {
                tv.setText("支付提现密码设置成功！\n(您可到个人中心-账户安全进行密保设置以提高账户安全性)\n");
            } else {
                tv.setText("支付提现密码修改成功！\n(您可到个人中心-账户安全进行密保设置以提高账户安全性)\n");
            }
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            dialog.setContent(tv);
            dialog.setTitleText("提示");
            dialog.setCancelable(false);
            dialog.setSingleBtnText("我知道了");
            // The single button only dismisses the dialog; the follow-up work is in the dismiss
            // listener, so it runs however the dialog is dismissed.
            dialog.setOnSingleBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // On dismiss, fires the find-password update event and sets RESULT_OK and the flag "1"
            // again. It also broadcasts the Base64 form of the new password before finishing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventManager.updateFindPassword();
                    setResult(RESULT_OK);
                    UserOperation.getInstance().setPayPassword("1");
                    EventManager.setPayPasswordSuccess(SecretUtils.getBase64(mPassword));
                    finish();
                }
            });
            dialog.show();
        }

        // Runs right after the dialog is shown, before the user answers. The flag and RESULT_OK
        // are therefore already set even if the activity ends some other way.
        UserOperation.getInstance().setPayPassword("1");
        setResult(RESULT_OK);
        Utils.hideKeyboard(this, mGridPassword);

    }

    @Override
    public void setPayPasswordFail() {

    }

}
