/*
 * Shows the amount of a placed valet order and offers two ways to leave. startMe puts the amount
 * string in the intent, getDataFromIntent reads it back into money, and bindData formats it, so
 * the intent must be read before bindData runs. Clicks reach onClick through the @OnClick binding,
 * and each branch starts another screen and finishes this one.
 */
package com.eldatia.b2b.wholesaler_module.valet_order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.SelectProductTypeActivity;

/**
 * 代客下单结果：显示订单金额，可查看订单列表或继续代客下单
 */
public class PlaceValetOrderResultActivity extends BasicActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_order_list)
    Button btnOrderList;
    @BindView(R.id.btn_back_buy)
    Button btnBackBuy;
    /**
     * Kept as the raw string from the intent and never parsed; null when the extra is missing.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_place_valet_order_result);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        money = intent.getStringExtra("money");
    }

    @Override
    public void initView() {
        initTitle("下单成功");
    }

    @Override
    public void bindData() {
        // Null shows ¥0.00; any other string is shown as given, so "12.5" becomes ¥12.5 with no
        // reformatting.
        tvMoney.setText("¥" + (money == null ? "0.00" : money));
    }

    @Override
    public void setListener() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    public static void startMe(Context context, String money) {
        Intent intent = new Intent(context, PlaceValetOrderResultActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_order_list, R.id.btn_back_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_order_list:
                EventManager.refreshOrderListPage(0);
                WholesalerActivity.start(mContext, 2);
                // Calling finish after starting the next screen removes this result page from the
                // back stack, so pressing back does not return to it.
                finish();
                break;
            case R.id.btn_back_buy:
                SelectProductTypeActivity.start(mContext);
                finish();
                break;
        }
    }
}
