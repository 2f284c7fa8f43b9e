/*
 * Payment-success screen that logs the user back in with the stored phone and password when the
 * button is tapped. On success it clears the task into the wholesaler home, and on failure it
 * clears the stack into login. It is the IRegisterSuccessView for RegisterSuccessPresenter, which
 * calls back loginSuccess or loginFailed.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_register.persenter.RegisterSuccessPresenter;
import com.eldatia.b2b.module.account.user_register.view.IRegisterSuccessView;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;

public class BalancePayResultDingHuoTongActivity extends BasicActivity implements IRegisterSuccessView {
    private Button mBtnSubmit;
    private RegisterSuccessPresenter mRegisterSuccessPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pay_success_dinghuotong);
    }

    @Override
    public void initView() {

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

    }

    @Override
    public void getDataFromIntent(Intent intent) {

    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily so the same presenter is returned on every call; onClick uses the field
        // directly, so this method must have run before a click arrives.
        if (mRegisterSuccessPresenter == null) {
            mRegisterSuccessPresenter = new RegisterSuccessPresenter(this, this);
        }
        return mRegisterSuccessPresenter;
    }

    @Override
    public void bindData() {
        setTitle("支付成功");
    }

    @Override
    public void setListener() {
        mBtnSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.btn_submit:
                // Credentials come from the stored user record; the result arrives through
                // loginSuccess or loginFailed, not from this call.
                mRegisterSuccessPresenter.login(UserOperation.getInstance().getPhone(), UserOperation.getInstance().getPassword(), true);
                break;
        }
    }

    public static void startMe(Context context) {
        Intent starter = new Intent(context, BalancePayResultDingHuoTongActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void loginFailed() {
        // Login failure sends the user to login with the stack cleared, then closes this screen.
        LoginActivity.startMeClearStack(this);
        finish();
    }

    @Override
    public void loginSuccess() {
        WholesalerActivity.startMeClearTask(this, false);
        // Called after the new task starts, so the fade animation applies to this switch.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        finish();
    }
}
