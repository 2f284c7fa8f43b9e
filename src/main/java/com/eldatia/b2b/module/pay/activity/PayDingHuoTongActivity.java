/*
 * Runs a checkout screen that shows the price, either original or discounted by a partner
 * invitation code, and offers only the payment rows that both the order's allowed pay-way codes
 * and the cached pay-method config permit. Prices and pay ways come either from intent extras or
 * from the presenter's requestBuyPriceAndSalesman answer in showBuyPriceSuccess, and both paths
 * end in showPayWay and realShowPayWay. Editing the invitation code waits one second, then asks
 * for the price again. Payment outcomes return through handleMessage, MyBroadCastReciver,
 * onActivityResult, minProgramPayResult or a "did you pay?" dialog on resume. mTotalpay is shared
 * state: the price helpers overwrite it, and every payment request reads it.
 */
package com.eldatia.b2b.module.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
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
import com.eldatia.b2b.module.order.activity.BalancePayResultDingHuoTongActivity;
import com.eldatia.b2b.module.pay.alipay.PayResult;
import com.eldatia.b2b.module.pay.presenter.PayDingHuoTongPresenter;
import com.eldatia.b2b.module.pay.view.IPayDingHuoTongView;
import com.eldatia.b2b.utils.TextViewUtils;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.basic_entity.ThreeItemEntity;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.order_entity.OrderStatus;
import com.torsanix.model.pay_entity.PayInfoBean;
import com.torsanix.model.pay_entity.WeiXinPayInfoBean;
import com.torsanix.model.user_entity.BuyPriceBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * handleMessage serves as the callback of dataHandler, so MSG_PAY_RESULT messages sent to that
 * handler are interpreted there on its looper.
 */
public class PayDingHuoTongActivity extends BasicActivity implements Handler.Callback, IPayDingHuoTongView {
	private static final int MSG_PAY_RESULT = 0;
	private static final int REQUEST_H5_PAY_CODE = 101;
	private static final int REQUEST_H5_WX_PAY_CODE = 102;
	private TextView mTvDiscountPrice;

	private RelativeLayout mYePay;
	private RelativeLayout mWxPay;
	private RelativeLayout mAliPay;
	private RelativeLayout mUnionPay;
	private RelativeLayout mRealUnionPay;
	private SimpleDraweeView mUnionPayIcon;
	private TextView mUnionPayName;
	private IWXAPI mWXApi;

	private NewPayResultDialog mPayResultDialog;
	/**
	 * Static, so it is shared by every instance; in this class it is only read in handleMessage,
	 * where it chooses the text of the cancel toast.
	 */
	public static boolean IS_RECHARGE_PAY = false;
	private PayDingHuoTongPresenter mPresenter;

	/**
	 * Defaults to empty so event records and the mini-program path still build strings when no
	 * ORDER_ID extra is given.
	 */
	private String mOrderId = "";
	/**
	 * Sent as "orderId" by getPayParams; the configured union-pay row refuses to continue while it
	 * is empty.
	 */
	private String mOrderNo;
	boolean mIsFromOrder = false;
	/**
	 * Amount actually charged: isExistSalemanPage and isNotExistSalemanPage overwrite it, and
	 * isMoneyOk rejects it below 0.00001.
	 */
	private double mTotalpay;
	private double mOriginPrice;
	private LinearLayout mLinearContainer;
	private TextView mTvCardMoney;
	private MyBroadCastReciver mReciver;
	public static final String SALESMAN_KEY = "salesman";
	public static final String SALESMANNAME_KEY = "salesmanname";
	public static final String REQUEST_KEY = "request";
	public static final String ORDER_ID = "order_id";
	public static final String ORDER_NO = "order_no";
	public static final String IS_FROM_ORDER = "fromorder";
	public static final String TOTAL_PAY= "totalpay";
	public static final String PAY_PRODUCT_MONEY= "pay_money";
	public static final String CAN_USE_PAY_WAYS = "can_use_pay_ways";
	private String invitationCode;

	private EditText mEtInvitationCode;
	private TextView mTvTip;
	private Handler dataHandler;
	/**
	 * Set from the result of sendReq when a mini program is launched; onResume consumes it once,
	 * and MyBroadCastReciver clears it when a pay broadcast arrives first.
	 */
	private boolean isShowTip;

