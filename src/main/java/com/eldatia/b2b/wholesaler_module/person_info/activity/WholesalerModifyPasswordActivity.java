/*
 * Lets a wholesaler reset the password using a phone number, an SMS verification code and a new
 * password typed twice. The activity reads and checks the input fields, then passes valid input to
 * WholesalerModifyPasswordPresenter. The presenter calls the server and reports back through the
 * IWholesalerModifyView callbacks implemented here. A successful code request starts the countdown
 * on the send-code button, and a failed one cancels it. A successful reset closes the screen.
 */
package com.eldatia.b2b.wholesaler_module.person_info.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.person_info.presenter.WholesalerModifyPasswordPresenter;
import com.eldatia.b2b.wholesaler_module.person_info.view.IWholesalerModifyView;
import com.torsanix.ui.CountDownButton;

public class WholesalerModifyPasswordActivity extends BasicActivity implements IWholesalerModifyView{
    /**
     * Held as an Activity so Utils.findViewById can look up views in this screen's layout.
     */
    private Activity context = this;
    WholesalerModifyPasswordPresenter mPresenter;
    private ImageView mBack;
    private TextView mTitle;
    private EditText mPhone;
    CountDownButton mBnSendCode;
    private EditText mPassword;

    private EditText mCode;
    private EditText mPassword1;
    /**
     * These hold the values last read from the inputs. doCode or getPassword refill them on each
     * press, so they are only current right after that read.
     */
    private String phone;
    private String code;
    private String password;
    private String password1;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wholesaler_modify_password);
    }

    @Override
    public void initView() {
        mBack = (ImageView) Utils.findViewById(context, R.id.back);
        mTitle = (TextView) Utils.findViewById(context, R.id.title);
        mTitle.setText("修改密码");
        mPhone = (EditText) Utils.findViewById(context, R.id.phone);
        mBnSendCode = (CountDownButton) Utils.findViewById(context, R.id.btn_sendCode);
        mPassword = (EditText) Utils.findViewById(context, R.id.password);
        mPassword1 = (EditText) Utils.findViewById(context, R.id.password1);
        mCode = (EditText) Utils.findViewById(context, R.id.code);

    }

    @Override
    public void bindData() {

    }

    @Override
    public void setListener() {
        // Both listeners point at this activity, so clicks arrive in onClick below, which
        // dispatches on the view id.
        mBack.setOnClickListener(this);
        mBnSendCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btn_sendCode:
                doCode();
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily with this activity as both Context and view callback. doCode and
        // getPassword call mPresenter directly, so they depend on this having run first.
        if(mPresenter==null)mPresenter=new WholesalerModifyPasswordPresenter(this,this);
        return mPresenter;
    }

   /**
    * Checks the phone number only: empty first, then Utils.isMobileNum. The countdown does not
    * start here; it starts only when the presenter reports success through getCodeSuccess.
    */
   private void doCode(){
        phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast("请输入手机号码");
        } else if (!Utils.isMobileNum(phone)) {
            Utils.showToast("请输入正确的手机号码");
        } else {
            mPresenter.getCode(phone);
        }

    }
    /**
     * Checks the fields in a fixed order and stops at the first problem with a single toast:
     * phone, code, password, confirmation, match, then minimum length. For example, "12345" typed
     * into both password fields passes the match check and is rejected by the length check, since
     * 5 < 6. Unlike doCode, the phone is only checked for being empty, not for format.
     */
    public void getPassword(View v){
        phone = mPhone.getText().toString();
        code = mCode.getText().toString();
        password = mPassword.getText().toString();
        password1 = mPassword1.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Utils.showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(code)) {
            Utils.showToast("请输入短信验证码");
        } else if (TextUtils.isEmpty(password)) {
            Utils.showToast("请输入密码");
        } else if (TextUtils.isEmpty(password1)) {
            Utils.showToast("请输入确定密码");
        } else if (!password.equals(password1)) {
            Utils.showToast("两次密码不一致，请重新输入");
            // On a mismatch both password fields are cleared together, so the user retypes the
            // pair rather than one side.
            mPassword1.setHint("请输入确定密码");
            mPassword.setHint("请输入密码");
            mPassword1.setText("");
            mPassword.setText("");
        }else if(password.length()<6){
            Utils.showToast("密码长度不能少于6位");
        } else {
            // The plain password is handed over; the presenter hashes it before sending.
            mPresenter.findPassword(phone,password,code);
        }

    }

    @Override
    public void findSuccess() {
        // Reached only after the server confirmed the reset.
        onBackPressed();
    }

    @Override
    public void getCodeSuccess() {
        mBnSendCode.start();
    }

    @Override
    public void getCodeFail() {
        // Called when the code request failed, so the countdown does not keep running.
        mBnSendCode.cancel();
    }

    /**
     * Launches the screen with no extras.
     */
    public static void startMe(Context context) {

        context.startActivity(new Intent(context, WholesalerModifyPasswordActivity.class));

    }
}
