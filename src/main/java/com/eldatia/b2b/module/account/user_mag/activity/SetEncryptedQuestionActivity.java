/*
 * Lets the user set a security question and answer. A key arrives in the starting intent and is
 * passed on with both strings to the presenter. On commit, both inputs are trimmed, checked for
 * emptiness and checked against RegularUtils.isRightEncryptedQuestion, with a toast on the first
 * failure. close reports RESULT_OK to the activity that started this screen for a result.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.SetEncryptedQuestionPresenter;
import com.torsanix.utils.ext.RegularUtils;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 密保问题页
 */
public class SetEncryptedQuestionActivity extends BasicActivity {
    private static final String KEY = "key";
    EditText mEtEncryptedQuestion;
    EditText mEtAnser;
    Button mBnCommit;
    SetEncryptedQuestionPresenter mPresenter;
    String mStrEncryptedQuestion;
    String mStrAnser;
    String mKey;

    /**
     * Needs an Activity because the screen is launched for a result. The key travels under the KEY
     * extra and is read back in getDataFromIntent.
     */
    public static void startMe(Activity context, int requestCode, String key) {
        Intent intent = new Intent(context, SetEncryptedQuestionActivity.class);
        intent.putExtra(KEY, key);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_set_encrypted_question);
    }

    @Override
    public void initView() {
        mEtEncryptedQuestion = (EditText) findViewById(R.id.et_encrypted_question);
        mEtAnser = (EditText) findViewById(R.id.et_anser);
        mBnCommit = (Button) findViewById(R.id.btn_commit);
    }

    @Override
    public void setListener() {
        mBnCommit.setOnClickListener(this);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SetEncryptedQuestionPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void bindData() {
        setTitle("密保问题");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                mStrEncryptedQuestion = mEtEncryptedQuestion.getText().toString().trim();
                mStrAnser = mEtAnser.getText().toString().trim();
                // Trimming comes first, so input made only of whitespace counts as empty.
                if (TextUtils.isEmpty(mStrAnser)||TextUtils.isEmpty(mStrEncryptedQuestion)) {
                    ToastUtils.show(this, 1, "请输入问题或答案");
                    return;
                }
                // The question is validated before the answer, so only the question's error is
                // shown when both fail.
                if (!RegularUtils.isRightEncryptedQuestion(mStrEncryptedQuestion)) {
                    ToastUtils.show(this, 1, "输入问题中包含特殊字符");
                    return;
                } else if (!RegularUtils.isRightEncryptedQuestion(mStrAnser)) {
                    ToastUtils.show(this, 1, "输入答案中包含特殊字符");
                    return;
                }
                // mKey is passed as received and is null if the extra was absent.
                mPresenter.setEncryptedQuestion(mStrEncryptedQuestion, mStrAnser,mKey);
                break;
        }
    }

    @Override
    public void close() {
        // Every path through close sets RESULT_OK first, so the caller cannot tell a commit from
        // any other close routed here.
        setResult(RESULT_OK);
        super.close();
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        mKey = intent.getStringExtra(KEY);
    }
}