	/**
	 * beforeTextChanged sets this on any change to the code field, including setText calls made by
	 * this class, and never clears it outside onDestroy.
	 */
	private boolean isAutoCheckout;
	private boolean isExperience;
	private String salesmanName; //默认邀请人名称
	private TextView mTvLabelTip;
	/**
	 * Allowed pay-way codes, compared by value in isContainPayWay; filled from the intent or from
	 * the first buy-price response.
	 */
	private List<ThreeItemEntity> mCanUsePayWays;
	private TextView mTvOriginPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_pay_dinghuotong);
	}

	@Override
	public void initView() {
		mTvOriginPrice = (TextView) findViewById(R.id.tv_origin_price);
		mTvDiscountPrice = (TextView)findViewById(R.id.tv_discount_money);

		// Created without an app id and registered just after; onGetWeiXinPayInfoSuccess registers
		// it again with the server's app id before sending.
		mWXApi = WXAPIFactory.createWXAPI(this, null);

		mWXApi.registerApp("YOUR_WX_APP_ID");

		// Bound to the looper of the thread running initView, with this activity as its callback.
		dataHandler = new Handler(this);
		mLinearContainer = (LinearLayout) findViewById(R.id.linear_container);
		mTvCardMoney = (TextView) findViewById(R.id.tv_card_money);

		mYePay = (RelativeLayout) findViewById(R.id.rl_yepay);
		mWxPay = (RelativeLayout) findViewById(R.id.rl_wxpay);
		mAliPay = (RelativeLayout) findViewById(R.id.rl_alipay);
		mUnionPay = (RelativeLayout) findViewById(R.id.rl_unionpay);
		mRealUnionPay = (RelativeLayout) findViewById(R.id.rl_real_unionpay);
		mUnionPayIcon = (SimpleDraweeView)findViewById(R.id.image_unionpay);
		mUnionPayName = (TextView)findViewById(R.id.tv_unionpay);

		mPayResultDialog = new NewPayResultDialog(this);
		// Registers one receiver instance on two channels; onDestroy removes both.
		registerReceiver(true);

		// onClick checks this before the WeChat, Alipay and configured union-pay rows and shows
		// tipDialog instead of paying.
		isExperience = UserOperation.getInstance().getUserInfo().isExperience();

		mEtInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
		mTvTip = (TextView) findViewById(R.id.tv_tip);
		mTvLabelTip = (TextView) findViewById(R.id.tv_label_tip);
	}

	@Override
	public void getDataFromIntent(Intent intent) {
		if (intent.hasExtra(ORDER_ID)) {
			mOrderId = intent.getStringExtra(ORDER_ID);
		}

		if (intent.hasExtra(ORDER_NO)) {
			mOrderNo = intent.getStringExtra(ORDER_NO);
		}

		if (intent.hasExtra(IS_FROM_ORDER)) {
			mIsFromOrder = intent.getBooleanExtra(IS_FROM_ORDER,false);
		}

		if (intent.hasExtra(TOTAL_PAY)) {
			mTotalpay = intent.getDoubleExtra(TOTAL_PAY,0);
		}

		if (intent.hasExtra(PAY_PRODUCT_MONEY)) {
			mOriginPrice = intent.getDoubleExtra(PAY_PRODUCT_MONEY,0);
		}

		if (intent.hasExtra(CAN_USE_PAY_WAYS)) {
			mCanUsePayWays = (List<ThreeItemEntity>) intent.getSerializableExtra(CAN_USE_PAY_WAYS);
		}

		if (intent.hasExtra(SALESMAN_KEY)) {
			invitationCode = intent.getStringExtra(SALESMAN_KEY);
		}

		if (intent.hasExtra(REQUEST_KEY)) {
			isNeedRequest = intent.getBooleanExtra(REQUEST_KEY, isNeedRequest);
		}

		if (intent.hasExtra(SALESMANNAME_KEY)) {
			salesmanName = intent.getStringExtra(SALESMANNAME_KEY);
		}
	}

	@Override
	public void bindData() {
		setTitle("收银台");
		if (isNeedRequest){
			// param only gains a "salesman" entry after mDelayRunnable has run.
			mPresenter.requestBuyPriceAndSalesman(param);
			// Lets the first showBuyPriceSuccess fill in the invitation code and pay ways.
			isShowInvitationCode = true;
		}else {
			//无合伙人邀请码：原价
			//有合伙人邀请码：原价，折扣后价格
			if (!TextUtils.isEmpty(invitationCode)) {
				// Intent-provided code: strike through the original price and show TOTAL_PAY as
				// the discounted price; mTotalpay keeps its intent value.
				TextViewUtils.getInstance().setStrikethrough(mTvOriginPrice);
				mTvOriginPrice.setText("¥" + TextViewUtils.getInstance().handlePrice(mOriginPrice));
				mTvDiscountPrice.setText("¥" + TextViewUtils.getInstance().handlePrice(mTotalpay));
				mEtInvitationCode.setText(invitationCode);
				mEtInvitationCode.setSelection(mEtInvitationCode.getText().length());

				if (!TextUtils.isEmpty(salesmanName)){
					mTvTip.setVisibility(View.VISIBLE);
					mTvTip.setText(getSalesman(salesmanName));
				}else {
					mTvTip.setVisibility(View.GONE);
				}
			}else {
				mTvDiscountPrice.setText("¥"+TextViewUtils.getInstance().handlePrice(mOriginPrice));
			}
			showPayWay();
		}
	}

	/**
	 * Linear scan matching payCode against each entry's getValue; e.g. "10" against values
	 * ["2","10"] returns true, and an empty code returns false without scanning.
	 */
	private boolean isContainPayWay(String payCode) {
		if (TextUtils.isEmpty(payCode)) {
			return false;
		}
		for (ThreeItemEntity canUsePayWay : mCanUsePayWays) {
			if (payCode.equals(canUsePayWay.getValue())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setListener() {
		mYePay.setOnClickListener(this);
		mWxPay.setOnClickListener(this);
		mAliPay.setOnClickListener(this);
		mUnionPay.setOnClickListener(this);
		mRealUnionPay.setOnClickListener(this);

		// Debounce: each edit that leaves six or more characters restarts a one-second timer, so
		// typing seven characters quickly sends one request a second after the last key. Shorter
		// text cancels it and falls back to the original price.
		mEtInvitationCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				isAutoCheckout = true;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null) {
					return;
				}
				int length = s.length();
				if (length>=6) {
					// Removing before posting keeps at most one pending mDelayRunnable.
					mHandler.removeCallbacks(mDelayRunnable);
					mHandler.postDelayed(mDelayRunnable, 1000);
				}else {
					mHandler.removeCallbacks(mDelayRunnable);
					mTvTip.setVisibility(View.GONE);
					mTvTip.setText("");
					// Also resets mTotalpay to mOriginPrice, so a removed code stops any discount
					// from being charged.
					isNotExistSalemanPage(mOriginPrice);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_wxpay://微信支付
				if (isExperience) {
					tipDialog();
					return;
				}
				// The visit is recorded before the amount check, so it is logged even when payment
				// is refused.
				EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("7", "O:" + mOrderId));
				if (!isMoneyOk()) {
					return;
				}
				//如果支付方式中包含10，进原生的webview
				//如果支付方式中包含34，进微信小程序
				//否则走以前的逻辑
				if (isContainPayWay("10")) {
					CacheConfigOperation cacheConfigOperation = new CacheConfigOperation();
					String wxPayUrl = cacheConfigOperation.getWxPayUrl();
					// An empty cached URL is passed as ""; the cashier then finishes right after
					// handing off to the page.
					ShowHtml5Activity.startMeWithParamsAndPages(this,
							"微信支付", TextUtils.isEmpty(wxPayUrl) ? "" : wxPayUrl, getPayParams().toString(), mOrderNo, mTotalpay, mOrderStatus, PayWaitActivity.PAY_TYPE_SAFETY,3);
					finish();
				}else if (isContainPayWay("34")){
					// When WeChat is not installed this branch does nothing, unlike pay_WeiXin,
					// which shows a toast.
					if(mWXApi.isWXAppInstalled()) {
						IWXAPI api = WXAPIFactory.createWXAPI(PayDingHuoTongActivity.this, "YOUR_WX_APP_ID");
						WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
						req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
						// Uses mOrderId, not mOrderNo, and the double's default string form; e.g.
						// mTotalpay 99.5 gives "amount=99.5".
						req.path = "/pages/unionPay/unionPay?orderId=" + mOrderId + "&amount=" + mTotalpay
								+ "&sessionId=" + UserOperation.getInstance().getSessionId();
						// DEBUG_TEST builds open the preview mini program; all other builds open
						// the release one.
						if (BuildConfig.DEBUG_TEST) {
			                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
						}else {
			                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
						}
						// A true result makes onResume ask whether the payment was completed once
						// the user returns.
						isShowTip = api.sendReq(req);
					}
				}else {
					pay_WeiXin();
				}
				break;
			case R.id.rl_alipay://支付宝支付
				if (isExperience) {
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
				if (isExperience) {
					tipDialog();
					return;
				}
				if (!isMoneyOk()) {
					return;
				}
				// getPayParams sends mOrderNo as "orderId", so the H5 payment needs it.
				if (TextUtils.isEmpty(mOrderNo)) {
					return;
				}
				
				CacheConfigOperation cacheConfigOperation = new CacheConfigOperation();
				CacheEntity.PayMethod payMethod = cacheConfigOperation.getPayMethod();
				// A name, URL and config must all exist; otherwise the click does nothing.
				if (payMethod != null && payMethod.getUnionPay() != null && !TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayUrl())) {
					JSONObject object = getPayParams();
					// The JSON would be empty only if its first put threw.
					if (object.length()>0) {
						ShowHtml5Activity.startMeWithParamsAndPages(this,
								TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayName()) ? "银联支付" : payMethod.getUnionPay().getUnionPayName(),
								payMethod.getUnionPay().getUnionPayUrl(), object.toString(), mOrderNo, mTotalpay, mOrderStatus, PayWaitActivity.PAY_TYPE_SAFETY,3);
						finish();
					}
				}
				break;
			case R.id.rl_real_unionpay:
				// Uses the fixed H5Interface address and PAY_TYPE_UNION rather than the cached
				// union-pay config, and runs no experience or amount check first.
				JSONObject object = getPayParams();
				if (object.length()>0) {
					ShowHtml5Activity.startMeWithParamsAndPages(this,
							"银联支付", H5Interface.UNION_PAY_CLOUD_BUSINESS_AFFAIRS, object.toString(), mOrderNo, mTotalpay, mOrderStatus,
							PayWaitActivity.PAY_TYPE_UNION,3);
					finish();
				}
				break;
		}
	}

	/**
	 * Single-button notice shown to experience users; the button only dismisses it.
	 */
	private void tipDialog() {
		TipDialog dialog = new TipDialog(this);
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

	@Override
	protected void onResume() {
		super.onResume();
		dataHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowTip) {
					isShowTip = false;
					final TipDialog dialog = new TipDialog(PayDingHuoTongActivity.this);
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
	 * true registers a context receiver for the WeChat-pay action, limited by
	 * RECEIVER_NOT_EXPORTED, plus a LocalBroadcastManager receiver for mini-program results; false
	 * unregisters both, skipping them while mReciver is null.
	 */
	private void registerReceiver(boolean isRegister) {
		if (isRegister){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.zhidianb2b.weixinpay");
			mReciver = new MyBroadCastReciver();
			registerReceiver(mReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			LocalBroadcastManager.getInstance(this).registerReceiver(mReciver,
					new IntentFilter("com.eldatia.b2b.min_program_pay_result"));
		} else {
			if (mReciver != null) {
				unregisterReceiver(mReciver);
			}
			if (mReciver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(mReciver);
			}
		}
	}

	/**
	 * Reads mOrderNo, mTotalpay and the code field at call time; a JSONException is only logged,
	 * and the partly filled object is returned.
	 */
	private JSONObject getPayParams() {
		JSONObject object = new JSONObject();
		try {
			object.put("appType", "5");
			object.put("orderChannel", "30");
			object.put("version", AppTools.getVersionName(this));
			object.put("versionNo", String.valueOf(AppTools.getVersionCode(this)));
			object.put("appKey", "android");
			object.put("orderId", mOrderNo);
			object.put("amount", mTotalpay);
			object.put("phone", UserOperation.getInstance().getPhone());
			object.put("salesman",String.valueOf(mEtInvitationCode.getText().toString()));
			object.put("appChannel", "b2b");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//银行卡支付
		if (resultCode == RESULT_OK && requestCode == REQUEST_H5_PAY_CODE) {
			if (data == null || !data.hasExtra("result")) {
				return;
			}
			String result = data.getStringExtra("result");
			if (TextUtils.isEmpty(result))
				return;
			try {
				JSONObject object = new JSONObject(result);
				String status = object.getString("status");
				String message = object.getString("message");
				//1 成功 2失败
				if ("1".equals(status)) {
					h5PaySuccess();
				} else {
					setResult(RESULT_CANCELED);
					showPayResult(message,2,false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Gates the one-time fill of code and pay ways in showBuyPriceSuccess; cleared once a code is
	 * filled or when mDelayRunnable runs.
	 */
	private boolean isShowInvitationCode = true;
	/**
	 * Passed to ShowHtml5Activity on every H5 launch; nothing in this class changes it.
	 */
	private int mOrderStatus = 0;
	/**
	 * Shared request map: mDelayRunnable adds "salesman", so later requestBuyPriceAndSalesman
	 * calls also send the typed code.
	 */
	Map<String, String> param = new HashMap<>();
	private boolean isNeedRequest = true;
	/**h5支付成功**/
	private void h5PaySuccess() {
		setResult(RESULT_OK);
		BalancePayResultDingHuoTongActivity.startMe(this);
		finish();
	}

	/**
	 * Threshold instead of == 0 because the amount is a double: 0.0 and negatives are rejected,
	 * 0.01 passes.
	 */
	private boolean isMoneyOk() {
		if (mTotalpay < 0.00001) {
			ToastUtils.show(this, "订单金额错误");
			return false;
		}
		return true;
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new PayDingHuoTongPresenter(this, this);
		}
		return mPresenter;
	}

	/**
	 * payWay "1"; the amount is the double's string form, e.g. 120.0 becomes "120.0".
	 */
	private void pay_Zfb() {
		Map<String, String> params = new HashMap<>();
		params.put("payWay", "1");
		params.put("amount", String.valueOf(mTotalpay));
		params.put("salesman",String.valueOf(mEtInvitationCode.getText().toString()));
		params.put("phone", UserOperation.getInstance().getPhone());
		mPresenter.payZfb(params);
	}

	/**
	 * payWay "2"; the request goes out only when the WeChat app is installed, otherwise a toast is
	 * shown.
	 */
	private void pay_WeiXin() {
		if (mWXApi.isWXAppInstalled()) {
			Map<String, String> params = new HashMap<>();
			params.put("payWay", "2");
			params.put("amount", String.valueOf(mTotalpay));
			params.put("salesman",String.valueOf(mEtInvitationCode.getText().toString()));
			params.put("phone", UserOperation.getInstance().getPhone());
			mPresenter.payWeiXin(params);
		} else {
			ToastUtils.show(this, "尚未安装微信客户端");
		}
	}

	@Override
	public void onGetZfbPayInfoSucess(PayInfoBean bean) {
		// The returned string is handed to PayRunnable on the two-thread pool, not run on the main
		// thread.
		mExecutorService.execute(new PayRunnable(bean.getReturnDesc()));
	}

	@Override
	public void onGetWeiXinPayInfoSuccess(WeiXinPayInfoBean bean) {
		// Every signing field comes from the server except packageValue, which is the fixed
		// "Sign=WXPay"; the app id is registered again before sendReq.
		PayReq request = new PayReq();
		request.appId = bean.getAppid();
		request.partnerId = bean.getPartnerid();
		request.prepayId = bean.getPrepayid();
		request.packageValue = "Sign=WXPay";
		request.nonceStr = bean.getNoncestr();
		request.timeStamp = bean.getTimestamp();
		request.sign = bean.getSign();

		mWXApi.registerApp(request.appId);
		mWXApi.sendReq(request);
	}

	@Override
	public void onPayOrderCancle(ErrorEntity bean) {
		// Result code 101 is set only when opened from an order; dismissing the dialog always
		// finishes the screen.
		if (mIsFromOrder) {
			setResult(101);
		}
		TipDialog dialog = new TipDialog(this);
		dialog.hideTitleText();
		dialog.setMessage(bean.getMessage());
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
	public void onGetCardMoney(double packetMoney) {
		mLinearContainer.setVisibility(View.VISIBLE);
		// Default-locale two-decimal format; e.g. 12.5 shows "¥12.50".
		mTvCardMoney.setText(String.format("¥%.2f", packetMoney));
	}

	//存在合伙人时显示划线原价和优惠价,应付金额为优惠价
	//不存在合伙人时只显示原价,应付金额为原价
	@Override
	public void showBuyPriceSuccess(BuyPriceBean buyPriceBean) {
		// A fresh answer supersedes any pending debounce; the setText below fires the watcher
		// again, which sets isAutoCheckout and may post mDelayRunnable anew.
		mHandler.removeCallbacks(mDelayRunnable);

		// Only the first answer of a requesting launch may fill the code field and replace the
		// allowed pay ways.
		if(isNeedRequest && isShowInvitationCode){
			if(buyPriceBean.isExistSaleman()){
				String salesman = buyPriceBean.getSalesman();
				if(!TextUtils.isEmpty(salesman)){
					mEtInvitationCode.setText(salesman);
					mEtInvitationCode.setSelection(mEtInvitationCode.getText().length());
					isShowInvitationCode = false;
				}
			}

			mCanUsePayWays = buyPriceBean.getCanUsePayWays();
		}

		// The original price is always refreshed, so a later short code falls back to the latest
		// value.
		mOriginPrice = buyPriceBean.getOriginalPrice();
		// After an edit, an unknown code shows the error tip; on first load the tip is simply
		// hidden.
		if (isAutoCheckout) {//重新计算价格
			if(buyPriceBean.isExistSaleman()){
				mTvTip.setVisibility(View.VISIBLE);
				mTvTip.setText(getSalesman(buyPriceBean.getSalesmanName()));
				isExistSalemanPage(buyPriceBean.getOriginalPrice(),buyPriceBean.getPayPrice());
			}else {
				mTvTip.setVisibility(View.VISIBLE);
				mTvTip.setText("合伙人邀请码有误，请检查后再次输入！");
				isNotExistSalemanPage(buyPriceBean.getOriginalPrice());
			}
		}else {//刚进来缓存价格
			if(buyPriceBean.isExistSaleman()){
				mTvTip.setVisibility(View.VISIBLE);
				mTvTip.setText(getSalesman(buyPriceBean.getSalesmanName()));
				isExistSalemanPage(buyPriceBean.getOriginalPrice(),buyPriceBean.getPayPrice());
			}else {
				mTvTip.setVisibility(View.GONE);
				isNotExistSalemanPage(buyPriceBean.getOriginalPrice());
			}
		}
		showPayWay();
	}

	@Override
	public void showBuyPriceFail() {
		mHandler.removeCallbacks(mDelayRunnable);
	}

	/**
	 * E.g. original 3000 and pay 2700: 3000 is shown struck through, 2700 is shown, and mTotalpay
	 * becomes 2700.
	 */
	private void isExistSalemanPage(double originPrice,double discountPrice){
		mTvOriginPrice.setVisibility(View.VISIBLE);
		TextViewUtils.getInstance().setStrikethrough(mTvOriginPrice);
		mTvOriginPrice.setText("¥" + TextViewUtils.getInstance().handlePrice(originPrice));
		mTvDiscountPrice.setText("¥"+TextViewUtils.getInstance().handlePrice(discountPrice));

		mTotalpay = discountPrice;
	}

	/**
	 * Hides the struck price and makes the original price the charged amount.
	 */
	private void isNotExistSalemanPage(double originPrice){
		mTvOriginPrice.setVisibility(View.GONE);
		mTvDiscountPrice.setText("¥"+TextViewUtils.getInstance().handlePrice(originPrice));

		mTotalpay = originPrice;
	}

	/**
	 * The prefix "您的邀请人是：" is 7 characters, so 0–7 is grey and 7 to the end (e.g. 7–9 for a
	 * two-character name) is orange; 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
	 */
	private SpannableString getSalesman(String str){
		String temp = "您的邀请人是："+str;
		SpannableString sstr = new SpannableString(temp);
		sstr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 7, 33);
		sstr.setSpan(new ForegroundColorSpan(Color.parseColor("#f88210")), 7, temp.length(), 33);
		return sstr;
	}


	@Override
	public void showGetCacheSuccess(CacheEntity.CacheInfo cacheInfo) {
		setLabelTip(cacheInfo.getBuyDingHuoTongTip());
		realShowPayWay(cacheInfo.getPayMethod());
	}

	@Override
	public void minProgramPayResult(OrderStatus response) {
		if (response == null) {
			return;
		}
		switch (response.getPayStatus()) {
			case 0:
			case 3:
			case 4:
				ToastUtils.show(this, "您还未支付此订单");
				break;
			case 1:
				showPayResult("支付结果确认中!", 3, true);
				break;
			case 2:
				h5PaySuccess();
				break;
		}
	}

	/**
	 * Without allowed pay ways it stops early; without cached config it fetches it from CON_HOST
	 * and finishes in showGetCacheSuccess.
	 */
	private void showPayWay() {
		if (ListUtils.isEmpty(mCanUsePayWays)) {
			return;
		}
		CacheConfigOperation cacheConfigOperation = new CacheConfigOperation();
		CacheEntity.PayMethod payMethod = cacheConfigOperation.getPayMethod();
		if (payMethod == null) {
			mPresenter.getCacheSetting(B2bInterfaceValues.CON_HOST);
		}else {
			setLabelTip(cacheConfigOperation.getCacheConfig().getBuyDingHuoTongTip());
			realShowPayWay(payMethod);
		}
	}

	/**
	 * && binds tighter than ||, so the WeChat row shows for any one of its three conditions; e.g.
	 * allowed ["34"] with wxPayEnable 0 still shows it. Each other row needs both config and an
	 * allowed code, except rl_real_unionpay, which needs only "35".
	 */
	private void realShowPayWay(CacheEntity.PayMethod payMethod) {
		if (payMethod == null) {
			ToastUtils.show(this, "支付方式出现异常，请重新打开app重试");
			finish();
			return;
		}
		if (payMethod.getAliPayEnable() == 1 && isContainPayWay("1")) {
			mAliPay.setVisibility(View.VISIBLE);
		}else {
			mAliPay.setVisibility(View.GONE);
		}
		if (payMethod.getWxPayEnable() == 1 && isContainPayWay("2")
				|| isContainPayWay("10") && !TextUtils.isEmpty(payMethod.getWxPayUrl())
				|| isContainPayWay("34")
				) {
			mWxPay.setVisibility(View.VISIBLE);
		}else {
			mWxPay.setVisibility(View.GONE);
		}

		if (payMethod.getUnionPay()!= null  && payMethod.getUnionPay().getUnionPayEnable() == 1
				&& !TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayUrl())
				&& isContainPayWay("8")) {
			mUnionPay.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayIcon())) {
				mUnionPayIcon.setImageURI(payMethod.getUnionPay().getUnionPayIcon());
			}
			if (!TextUtils.isEmpty(payMethod.getUnionPay().getUnionPayName())) {
				mUnionPayName.setText(payMethod.getUnionPay().getUnionPayName());
			}
		}else {
			mUnionPay.setVisibility(View.GONE);
		}

		if (isContainPayWay("35")) {
			mRealUnionPay.setVisibility(View.VISIBLE);
		} else {
			mRealUnionPay.setVisibility(View.GONE);
		}
	}

	/**
	 * Html.fromHtml renders the config text; an empty or null value falls back to the built-in
	 * description.
	 */
	private void setLabelTip(String tipDesc) {
		//从B2B配置获取,如果为空,显示默认值
		String defaultTip = "<font color=\"#999999\">说明：<br/>1.您目前使用的是体验版订货通，享受0.1%的营业额提成<br/>2.购买正式版可升级为正式版订货通，营业额由试用版的0.1%提升为0.3%<br/>例：如果店铺有1000万的营业额，则试用版营业额提成为1000万*0.1%=1万；如果升级为正式版订货通，则营业额提成为1000万*0.3%=3万</font>";
		if (TextUtils.isEmpty(tipDesc)) {
			tipDesc = defaultTip;
		}
		mTvLabelTip.setText(Html.fromHtml(tipDesc));
	}

	@Override
	public void reloadDataIfNetworkError() {
		mPresenter.getCacheSetting("https://cdn.example/zos/b2bConfig.json");
		mPresenter.getCardMoney();
		mPresenter.requestBuyPriceAndSalesman(param);
	}

	@Override
	protected void onDestroy() {
		registerReceiver(false);
		if (dataHandler != null) {
			dataHandler.removeCallbacksAndMessages(null);
		}
		isAutoCheckout = false;
		super.onDestroy();
	}

	/**
	 * Created per activity instance with two threads; it runs PayRunnable jobs.
	 */
	private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_PAY_RESULT) {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();
			if (TextUtils.equals(resultStatus, "9000")) {//支付成功
				mPresenter.payResultCallback("1");
				setResult(RESULT_OK);
				BalancePayResultDingHuoTongActivity.startMe(this);
				this.finish();
			}else {
				if (TextUtils.equals(resultStatus, "6001")) {//支付取消
					mPresenter.payResultCallback("0");
					setResult(RESULT_CANCELED);
					if (!IS_RECHARGE_PAY){
						ToastUtils.show(this,"支付取消");
					}else {
						ToastUtils.show(this,"充值失败");
					}
				} else {//其他支付结果,认为失败
					mPresenter.payResultCallback("0");
					if (TextUtils.equals(resultStatus, "8000")) {//等待支付结果
						setResult(RESULT_OK);
						showPayResult("支付结果确认中!", 3, true);
					} else {// 支付失败
						setResult(RESULT_CANCELED);
						showPayResult("支付失败!", 2, false);
					}
				}
			}
		}
		return true;
	}

	/**更新UI支付结果**/
	private void showPayResult(String message, int resultCode, boolean canFinish) {
		if (resultCode == 1 || resultCode == 3) {
			setResult(RESULT_OK);
			mPayResultDialog.setReuslt(message, true, mIsFromOrder,true);
		} else {
			mPayResultDialog.setReuslt(message, false, mIsFromOrder,
					false);
		}
		mPayResultDialog.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Carries the pay string from onGetZfbPayInfoSucess to the executor.
	 */
	class PayRunnable implements Runnable {
		private String payInfo = "";

		public PayRunnable(String paramString) {
			payInfo = paramString;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * No extras, so isNeedRequest stays true and bindData loads prices from the presenter.
	 */
	public static void startMe(Context context) {
		Intent intent = new Intent(context, PayDingHuoTongActivity.class);
		context.startActivity(intent);
	}

	/**
	 * REQUEST_KEY false makes bindData draw prices from these extras; the Serializable cast throws
	 * ClassCastException if the given List implementation is not Serializable.
	 */
	public static void startMe(Context context,String order_id,String order_no, double pay_money, double totalpay, String salesman, String salesmanname, List<ThreeItemEntity> canUsePayWays) {
		Intent intent = new Intent(context, PayDingHuoTongActivity.class);
		intent.putExtra(ORDER_ID,order_id);
		intent.putExtra(ORDER_NO,order_no);
		intent.putExtra(TOTAL_PAY,totalpay);
		intent.putExtra(PAY_PRODUCT_MONEY,pay_money);
		intent.putExtra(SALESMAN_KEY,salesman);
		intent.putExtra(SALESMANNAME_KEY,salesmanname);
		intent.putExtra(CAN_USE_PAY_WAYS, (Serializable) canUsePayWays);
		intent.putExtra(REQUEST_KEY,false);
		context.startActivity(intent);
	}

	/**
	 * Any non-null intent clears isShowTip so the resume dialog is skipped. "isok" true reports
	 * "1" and sets RESULT_OK, but only go_where 3 opens the result page and finishes; false
	 * reports "0".
	 */
	class MyBroadCastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent intent) {
			if (intent != null) {
				isShowTip = false;
				boolean paySuccess = intent.getBooleanExtra("isok", false);
				if (paySuccess) {
					mPresenter.payResultCallback("1");
					PayDingHuoTongActivity.this.setResult(RESULT_OK);
					int gotoWhere = intent.getIntExtra("go_where", -1);
					if (gotoWhere == 3) {
						BalancePayResultDingHuoTongActivity.startMe(PayDingHuoTongActivity.this);
						finish();
					}
				} else {
					mPresenter.payResultCallback("0");
				}
			}
		}
	}


	//用于延时请求
	private Handler mHandler = new Handler();
	/**
	 * Runs one second after the last qualifying edit: blocks the first-load fill, stores the typed
	 * code in param, and asks the presenter for payment with it.
	 */
	private Runnable mDelayRunnable = new Runnable() {
		@Override
		public void run() {
			isShowInvitationCode = false;
			param.put("salesman",mEtInvitationCode.getText().toString());
			mPresenter.requestPayment(param, null, 2);
		}
	};
}
