/*
 * Takes a new password typed twice and checks it locally. It then sends it, with the key from the
 * intent, to the presenter as either a purchase-account or a regular login-password change. The
 * mode depends on whether the "purchase" extra is present, which only startMeFromPurchase sets.
 * When close() runs, it marks RESULT_OK and replaces the stored user record with one holding only
 * the phone number. It then opens the login screen, forcing a fresh login with the new password.
 */
package com.eldatia.b2b.module.account.login_password_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.databases.business.UserPurchaseOperation;
import com.eldatia.b2b.module.account.login_password_mag.presenter.ChangeLoginPasswordPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IChangeLoginPasswordView;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.torsanix.model.bulk_purchase.UserPurchaseEntity;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 修改登录密码：输入新密码
 */

public class ChangeLoginPasswordActivity extends BasicActivity implements IChangeLoginPasswordView {

	/**
	 * Intent extra carrying the key given by the caller; it is forwarded unchanged with the new
	 * password.
	 */
	static final String KEY = "key";
	EditText mEtNewPassword;
	EditText mEtNewPasswordAgain;
	Button mBnCommit;

	String mKey;
	ChangeLoginPasswordPresenter mPresenter;
	String mStrNewPassword;
	String mStrNewPasswordAgain;
	/**
	 * True only when the "purchase" extra is non-empty. It selects both the presenter call and
	 * which user store close() rewrites.
	 */
	private boolean isPurchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_change_login_password);
	}

	@Override
	public void initView() {
		mEtNewPassword = (EditText) findViewById(R.id.et_new_password);
		mEtNewPasswordAgain = (EditText) findViewById(R.id.et_new_password_again);
		mBnCommit = (Button) findViewById(R.id.btn_commit);
	}

	@Override
	public void getDataFromIntent(Intent getIntent) {
		mKey = getIntent.getStringExtra(KEY);
		// Any non-empty value switches to purchase mode; startMeFromPurchase puts the string
		// "purchase".
		if (!TextUtils.isEmpty(getIntent.getStringExtra("purchase"))) {//采购的修改密码
			isPurchase = true;
		}
	}

	@Override
	public void bindData() {
		setTitle("修改密码");
	}

	@Override
	public void setListener() {
		mBnCommit.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new ChangeLoginPasswordPresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public void close() {
		// Set before the login screen is opened, so a caller that started this screen for result
		// receives RESULT_OK once it finishes.
		setResult(RESULT_OK);
		if (isPurchase) {
			String userPhone = UserPurchaseOperation.getInstance().getUserPhone();
			// The new entity carries only the phone, so every other field of the previous purchase
			// record is dropped while the number survives the forced re-login.
			UserPurchaseEntity userPurchaseEntity = new UserPurchaseEntity();
			userPurchaseEntity.setPhone(userPhone);
			UserPurchaseOperation.getInstance().setUserInfo(userPurchaseEntity);
			// The purchase path uses the clear-stack login entry; the regular path below uses
			// plain startMe.
			LoginActivity.startMeClearStackFromPurchase(this);
		} else {
			String userPhone = UserOperation.getInstance().getUserPhone();
			UserEntity userEntity = new UserEntity();
			// Same reset as the purchase branch, but applied to the regular user store.
			userEntity.setPhone(userPhone);
			UserOperation.getInstance().setUserInfo(userEntity);
			LoginActivity.startMe(this);
		}
		super.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commit:
				mStrNewPassword = mEtNewPassword.getText().toString().trim();
				mStrNewPasswordAgain = mEtNewPasswordAgain.getText().toString().trim();
				// Checks run in order: empty, mismatch, then length. For example, "12345" typed
				// twice passes the first two and fails the third, since 5 < 6. Both inputs are
				// trimmed, so "  abc123 " counts as the six characters "abc123".
				if (TextUtils.isEmpty(mStrNewPassword) || TextUtils.isEmpty(mStrNewPasswordAgain)) {
					ToastUtils.show(this, "密码不能为空", Toast.LENGTH_LONG);
				} else if (!mStrNewPasswordAgain.equals(mStrNewPassword)) {
					ToastUtils.show(this, "两次输入的密码不一致", Toast.LENGTH_LONG);
				} else if (mStrNewPasswordAgain.length() < 6) {
					ToastUtils.show(this, "密码长度不能少于6位", Toast.LENGTH_LONG);
				} else {
					if (isPurchase) {
						mPresenter.changePurchasePw(mStrNewPassword, mKey);
					} else {
						mPresenter.changeLoginPassword(mStrNewPassword, mKey);
					}
				}
				break;
		}
	}

	/**
	 * 跳转页面
	 *
	 * @param activity
	 * @param key
	 */
	public static void startMe(Activity activity, int requestCode, String key) {
		Intent intent = new Intent(activity, ChangeLoginPasswordActivity.class);
		intent.putExtra(KEY, key);
		// Started for result so the caller receives the RESULT_OK set in close().
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startMeFromPurchase(Activity activity, int requestCode, String key) {
		Intent intent = new Intent(activity, ChangeLoginPasswordActivity.class);
		intent.putExtra("purchase", "purchase");
		intent.putExtra(KEY, key);
		activity.startActivityForResult(intent, requestCode);
	}
}
