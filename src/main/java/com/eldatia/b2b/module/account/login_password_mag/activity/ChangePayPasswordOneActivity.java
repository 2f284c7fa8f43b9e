/*
 * Checks the user's six-digit pay/withdraw password, typed into a grid view through a custom
 * on-screen keyboard. The presenter validates it against the key from the intent. On success the
 * screen routes by mType: to card binding, email binding, setting a new pay password, setting a
 * security question, or just returning RESULT_OK to the caller. mType and mKey also change the
 * tips text and whether the forget-password link shows. That link branches on whether a bank card
 * is bound, and otherwise on whether a security question or email exists. The presenter runs
 * between onResume and onPause only.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.module.account.bind_card.activity.BindCardActivity;
import com.eldatia.b2b.module.account.login_password_mag.presenter.ValidataOldPayPasswordPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IValidataOldPayPasswordView;
import com.eldatia.b2b.module.account.user_mag.activity.BindEmailActivity;
import com.eldatia.b2b.module.account.user_mag.activity.SetEncryptedQuestionActivity;
import com.eldatia.b2b.utils.KeyboardUtil;
import com.eldatia.b2b.utils.Utils;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 修改提现密码：验证旧密码
 */
public class ChangePayPasswordOneActivity extends BasicActivity implements
		IValidataOldPayPasswordView, GridPasswordView.OnPasswordChangedListener, View.OnClickListener {

	/**
	 * Empty when the screen is opened without a key. That empty case drives both the tips text in
	 * bindData and the final fallback route after a successful check.
	 */
	static final String KEY = "key";// 邮箱验证code
	private static final String IS_SETTLEMENT = "is_settlement";
	private EditText mEtInput;//密码输入框
	private static final String TYPE = "type";


	/**
	 * 常量
	 */
	public static final int CHANGE_OLD_PASSWORD = 2;
	/**
	 * Values for the TYPE extra. mType is -1 when the extra is missing, matching none of them, so
	 * success falls through to the final else branch. CHANGE_OLD_PASSWORD and TYPE_SET_ENCRYPTED
	 * are only passed on to the next screens.
	 */
	public static final int SET_PAY_PASSWORD = 1;//设置支付密码

	public static final int CHANGE_EMAIL = 77;
	public static final int BIND_BANK_CARD = 5;//绑定银行卡
	public static final int TYPE_SET_EMAIL = 8;//设置邮箱
	public static final int TYPE_SET_ENCRYPTED = 3;
	public static final int WITHDRAW_CASH = 4;
	public static final int UNBIND_CARD = 6; //解绑银行卡

	private GridPasswordView mGridPassword;
	private TextView mForgetPasswordTv, mTvTips;
	private Button mBnNext;

	private ValidataOldPayPasswordPresenter mPresenter;

	private int mType;
	private String mKey;
	private String mPassword;

	private KeyboardUtil mKeyBoardUtil;
	private boolean isSettlement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_change_pay_password_one);
	}

	@Override
	public void initView() {
		mForgetPasswordTv = Utils.findViewById(this, R.id.tv_forget_password);
		mTvTips = (TextView) findViewById(R.id.tv_tips);
		mGridPassword = Utils.findViewById(this, R.id.gridPassword);
		mBnNext = Utils.findViewById(this, R.id.btn_next);
		// The custom keyboard writes into the grid view's own input field, so the grid's change
		// listeners see every digit.
		mEtInput = mGridPassword.getmInputView();
		mKeyBoardUtil = new KeyboardUtil((KeyboardView) findViewById(R.id.keyboard_view), this, mEtInput);
		// The keyboard's delete key is routed to the grid's own delete handler, so removing a
		// digit also clears its cell.
		mKeyBoardUtil.setOnActionListener(new KeyboardUtil.OnActionListener() {
			@Override
			public void onDelete() {
				mGridPassword.onDelKeyEventListener.onDeleteClick();
			}
		});
		// Opens the custom keyboard automatically, posted with a 100 ms delay instead of being
		// shown directly inside initView.
		mGridPassword.postDelayed(new Runnable() {
			@Override
			public void run() {
				mKeyBoardUtil.showKeyboard();
			}
		}, 100);


		// Returning true consumes every touch on the grid, so the grid's default touch handling
		// never runs and a tap only reopens the custom keyboard.
		mGridPassword.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mKeyBoardUtil.showKeyboard();

				return true;
			}
		});

	}


	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: the presenter is stopped whenever the screen leaves the foreground
		// and started again when it returns.
		mPresenter.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPresenter.onCreate();
	}


	@Override
	public void getDataFromIntent(Intent getIntent) {
		mKey = getIntent.getStringExtra(KEY);
		// -1 when no TYPE extra was put, as with startMe(Activity, int, String).
		mType = getIntent.getIntExtra(TYPE, -1);
		isSettlement = getIntent.getBooleanExtra(IS_SETTLEMENT, false);

	}

	@Override
	public void bindData() {
		setTitle("验证支付提现密码");
		// Later branches overwrite this text. For example, WITHDRAW_CASH with no key ends up
		// showing the identity-check text.
		if (TextUtils.isEmpty(mKey)) {//直接点击验证的时候
			mTvTips.setText("请输入您的支付提现密码");
		}
		if (BIND_BANK_CARD == mType || CHANGE_EMAIL == mType
				|| WITHDRAW_CASH == mType || UNBIND_CARD == mType) {
			mTvTips.setText("请输入支付提现密码，以验证身份");
			mBnNext.setText("确定");
			// INVISIBLE rather than GONE, so the link keeps its layout space while hidden.
			mForgetPasswordTv.setVisibility(View.INVISIBLE);
		}
		if (SET_PAY_PASSWORD == mType) {
			mTvTips.setText("请输入您旧的支付提现密码");
		}
	}

	@Override
	public void setListener() {
		mGridPassword.setOnPasswordChangedListener(this);
		mBnNext.setOnClickListener(this);
		mForgetPasswordTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:

				// mPassword follows every grid change, so only an entry of exactly six characters
				// is sent. Four typed digits, for example, give the incomplete-password toast.
				if (!TextUtils.isEmpty(mPassword) && mPassword.length() == 6) {
					mPresenter.validataOldPayPassword(mPassword, mKey);
				} else {
					ToastUtils.show(this, "请输入完整的密码");
				}
				break;
			case R.id.tv_forget_password:
				// A bound card leads to code verification with BIND_BANK_CARD; otherwise
				// hasNotBindCard checks the question and email.
				if (UserOperation.getInstance().isBindBankCard()) {
					hasBindCard();
				} else {
					hasNotBindCard();
				}
				break;
		}
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new ValidataOldPayPasswordPresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public void onTextChanged(String psw) {
		mPassword = psw;
	}

	@Override
	public void onInputFinish(String psw) {
		mPassword = psw;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from any child closes this screen too and passes RESULT_OK on to its own
		// caller.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 忘记支付提现密码跳转页面
	 *
	 * @param activity
	 * @param type
	 */
	public static void startMe(Context activity, int type) {
		// Launch without result; the caller cannot receive the RESULT_OK set in the success
		// branches.
		Intent intent = new Intent(activity, ChangePayPasswordOneActivity.class);
		intent.putExtra(TYPE, type);
		activity.startActivity(intent);
	}

	public static void startMeForSettlement(Context context, int type) {
		Intent intent = new Intent(context, ChangePayPasswordOneActivity.class);
		intent.putExtra(TYPE, type);
		intent.putExtra(IS_SETTLEMENT, true);

		context.startActivity(intent);
	}

	/**
	 * 修改邮箱验证
	 *
	 * @param activity
	 * @param requestCode
	 * @param key
	 */
	public static void startMe(Activity activity, int requestCode, String key) {
		// Puts only the key, so mType stays -1 and a successful check goes to the final else
		// branch.
		Intent intent = new Intent(activity, ChangePayPasswordOneActivity.class);
		intent.putExtra(KEY, key);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * @param context
	 * @param type
	 * @param requestCode
	 */
	public static void startMe(Activity context, int type, int requestCode) {
		Intent intent = new Intent(context, ChangePayPasswordOneActivity.class);
		intent.putExtra(TYPE, type);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	public void validataOldPayPasswordSuccess(String key) {
		// BIND_BANK_CARD and TYPE_SET_EMAIL finish without a result before opening the next
		// screen. CHANGE_EMAIL and SET_PAY_PASSWORD set RESULT_OK first. WITHDRAW_CASH and
		// UNBIND_CARD only return RESULT_OK. Only the final else stays open, so a child's
		// RESULT_OK closes it through onActivityResult.
		if (BIND_BANK_CARD == mType) {
			finish();
			if (isSettlement) {
				// The settlement entry is chosen only when the IS_SETTLEMENT extra was set through
				// startMeForSettlement.
				BindCardActivity.startMeForSettlement(this, "bind_bank");
			} else {
				BindCardActivity.startMe(this, "bind_bank");
			}
		} else if (TYPE_SET_EMAIL == mType) {
			finish();
			BindEmailActivity.startMe(this);
		} else if (CHANGE_EMAIL == mType) {
			//再次输入邮箱

			setResult(RESULT_OK);
			finish();
			BindEmailActivity.startMe(this);
		} else if (WITHDRAW_CASH == mType) {

			setResult(RESULT_OK);
			finish();
		} else if (SET_PAY_PASSWORD == mType) {//从设置界面过来

			setResult(RESULT_OK);
			finish();
			SetPayPasswordOneActivity.startMe(this, CHANGE_OLD_PASSWORD, key);
		} else if (UNBIND_CARD == mType) {//解绑
			setResult(RESULT_OK);
			finish();
		} else {
			// An empty key starts the first-time security-question setup. Otherwise it goes to
			// setting a new pay password with the key returned by the check.
			if (TextUtils.isEmpty(mKey)) {
				//第一次设置密保
				SetEncryptedQuestionActivity.startMe(this, TYPE_SET_ENCRYPTED, key);
			} else {
				SetPayPasswordOneActivity.startMe(this, CHANGE_OLD_PASSWORD, key);
			}
		}
	}

	@Override
	public void validataOldPayPasswordFail() {
		// Clears every cell after a failed check, so the user retypes all six digits.
		mGridPassword.clearPassword();
	}


	/**
	 * 已绑定银行卡时跳转验证码页面
	 */
	public void hasBindCard() {
		ValidataCodeActivity.startMe(this, BIND_BANK_CARD);
	}

	/**
	 * The contact dialog appears only when both the security question and the email are missing.
	 * Having either one leads to code verification, passing WITHDRAW_CASH as the type.
	 */
	public void hasNotBindCard() {
		// A missing question object counts as no question.
		if ((UserOperation.getInstance().getSecretQuestion() == null || TextUtils.isEmpty(UserOperation.getInstance().getSecretQuestion().getQuestion())) && TextUtils.isEmpty(UserOperation.getInstance().getEmail())) {//未设置密保问题和邮箱
			final BaseDialog dialog = new BaseDialog(this);
			TextView view = new TextView(ChangePayPasswordOneActivity.this);
			dialog.setRightBtnText("马上联系");
			view.setText("由于未设置密保邮箱或密保问题，账户安全级别低，无法在线找回支付提现密码，请联系客服找回");
			view.setGravity(Gravity.CENTER_HORIZONTAL);
			dialog.setContent(view);
			dialog.setLeftBtnText("暂不联系");
			dialog.setTitleText("提示");
			// Not cancelable, so the back key cannot dismiss the dialog; only its two buttons
			// close it.
			dialog.setCancelable(false);
			dialog.setOnCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setOnSureListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppTools.callPhone(ChangePayPasswordOneActivity.this, "4000000000");
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {//已设置密保问题，或者已设置邮箱
			ValidataCodeActivity.startMe(this, WITHDRAW_CASH);
		}
	}

}
