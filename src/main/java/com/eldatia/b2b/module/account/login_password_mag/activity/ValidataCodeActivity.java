/*
 * Verifies the user's phone with an SMS code before one of several account flows, chosen by the
 * type extra. The type and from-cash flag from the intent set the title and decide where
 * validataSuccess navigates. The presenter sends and checks codes and reports back through the
 * IValidataCodeView callbacks, which drive the countdown button and the next screen. In purchase
 * mode the purchase user's phone is used and the type is forced to change-login-password. Server
 * validation is also skipped, and the raw code goes straight to ChangeLoginPasswordActivity. Child
 * screens are launched for a result, and any RESULT_OK from them finishes this screen.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.UserPurchaseOperation;
import com.eldatia.b2b.module.account.bind_card.activity.BindCardActivity;
import com.eldatia.b2b.module.account.login_password_mag.presenter.ValidataCodePersenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IValidataCodeView;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BusinessSelectBankTypeActivity;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

public class ValidataCodeActivity extends BasicActivity implements IValidataCodeView {

    TextView mTvTopTip;
    EditText mEtCode;
    CountDownButton mBnCode;
    TextView mTvServicePhone;
    Button mBnCommit;

    public static final int TYPE_CHANGE_LOGIN_PASSWORD = 1;//修改登录密码时
    public static final int TYPE_SET_PAY_PASSWORD = 2;//【设置支付提现密码时】
    /**
     * The type values select the branch in validataSuccess; a type missing from that switch makes
     * a successful validation do nothing.
     */
    public static final int TYPE_CHANGE_PHONE = 3;
    public static final int TYPE_NO_BIND_FIND_PAY_PASSWORD = 4; //找回支付提现密码 没有绑定
    public static final int TYPE_BIND_FIND_PAY_PASSWORD = 5; //找回支付提现密码  已绑定
    public static final int TYPE_CHANGE_PAY_PASSWORD = 6;//修改支付密码

    public static final int FIRST_BIND_CARD = 8;//首次绑卡


    /**
     * The only type that opens no further screen: success just returns RESULT_OK to the caller.
     */
    public static final int WITHDRAW_CASH = 7;//去提现


    ValidataCodePersenter mPersenter;

    /**
     * Stays -1 when the intent has no type, which gives the default title and no action on
     * success.
     */
    int mType = -1;

    static final String TYPE = "type";
    public static final String FROM_CASH = "from_cash";
    private boolean isFromCash = false;

    private boolean isPurchase = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_validata_code);
    }

    @Override
    public void initView() {
        mTvTopTip = (TextView) findViewById(R.id.tv_top_tips);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBnCode = (CountDownButton) findViewById(R.id.btn_sendCode);
        mTvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
        mBnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        if(intent.hasExtra(FROM_CASH)) {
            isFromCash = intent.getBooleanExtra(FROM_CASH, false);
        }
        mType = intent.getIntExtra(TYPE, -1);
        // A non-empty "purchase" extra overrides any type from the intent, so purchase mode always
        // follows the change-login-password path.
        if (!TextUtils.isEmpty(intent.getStringExtra("purchase"))) {
            isPurchase = true;
            mType = TYPE_CHANGE_LOGIN_PASSWORD;
        }
    }

    @Override
    public void bindData() {
        // The from-cash flag takes priority over the type for the title.
        if (isFromCash) {
                setTitle("创建支付提现密码");
        } else {
            switch (mType) {
                case TYPE_SET_PAY_PASSWORD:
                    setTitle("创建支付提现密码");
                    break;
                case TYPE_BIND_FIND_PAY_PASSWORD:
                case TYPE_NO_BIND_FIND_PAY_PASSWORD:
                    setTitle("找回支付提现密码");
                    break;
                default:
                    setTitle("验证手机号");
            }
        }
        // Shows a masked phone number. In purchase mode, if masking the purchase user's number
        // gives an empty string, the raw number is shown instead.
        String phone = StringUtils.getSecretPhone(UserOperation.getInstance().getUserPhone());
        if (isPurchase) {
            phone = StringUtils.getSecretPhone(UserPurchaseOperation.getInstance().getUserPhone());
            if (TextUtils.isEmpty(phone)) {
                phone = UserPurchaseOperation.getInstance().getUserPhone();
            }
        }
        mTvTopTip.setText("请输入当前登录账号" + phone + "收到的短信验证码");
        mTvServicePhone.setText(getString(R.string.service_phone));
    }

    @Override
    public void setListener() {
        mBnCode.setOnClickListener(this);
        mTvServicePhone.setOnClickListener(this);
        mBnCommit.setOnClickListener(this);
        // Commit is enabled only while the field has text; clearing it disables the button again.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mBnCommit.setEnabled(false);
                } else {
                    mBnCommit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPersenter == null) {
            mPersenter = new ValidataCodePersenter(this, this);
        }
        return mPersenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendCode:
                // The type goes with the code request only for normal users; the purchase request
                // sends just the phone number.
                if (!isPurchase) {
                    mPersenter.sendCode(UserOperation.getInstance().getUserPhone(), mType);
                } else {
                    mPersenter.sendPurchaseCode(UserPurchaseOperation.getInstance().getUserPhone());
                }
                break;
            case R.id.btn_commit:
                // Whitespace-only input passes this check; the purchase path trims the code, but
                // the validation path sends it as typed.
                if (TextUtils.isEmpty(mEtCode.getText().toString())) {
                    ToastUtils.show(this, "验证码不能为空");
                    return;
                }
                if (isPurchase) {
                    // Purchase mode passes the SMS code itself, with request code 3, instead of a
                    // key from server validation.
                    ChangeLoginPasswordActivity.startMeFromPurchase(this, 3, mEtCode.getText().toString().trim());
                } else {
                    mPersenter.validataCode(UserOperation.getInstance().getUserPhone(), mEtCode.getText().toString(), mType);
                }
                break;
            case R.id.tv_service_phone:
                AppTools.callPhone(this, mTvServicePhone.getText().toString());
                break;
        }
    }

    /**
     * Uses startActivity, so no result reaches the caller; WITHDRAW_CASH only reports back when
     * started through the variant with a request code.
     */
    public static void startMe(Context contxt, int type) {
        Intent intent = new Intent(contxt, ValidataCodeActivity.class);
        intent.putExtra(TYPE, type);

        contxt.startActivity(intent);
    }

    public static void startMe(Context contxt, int type, boolean isFromCash) {
        Intent intent = new Intent(contxt, ValidataCodeActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(FROM_CASH, isFromCash);

        contxt.startActivity(intent);
    }

    public static void startMe(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, ValidataCodeActivity.class);
        intent.putExtra(TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The key comes from the presenter's validation. Request codes are 3 for login-password and
     * phone changes, 6 for pay-password change and 2 for pay-password set, and those results come
     * back to onActivityResult.
     */
    @Override
    public void validataSuccess(String key) {
        switch (mType) {
            case TYPE_CHANGE_LOGIN_PASSWORD:
                ChangeLoginPasswordActivity.startMe(this, 3, key);
                break;
            case TYPE_CHANGE_PAY_PASSWORD:
                ChangePayPasswordOneActivity.startMe(this, 6, key);
                break;
            case TYPE_SET_PAY_PASSWORD:
                SetPayPasswordOneActivity.startMe(this, 2, key, isFromCash);
                break;
            case TYPE_CHANGE_PHONE:
                ChangePhoneNewActivity.startMe(this, 3, key);
                break;
            case TYPE_NO_BIND_FIND_PAY_PASSWORD:
                // Both find-password branches finish right after launching, so this screen does
                // not wait for their result.
                FindPayPasswordActivityNew.startMe(this, 4, key);
                finish();
                break;
            case TYPE_BIND_FIND_PAY_PASSWORD:
                BindCardActivity.startMe(this, "validate_bank", key);
                finish();
                break;
            case WITHDRAW_CASH:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * The boolean argument is not used; success always opens bank-type selection and closes this
     * screen.
     */
    @Override
    public void validataFirstBindCardSuccess(boolean data) {
        BusinessSelectBankTypeActivity.startMe(this);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK finishes this screen whatever the request code, without setting a result
        // for its own caller.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void validataFail() {

    }

    /**
     * Cancels the countdown so the send button can be pressed again after a failed request.
     */
    @Override
    public void sendCodeFail() {
        mBnCode.cancel();
    }

    /**
     * The countdown starts only after the presenter reports a successful send, not on the click
     * itself.
     */
    @Override
    public void sendCodeSuccess() {
        mBnCode.start();
    }
}
