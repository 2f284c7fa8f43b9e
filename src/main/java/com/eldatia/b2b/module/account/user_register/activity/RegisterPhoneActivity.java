/*
 * Collects an 11-digit phone number and passes it to InputPhonePresenter, either for plain
 * registration (type 0) or for a shop or warehouse join (any other type). Depending on the
 * presenter's reply, it either asks for a password in a dialog to log in or opens
 * InputCodeActivity for a verification code. A successful login leads to MainActivity, or through
 * onLoginSuccess2 to WholesalerActivity in a fresh task. An OK result from a child screen is
 * passed up to the caller before this screen finishes.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.LoginInputPswDialog;
import com.eldatia.b2b.module.account.user_register.persenter.InputPhonePresenter;
import com.eldatia.b2b.module.account.user_register.view.IInputPhoneView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.model.user_entity.RegistStatusData;

public class RegisterPhoneActivity extends BasicActivity implements IInputPhoneView {

    private static final String E_Type = "type";

    /**
     * 0 means ordinary registration; any other value comes from the join screens and is passed on
     * to the presenter and to InputCodeActivity.
     */
    private int type = 0;

    private EditText mEtPhone;
    private Button mBtnNext;

    private InputPhonePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_register_phone);
    }

    @Override
    public void initView() {
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mBtnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        type = intent.getIntExtra(E_Type, 0);
    }

    @Override
    public void bindData() {
        setBackImageResource(R.drawable.ic_arrow_back);
        setTitle("手机号注册");
        // mPresenter is assigned only in getPresenter, so that method must already have run or
        // this line fails with a NullPointerException.
        mPresenter.setType(type);
    }

    @Override
    public void setListener() {
        mBtnNext.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables Next only at exactly 11 characters; for example, 10 or 12 characters
                // keep it disabled. Only the length is checked, not the characters themselves.
                if(s != null && s.length() == 11){
                    mBtnNext.setEnabled(true);
                }else{
                    mBtnNext.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // Type 0 submits the number for plain registration, and any other type submits it
                // as a join; the presenter's answer comes back through the view callbacks below.
                if(type == 0){
                    mPresenter.commitPhone(mEtPhone.getText().toString());
                }else {
                    mPresenter.commitJoin(mEtPhone.getText().toString());
                }
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if(mPresenter == null){
            // Created once and cached, so bindData, the click handler and the dialog all use the
            // same presenter.
            mPresenter = new InputPhonePresenter(this , this);
        }
        return mPresenter;
    }

    public static void startMe(Activity context , int requestCode , int type){
        Intent intent = new Intent(context , RegisterPhoneActivity.class);
        intent.putExtra(E_Type , type);
        context.startActivityForResult(intent , requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the OK result on, so a caller waiting for a result, such as JoinRemarkActivity,
        // finishes as well.
        if(resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void complete(String phone, BooleanDataBean phoneBean) {
        // A true data flag leads to the password login; otherwise code entry starts with type 0
        // and true as the last argument.
        if (phoneBean.isData()) {
            showLoginDialog(phone);
        } else {
            InputCodeActivity.startMe(this, phone, 0, true);
        }
    }

    @Override
    public void joinStatus(String phone, RegistStatusData bean) {
        RegistStatusData.RegistStatus joinStatus = bean.getData();
        if (joinStatus.isRegister()) {
            // Registered numbers with the account flag set or with verify equal to 1 log in with a
            // password. Registered numbers that are neither go to code entry with false.
            // Unregistered numbers go to code entry with true, and both code-entry paths keep the
            // current type.
            if (joinStatus.isZhcAccount() || joinStatus.getVerify() == 1) {
                showLoginDialog(phone);
            } else {
                InputCodeActivity.startMe(this, phone, type, false);
            }
        } else {
            InputCodeActivity.startMe(this, phone, type, true);
        }
    }

    private void showLoginDialog(final String phone) {
        // The dialog only collects the password; the presenter logs in, using the phone captured
        // by this method.
        LoginInputPswDialog loginInputPswDialog = new LoginInputPswDialog(this);
        loginInputPswDialog.setOwnerActivity(this);
        loginInputPswDialog.setOnLoginListener(new LoginInputPswDialog.OnLoginListener() {
            @Override
            public void onLogin(String pwd) {
                mPresenter.login(phone, pwd);
            }
        });
        loginInputPswDialog.show();
    }

    @Override
    public void onLoginSuccess() {
        processLogin();
    }

    private void processLogin() {
        close();
    }

    /**
     * Starts MainActivity, then registers the push alias and tag from UserOperation before the
     * base close, so UserOperation must already hold the logged-in user's id and phone.
     */
    @Override
    public void close() {
        loginSuccess();
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        super.close();
    }

    private void loginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onLoginSuccess2() {
        processLoginBusiness();
    }

    private void processLoginBusiness() {
        Intent intent = new Intent(this, WholesalerActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes the existing back stack, so no result travels
        // back through the join screens on this path.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        finish();
    }
}
