/*
 * Shows the result screen after a platform service fee payment. It offers two exits: the payment
 * record list or WholesalerActivity. Each exit starts its target screen and then finishes this
 * activity, so Back does not return to the result page. The title is the only content set in code;
 * everything else comes from the layout.
 */
package com.eldatia.b2b.wholesaler_module.platform_service_fee.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.presenter.PlatformServicePayResultPresenter;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.view.IPlatformServicePayResultView;

public class PlatformServicePayResultActivity extends BasicActivity implements IPlatformServicePayResultView {

    /**
     * Created on the first call to getPresenter and kept for the life of the activity.
     */
    private PlatformServicePayResultPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_platform_service_pay_result);
    }


    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("支付结果");
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PlatformServicePayResultPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    @OnClick({R.id.tv_go_index, R.id.tv_see_payrecord})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing right after the new screen starts takes this page out of the back stack.
            case R.id.tv_see_payrecord:
                PaymentRecordActivity.start(this, 0);
                finish();
                break;
            case R.id.tv_go_index:
                WholesalerActivity.start(this, 1);
                finish();
                break;
        }
    }

    /**
     * Launched without extras, since the screen reads no input.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PlatformServicePayResultActivity.class));
    }

}
