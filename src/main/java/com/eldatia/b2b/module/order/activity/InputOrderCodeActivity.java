/*
 * Screen where the user types an order code by hand; tapping the icon opens OrderDetailActivity
 * for the trimmed code, passing an empty string as the third argument.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;

public class InputOrderCodeActivity extends BasicActivity {
    /**
     * Views are bound by ButterKnife annotations and are read in initView, so binding must happen
     * before it.
     */
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_send_code)
    ImageView mTvSendCode;

    public static void start(Context context) {
        Intent intent = new Intent(context, InputOrderCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_input_order_code);
    }

    @Override
    public void initView() {
        mTvSendCode.setOnClickListener(v -> {
            // The check runs on untrimmed text, so whitespace-only input passes and is sent
            // trimmed, as an empty code.
            if (!mEtCode.getText().toString().isEmpty()) {
                OrderDetailActivity.startMe(InputOrderCodeActivity.this, mEtCode.getText().toString().trim(),"");
            }
        });
        mTitle.setText("手动输入");
    }

    @Override
    public void bindData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void setListener() {

    }
}
