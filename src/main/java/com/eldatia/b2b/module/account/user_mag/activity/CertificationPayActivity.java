/*
 * Shows the certification fee for the applicant's city and leads either to payment or to giving
 * up. bindData disables the pay button and asks the presenter for the fee; setDataForPay shows the
 * city and amount and enables the button only when the reply carries data, because the pay click
 * reads payBean. Giving up is confirmed in a TipDialog. The presenter's giveUp then ends in
 * onCancelSuccess, which leaves only the phone in the stored user and opens MainActivity.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.CertificationPayPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationPayView;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;
import com.torsanix.model.user_entity.CertificationPayData;
import com.torsanix.model.user_entity.UserEntity;

import java.text.DecimalFormat;

/**
 * 批发商认证资料提交后的缴费页：显示所在城市的认证费用，去收银台支付或放弃认证
 */
public class CertificationPayActivity extends BasicActivity implements ICertificationPayView {

    private static final String Extra_phone = "phone";
    private static final String Extra_pwd = "pwd";

    private TextView mTvCity, mTvMoney;
    private Button mBtnPay, mBtnGiveup;

    private String phone, pwd;
    private CertificationPayData.CertificationPay payBean;
    private CertificationPayPresenter mPresenter;
    /**
     * Always two decimals, at least one whole digit and no grouping: 5 gives "5.00", 0.5 gives
     * "0.50", 1234.5 gives "1234.50".
     */
    private final DecimalFormat mFormat = new DecimalFormat("#0.00");

    public static void startMe(Context context, String phone, String pwd) {
        Intent intent = new Intent(context, CertificationPayActivity.class);
        intent.putExtra(Extra_phone, phone);
        intent.putExtra(Extra_pwd, pwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_certification_pay);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        phone = intent.getStringExtra(Extra_phone);
        pwd = intent.getStringExtra(Extra_pwd);
    }

    @Override
    public void initView() {
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnGiveup = (Button) findViewById(R.id.btn_giveup);
    }

    @Override
    public void bindData() {
        setTitle("认证缴费");
        // Stays disabled until a reply with data has arrived, so the button cannot be used before
        // the fee has loaded.
        mBtnPay.setEnabled(false);
        mPresenter.getPayInfo(phone);
    }

    @Override
    public void setListener() {
        mBtnPay.setOnClickListener(this);
        mBtnGiveup.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CertificationPayPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same request bindData made.
        mPresenter.getPayInfo(phone);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pay:
                // The amount is passed on both alone and inside payBean, together with the
                // password for the later steps.
                WholesalePayActivity.startMe(this, phone, payBean.getAmount(), payBean, pwd);
                break;
            case R.id.btn_giveup:
                final TipDialog dialog = new TipDialog(this);
                dialog.hideTitleText();
                dialog.setMessage("放弃认证将清空已填写的信息");
                // Cancel only closes the dialog; sure closes it and then asks the server to drop
                // the certification.
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }).setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        mPresenter.giveUp(phone);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void setDataForPay(CertificationPayData data) {
        payBean = data.getData();
        // payBean is overwritten with null, and the city, amount and button keep their earlier
        // state, which on first load means a disabled button.
        if (payBean == null) {
            return;
        }
        // City and level go in full-width brackets: a name A with level B shows "A（B）".
        mTvCity.setText(payBean.getCityName() + "（" + payBean.getCityLevel() + "）");
        // An amount of 200 shows as "¥ 200.00".
        mTvMoney.setText("¥ " + mFormat.format(payBean.getAmount()));
        mBtnPay.setEnabled(true);
    }

    @Override
    public void onGetZfbPayInfoSucess(PayInfoBean payInfoBean) {

    }

    @Override
    public void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean weiXinPayInfoBean) {

    }

    /**
     * 放弃认证后只保留手机号，退出登录回到首页
     */
    @Override
    public void onCancelSuccess() {
        // onUpgrade runs before the phone-only entity is stored, so the phone is what remains;
        // LoginActivity.bindData later reads it to prefill the phone field.
        UserOperation.getInstance().onUpgrade();
        UserEntity entity = new UserEntity();
        entity.setPhone(phone);
        UserOperation.getInstance().setUserInfo(entity);
        EventManager.logout("注销成功");
        MainActivity.startMe(this, 4);
        finish();
    }
}
