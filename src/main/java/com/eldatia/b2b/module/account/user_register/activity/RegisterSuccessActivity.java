/*
 * Shown after a seller registers: it reads the BuyPriceBean extra, asks SplashPresenter for a
 * remote config to fill the tip text, and offers a free trial or a purchase. The free trial logs
 * in through RegisterSuccessPresenter using the phone and password stored in that bean. The
 * presenter reports back through loginSuccess, which opens WholesalerActivity and clears the task,
 * or loginFailed, which opens LoginActivity and clears the stack. getPresenter creates both
 * presenters, but only the registration presenter is returned to the base class.
 */
package com.eldatia.b2b.module.account.user_register.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_register.persenter.RegisterSuccessPresenter;
import com.eldatia.b2b.module.account.user_register.view.IRegisterSuccessView;
import com.eldatia.b2b.module.common.presenter.SplashPresenter;
import com.eldatia.b2b.module.common.view.ISplashView;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.pay.activity.PayDingHuoTongActivity;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.user_entity.BuyPriceBean;

public class RegisterSuccessActivity extends BasicActivity implements View.OnClickListener, IRegisterSuccessView, ISplashView {
    public static final String BUY_PRICE_KEY = "buy_price";
    /**
     * Set in bindData from the BUY_PRICE_KEY extra; it holds the phone and password used for the
     * trial login.
     */
    private BuyPriceBean buyPriceBean;


    private Button mBtnFree_experience;
    private Button mBtnPurchaseOfficialVersion;
    private TextView mTvTip;


    private RegisterSuccessPresenter mRegisterSuccessPresenter;
    private SplashPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_register_success);
    }

    @Override
    public void initView() {
        mBtnFree_experience = (Button) findViewById(R.id.btn_free_experience);
        mBtnPurchaseOfficialVersion = (Button) findViewById(R.id.btn_purchase_official_version);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    public void bindData() {
        setTitle("注册成功");
        Intent intent = getIntent();
        buyPriceBean = (BuyPriceBean) intent.getSerializableExtra(BUY_PRICE_KEY);
        // mPresenter exists here only because getPresenter created it; the config result comes
        // back through getCacheInfo.
        mPresenter.getCacheSetting("https://img2.example/zos/b2bConfig.json", this);

    }

    @Override
    public void setListener() {
        mBtnFree_experience.setOnClickListener(this);
        mBtnPurchaseOfficialVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_free_experience:
                // Passes the stored credentials with true as the third argument; the result
                // arrives through the IRegisterSuccessView callbacks below.
                mRegisterSuccessPresenter.login(buyPriceBean.getPhone(), buyPriceBean.getPwd(), true);
                break;
            case R.id.btn_purchase_official_version:
                PayDingHuoTongActivity.startMe(this);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if(mRegisterSuccessPresenter == null){
            mRegisterSuccessPresenter = new RegisterSuccessPresenter(this ,  this);
        }
        if(mPresenter == null){
            mPresenter = new SplashPresenter(this ,  this);
        }
        // Both presenters are created here, but only mRegisterSuccessPresenter is handed back;
        // mPresenter is kept just for the config request.
        return mRegisterSuccessPresenter;
    }

    public static void startMe(Context context , BuyPriceBean buyPriceBean){
        Intent intent = new Intent(context , RegisterSuccessActivity.class);
        intent.putExtra(BUY_PRICE_KEY , buyPriceBean);
        context.startActivity(intent);
    }

    //登录失败
    @Override
    public void loginFailed() {
        //去登录界面
        LoginActivity.startMeClearStack(this);
        finish();
    }

    //登录成功
    @Override
    public void loginSuccess() {
        //去批发商页面
        WholesalerActivity.startMeClearTask(this, false);
        // Replaces the default transition with a fade before this screen finishes, so it runs
        // against the new task.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_scale_out);
        finish();
    }

    //显示背后缓存的提示
    @Override
    public void getCacheInfo(CacheEntity cacheEntity) {

        String text = null;
        // Uses the server tip when the config has data and a non-empty seller tip; otherwise it
        // falls back to the built-in HTML text below.
        if(cacheEntity.getData() != null && !TextUtils.isEmpty(cacheEntity.getData().getRegisterSellerSuccessTip())){
            text = cacheEntity.getData().getRegisterSellerSuccessTip();
        }else {
            text = "<font color=\"#999999\" style = \"line-height:2\">说明：<br/>1.点击“免费试用”可体验试用版订货通功能，享受0.1%的营业额提成<br/>2.点击“购买正式版”可升级为正式版订货通，营业额由试用版的0.1%提升为0.3%<br/>" +
                    "例：如果店铺有1000万的营业额，则试用版营业额提成为1000万*0.1%=1万；如果升级为正式版订货通，则营业额提成为1000万*0.3%=3万</font>";
        }
        // Html.fromHtml turns the font tag and line breaks into styled text; the check also skips
        // the call if the tip view was not found.
        if (mTvTip != null && !TextUtils.isEmpty(text)) {
            mTvTip.setText(Html.fromHtml(text));
        }
    }
}
