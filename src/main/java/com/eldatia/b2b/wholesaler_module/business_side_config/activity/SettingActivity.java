/*
 * Edits the profit ratio. startForResult passes the current ratio as the "rate" extra;
 * getDataFromIntent reads it, and bindData shows it, places the cursor at the end and opens the
 * keyboard. The title-bar text view forget_zhifu is turned into an orange 保存 button. Its click
 * sends the ratio to the presenter only if it parses above zero, and setRateSuccess then returns
 * the ratio under the same "rate" key with RESULT_OK and closes the screen.
 */
package com.eldatia.b2b.wholesaler_module.business_side_config.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.business_side_config.presenter.SettingPresenter;
import com.eldatia.b2b.wholesaler_module.business_side_config.view.ISettingView;
import com.torsanix.utils.ext.ToastUtils;

public class SettingActivity extends BasicActivity implements ISettingView{
    /**
     * These fields are filled by SettingActivity_ViewBinding, which also routes clicks on
     * forget_zhifu to onClick.
     */
    @BindView(R.id.forget_zhifu) TextView forgetZhifu;
    @BindView(R.id.ed_rate) EditText edRate;

    /**
     * Created lazily in getPresenter and used by onClick.
     */
    private SettingPresenter mPresenter;
    private String rate;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_setting);
    }

    @Override public void initView() {
        forgetZhifu.setVisibility(View.VISIBLE);
        forgetZhifu.setTextSize(14);
        // An ARGB literal: fully opaque F88210, the same orange the fee styles use.
        forgetZhifu.setTextColor(0xFFF88210);
        forgetZhifu.setText("保存");
    }

    @Override public void getDataFromIntent(Intent intent) {
        rate = intent.getStringExtra("rate");
    }

    @Override public void bindData() {
        setTitle("利润比例");
        edRate.setText(rate);
        // Deferred by 100 ms so that focus, cursor and keyboard are requested after the view is
        // up; setSelection(rate.length()) puts the cursor after the existing text.
        edRate.postDelayed(new Runnable() {
            @Override
            public void run() {
                edRate.requestFocus();
                edRate.setSelection(rate.length());
                Utils.showKeyboard(SettingActivity.this, edRate);
            }
        }, 100);
    }

    @Override public void setListener() {
        edRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override public BasePresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new SettingPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick(R.id.forget_zhifu) public void onClick() {
        // Only a value parsed above zero is sent, so 0, 0.00 and negatives are rejected. The
        // presenter receives the trimmed text, not the parsed number.
        if (Utils.parseDouble(edRate.getText().toString().trim()) > 0.00) {
            mPresenter.setRate(edRate.getText().toString().trim());
        } else {
            ToastUtils.show(this, "利润比例需大于0");
        }
    }

    /**
     * The code is the request code that the caller matches when the result comes back.
     */
    public static void startForResult(Activity context, String rate,int code) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("rate", rate);
        context.startActivityForResult(intent, code);
    }

    /**
     * Called with the saved rate; the caller receives it under "rate" with RESULT_OK before this
     * screen closes.
     */
    @Override public void setRateSuccess(String rate) {
        Intent intent = new Intent();
        intent.putExtra("rate", rate);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
