/*
 * Lets the user request a verification code for a new phone number and then submit the number with
 * the code through the presenter. The send button counts down only after the presenter reports
 * that sending succeeded, and is reset on failure. When close() runs, it sets RESULT_OK, calls
 * onUpgrade on the user store, and saves a record holding only the previously stored phone. It
 * then opens the login screen. Tapping the service phone label dials the number the label shows.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.login_password_mag.presenter.ChangePhonePresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IChangePhoneView;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.ui.CountDownButton;
import com.torsanix.utils.ext.AppTools;

/**
 * 修改手机号（3）：设置新手机号
 */

public class ChangePhoneNewActivity extends BasicActivity implements IChangePhoneView {

	static final String KEY = "key";
	EditText mEtPhone;
	EditText mEtCode;
	CountDownButton mBnSendCode;
	Button mBnCommit;

	String mKey;
	TextView mTvServicePhone;
	ChangePhonePresenter mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_change_phone_new);
	}

	@Override
	public void initView() {
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		mEtCode = (EditText) findViewById(R.id.et_code);
		// CountDownButton supplies the start/cancel countdown used by the send-code callbacks
		// below.
		mBnSendCode = (CountDownButton) findViewById(R.id.btn_sendCode);
		mBnCommit = (Button) findViewById(R.id.btn_commit);
		mTvServicePhone = (TextView) findViewById(R.id.tv_service_phone);
	}

	@Override
	public void getDataFromIntent(Intent getIntent) {
		mKey = getIntent.getStringExtra(KEY);
	}

	@Override
	public void bindData() {
		setTitle("更换手机号码");
		mTvServicePhone.setText(getResources().getString(R.string.service_phone));
	}

	@Override
	public void setListener() {
		mBnSendCode.setOnClickListener(this);
		mBnCommit.setOnClickListener(this);
		mTvServicePhone.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new ChangePhonePresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sendCode:
				// The phone is trimmed before sending, so surrounding spaces never reach the
				// presenter.
				mPresenter.sendCode(mEtPhone.getText().toString().trim(), "CODE");
				break;
			case R.id.btn_commit:
				// Both fields are only trimmed here; checking them is left to the presenter.
				mPresenter.changePhone(mEtPhone.getText().toString().trim(), mEtCode.getText().toString().trim());
				break;
			case R.id.tv_service_phone:
				// Dials exactly the label text, which bindData fills from R.string.service_phone.
				AppTools.callPhone(ChangePhoneNewActivity.this, mTvServicePhone.getText().toString());
				break;
		}
	}

	@Override
	public void close() {
		setResult(RESULT_OK);
		// The phone is read before onUpgrade runs and then written back in a fresh entity. The
		// stored record therefore ends up holding only that number.
		String userPhone = UserOperation.getInstance().getUserPhone();
		UserOperation.getInstance().onUpgrade();
		UserEntity userEntity = new UserEntity();
		userEntity.setPhone(userPhone);
		UserOperation.getInstance().setUserInfo(userEntity);
		LoginActivity.startMe(this);
		super.close();
	}

	/**
	 * 跳转页面
	 *
	 * @param activity
	 * @param key
	 */
	public static void startMe(Activity activity, int requestCode, String key) {
		Intent intent = new Intent(activity, ChangePhoneNewActivity.class);
		intent.putExtra(KEY, key);
		// Started for result so the caller receives the RESULT_OK set in close().
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void sendCodeFail() {
		// Stops the countdown after a failed send, so the button can be pressed again.
		mBnSendCode.cancel();
	}

	@Override
	public void sendCodeSuccess() {
		// The countdown starts only once the presenter reports success, not on the click itself.
		mBnSendCode.start();
	}
}
