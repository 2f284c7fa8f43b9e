/*
 * Static payment-success screen that sets a layout and a title, registers no listeners and has no
 * presenter, so getPresenter returns null.
 */
package com.eldatia.b2b.module.pay.activity;

import android.os.Bundle;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;

public class PaySuccessActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_pay_success);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTitle("支付成功");
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
