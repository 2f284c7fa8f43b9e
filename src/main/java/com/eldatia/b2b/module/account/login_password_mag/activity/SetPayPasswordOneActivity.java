/*
 * Collects the first entry of a six-digit pay/withdrawal password and passes it on to the
 * confirmation screen. A grid password view is fed by a custom on-screen keyboard. Both grid
 * callbacks keep mPassword up to date, and the next button checks it before launching
 * SetPayPasswordTwoActivity for a result. The launch carries the digits, the key from this
 * screen's own intent and the from-cash flag. When the confirmation screen reports RESULT_OK, this
 * screen passes RESULT_OK to its own caller and finishes, so the whole chain closes together.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jungly.gridpasswordview.GridPasswordView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.KeyboardUtil;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.utils.ext.ToastUtils;

public class SetPayPasswordOneActivity extends BasicActivity implements GridPasswordView.OnPasswordChangedListener, View.OnClickListener {

    /**
     * Request code for the confirmation screen; onActivityResult does not check it, so any
     * RESULT_OK coming back finishes this screen.
     */
    private static final int SET_PAY_PASSWORD_ONE = 1;

    static final String KEY = "key";

    private EditText mEtInput;

    private GridPasswordView mGridPassword;
    private Button mBnNext;
    private KeyboardUtil mKeyBoardUtil;
    String mPassword;
    /**
     * Received from the intent and forwarded unchanged to the confirmation screen; this screen
     * never reads it otherwise.
     */
    String mKey;

    public static final String FROM_CASH = "from_cash";
    /**
     * Stays false unless the launching intent carries FROM_CASH, as with the four-argument
     * startMe.
     */
    private boolean isFromCash = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_set_pay_password_one);
    }

    @Override
    public void initView() {
        mGridPassword = (GridPasswordView) Utils.findViewById(this, R.id.gridPassword);
        mBnNext = Utils.findViewById(this, R.id.btn_next);
        // The custom keyboard writes into the grid's inner EditText, so its keys reach the grid as
        // ordinary typed input.
        mEtInput = mGridPassword.getmInputView();
        mKeyBoardUtil = new KeyboardUtil((KeyboardView) findViewById(R.id.keyboard_view), this, mEtInput);
        // The custom keyboard's delete key is routed to the grid's own delete handler, so the grid
        // clears its last filled cell.
        mKeyBoardUtil.setOnActionListener(new KeyboardUtil.OnActionListener() {
            @Override
            public void onDelete() {
                mGridPassword.onDelKeyEventListener.onDeleteClick();
            }
        });
        // Opens the keyboard once after a 100 ms delay instead of during view setup.
        mGridPassword.postDelayed(new Runnable() {
            @Override
            public void run() {
                mKeyBoardUtil.showKeyboard();
            }
        }, 100);
        // Returning true consumes the touch, so tapping the grid only reopens the custom keyboard
        // and the grid's own touch handling does not run.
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
        mBnNext.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // mPassword is null before any input, which isEmpty catches; a partial entry such
                // as "12345" (length 5) shows the toast and stays on this screen.
                if (TextUtils.isEmpty(mPassword) || mPassword.length() != 6) {
                    ToastUtils.show(this, "请输入完整的密码");
                    return;
                }
                SetPayPasswordTwoActivity.startMe(this, mPassword, mKey, SET_PAY_PASSWORD_ONE,isFromCash);
                break;

        }
    }

    /**
     * Both callbacks assign the current text, so mPassword also holds partial input and the length
     * check above is still needed.
     */
    @Override
    public void onTextChanged(String psw) {
        mPassword = psw;
    }

    @Override
    public void onInputFinish(String psw) {
        mPassword = psw;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled confirmation leaves this screen open for a new entry, while success is
        // passed up to the caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the keyboard; leaving the screen needs a second press
        // once the keyboard is gone.
        if (mKeyBoardUtil.isBoardVisible()) {
            mKeyBoardUtil.hideKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This variant sends no FROM_CASH extra, so the screen runs with isFromCash false.
     */
    public static void startMe(Activity activity, int requestCode, String key) {
        Intent intent = new Intent(activity, SetPayPasswordOneActivity.class);
        intent.putExtra(KEY, key);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startMe(Activity activity, int requestCode, String key, boolean isFromCash) {
        Intent intent = new Intent(activity, SetPayPasswordOneActivity.class);
        intent.putExtra(KEY, key);
        intent.putExtra(FROM_CASH, isFromCash);
        activity.startActivityForResult(intent, requestCode);
    }
}
