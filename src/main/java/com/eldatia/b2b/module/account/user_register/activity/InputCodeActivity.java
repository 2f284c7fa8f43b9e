package com.eldatia.b2b.module.account.user_register.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWarehouseActivity;
import com.eldatia.b2b.module.account.user_mag.activity.CertificationWholesalersActivity;
import com.eldatia.b2b.module.account.user_register.persenter.InputCodePresenter;
import com.eldatia.b2b.module.account.user_register.view.IInputCodeView;
import com.torsanix.model.common_entity.BooleanDataBean;
import com.torsanix.ui.CountDownTextView;
import com.torsanix.ui.PasswordView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputCodeActivity extends BasicActivity implements IInputCodeView {

    private static final String PHONE = "phone";
    private static final String Extra_NeedPwd = "setpwd";
    private static final String Extra_Type="type";
    private InputCodePresenter mPresenter;
    private String phone;
    private CountDownTextView mTvSendCode;
    private TextView mTvPhone;
    private PasswordView mCodeView;
    private boolean isNeedPwd = true;//是否需要设密码:true(没密码设置密码) false(有密码直接跳)
    private int type;//1:经销 2：仓库


    SmsContent mSmsContnet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSmsContnet = new SmsContent(new Handler(), 6);
        setContent(R.layout.activity_input_code);
    }

    @Override
    public void passPermission(String requestCode) {
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"),true,mSmsContnet);
        mPresenter.sendCode(phone, "1");
    }

    @Override
    public void failPermission(String requestCode) {
        mPresenter.sendCode(phone, "1");
    }

    @Override
    public void initView() {
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvSendCode = (CountDownTextView) findViewById(R.id.tv_send_code);
        mCodeView = (PasswordView) findViewById(R.id.passwordView);

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        phone = intent.getStringExtra(PHONE);
        isNeedPwd = intent.getBooleanExtra(Extra_NeedPwd, true);
        type=intent.getIntExtra(Extra_Type,0);
    }

    @Override
    public void bindData() {
        setBackImageResource(R.drawable.ic_arrow_back);
        setTitle("填写验证码");
        mTvPhone.setText(phone);
    }

    @Override
    public void setListener() {
        mTvSendCode.setOnClickListener(this);
        mCodeView.setPasswordListener(new PasswordView.PasswordListener() {
            @Override
            public void passwordChange(String password) {
            }

            @Override
            public void passwordComplete(final String password) {
                mCodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.validataCode(phone, password);
                    }
                }, 500);
            }

            @Override
            public void keyEnterPress(String password, boolean isComplete) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_code) {
            mPresenter.sendCode(phone, "1");

        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null)
            mPresenter = new InputCodePresenter(this, this);

        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            this.setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void sendCodeSuccess() {
        mTvSendCode.start();
        mCodeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCodeView.openInput();
            }
        }, 100);
    }

    @Override
    public void sendCodeFail() {
        mTvSendCode.cancel();
    }

    @Override
    public void validataSuccess(BooleanDataBean dataBean) {
        if (dataBean.isData()) {
            mCodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isNeedPwd) { //跳到输入密码界面
                        InputPasswordActivity.startMe(InputCodeActivity.this, phone, mCodeView.getPassword(),type);
                    } else {
                        if(type==1){
                            CertificationWholesalersActivity.startMe(InputCodeActivity.this, phone, "");
                        }else if(type==2){
                            CertificationWarehouseActivity.startMe(InputCodeActivity.this, phone, "");
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                }
            }, 500);

        }

    }

    @Override
    public void validataFail() {
        mCodeView.clearInput();
        //验证不通过
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getContentResolver().unregisterContentObserver(mSmsContnet);
    }

    public static void startMe(Activity mContext, String phone) {
        Intent mIntent = new Intent(mContext, InputCodeActivity.class);
        mIntent.putExtra(PHONE, phone);
        mContext.startActivityForResult(mIntent, 100);
    }

    public static void startMe(Activity mContext, String phone,int type,boolean isNeedSetPwd) {
        Intent mIntent = new Intent(mContext, InputCodeActivity.class);
        mIntent.putExtra(PHONE, phone);
        mIntent.putExtra(Extra_Type,type);
        mIntent.putExtra(Extra_NeedPwd, isNeedSetPwd);
        mContext.startActivityForResult(mIntent, 100);
    }

    class SmsContent extends ContentObserver {

        private String compileValue;


        public SmsContent(Handler handler, int codeLength) {
            super(handler);
            compileValue = "\\d{" + codeLength + "}";

        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            String[] projection = new String[]{"_id", "address", "date", "read", "body"};
            String procol = "content://sms/inbox";
            Uri uri = Uri.parse(procol);
            Cursor cursor = getContentResolver().query(uri, projection, " read=?", new String[]{"0"}, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                cursor.close();
                Pattern pattern = Pattern.compile(compileValue);
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()) {
                    mCodeView.setPassword(matcher.group(0));
                }
            }
        }
    }
}
