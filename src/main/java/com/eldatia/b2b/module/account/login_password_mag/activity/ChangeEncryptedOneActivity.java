/*
 * Shows the user's stored security question and sends the typed answer to the presenter for
 * checking. On success it opens the screen for setting a new question, passing on the key the
 * check returned. When that next screen reports RESULT_OK, this screen finishes as well, so the
 * whole chain closes together. The presenter is created lazily in getPresenter. onClick uses
 * mPresenter directly, so it depends on getPresenter having run first.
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
import com.eldatia.b2b.module.account.login_password_mag.presenter.ValidataEncryptedPresenter;
import com.eldatia.b2b.module.account.login_password_mag.view.IValidataEncrytedView;
import com.eldatia.b2b.module.account.user_mag.activity.SetEncryptedQuestionActivity;
import com.torsanix.model.user_entity.UserEntity;

/**
 * 修改密保（1）：验证旧密保
 */

public class ChangeEncryptedOneActivity extends BasicActivity implements IValidataEncrytedView {

	TextView mTvTopTips;
	EditText mEtAnswer;
	Button mBnNext;

	ValidataEncryptedPresenter mPresenter;
	/**
	 * Request code for the SetEncryptedQuestionActivity launch; onActivityResult never compares it
	 * and only looks at resultCode.
	 */
	private static final int SET_ENCRYPTED_ONE = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.activity_change_encrypted_one);
	}

	@Override
	public void initView() {
		mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
		mEtAnswer = (EditText) findViewById(R.id.et_answer);
		mBnNext = (Button) findViewById(R.id.btn_next);
	}

	@Override
	public void bindData() {
		setTitle("修改密保问题");

		UserEntity.SecretQuestion secretQuestion = UserOperation.getInstance().getSecretQuestion();
		// With no stored question, the tips label keeps whatever text the layout gives it.
		if(secretQuestion != null){
			mTvTopTips.setText("您的密保问题："+secretQuestion.getQuestion());
		}
	}

	@Override
	public void setListener() {
		mBnNext.setOnClickListener(this);
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new ValidataEncryptedPresenter(this, this);
		}
		return mPresenter;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				// The answer is trimmed first, so leading or trailing spaces typed by the user
				// never take part in the check.
				mPresenter.validataEncrypted(mEtAnswer.getText().toString().trim());
				break;
		}
	}

	@Override
	public void validataEncrytedSuccess(String key) {
		// Forwards the key from the successful check, with SET_ENCRYPTED_ONE as request code, so
		// the result comes back to onActivityResult here.
		SetEncryptedQuestionActivity.startMe(this, SET_ENCRYPTED_ONE, key);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any child result of RESULT_OK closes this screen, whatever the request code. A cancel
		// leaves the user here to answer again.
		if (resultCode == Activity.RESULT_OK) {
			finish();
		}
	}

	/**
	 * 跳转页面
	 * @param activity
	 */
	public static void startMe(Activity activity) {
		// Plain start, not for result, so the caller gets nothing back when this screen finishes.
		Intent intent = new Intent(activity, ChangeEncryptedOneActivity.class);
		activity.startActivity(intent);
	}

}
