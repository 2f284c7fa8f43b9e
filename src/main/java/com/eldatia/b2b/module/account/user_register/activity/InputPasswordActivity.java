package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWholesalersActivity;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.account.user_register.persenter.InputPasswordPresenter;
import com.eldatia.b2b.module.account.user_register.view.IInputPasswordView;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.utils.Utils;

public class InputPasswordActivity extends BasicActivity implements IInputPasswordView, ILoginView {

    private static final String PHONE = "phone";
    private static final String TYPE ="type";
    private EditText mEt_password_one, mEt_password_two;
    private Button mBtnComplete;
    private InputPasswordPresenter mPresenter;
    private String mStrPhone, mStrCode, mStrPassword;
    private int type;

    private static final String CODE = "code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_input_password);
    }

    @Override
    public void initView() {
        mEt_password_one = (EditText) findViewById(R.id.et_password_one);
        mEt_password_two = (EditText) findViewById(R.id.et_password_tow);
        mBtnComplete = (Button) findViewById(R.id.btn_complete);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mStrPhone = intent.getStringExtra(PHONE);
        mStrCode = intent.getStringExtra(CODE);
        type= intent.getIntExtra(TYPE,0);
    }

    @Override
    public void bindData() {
        setBackImageResource(R.drawable.ic_arrow_back);
        setTitle("输入密码");
    }

    @Override
    public void setListener() {
        mBtnComplete.setOnClickListener(this);

        mEt_password_one.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String et_password_one = mEt_password_one.getText().toString().trim();
                String et_password_tow = mEt_password_two.getText().toString().trim();
                if (TextUtils.isEmpty(et_password_one)
                        || TextUtils.isEmpty(et_password_tow)
                        || et_password_one.length() < 6
                        || et_password_tow.length() < 6) {
                    mBtnComplete.setEnabled(false);
                } else {
                    mBtnComplete.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_password_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String et_password_one = mEt_password_one.getText().toString().trim();
                String et_password_tow = mEt_password_two.getText().toString().trim();
                if (TextUtils.isEmpty(et_password_one)
                        || TextUtils.isEmpty(et_password_tow)
                        || et_password_one.length() < 6
                        || et_password_tow.length() < 6) {
                    mBtnComplete.setEnabled(false);
                } else {
                    mBtnComplete.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_password_one.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_NULL:
                        mBtnComplete.performClick();
                        return true;
                }
                return false;
            }
        });

        mEt_password_two.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_NULL:
                        mBtnComplete.performClick();
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_complete:
                mStrPassword = mEt_password_one.getText().toString();
                String strPassword2 = mEt_password_two.getText().toString();
                if (TextUtils.isEmpty(mStrPassword)) {
                    Utils.showToast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(strPassword2)) {
                    Utils.showToast("请输入确定密码");
                    return;
                }
                if (!mStrPassword.equals(strPassword2)) {
                    Utils.showToast("两次密码不一致，请重新输入");
                } else {
                    //注册
                    mPresenter.register(mStrPhone, mStrPassword, mStrCode);
                }
                break;
            case R.id.id_tv_xieyi:
                Intent intent = new Intent(this,ShowHtml5Activity.class);
                intent.putExtra("title","移动商城用户注册协议");
                intent.putExtra("url", H5Interface.USER_PROTOCAL_REGIST);
                startActivity(intent);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new InputPasswordPresenter(this, this);

        return mPresenter;
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onRegisterSuccess() {
        setResult(Activity.RESULT_OK);
        if(type == 0){
            CertificationWarehouseActivity.startMe(this,mStrPhone,mStrPassword);
        }else if (type == 1){
                CertificationWholesalersActivity.startMe(this,mStrPhone,mStrPassword);
        } else if (type == 2){
                CertificationWarehouseActivity.startMe(this,mStrPhone,mStrPassword);
        }
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginSuccess2() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static void startMe(Activity activity, String phone, String safeKey,int type) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra(PHONE, phone);
        intent.putExtra(CODE, safeKey);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, 100);

    }

}
