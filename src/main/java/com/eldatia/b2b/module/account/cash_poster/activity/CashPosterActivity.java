/*
 * Drives a withdrawal screen: it shows the balance, minimum amount, tip text and bank cards, lets
 * the user pick a card and enter an amount, then runs a fee query, a verification dialog and a
 * submit call through CashPosterPresenter. The mType flag picks one of two flows. It comes from
 * the intent and is forced to 0 when the fund type reports system type "0". With mType 0 an SMS
 * code is requested and checked before a direct withdrawal; otherwise pre-cash info is fetched,
 * then a business apply id, and CashPosterDelayActivity takes over. Presenter results arrive
 * through the ICashPoster callbacks, which share mSelectedBank, mCurrentFeeBean and the dialog
 * instances.
 */
package com.eldatia.b2b.module.account.cash_poster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.CashPosterVerfyDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.dialog.BankListDialog;
import com.eldatia.b2b.module.account.cash_poster.presenter.CashPosterPresenter;
import com.eldatia.b2b.module.account.cash_poster.view.ICashPoster;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.pay_entity.VerificationBean;
import com.torsanix.model.user_entity.WithdrawFeeBean;
import com.torsanix.model.wholesaler_entity.cash_poster.CardInfo;
import com.torsanix.model.wholesaler_entity.cash_poster.CashBean;
import com.torsanix.model.wholesaler_entity.cash_poster.CashPosterBean;
import com.torsanix.model.wholesaler_entity.cash_poster.PreCashBean;
import com.torsanix.ui.ClearEditText;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CashPosterActivity extends BasicActivity implements ICashPoster,
		BankListDialog.OnBankClickListener {
	/**
	 * Request code used by the one-argument startMe, so the caller can match the result that
	 * onBackPressed sets.
	 */
	public static final int REQUESTCODE_CASH = 4369;
	/**
	 * Intent extra key for the flow type, read in getDataFromIntent.
	 */
	public static final String CASH_TYPE = "cash_type";
	private SimpleDraweeView mBankIcon;
	private TextView mCashAccountTv, mAvailableTv, mWithdrawHintTv,
			mTvPopuView;
	private ClearEditText mCashPosterEdit;
	private Button mCashPosterBtn;
	/**
	 * Minimum amount for one withdrawal, copied from each CashPosterBean and checked in
	 * isMoneyNotAvailable.
	 */
	private double lowestWithdrawAmount;
	private CashPosterPresenter mPresenter;
	private BankListDialog mBankListDialog;
	private CashPosterVerfyDialog mCashPosterDialog;
	/**
	 * Fee read by the dialog listener; it is refreshed on every showVerfyPhoneDialog because the
	 * listener is built only once.
	 */
	private WithdrawFeeBean mCurrentFeeBean;
	/**
	 * Card used for withdrawal: the first list entry after setBankData, or the card tapped in
	 * onBankClick; its id goes into every submit call.
	 */
	private CardInfo mSelectedBank;
	private List<CardInfo> bankCardList;
	/**
	 * Subscription of the debounced fee query, disposed in onDestroy.
	 */
	private Disposable mDispose;
	/**
	 * Set only by onWithdrawSuccess; makes onBackPressed return RESULT_OK instead of
	 * RESULT_CANCELED.
	 */
	private boolean needRefreshWalletManager;
	/**
	 * Withdrawable balance: cashAmount for type 0, cashAmount2 otherwise; it caps the entered
	 * amount and fills the withdraw-all button.
	 */
	private double mAvailableMoney = 0;
	private LinearLayout mLayoutTotalMoney;
	private TextView mTvTotalMoney, mTvCashTip, mTvWithdrawFee;
	private Button mBtnCashAll;
	private View mLinearWithdrawFee;
	private int mType;// [0:零售，1:批发]
	private PopupWindow mPopuTotalTip;
	/**
	 * Type string from getFundType; "0" hides the total row, forces mType to 0 and is passed on to
	 * the bank list dialog.
	 */
	private String mSystemType;
	/**
	 * True after each setBankData so that the next account tap rebuilds the bank dialog with the
	 * new card list; the tap clears it.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_cash_poster);
	}

	@Override
	public void getDataFromIntent(Intent intent) {
		super.getDataFromIntent(intent);

		if (intent != null) {
			// Falls back to 0 when the extra is absent, so the one-argument startMe opens the type
			// 0 flow.
			mType = intent.getIntExtra(CASH_TYPE, 0);
		}
	}

	@Override
	public void initView() {

		mBankIcon = (SimpleDraweeView) findViewById(R.id.iv_bank_icon);
		mAvailableTv = (TextView) findViewById(R.id.txt_available_money);
		mCashPosterEdit = (ClearEditText) findViewById(R.id.edit_cash_post_money);
		mCashAccountTv = (TextView) findViewById(R.id.txt_cash_poster_account);
		// For type 1 the hint says there is no upper limit and the account row loses its
		// drawables; onClick also ignores taps on that row, so the first card stays selected.
		if (mType == 1) {
			mCashPosterEdit.setHint("请输入提现金额（无上限）");
			mCashAccountTv.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}
		mCashPosterBtn = (Button) findViewById(R.id.btn_cash_poster);
		mWithdrawHintTv = (TextView) findViewById(R.id.tv_withdraw_hint);
		mLayoutTotalMoney = (LinearLayout) findViewById(R.id.layout_total);
		mTvTotalMoney = (TextView) findViewById(R.id.tv_total);
		mBtnCashAll = (Button) findViewById(R.id.btn_cash_all);
		mTvCashTip = (TextView) findViewById(R.id.tv_cash_tip);
		mLinearWithdrawFee = findViewById(R.id.linear_withdraw_fee);
		mTvWithdrawFee = (TextView) findViewById(R.id.txt_withdraw_fee);
	}

	@Override
	public void bindData() {
		setTitle("提现");
	}

	@Override
	public void setListener() {
		mCashAccountTv.setOnClickListener(this);
		mCashPosterBtn.setOnClickListener(this);
		mTvTotalMoney.setOnClickListener(this);
		mBtnCashAll.setOnClickListener(this);
		// Normalises input in place: keeps at most two decimals, turns a lone "." into "0." and
		// drops a leading zero not followed by a point. Each setText runs onTextChanged again, and
		// that second pass finds nothing to change.
		mCashPosterEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// Example: "12.345" has length 6 with the point at 2, so 6 - 1 - 2 = 3 > 2,
					// and the text is cut to the first 2 + 3 = 5 characters, "12.34".
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mCashPosterEdit.setText(s);
						mCashPosterEdit.setSelection(s.length());
					}
				}
				// substring(0) returns the whole trimmed text, so this matches only the exact text
				// ".", which becomes "0." with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mCashPosterEdit.setText(s);
					mCashPosterEdit.setSelection(2);
				}

				// Example: "05" starts with 0 and its second character is not ".", so the text
				// becomes "0"; "0.5" is left alone.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mCashPosterEdit.setText(s.subSequence(0, 1));
						mCashPosterEdit.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// RxBinding emits the current text on subscribe and then each change; after 1.5 seconds
		// without typing, the fee is requested with false, while checkCashValue passes true for a
		// real submit.
		mDispose = RxTextView.textChanges(mCashPosterEdit)
				.debounce(1500, TimeUnit.MILLISECONDS).onTerminateDetach()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<CharSequence>() {
					@Override
					public void accept(CharSequence o) throws Exception {
						mPresenter.getFree(o.toString().trim(), false);
					}
				});
	}

	/**
	 * The presenter receives the type shifted by one: 0 becomes 1 and 1 becomes 2.
	 */
	public void requestData() {
		mPresenter.getFundType(mType + 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Data is requested on every resume, so returning from another screen reloads the balance
		// and cards.
		requestData();
	}

	@Override
	public void reloadDataIfNetworkError() {
		requestData();
	}

	// --------------------------------- 接口 回调 -----------------------------//
	@Override
	public CashPosterPresenter getPresenter() {
		// Created on the first call and reused afterwards.
		if (mPresenter == null)
			mPresenter = new CashPosterPresenter(this, this);
		return mPresenter;
	}

	@Override
	public void onShowBankListDialog(boolean needReFresh) {
		// 如果已经存在提现的银行卡列表，则可以 直接展示列表的dialog。
		if (mBankListDialog == null || needReFresh) {
			// A new dialog picks up the current bankCardList and mSystemType; without a refresh
			// the earlier dialog is shown again.
			mBankListDialog = new BankListDialog(this, bankCardList);
			mBankListDialog.setTitle("提示");
			mBankListDialog.setSystemType(mSystemType);
			mBankListDialog.setOnBankClickListener(this);
		}
		mBankListDialog.show();
	}

	/**
	 * Only after the amount passes every rule and a card description is shown is the fee requested
	 * with true; onGetFee then branches by type.
	 */
	public void checkCashValue() {
		// 需要检查金额是否可以提现，以及提现账户是否选择
		if (isMoneyNotAvailable(mCashPosterEdit, "请输入提现金额"))
			return;
		if (isNotChooseBank(mCashAccountTv, "请选择提现银行账户"))
			return;
		mPresenter.getFree(mCashPosterEdit.getText().toString().trim(), true);
	}

	// --------------- 提现 流程

	/**
	 * 提现过程中，验证用户手机号
	 */
	private void showVerfyPhoneDialog(final PreCashBean preCashBean,
			final WithdrawFeeBean mFeeBean) {

		// The dialog and its listener are built once. The fee values, the fee used by the
		// listener and the message below are set again on every show.
		mCurrentFeeBean = mFeeBean;
		if (mCashPosterDialog == null) {
			mCashPosterDialog = new CashPosterVerfyDialog(this);
			mCashPosterDialog.setOnCashposterVerfyListener(new CashPosterVerfyDialog.OnCashposterVerfyListener() {
				@Override
				public void cashPoster() {
					// Type 0 checks the entered code against the user's phone with the current fee
					// amount; otherwise the business apply id is requested, and its success opens
					// the delay screen.
					if (mType == 0) {
						// 校验 提现验证码
						mPresenter.verfyCode(UserOperation.getInstance()
								.getUserPhone(), mCashPosterDialog
								.getCodeText(), mCurrentFeeBean.getAmount());
					} else {
						// 获取 提现的业务id
						mPresenter.getBussinessApplyId();
					}

				}

				@Override
				public void sendCode() {
					// Resend: type 0 asks the dialog for a new code; otherwise pre-cash info is
					// requested again with the selected card and the raw amount text.
					if (mType == 0) {
						// 重新验证码
						mCashPosterDialog.getVerfyCode();
					} else {
						// 重新获取验证码
						mCashPosterDialog.getPreCashInfo(
								mSelectedBank.getId(),
								mCashPosterEdit.getText().toString());
					}
				}
			});
		}
		// The dialog shows this fee bean's takeMoney and amount values.
		mCashPosterDialog.setData(mFeeBean.getTakeMoney(),
				mFeeBean.getAmount());
		if (mType == 0) {
			mCashPosterDialog.setMessage("已向您当前登录账号手机号"
					+ StringUtils.getSecretPhone(UserOperation.getInstance()
							.getUserPhone()) + "发送验证码");
		} else {
			// For type 1 the message changes only when the pre-cash bean has tips; a null bean or
			// empty tips keep the earlier message.
			if (preCashBean != null
					&& !TextUtils.isEmpty(preCashBean.getTips())) {
				mCashPosterDialog.setMessage(preCashBean.getTips());
			}
		}
		mCashPosterDialog.show();
	}

	/**
	 * 关闭 验证手机号的 dialog
	 */
	private void dismissCashPosterDialog() {
		if (mCashPosterDialog != null && mCashPosterDialog.isShowing()) {
			mCashPosterDialog.dismiss();
		}
	}

	// --------------- 获取银行卡列表-----------///
	@Override
	public void setBankData(CashPosterBean cashPosterBean) {
		// A null bean leaves all earlier values on screen.
		if (null == cashPosterBean)
			return;
		// Makes the next account tap rebuild the bank dialog with the card list set below.
		isRefresh = true;
		initTotal(cashPosterBean);
		lowestWithdrawAmount = cashPosterBean.getLowestWithdrawAmount();
		// Example: with mType 1 the shown balance is cashAmount2, formatted to two decimals such
		// as "¥ 120.50".
		mAvailableMoney = mType == 0 ? cashPosterBean.getCashAmount()
				: cashPosterBean.getCashAmount2();
		mAvailableTv.setText(String.format("¥ %.2f", mAvailableMoney));
		String tips = "";
		if (!TextUtils.isEmpty(cashPosterBean.getTips())) {
			tips = cashPosterBean.getTips();
		} else {
			tips = getResources().getString(R.string.tranfer_cash_tip);
		}
		SpannableString sp = new SpannableString(tips);
		// Colours up to seven characters from the first "1" in the tips text, stopping at the
		// end of the text.
		int start = tips.indexOf("1");
		// No "1" in the text leaves it uncoloured; with "1" at index 10 of a 12-character text the
		// span covers indexes 10 to 12.
		if (start != -1)
			sp.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.colorPrimary)), start, Math.min(start + 7, tips.length()),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mWithdrawHintTv.setText(sp);
		bankCardList = cashPosterBean.getCardList();
		// An empty or null card list keeps the earlier selection and account text.
		if (!ListUtils.isEmpty(bankCardList)) {
			mCashAccountTv.setText(pingBankDesc(bankCardList.get(0)));
			mSelectedBank = bankCardList.get(0);
			mBankIcon.setVisibility(View.VISIBLE);
			FrescoUtils.showThumb(
					UrlUtil.wrapImageByType(mSelectedBank.getBankIcon(),
							UrlUtil.TARGET_MIDDLE, UIHelper.dip2px(16), UIHelper.dip2px(16)),
					mBankIcon);
		}
	}

	/**
	 * 初始化 金额的描述
	 */
	private void initTotal(CashPosterBean cashPoster) {
		// The type branch sets row visibility and tip first; the system type check after it
		// overrides both.
		mTvTotalMoney.setText(String.format("¥ %.2f",
				cashPoster.getTotalCashAmount()));
		if (mType == 0) {
			mLayoutTotalMoney.setVisibility(View.VISIBLE);
			mTvCashTip.setText(Html.fromHtml(getResources().getString(
					R.string.cash_tip_desc_v1)));
		} else {
			// For type 1 the total row hides when cashAmount is 0, even though the shown balance
			// uses cashAmount2.
			if (cashPoster.getCashAmount() == 0) {
				mLayoutTotalMoney.setVisibility(View.GONE);
				mTvCashTip.setText(Html.fromHtml(getResources().getString(
						R.string.cash_tip_desc_v3)));
			} else {
				mLayoutTotalMoney.setVisibility(View.VISIBLE);
				mTvCashTip.setText(Html.fromHtml(getResources().getString(
						R.string.cash_tip_desc_v2)));
			}
		}
		// 系统类型为 "0" 时隐藏总金额
		if (("0").equals(mSystemType)) {
			mLayoutTotalMoney.setVisibility(View.GONE);
			mTvCashTip.setText(Html.fromHtml(getResources().getString(
					R.string.cash_tip_desc_v0)));
		}
	}

	/**
	 * Builds "Bank(尾号1234)" or "Bank-Name(尾号1234)" from the last four card digits; an empty bank
	 * name yields "", which isNotChooseBank treats as no card chosen.
	 */
	private String pingBankDesc(CardInfo card) {
		String cardName = "";
		if (!TextUtils.isEmpty(card.getBankName())) {
			String cardNum = "";

			if (!TextUtils.isEmpty(card.getCardNum()))
				cardNum = card.getCardNum().substring(
						card.getCardNum().length() - 4,
						card.getCardNum().length());

			if (TextUtils.isEmpty(card.getCardName())) {
				cardName = card.getBankName() + "(尾号" + cardNum + ")";
			} else {
				cardName = card.getBankName() + "-" + card.getCardName()
						+ "(尾号" + cardNum + ")";
			}
		}
		return cardName;
	}

	/**
	 * 提现成功时的回传时的处理
	 */
	@Override
	public void onWithdrawSuccess() {
		// The flag must be set before onBackPressed so the caller gets RESULT_OK; the result
		// screen is opened with code 2 here and code 3 on failure.
		needRefreshWalletManager = true;
		dismissCashPosterDialog();
		CashPosterResultActivity.startMe(CashPosterActivity.this,
				2, mType);
		onBackPressed();
	}

	@Override
	public void onWithdrawFailed() {
		CashPosterResultActivity.startMe(CashPosterActivity.this,
				3, mType);
		onBackPressed();
	}

	// ---------------- 短信验证码 获取
	@Override
	public void onVerificationInfo(VerificationBean bean) {

	}

	@Override
	public void getVerfyCodeSuccess(WithdrawFeeBean mFeeBean) {
		// Type 0 code request succeeded; the dialog is shown with no pre-cash bean, so the phone
		// message is used.
		showVerfyPhoneDialog(null, mFeeBean);
	}

	@Override
	public void getVerfyCodeFailed(String errorMsg) {
		ToastUtils.show(this, errorMsg);
	}

	/**
	 * 批发 金额获取
	 * 
	 * @param preCashBean
	 */
	@Override
	public void getPreCashSuccess(PreCashBean preCashBean,
			WithdrawFeeBean mFeeBean) {
		showVerfyPhoneDialog(preCashBean, mFeeBean);
	}

	@Override
	public void getPreCashFailed(String errorMsg) {
		ToastUtils.show(this, errorMsg);
	}

	@Override
	public void showTipsDialog(String message) {
		// Empty messages are skipped; a new dialog is built for each message.
		if (TextUtils.isEmpty(message))
			return;
		TipDialog tipDialog = new TipDialog(this);
		tipDialog.hideTitleText();
		tipDialog.setSingleBtnText("我知道了");
		tipDialog.setMessage(message);
		tipDialog.show();
	}

	/**
	 * After the code is accepted, the withdrawal is sent with the current amount text, the
	 * selected card id and the fee returned by verification.
	 */
	@Override
	public void verfyCodeSuccess(double fee) {
		// 零售提现
		mPresenter.withDrawCash(mCashPosterEdit.getText().toString(),
				mSelectedBank.getId(), fee);
	}

	// ---------------- 批发 业务 申请 id 获取
	@Override
	public void getBussinessApplyIdSuccess(CashBean cashBean) {
		// Dismissing keeps the dialog object, so its code text can still be read below; a missing
		// apply id is passed as "".
		dismissCashPosterDialog();
		if (cashBean != null && !TextUtils.isEmpty(cashBean.getBusinessApplyId())) {
			CashPosterDelayActivity.startMe(this, mType,
					cashBean.getBusinessApplyId(),
					mCashPosterDialog.getCodeText(), mSelectedBank.getId(),
					mCashPosterEdit.getText().toString());
		} else {
			CashPosterDelayActivity.startMe(this, mType, "",
					mCashPosterDialog.getCodeText(), mSelectedBank.getId(),
					mCashPosterEdit.getText().toString());
		}
		onBackPressed();
	}

	@Override
	public void getFundType(FundTypeBean bean) {
		// System type "0" overrides the intent's flow type; other values leave mType unchanged.
		if (bean != null && bean.getData() != null) {
			mSystemType = bean.getData().getType();
			if (("0").equals(mSystemType)) {
				mType = 0;// [0:零售，1:批发]
			}
		}
	}

	@Override
	public void showWithdrawFee(WithdrawFeeBean data) {
		// Amounts at or below 0.00001 count as no fee and hide the row, which absorbs tiny double
		// values.
		if (data == null || data.getAmount() <= 0.00001) {
			mLinearWithdrawFee.setVisibility(View.GONE);
		} else {
			mLinearWithdrawFee.setVisibility(View.VISIBLE);
			mTvWithdrawFee.setText(String.format(Locale.CHINA,
					"¥ %.2f(代银行收取)", data.getAmount()));
		}
	}

	@Override
	public void onGetFee(WithdrawFeeBean data) {
		// Type 0 shows the dialog at once and then requests the SMS code; other types request
		// pre-cash info, whose success shows the dialog.
		if (mType == 0) {
			showVerfyPhoneDialog(null, data);
			// 零售 获取短信验证码
			mPresenter.getVerfyCode(UserOperation.getInstance().getUserPhone(),
					data);
		} else {
			// 批发的文案是 提交银行验证
			mPresenter.getPreCashInfo(mSelectedBank.getId(), mCashPosterEdit
					.getText().toString(), data);
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving always finishes the screen; the result code tells the caller whether a
		// withdrawal succeeded.
		if (needRefreshWalletManager) {
			setResult(Activity.RESULT_OK);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * 检查 提现金额是否合法
	 */

	private boolean isMoneyNotAvailable(TextView txtView, String errorTip) {
		// The rules run in order and the first failure shows its toast and returns true. Example:
		// with balance 100 and minimum 10, input 5 passes the cap and fails the minimum.
		if (TextUtils.isEmpty(txtView.getText())) {
			showToast(errorTip);
			return true;
		}
		double val = Double.parseDouble(txtView.getText().toString().trim());
		if (val < 0.01f) {
			showToast("请输入有效的提现金额!");
			return true;
		}
		if (val > mAvailableMoney) {
			showToast("可提金额不能大于可结账款！");
			return true;
		} else if (val < lowestWithdrawAmount) {
			showToast("单次提现不能低于"+lowestWithdrawAmount+"元，请重新输入");
			return true;
		}
		// The 50000 cap applies only to type 0.
		if (mType == 0 && val > 50000) {
			showToast("单次提现不能大于5万元，建议大金额分开多次提现");
			return true;
		}
		return false;
	}

	/**
	 * 检查 是否选中提现账户
	 */
	private boolean isNotChooseBank(TextView txtView, String errorTip) {
		// The text is non-empty only after pingBankDesc has built a description.
		if (TextUtils.isEmpty(txtView.getText())) {
			showToast(errorTip);
			return true;
		}
		return false;
	}

	/**
	 * 展示对应的提示语句
	 * 
	 * @param anchorView
	 */
	private void showPopuTip(TextView anchorView) {
		// The popup and its text view are built once; only the text changes by type on each call.
		if (mPopuTotalTip == null) {
			mTvPopuView = new TextView(this);
			mTvPopuView.setMaxWidth(UIHelper.dip2px(160));
			mTvPopuView.setTextColor(getResources().getColor(R.color.white));
			mTvPopuView.setTextSize(11);
			mTvPopuView.setPadding(UIHelper.dip2px(11), UIHelper.dip2px(12), UIHelper.dip2px(11),
					UIHelper.dip2px(11));
			mTvPopuView.setBackgroundResource(R.drawable.shape_corner_5_cc000000);
			mPopuTotalTip = new PopupWindow(mTvPopuView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopuTotalTip.setOutsideTouchable(true);
		}
		if (mType == 0) {
			mTvPopuView.setText(getResources().getString(
					R.string.cash_tip_total_1));
		} else {
			mTvPopuView.setText(getResources().getString(
					R.string.cash_tip_total_2));
		}
		// Tapping the total again closes an open popup instead of showing it twice.
		if (mPopuTotalTip.isShowing()) {
			mPopuTotalTip.dismiss();
		} else {
			// Offsets are measured from the anchor's lower-left corner: 5dp to the right of its
			// width, and up by 40dp plus half its height.
			mPopuTotalTip.showAsDropDown(
					anchorView,
					+anchorView.getWidth() + UIHelper.dip2px(5),
					-(UIHelper.dip2px(40) + anchorView.getHeight() / 2));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 展示银行卡列表选择
		case R.id.txt_cash_poster_account:
			if (mType == 1)
				return;
			// The current refresh flag is passed on, then cleared so later taps reuse the dialog.
			onShowBankListDialog(isRefresh);
			isRefresh = false;
			break;
		case R.id.btn_cash_all:
			// Locale.US keeps the point as decimal separator for the watcher; the new text also
			// triggers the debounced fee query.
			mCashPosterEdit
					.setText(mAvailableMoney > 0 ? String.format(Locale.US, "%.2f",
							mAvailableMoney) : "0.00");
			// 修改edit 光标位置
			int pos = mCashPosterEdit.getText().toString().trim().length();
			mCashPosterEdit.setSelection(pos);
			break;
		case R.id.btn_cash_poster:// 直接提现的方法
			checkCashValue();
			break;
		case R.id.tv_total:
			showPopuTip(mTvTotalMoney);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击 对应的 银行卡
	 */
	@Override
	public void onBankClick(CardInfo bank) {
		mSelectedBank = bank;
		mCashAccountTv.setText(pingBankDesc(mSelectedBank));
		mBankIcon.setVisibility(View.VISIBLE);
		FrescoUtils.showThumb(
				UrlUtil.wrapImageByType(mSelectedBank.getBankIcon(),
						UrlUtil.TARGET_MIDDLE, UIHelper.dip2px(16), UIHelper.dip2px(16)),
				mBankIcon);
		// This listener is registered only on mBankListDialog, so it is set whenever a card is
		// clicked.
		mBankListDialog.dismiss();
	}

	/**
	 * Started for a result with no type extra, so the type 0 flow runs.
	 */
	public static void startMe(Activity context) {
		context.startActivityForResult(new Intent(context,
				CashPosterActivity.class), REQUESTCODE_CASH);
	}

	/**
	 * Sets the type but uses startActivity, so no result reaches the caller.
	 */
	public static void startMe(Activity context, int type) {
		Intent intent = new Intent(context, CashPosterActivity.class);
		intent.putExtra(CASH_TYPE, type);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		if (mBankListDialog != null)
			mBankListDialog.onDestroy();
		// Disposing stops debounced fee calls after the screen is destroyed.
		if (mDispose != null)
			mDispose.dispose();
		super.onDestroy();
	}
}
