/*
 * Shows the result of a wholesale certification payment (city, city level, amount, account phone
 * and a remark) and then decides where the user goes next. startMe packs the phone, payment bean
 * and password into the intent, and bindData relies on getDataFromIntent having already read them.
 * Leaving the screen either returns to the main screen or logs in with the carried phone and
 * password through the LoginPresenter. That presenter is created in getPresenter, answers through
 * onLoginSuccess2 and is released in onDestroy.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.receiver.JpushTagControler;
import com.torsanix.model.user_entity.CertificationPayData;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;

/**
 * 支付
 */
public class WholesalePayResultActivity extends BasicActivity implements ILoginView {
    public static final String PHONE="phone";
    public static final String PAY_BEAN="paybean";
    private LoginPresenter  mLoginPresenter;
    CertificationPayData.CertificationPay payBean;
    private TextView mTvCity;
    private TextView mTvLevel;
    private TextView mTvPhone;
    private TextView mTvMoney;
    private String phone;
    private String pwd;
    private TextView mTvRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wholesalepayresult);
    }

    @Override
    public void initView() {
        mTvMoney= (TextView) findViewById(R.id.tv_paymoney);
        mTvCity= (TextView) findViewById(R.id.tv_city);
        mTvLevel= (TextView) findViewById(R.id.tv_level);
        mTvPhone= (TextView) findViewById(R.id.tv_phone);
        mTvRemark= (TextView) findViewById(R.id.tv_remark);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        phone=intent.getStringExtra(PHONE);
        // The "pwd" key is a literal rather than a constant, so it must stay identical to the key
        // used in startMe.
        pwd=intent.getStringExtra("pwd");
        payBean= (CertificationPayData.CertificationPay) intent.getSerializableExtra(PAY_BEAN);

    }
    @Override
    public void onBackPressed() {
        // With no password, the user goes straight to the main screen with argument 4, a
        // registration-success event is posted, and the screen finishes. With a password, the
        // screen stays open until the login callback arrives.
        if (StringUtils.isEmpty(pwd)){
            MainActivity.startMe(WholesalePayResultActivity.this, 4);
            EventManager.registSuccess("success");
            setResult(RESULT_OK);
            finish();
        }else{
            // Relies on getPresenter having already assigned mLoginPresenter.
            mLoginPresenter.login(phone, pwd);
        }
    }

    @Override
    public void bindData() {
        setTitle("缴费结果");
        CacheConfigOperation operation=new CacheConfigOperation();
        // Prefers the cached server remark and falls back to the bundled string. Both are rendered
        // as HTML.
        if (operation.getCertificationRemark()!=null) {
            mTvRemark.setText(Html.fromHtml(operation.getCertificationRemark().getWholesalePaySuccess()));
        }else {
            mTvRemark.setText(Html.fromHtml(getResources().getString(R.string.wholesaleremark)));
        }
        mTvCity.setText("所在城市："+ payBean.getCityName());
        mTvLevel.setText("城市级别："+ payBean.getCityLevel());
        // The "#0.00" pattern always prints two decimals and no grouping, so 5 becomes "5.00", 0.5
        // becomes "0.50" and 1234.5 becomes "1234.50".
        mTvMoney.setText("¥ "+new DecimalFormat("#0.00").format(payBean.getAmount()));
        mTvPhone.setText("注册账号："+phone);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The layout's back control follows the same path as the system back key.
            case R.id.back:
                onBackPressed();
                break;
        }
    }
    @Override
    public BasePresenter getPresenter() {
        mLoginPresenter=new LoginPresenter(this,this);
        mLoginPresenter.setCertification(true);
        return mLoginPresenter;
    }
    @Override
    protected void onDestroy() {
        // Assumes getPresenter has run; otherwise mLoginPresenter would be null here.
        mLoginPresenter.onDestroy();
        super.onDestroy();
    }
    public static void startMe(Context context, String phone, CertificationPayData.CertificationPay payBean, String pwd) {
        Intent intent=new Intent(context,WholesalePayResultActivity.class);
        intent.putExtra(PAY_BEAN,payBean);
        intent.putExtra(PHONE,phone);
        intent.putExtra("pwd",pwd);
        context.startActivity(intent);

    }
    /**
     * Left empty, so this screen reacts only to onLoginSuccess2.
     */
    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onLoginSuccess2() {
            /*跳转到百货首页 清除控制器*/
        Intent intent=new Intent(this,WholesalerActivity.class);
        // Clearing the task removes this screen and everything under it, so going back from the
        // wholesaler home cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
            /*注册别名与标签*/
        JpushTagControler.getInstance().setAliasAndTag(this, UserOperation.getInstance().getUserId(), UserOperation.getInstance().getUserPhone());
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        setResult(RESULT_OK);
        // Closes through the base class's close rather than calling finish directly.
        super.close();
    }
}
