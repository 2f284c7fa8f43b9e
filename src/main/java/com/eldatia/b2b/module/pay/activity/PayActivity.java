/*
 * Runs the checkout screen for one order: it shows the amount, shows only the payment rows whose
 * codes appear in the allowed list from the launching Intent (some also need cached config), and
 * starts the chosen payment. Depending on the row, it starts WeChat app pay or Alipay through
 * PayPresenter, opens a WeChat mini program, or hands a JSON of pay parameters to an H5 page and
 * finishes. Results come back through the IPayView callbacks, a broadcast receiver,
 * onActivityResult and handleMessage, and each success path ends in showPayResultPage, which opens
 * a result screen and finishes. The static launchers pack the extras, but each except startMeForH5
 * first calls checkStart, which opens a configured H5 cashier instead when one exists. bindData
 * depends on initView and getDataFromIntent having filled the views and the allowed list.
 */
package com.eldatia.b2b.module.pay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.BuildConfig;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.NewPayResultDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.o2o.order.activity.OrderCommitResultActivity;
import com.eldatia.b2b.module.o2o.order.activity.OrderSuccessActivity;
import com.eldatia.b2b.module.order.activity.BalancePayResultActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.pay.alipay.PayResult;
import com.eldatia.b2b.module.pay.presenter.PayPresenter;
import com.eldatia.b2b.module.pay.view.IPayView;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PaymentRecordActivity;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PlatformServicePayResultActivity;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.order_entity.OrderStatus;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.PayParamsBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public class PayActivity extends BasicActivity implements Handler.Callback, IPayView {
    public static final String IS_FROM_ORDER = "fromorder";
    public static final String TOTAL_PAY = "totalpay";
    //原商品支付价格
    public static final String PAY_PRODUCT_MONEY = "pay_money";
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_TYPE = "order_type";//1表示需求订单，2表示平台服务费订单，默认0-其他订单
    /**
     * Private key, set only by the startMe overload that takes isTwoPay; when true, success goes
     * to OrderSuccessActivity.
     */
    private static final String TWO_PAYWAY = "two_payway";
    /**
     * These flags are static, so every PayActivity instance shares them; IS_RECHARGE_PAY only
     * changes the toast text shown when Alipay reports a cancel.
     */
    public static boolean IS_ORDER_PAY = true;
    public static boolean IS_RECHARGE_PAY = false;
    /**
     * Carries a Serializable List<ThreeItemEntity>; each entity's value is a payment code that
     * isContainPayWay compares against.
     */
    public static final String CAN_USE_PAY_WAYS = "can_use_pay_ways";
    /**
     * Forwarded to the H5 and result pages; in onBackPressed the values 3 and 5 choose which
     * order-manager tab opens.
     */
    public static final String STATUS_VALUE = "status_value";
    public static final String PAY_MODE = "pay_mode";
    /**
     * Types 1 and 2 send Alipay and WeChat requests to their own presenter endpoints, and type 2
     * also changes the result page and the back navigation.
     */
    public static final int TYPE_ORDER_NEED = 1;
    public static final int TYPE_ORDER_PLATFORM_SERVICE = 2;
    public static final int TYPE_BUY_DING_HUO_TONG = 3;
    /**
     * 付款方式-支付宝
     */
    private static final int PAY_ZFB = 0x001;
    /**
     * 付款方式-微信
     */
    private static final int PAY_WEIXIN = 0x002;
    /**
     * onActivityResult handles only this request code, and only with RESULT_OK.
     */
    private static final int REQUEST_H5_PAY_CODE = 101;
    private static final int REQUEST_H5_WX_PAY_CODE = 102;
    /**
     * handleMessage reads msg.obj for this what-value as an Alipay result string and passes it to
     * PayResult.
     */
    private static final int MSG_PAY_RESULT = 0;
    /**
     * Always keeps two decimals and at least one integer digit: 12.5 prints as "12.50" and 0.3 as
     * "0.30".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    private ImageView mBack;
    private TextView mTitle;
    private TextView mTvMoney;
    /**
     * 卡包余额支付
     */
    private RelativeLayout mYePay;
    /**
     * 微信支付
     */
    private RelativeLayout mWxPay;
    /**
     * 支付宝支付
     */
    private RelativeLayout mAliPay;
    /**
     * 银联第三方支付
     */
    private RelativeLayout mUnionPay;
    /**
     * 银联支付
     */
    private RelativeLayout mRealUnionPay;
    /**
     * 显示卡包余额的容器
     */
    private LinearLayout mLinearContainer;
    private TextView mTvCardMoney;
    //银联第三方支付的图标和名称
    private SimpleDraweeView mUnionPayIcon;
    private TextView mUnionPayName;
    /**
     * 订单支付的总金额
     */
    private double mTotalpay;
    //原商品支付附加费费用
    private double mPayProductMoney;
    /**
     * 订单ID
     */
    private String mOrderId = "";
    /**
     * getDataFromIntent makes the order number and the order id stand in for each other when one
     * of them is missing.
     */
    private String mOrderNo;
    /**
     * Created with a null app id in initView. onGetWeiXinPayInfoSuccess registers it again with
     * the app id from the server before sending a PayReq.
     */
    private IWXAPI mWXApi;
    /**
     * 支付宝支付回调
     */
    private Handler dataHandler;


    private boolean mIsTwoPayWay;

    /**
     * Controls the back navigation, result code 101 on cancel, a flag passed to the result dialog,
     * and the mode passed to BalancePayResultActivity (1 when true, 3 when false).
     */
    boolean mIsFromOrder = false;

    /**
     * Created lazily by getPresenter. Clicks and callbacks use this field without a null check, so
     * it must exist before any of them run.
     */
    private PayPresenter mPresenter;

    /**
     * One receiver instance is registered both with the system and with LocalBroadcastManager, and
     * is unregistered from both in onDestroy.
     */
    private MyBroadCastReciver mReciver;
    //订单类型：1表示需求订单，2表示平台服务费订单
    private int mOrderType;

    //拉起小程序支付后，返回页面时是否提示确认支付结果
    private boolean isShowTip;
    /**
     * Created once in initView; showPayResult reuses this same dialog for every result message.
     */
    private NewPayResultDialog mPayResultDialog;

    /**
     * isContainPayWay loops over this list without a null check, so it must be non-null; bindData
     * finishes the screen early when it is null or empty.
     */
    private List<ThreeItemEntity> mCanUsePayWays;
    private String mPayMode;
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);
    private int mStatusValue;
    /**
     * Read once in initView. The balance, WeChat, Alipay and third-party union rows show tipDialog
     * instead of paying while it is true.
     */
    private boolean isExperience;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pay);
    }

    @Override
    public void initView() {
        // Only this instance is used for the installed check and for the native PayReq;
        // mini-program launches create a second instance with an app id.
        mWXApi = WXAPIFactory.createWXAPI(this, null);
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
        // Built on the thread running initView, so handleMessage and the runnable posted in
        // onResume run on that thread's looper; onDestroy clears both.
        dataHandler = new Handler(this);
        mLinearContainer = (LinearLayout) findViewById(R.id.linear_container);
        mTvCardMoney = (TextView) findViewById(R.id.tv_card_money);

        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mYePay = (RelativeLayout) findViewById(R.id.rl_yepay);
        mWxPay = (RelativeLayout) findViewById(R.id.rl_wxpay);
        mAliPay = (RelativeLayout) findViewById(R.id.rl_alipay);
        mUnionPay = (RelativeLayout) findViewById(R.id.rl_unionpay);
        mRealUnionPay = (RelativeLayout) findViewById(R.id.rl_real_unionpay);

        mUnionPayIcon = (SimpleDraweeView) findViewById(R.id.image_unionpay);
        mUnionPayName = (TextView) findViewById(R.id.tv_unionpay);

        mPayResultDialog = new NewPayResultDialog(this);

        // Paired with registerReceiver(false) in onDestroy, so each instance registers exactly
        // once.
        registerReceiver(true);
        // Assumes that user info is present; experience accounts get the tip dialog instead of
        // payment.
        isExperience = UserOperation.getInstance().getUserInfo().isExperience();
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Each extra is read only when present, so fields keep their defaults (mOrderId "",
        // numbers 0, flags false) otherwise.
        if (intent.hasExtra(ORDER_ID)) {
            mOrderId = intent.getStringExtra(ORDER_ID);
        }
        if(intent.hasExtra(ORDER_NO)){
            mOrderNo= intent.getStringExtra(ORDER_NO);
        }
        if (intent.hasExtra(IS_FROM_ORDER)) {
            mIsFromOrder = intent.getBooleanExtra(IS_FROM_ORDER, false);
        }
        if (intent.hasExtra(TOTAL_PAY)) {
            mTotalpay = intent.getDoubleExtra(TOTAL_PAY, 0);
        }
        if (intent.hasExtra(PAY_PRODUCT_MONEY)){
            mPayProductMoney = intent.getDoubleExtra(PAY_PRODUCT_MONEY,0);
        }
        if (intent.hasExtra(CAN_USE_PAY_WAYS)) {
            // Unchecked cast; the list must have been stored as a Serializable List of
            // ThreeItemEntity.
            mCanUsePayWays = (List<ThreeItemEntity>) intent.getSerializableExtra(CAN_USE_PAY_WAYS);
        }
        if (intent.hasExtra(STATUS_VALUE)) {
            mStatusValue = intent.getIntExtra(STATUS_VALUE, 0);
        }
        if (intent.hasExtra(TWO_PAYWAY)) {
            mIsTwoPayWay = intent.getBooleanExtra(TWO_PAYWAY, false);
        }
        if (intent.hasExtra(ORDER_TYPE)) {
            mOrderType = intent.getIntExtra(ORDER_TYPE, 0);
        }
        if(intent.hasExtra(PAY_MODE)){
            mPayMode = intent.getStringExtra(PAY_MODE);
        }

        // Mutual fallback: if only ORDER_NO "A1" arrives, both become "A1". If neither arrives,
        // mOrderId becomes the null mOrderNo, and then both are null.
        if(TextUtils.isEmpty(mOrderId)){
            mOrderId = mOrderNo;
        }
        if(TextUtils.isEmpty(mOrderNo)){
            mOrderNo = mOrderId;
        }
    }

    @Override
    public void bindData() {

        mTitle.setText("收银台");
        // For example, a total of 99.5 is shown as "¥ 99.50".
        mTvMoney.setText("¥ " + mFormat.format(mTotalpay));

        // The return stops the isContainPayWay calls below from looping over a null or empty list.
        if (ListUtils.isEmpty(mCanUsePayWays)) {
            ToastUtils.show(this, "支付方式出现异常，后台未返回支付方式");
            finish();
            return;
        }

        // Code "1" alone decides whether the Alipay row shows.
        if (isContainPayWay("1")) {
            mAliPay.setVisibility(View.VISIBLE);
        } else {
            mAliPay.setVisibility(View.GONE);
        }

        //判断微信小程序支付是否可用
        if (isContainPayWay("2")||isContainPayWay("34")) {
            mWxPay.setVisibility(View.VISIBLE);
        } else {
            mWxPay.setVisibility(View.GONE);
        }

        // Code "35" alone decides whether the direct union pay row shows.
        if (isContainPayWay("35")) {
            mRealUnionPay.setVisibility(View.VISIBLE);
        } else {
            mRealUnionPay.setVisibility(View.GONE);
        }
        // Called last because realShowPayWay recomputes the WeChat row set above (adding code "10"
        // when the config has a URL) and is the only place that decides the third-party union row.
        showPayWay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 100 ms delay lets the screen settle after returning from WeChat. Clearing isShowTip
        // first means the prompt shows only on the first resume after a launch, and "我已支付" asks
        // the presenter for the status, which answers through minProgramPayResult.
        dataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowTip) {
                    isShowTip = false;
                    final TipDialog dialog=new TipDialog(PayActivity.this);
                    dialog.hideTitleText();
                    dialog.setMessage("是否已完成支付？");
                    dialog.setLeftBtnText("还未支付");
                    dialog.setRightBtnText("我已支付");
                    dialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.queryStatus(mOrderId);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }, 100);
    }

    /**
     * 配置 支付方式
     */
    private void showPayWay() {
        // A cached PayMethod is applied at once. If none is cached, the presenter fetches the
        // remote config and the answer arrives later through showGetCacheSuccess.
        CacheEntity.PayMethod payMethod = new CacheConfigOperation().getPayMethod();
        if (payMethod == null) {
            mPresenter.getCacheSetting("https://config.example/zos/b2bConfig.json");
        } else {
            realShowPayWay(payMethod);
        }
    }

    private void realShowPayWay(CacheEntity.PayMethod payMethod) {
        // A null PayMethod leaves both rows as they are. WeChat shows for code "2" or "34", or for
        // code "10" when the config has a WeChat pay URL. The third-party union row needs enable
        // flag 1, a non-empty URL and code "8", and its icon and name are replaced only by
        // non-empty config values.
        if (payMethod != null) {
            //判断微信小程序支付是否可用
            if ((isContainPayWay("10") && !TextUtils.isEmpty(payMethod.getWxPayUrl()))||isContainPayWay("2")||isContainPayWay("34")){
                mWxPay.setVisibility(View.VISIBLE);
            } else {
                mWxPay.setVisibility(View.GONE);
            }
            //判断银联第三方支付是否可用
            if (payMethod.getUnionPay() != null &&
                    payMethod.getUnionPay().getUnionPayEnable() == 1 &&
                    !TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayUrl())&&isContainPayWay("8")) {
                mUnionPay.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayIcon())) {
                    mUnionPayIcon.setImageURI(payMethod.getUnionPay().getUnionPayIcon());
                }
                if (!TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayName())) {
                    mUnionPayName.setText(payMethod.getUnionPay().getUnionPayName());
                }
            } else {
                mUnionPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 集合mCanUsePayWays中是否含有payCode 支付方式
     */
    private boolean isContainPayWay(String payCode) {
        // An empty code returns false without scanning the list.
        if (TextUtils.isEmpty(payCode)) {
            return false;
        }
        // Linear scan that returns at the first entity whose value equals the code, so duplicate
        // entries do not change the result.
        for (ThreeItemEntity entity : mCanUsePayWays) {
            if (payCode.equals(entity.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(this);
        mYePay.setOnClickListener(this);
        mWxPay.setOnClickListener(this);
        mAliPay.setOnClickListener(this);
        mUnionPay.setOnClickListener(this);
        mRealUnionPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_yepay:
                // Uses return rather than break, so nothing after the switch runs for experience
                // accounts.
                if (isExperience){
                    tipDialog();
                    return;
                }
                // Both doubles become exact BigDecimal values. With a total of 50.0 and a balance
                // of 30.0, compareTo returns -1 and the "卡包余额不足！" toast shows.
                BigDecimal bigDecimal1 = new BigDecimal(mTotalpay);
                BigDecimal bigDecimal2 = new BigDecimal(mPresenter.getPacketMoney());
                if (bigDecimal2.compareTo(bigDecimal1) < 0) {
                    ToastUtils.show(this, "卡包余额不足！");
                }
                break;
            case R.id.rl_wxpay:
                if (isExperience){
                    tipDialog();
                    return;
                }
                // The event is recorded before the amount check, so it is logged even when
                // isMoneyOk then rejects the amount.
                EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("7", "O:" + mOrderId));
                if (!isMoneyOk()) {
                    return;
                }
                // Priority order: code "10" opens the configured H5 WeChat page (with "" when no
                // URL is cached) and finishes, code "34" launches the mini program, and otherwise
                // native app pay runs.
                if (isContainPayWay("10")) {
                    String wxPayUrl = new CacheConfigOperation().getWxPayUrl();
                    ShowHtml5Activity.startMeWithParamsAndPages(this, "微信支付",
                            TextUtils.isEmpty(wxPayUrl) ? "" : wxPayUrl, getPayParams().toString(),mOrderNo,mTotalpay,mStatusValue,PayWaitActivity.PAY_TYPE_SAFETY,mOrderType);
                    finish();
                }else if (isContainPayWay("34")){
                    if (mWXApi.isWXAppInstalled()){
                        // A separate IWXAPI instance with an app id is used only for this
                        // mini-program request.
                        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";// 填小程序原始id
                        // Values are appended as they are, with no encoding. For example, order
                        // "123", mode "m", type 0 and amount 10.5 give
                        // "/pages/unionPay/unionPay?orderId=123&payMode=m&orderType=0&amount=10.5&sessionId=…",
                        // and a null payMode appends the text "null".
                        StringBuilder builder=new StringBuilder();
                        builder.append("/pages/unionPay/unionPay");
                        builder.append("?orderId=").append(mOrderId);
                        builder.append("&payMode=").append(mPayMode);
                        builder.append("&orderType=").append(mOrderType);
                        builder.append("&amount=").append(mTotalpay);
                        builder.append("&sessionId=").append(UserOperation.getInstance().getSessionId());
                        req.path = builder.toString();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                        if (BuildConfig.DEBUG_TEST){
                            req.miniprogramType = 2;// 可选打开开发版或体验版，0正式版，1测试版，2体验版
                        }else {
                            req.miniprogramType = 0;// 可选打开开发版或体验版，0正式版，1测试版，2体验版
                        }
                        // sendReq reports whether the request was handed to WeChat; only true arms
                        // the payment-confirmation prompt in onResume.
                        isShowTip = api.sendReq(req);
                    }else {
                        ToastUtils.show(this,"尚未安装微信客户端");
                    }
                }
                else {
                    pay_WeiXin();
                }
                break;
            case R.id.rl_alipay:
                if (isExperience){
                    tipDialog();
                    return;
                }
                EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("7", "O:" + mOrderId));
                if (!isMoneyOk()) {
                    return;
                }
                pay_Zfb();
                break;
            case R.id.rl_unionpay:
                if (isExperience){
                    tipDialog();
                    return;
                }
                if (!isMoneyOk()) {
                    return;
                }
                // The third-party union row also needs an order number and a cached union URL, and
                // any missing piece makes the click do nothing.
                if(TextUtils.isEmpty(mOrderNo)){
                    return;
                }
                CacheEntity.PayMethod payMethod = new CacheConfigOperation().getPayMethod();
                if (payMethod == null || payMethod.getUnionPay() == null ||
                        TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayUrl())) {
                    return;
                }
                JSONObject jsonObject = getPayParams();
                // Proceeds only when getPayParams produced at least one key. The page title falls
                // back to "银联支付" when the config gives no name.
                if (jsonObject.length() > 0) {
                    ShowHtml5Activity.startMeWithParamsAndPages(this,
                            TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayName()) ? "银联支付" : payMethod.getUnionPay().getUnionPayName(),
                            payMethod.getUnionPay().getUnionPayUrl(), jsonObject.toString(),mOrderNo,mTotalpay,mStatusValue,PayWaitActivity.PAY_TYPE_SAFETY,mOrderType);
                    finish();
                }
                break;
            case R.id.rl_real_unionpay:
                // Uses the fixed cloud-business H5 endpoint with PAY_TYPE_UNION instead of
                // PAY_TYPE_SAFETY, and finishes once the page is started.
                JSONObject jsonObj = getPayParams();
                if (jsonObj.length() > 0) {
                    ShowHtml5Activity.startMeWithParamsAndPages(this, "银联支付",
                            H5Interface.UNION_PAY_CLOUD_BUSINESS_AFFAIRS,
                            jsonObj.toString(),mOrderNo,mTotalpay,mStatusValue,PayWaitActivity.PAY_TYPE_UNION,mOrderType);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single-button notice shown to experience accounts instead of any payment.
     */
    private void tipDialog(){
        final TipDialog dialog=new TipDialog(this);
        dialog.setMessage("体验版暂不支持支付，请注册后使用完整功能");
        dialog.setSingleBtnText("我知道了");
        dialog.hideTitleText();
        dialog.setCancelable(true);
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the JSON that every H5 payment page receives. orderId takes mOrderNo, not mOrderId,
     * and orderType is added only for type 7. In org.json a null payMode removes the key instead
     * of storing it.
     */
    private JSONObject getPayParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appType", "5");//5-B2B
            jsonObject.put("orderChannel", "30");//30-B2B
            jsonObject.put("version", AppTools.getVersionName(this));
            jsonObject.put("versionNo", String.valueOf(AppTools.getVersionCode(this)));
            jsonObject.put("appKey", "android");
            jsonObject.put("orderId", mOrderNo);
            if (mOrderType == 7){
                jsonObject.put("orderType",mOrderType);
            }
            jsonObject.put("amount", mTotalpay);
            jsonObject.put("appChannel", "b2b");
            jsonObject.put("sessionId", UserOperation.getInstance().getSessionId());
            jsonObject.put("payMode", mPayMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQUEST_H5_PAY_CODE is read. A result of {"status":"0","message":"x"}
        // sets RESULT_CANCELED and shows "x" in the failure dialog. A missing key throws
        // JSONException and shows nothing, and super is always called afterwards.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_H5_PAY_CODE) {
                if (data != null && data.hasExtra("result")) {
                    String resultData = data.getStringExtra("result");
                    if (TextUtils.isEmpty(resultData)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(resultData);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("message");
                        if ("1".equals(status)) {
                            h5PaySuccess();
                        } else {
                            setResult(RESULT_CANCELED);
                            showPayResult(message, 2, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the result before showPayResultPage, because that method finishes the activity.
     */
    private void h5PaySuccess() {
        setResult(RESULT_OK);
        showPayResultPage();
    }

    private boolean isMoneyOk() {
        // Rejects zero, negative and near-zero totals; 0.01 passes, while 0 or 0.000001 triggers
        // the "订单金额错误" toast.
        if (mTotalpay < 0.00001) {
            ToastUtils.show(this, "订单金额错误");
            return false;
        }
        return true;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the same presenter on every call; the first call builds it with this activity as
        // both context and view.
        if (mPresenter == null) {
            mPresenter = new PayPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * 支付宝付款
     */
    private void pay_Zfb() {
        // String.valueOf(double) gives "10.5" for 10.5 and "100.0" for 100. Type 1 sends the order
        // under key "id" to the DEMANDORDER endpoint, type 2 under "orderId" to PLATFORM_SERVICE,
        // and any other type under "orderId" to the default overload.
        Map<String, String> params = new HashMap<>();
        params.put("payWay", "1");
        params.put("payPrice", String.valueOf(mTotalpay));
        params.put("payMode", mPayMode);
        if (mOrderType == 7){
            params.put("orderType",String.valueOf(mOrderType));
        }

        if (mOrderType == TYPE_ORDER_NEED) {//订单类型：1表示需求订单，2表示平台服务费订单
            params.put("id", mOrderId);
            mPresenter.payZfb(B2bInterfaceValues.PayInterface.DEMANDORDER, params);
        } else if (mOrderType == TYPE_ORDER_PLATFORM_SERVICE) {
            params.put("orderId", mOrderId);
            mPresenter.payZfb(B2bInterfaceValues.PayInterface.PLATFORM_SERVICE, params);
        }else {
            params.put("orderId", mOrderId);
            mPresenter.payZfb(params);
        }

    }

    /**
     * 微信支付
     */
    private void pay_WeiXin() {
        // Builds the same request as pay_Zfb with payWay "2", but only when the WeChat app is
        // installed; otherwise it shows a toast.
        if (mWXApi.isWXAppInstalled()) {
            Map<String, String> params = new HashMap<>();
            params.put("payPrice", String.valueOf(mTotalpay));
            params.put("payWay", "2");
            params.put("payMode", mPayMode);
            if (mOrderType == 7){
                params.put("orderType",String.valueOf(mOrderType));
            }

            if (mOrderType == TYPE_ORDER_NEED) {
                params.put("id", mOrderId);
                mPresenter.payWeiXin(B2bInterfaceValues.PayInterface.DEMANDORDER, params);
            } else if (mOrderType == TYPE_ORDER_PLATFORM_SERVICE) {
                params.put("orderId", mOrderId);
                mPresenter.payWeiXin(B2bInterfaceValues.PayInterface.PLATFORM_SERVICE, params);
            }else {
                params.put("orderId", mOrderId);
                mPresenter.payWeiXin(params);
            }

        } else {
            ToastUtils.show(this, "尚未安装微信客户端");
        }
    }


    @Override
    public void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean data) {
        // Copies the server's prepay fields into a PayReq with the fixed package "Sign=WXPay". The
        // registered receiver handles the broadcast that reports the outcome.
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        mWXApi.registerApp(request.appId);
        mWXApi.sendReq(request);
    }

    @Override
    public void onGetZfbPayInfoSucess(PayInfoBean payInfoBean) {
    }

    @Override
    public void onPayOrderCancle(ErrorEntity errorEntity) {
        // Result code 101 tells an order-list caller about the cancel. The dismiss listener is
        // attached after show, which still works because dismissal happens later, and any
        // dismissal finishes the screen.
        if (mIsFromOrder) {
            setResult(101);
        }
        final TipDialog dialog=new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(errorEntity.getMessage());
        dialog.setSingleBtnText("确定");
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    @Override
    public void onGetCardMoney(double money) {
        // Reveals the balance row; 7.5 is shown as "¥7.50".
        mLinearContainer.setVisibility(View.VISIBLE);
        mTvCardMoney.setText(String.format("¥%.2f", money));
    }

    /**
     * 获取缓存配置成功的回调
     */
    @Override
    public void showGetCacheSuccess(CacheEntity.PayMethod payMethod) {
        realShowPayWay(payMethod);
    }

    @Override
    public void minProgramPayResult(OrderStatus response) {
        if (response != null) {
            int payStatus = response.getPayStatus();
            switch (payStatus) {
                case 0:
                case 3:
                case 4:
                    ToastUtils.show(this, "您还未支付此订单");
                    break;
                case 1:
                    showPayResult("支付结果确认中!", 3, true);
                    break;
                case 2:
                    showPayResultPage();
                    break;
            }
        }
    }

    /**
     * 网络错误，点击重新加载
     */
    @Override
    public void reloadDataIfNetworkError() {
        // Retrying after a network error reloads only the card balance.
        mPresenter.getCardMoney();
    }

    /**
     * 显示支付成功界面
     */
    private void showPayResultPage() {
        // Shows the product amount unless it is below 0.0001. With product 0 and total 88, 88 is
        // shown. The platform-service type gets its own result page, and every branch ends in
        // finish.
        if (mIsTwoPayWay) {
            OrderSuccessActivity.startMe(this, mPayProductMoney<0.0001 ? mTotalpay : mPayProductMoney);
            setResult(RESULT_OK);
        } else {
            if (mOrderType == TYPE_ORDER_PLATFORM_SERVICE) {
                PlatformServicePayResultActivity.start(this);
            } else {
                BalancePayResultActivity.startMe(this, mPayProductMoney<0.0001?mTotalpay:mPayProductMoney, mIsFromOrder ?
                        1 : 3,mStatusValue,mOrderType);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending onResume runnable and any queued pay messages before the receivers
        // are unregistered, so none of them runs on a destroyed screen.
        if (dataHandler!=null){
            dataHandler.removeCallbacksAndMessages(null);
        }
        registerReceiver(false);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // "9000" reports "1" to the presenter, sets RESULT_OK and opens the success page. "6001"
        // reports "0" and shows a cancel or recharge toast. "8000" reports "0" but sets RESULT_OK
        // with the "confirming" dialog, and any other status shows the failure dialog.
        switch (msg.what) {
            case MSG_PAY_RESULT:
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    mPresenter.payResultCallback("1");
                    setResult(RESULT_OK);
                    showPayResultPage();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    //支付取消也要回调
                    mPresenter.payResultCallback("0");
                    setResult(RESULT_CANCELED);
                    if (!IS_RECHARGE_PAY) {
                        ToastUtils.show(this, "支付取消");
                    } else {
                        ToastUtils.show(this, "充值失败");
                    }

                } else {
                    //支付失败进行回调
                    mPresenter.payResultCallback("0");
                    if (TextUtils.equals(resultStatus, "8000")) {
                        setResult(RESULT_OK);
                        showPayResult("支付结果确认中!", 3, true);
                    } else {
                        setResult(RESULT_CANCELED);
                        showPayResult("支付失败!",2,false);
                    }

                }
                break;
        }
        // Returns true for every message, so the Handler treats all of them as handled.
        return true;
    }

    /**
     * @param type    type=1表示支付成功，2支付失败，3支付结果确认中
     */
    private void showPayResult(String content,int type,boolean isActivityCancel){
        // Types 1 and 3 also set RESULT_OK before the dialog shows; any other type leaves the
        // result code unchanged.
        if (type==1||type==3){
            setResult(RESULT_OK);
            mPayResultDialog.setReuslt(content,true,mIsFromOrder, true);
        }else {
            mPayResultDialog.setReuslt(content,false,mIsFromOrder, false);
        }
        mPayResultDialog.show();
    }

    @Override
    public void onBackPressed() {
        // 需求订单直接返回
        if (mOrderType == TYPE_ORDER_NEED) {
            super.onBackPressed();
        // 开通服务-从支付平台服务费进入我的订单
        }else if (mOrderType == TYPE_ORDER_PLATFORM_SERVICE) {
            PaymentRecordActivity.start(this, 1);
            finish();
        } else if (!mIsFromOrder) {
            if (mStatusValue==3){
                OrderManagerActivity.startMe(this, 3);
            }else if (mStatusValue==5){
                OrderManagerActivity.startMe(this, 6);
                finish();
                return;
            }else {
                OrderManagerActivity.startMe(this, 2);
            }
            finish();
        } else {
            if (mStatusValue==3){
                OrderManagerActivity.startMe(this, 3);
                finish();
            }else if (mStatusValue==5){
                OrderManagerActivity.startMe(this, 6);
                finish();

            }else {
                super.onBackPressed();
            }
        }
    }


    /**
     * 注册广播
     */
    private void registerReceiver(boolean isRegister) {
        // The WeChat action is registered with RECEIVER_NOT_EXPORTED, so only broadcasts from this
        // app arrive; the mini-program result arrives through LocalBroadcastManager. Both
        // unregister calls are guarded against a receiver that was never created.
        if (isRegister) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.zhidianb2b.weixinpay");
            this.mReciver = new MyBroadCastReciver();
            registerReceiver(mReciver, filter, Context.RECEIVER_NOT_EXPORTED);
            LocalBroadcastManager.getInstance(this).registerReceiver(this.mReciver, new IntentFilter("com.eldatia.b2b.min_program_pay_result"));
        } else {
            if (mReciver != null) this.unregisterReceiver(mReciver);
            if (mReciver != null) LocalBroadcastManager.getInstance(this).unregisterReceiver(this.mReciver);
        }
    }

    /**
     * 微信支付之后的回调
     */
    class MyBroadCastReciver extends BroadcastReceiver {
        /**
         * Clears isShowTip so the onResume prompt does not repeat a result already received.
         * "isok" true reports "1" and sets RESULT_OK, but opens the result page only when
         * "go_where" is 3; false only reports "0".
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                isShowTip = false;
                boolean ok = intent.getBooleanExtra("isok", false);
                if (ok) {
                    mPresenter.payResultCallback("1");
                    PayActivity.this.setResult(RESULT_OK);
                    if (intent.getIntExtra("go_where", -1) == 3) {
                        showPayResultPage();
                    }
                } else {
                    mPresenter.payResultCallback("0");
                }
            }
        }
    }

    /**
     * The total is stored as both TOTAL_PAY and PAY_PRODUCT_MONEY, so the result page shows the
     * same amount.
     */
    public static void startMe(Context activity, String orderId, double totalPay, int orderType,
                               List<ThreeItemEntity> list) {
        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.orderId=orderId;
        payParamsBean.totalPay=totalPay;
        payParamsBean.orderType=orderType;
        boolean isStart=checkStart(activity,payParamsBean);
        if (!isStart){
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(ORDER_TYPE, orderType);
        intent.putExtra(TOTAL_PAY, totalPay);
        intent.putExtra(PAY_PRODUCT_MONEY, totalPay);
        intent.putExtra(IS_FROM_ORDER, orderType);
        intent.putExtra(CAN_USE_PAY_WAYS, (Serializable) list);
        activity.startActivity(intent);
    }

    /**
     * Request code 888; checkStart may open the H5 cashier instead, in which case no result comes
     * back from this activity.
     */
    public static void startMeForResult(Activity activity, String orderId, double totalPay,
                                        boolean isFromOrder, boolean isPayCardMoney) {
        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.orderId=orderId;
        payParamsBean.totalPay=totalPay;
        payParamsBean.mIsFromOrder=isFromOrder;

        boolean isStart=checkStart(activity,payParamsBean);
        if (!isStart){
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(TOTAL_PAY, totalPay);
        intent.putExtra(IS_FROM_ORDER, isFromOrder);
        activity.startActivityForResult(intent, 888);
    }

    /**
     * Refuses an empty list before anything else, marks the payment as not coming from an order,
     * and uses the order-commit request code so that caller receives the result.
     */
    public static void startMe(Activity activity, String orderId, String no,double totalPay, double twoPay,
                               List<ThreeItemEntity> canUsePayways, boolean isTwoPay) {
        if (ListUtils.isEmpty(canUsePayways)) {
            ToastUtils.show(activity, "该订单暂无法支付，请重试");
            return;
        }

        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.orderId=orderId;
        payParamsBean.totalPay=totalPay;
        payParamsBean.twoPayWay=isTwoPay;
        payParamsBean.payProductMoney=twoPay;

        boolean isStart=checkStart(activity,payParamsBean);
        if (!isStart){
            return;
        }

        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(ORDER_NO, no);
        intent.putExtra(TOTAL_PAY, totalPay);
        intent.putExtra(PAY_PRODUCT_MONEY,twoPay);
        intent.putExtra(TWO_PAYWAY, isTwoPay);
        intent.putExtra(IS_FROM_ORDER, false);
        intent.putExtra(CAN_USE_PAY_WAYS, (Serializable) canUsePayways);
        activity.startActivityForResult(intent, OrderCommitResultActivity.ORDERCOMMITRESULT_REQUESTCODE);
    }

    /**
     * Starts without ORDER_TYPE, so the screen treats the order as type 0 and uses the default pay
     * endpoints.
     */
    public static void startMe(Context activity, String orderId, String no,double totalPay,double twoPay,
                               List<ThreeItemEntity> canUsePayways) {
        if (ListUtils.isEmpty(canUsePayways)) {
            ToastUtils.show(activity, "该订单暂无法支付，请重试");
            return;
        }
        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.orderId=orderId;
        payParamsBean.totalPay=totalPay;
        payParamsBean.payProductMoney=twoPay;

        boolean isStart=checkStart(activity,payParamsBean);
        if (!isStart){
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(ORDER_NO, no);
        intent.putExtra(TOTAL_PAY, totalPay);
        intent.putExtra(PAY_PRODUCT_MONEY,twoPay);
        intent.putExtra(CAN_USE_PAY_WAYS, (Serializable) canUsePayways);
        activity.startActivity(intent);
    }

    /**
     * Copies every field of the bean into extras and uses the bean's own request code.
     */
    public static void startMeForResult(Activity context, PayParamsBean payParamsBean) {
        if (payParamsBean == null || ListUtils.isEmpty(payParamsBean.canUsePayways)) {
            ToastUtils.show(context, "该订单暂无法支付，请重试");
            return;
        }

        boolean isStart = checkStart(context, payParamsBean);
        if (!isStart) {
            return;
        }

        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra(ORDER_ID, payParamsBean.orderId);
        intent.putExtra(ORDER_NO, payParamsBean.no);
        intent.putExtra(TOTAL_PAY, payParamsBean.totalPay);
        intent.putExtra(ORDER_TYPE, payParamsBean.orderType);
        intent.putExtra(PAY_PRODUCT_MONEY, payParamsBean.payProductMoney);
        intent.putExtra(IS_FROM_ORDER, payParamsBean.mIsFromOrder);
        intent.putExtra(STATUS_VALUE, payParamsBean.statusValue);
        intent.putExtra(CAN_USE_PAY_WAYS, (Serializable) payParamsBean.canUsePayways);
        intent.putExtra(PAY_MODE, payParamsBean.payMode);
        context.startActivityForResult(intent, payParamsBean.requestCode);
    }

    /**
     * Uses the cached template, or a built-in one when none is cached, and fills its placeholders.
     * Session "S", order "O1" and total 10.0 give sessionId=S&orderId=O1&amount=10.0&channel=b2b.
     * It does not call checkStart.
     */
    public static void startMeForH5(Activity mContext, PayParamsBean payParamsBean) {
        if (payParamsBean == null || ListUtils.isEmpty(payParamsBean.canUsePayways)) {
            ToastUtils.show(mContext, "该订单暂无法支付，请重试");
            return;
        }
        String realH5PayUrl = new CacheConfigOperation().getRealH5PayUrl();
        if (TextUtils.isEmpty(realH5PayUrl)) {
            realH5PayUrl = "https://pay.example/pay-bank?sessionId=@sessionId&orderId=@orderId&amount=@amount&channel=@channel";
        }
        if (TextUtils.isEmpty(realH5PayUrl)) {
            return;
        }

        ShowHtml5Activity.startMe(mContext, "收银台", realH5PayUrl.replace("@sessionId", UserOperation.getInstance().getSessionId())
                .replace("@orderId", payParamsBean.orderId)
                .replace("@amount", String.valueOf(payParamsBean.totalPay))
                .replace("@channel", "b2b"), payParamsBean);
    }

    /**
     * With an H5 cashier URL cached, the H5 page opens in place of this screen and false tells the
     * calling launcher to stop; with none cached, the caller goes on to start PayActivity.
     */
    private static boolean checkStart(Context context, PayParamsBean payParamsBean) {
        String h5PayUrl = new CacheConfigOperation().getH5PayUrl();

        if (TextUtils.isEmpty(h5PayUrl)) {
            return true;
        }

        ShowHtml5Activity.startMe(context, "收银台", h5PayUrl.replace("@sessionId", UserOperation.getInstance().getSessionId())
                .replace("@orderId", payParamsBean.orderId)
                .replace("@amount", String.valueOf(payParamsBean.totalPay))
                .replace("@channel", "b2b"), payParamsBean);
        return false;
    }
}
