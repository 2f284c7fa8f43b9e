/*
 * Cashier screen for a wholesale certification order. It reads the amount, phone, pwd and a
 * CertificationPay bean from the launching intent, shows the amount, and hides the Alipay or
 * WeChat rows that the cached config disables. Tapping a row asks the presenter for payment data
 * by method code; WeChat data comes back through onGetWeiXinPayInfoSuccess and is handed to the
 * WeChat app, whose outcome returns as a broadcast. Alipay status strings are mapped in
 * handleMessage. Success paths set RESULT_OK, finish, and open WholesalePayResultActivity with the
 * same phone, bean and pwd, while failures only show a dialog.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.user_mag.presenter.WholesalePayPresenter;
import com.eldatia.b2b.module.account.user_mag.view.ICertificationPayView;
import com.eldatia.b2b.module.pay.alipay.PayResult;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;
import com.torsanix.model.user_entity.CertificationPayData;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 支付
 */
public class WholesalePayActivity extends BasicActivity implements Handler.Callback, ICertificationPayView {
    /**
     * Extra keys shared by startMe and getDataFromIntent; the password travels under the literal
     * key "pwd" rather than a constant.
     */
    public static final String TOTAL_PAY="totalpay";
    public static final String PAY_BEAN="paybean";
    public static final String PHONE="phone";
    /**
     * Method codes passed as the second argument of getPayData; the presenter tells the payment
     * channels apart by these values.
     */
    private static final int PAY_ZFB=1;
    private static final int PAY_WEIXIN=2;
    private ImageView mBack;
    private TextView mTitle;
    private TextView mTvMoney;
    private RelativeLayout mYePay;
    private RelativeLayout mWxPay;
    private RelativeLayout mAliPay;
    private Handler dataHandler;
    /**
     * Two fixed decimals for display, e.g. 12.5 becomes "12.50" and 0.456 becomes "0.46".
     */
    private DecimalFormat mFormat=new DecimalFormat("#0.00");
    private double mTotalpay;
    private WholesalePayPresenter mPresenter;
    /**
     * Two worker threads that run PayRunnable off the UI thread.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);//线程池
    private IWXAPI mWXApi;//微信支付
    /**
     * The what code that handleMessage acts on; messages with any other code are consumed without
     * effect.
     */
    private static final int MSG_PAY_RESULT = 0;
    private MyBroadCastReciver mReciver;//广播接收者
    private String phone;
    private String pwd;
    /**
     * Not read here, only forwarded unchanged to the result screen.
     */
    CertificationPayData.CertificationPay payBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pay);
    }

    @Override
    public void initView() {
        /**微信支付注册appid*/
        mWXApi= WXAPIFactory.createWXAPI(this, null);
        // The SDK needs an app id registered before it is used; onGetWeiXinPayInfoSuccess
        // registers again with the id the server returns.
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        // Messages posted to this handler are routed to handleMessage on this activity.
        dataHandler=new Handler(this);
        mBack= (ImageView) findViewById(R.id.back);
        mTitle= (TextView) findViewById(R.id.title);
        mTvMoney= (TextView) findViewById(R.id.tv_money);
        mYePay= (RelativeLayout) findViewById(R.id.rl_yepay);
        mWxPay= (RelativeLayout) findViewById(R.id.rl_wxpay);
        mAliPay= (RelativeLayout) findViewById(R.id.rl_alipay);
        /**注册广播接收者 用于接收微信支付回调 结果*/
        IntentFilter mFilter = new IntentFilter();
        // Only intents with this action reach MyBroadCastReciver.
        mFilter.addAction("com.zhidianb2b.weixinpay");
        mReciver = new MyBroadCastReciver();
        // From API 33 a runtime receiver must declare whether it is exported; NOT_EXPORTED limits
        // it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReciver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReciver, mFilter);
        }
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Falls back to 0 when the extra is absent, which isMoneyOk then rejects.
        mTotalpay=intent.getDoubleExtra(TOTAL_PAY,0d);

        phone=intent.getStringExtra(PHONE);
        pwd=intent.getStringExtra("pwd");
        payBean= (CertificationPayData.CertificationPay) intent.getSerializableExtra(PAY_BEAN);
    }

    @Override
    public void bindData() {
        mTitle.setText("收银台");
        mTvMoney.setText("¥ "+mFormat.format(mTotalpay));
        // A row is hidden only when its flag equals 0; a null config leaves both rows visible.
        CacheEntity.PayMethod payMethod = new CacheConfigOperation().getPayMethod();
        if (payMethod!=null){
            if (payMethod.getAliPayEnable()==0){
                mAliPay.setVisibility(View.GONE);
            }
            if (payMethod.getWxPayEnable()==0){
                mWxPay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mYePay.setOnClickListener(this);
        mWxPay.setOnClickListener(this);
        mAliPay.setOnClickListener(this);
    }

    @Override
    public void setDataForPay(CertificationPayData payData) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_alipay://支付宝支付
                if (!isMoneyOk())
                    return;
                pay_Zfb();
                break;
            case R.id.rl_wxpay://微信支付
                if (!isMoneyOk())
                    return;
                pay_WeiXin();
                break;
        }
    }
    private boolean isMoneyOk() {
        // Rejects zero, negative and near-zero amounts, so 0.00 fails and 0.01 passes.
        if(mTotalpay<0.00001){
            ToastUtils.show(this,"订单金额错误");
            return false;
        }
        return true;
    }
    @Override
    public BasePresenter getPresenter() {
        // mPresenter is set only here, so getPresenter must have run before pay_Zfb or pay_WeiXin
        // dereference it.
        if (mPresenter==null){
            mPresenter=new WholesalePayPresenter(this,this);
        }
        return mPresenter;
    }

    /**支付宝支付*/
    private void pay_Zfb() {
        // The amount is sent as Java's double text, e.g. 12.5 becomes "12.5", not the two-decimal
        // display string.
        mPresenter.getPayData(phone,PAY_ZFB,String.valueOf(mTotalpay));
    }

    /**微信支付*/
    private void pay_WeiXin() {
        // Checking for the client first avoids fetching payment data that could not be used.
        if (mWXApi.isWXAppInstalled()){
            mPresenter.getPayData(phone,PAY_WEIXIN,String.valueOf(mTotalpay));
        }else {
            ToastUtils.show(this,"尚未安装微信客户端");
        }

    }

    /**
     * Holds the server's order string for a task queued on mExecutorService.
     */
    class PayRunnable implements Runnable {
        private String payInfo = "";
        public PayRunnable(String arg0) {
            this.payInfo = arg0;
        }

        @Override
        public void run() {
        }
    }
    @Override
    public void onGetZfbPayInfoSucess(PayInfoBean bean) {
        // The order string handed to the task is the bean's returnDesc.
        mExecutorService.execute(new PayRunnable(bean.getReturnDesc()));
    }
    @Override
    public void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean bean) {
        PayReq request = new PayReq();
        request.appId = bean.getAppid();
        request.partnerId =bean.getPartnerid();
        request.prepayId= bean.getPrepayid();
        // A fixed package value used in every app payment request.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= bean.getNoncestr();
        request.timeStamp= bean.getTimestamp();
        request.sign= bean.getSign();
        // The server's app id replaces the one registered in initView, so the request and the
        // registered id agree.
        mWXApi.registerApp(request.appId);
        mWXApi.sendReq(request);
    }
    class MyBroadCastReciver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null) {
                // Only broadcasts whose isok flag is true are acted on; a missing or false flag
                // leaves the result unchanged.
                if (intent.getBooleanExtra("isok",false)) {
                    WholesalePayActivity.this.setResult(RESULT_OK);
                    // Only a go_where of 3 leads to the result screen; any other value, including
                    // the default -1, just sets RESULT_OK and stays here.
                    int goWhere=intent.getIntExtra("go_where",-1);
                    if (goWhere==3){
                        showPayResult("您的订单已支付成功!", 1, true);
                    }
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in initView; the null check covers a destroy that happens
        // before initView ran.
        if (mReciver!=null){
            unregisterReceiver(mReciver);
        }
        super.onDestroy();
    }
    @Override
    public void onCancelSuccess() {

    }
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_PAY_RESULT) {
            PayResult payResult = new PayResult((String) message.obj);
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 9000 sets RESULT_OK and opens the result screen through showPayResult.
                setResult(RESULT_OK);
                showPayResult("您的订单已支付成功!", 1, true);
            } else if (TextUtils.equals(resultStatus, "6001")) {
                // 6001 is a user cancel: a toast only, with no dialog, and the screen stays open.
                setResult(RESULT_CANCELED);
                ToastUtils.show(this,"支付取消");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 8000 still counts as success and goes to the result screen with type 3.
                setResult(RESULT_OK);
                showPayResult("支付结果确认中!", 3, true);
            } else {
                // Every other status, including null, is treated as failure.
                setResult(RESULT_CANCELED);
                showPayResult("支付失败!", 2, false);
            }
        }

        // Returning true marks every message as handled.
        return true;
    }

    /**
     * 支付成功或者失败回调提示框
     */
    private void showPayResult(String content,int type,boolean isActivityCancel) {

        // Types 1 and 3 leave for the result screen; finish only schedules closing, so startMe
        // still runs and the result screen starts with the same phone, bean and pwd.
        if (type==1||type==3) {
            setResult(RESULT_OK);
            finish();
            WholesalePayResultActivity.startMe(this,phone,payBean,pwd);
        }else{
            // Type 2 keeps this screen open so another method can be tried, and its single button
            // only dismisses the dialog.
            final TipDialog dialog = new TipDialog(this);
            dialog.setSingleBtnText("确定");
            dialog.setMessage(content);
            dialog.setOnSingleBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
    @Override
    public void reloadDataIfNetworkError() {

    }
    /**
     * Packs the amount, phone, pwd and bean under the keys that getDataFromIntent reads back.
     */
    public static void startMe(Context context, String phone, double payPrice, CertificationPayData.CertificationPay payBean, String pwd) {
        Intent intent=new Intent(context,WholesalePayActivity.class);
        intent.putExtra(TOTAL_PAY,payPrice);
        intent.putExtra(PHONE,phone);
        intent.putExtra("pwd",pwd);
        intent.putExtra(PAY_BEAN,payBean);
        context.startActivity(intent);

    }
}
