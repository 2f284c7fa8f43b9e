/*
 * Final "order placed" screen reached once payment is confirmed. Its views are injected by Butter
 * Knife through OrderSuccessFinallyActivity_ViewBinding. The screen shows the amount passed to
 * startMe. Both of its buttons ask for an order list refresh, open the wholesaler screen and close
 * this page.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.home.widget.ShowPriceByStateView;

public class OrderSuccessFinallyActivity extends BasicActivity {

    @BindView(R.id.tv_money)
    ShowPriceByStateView tvMoney;
    @BindView(R.id.tv_see_order)
    TextView tvSeeOrder;
    @BindView(R.id.tv_label_right)
    TextView tvLabelRight;
    /**
     * Stays 0 when the intent has no "money" extra.
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_finally_success);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("money")) {
                money = intent.getDoubleExtra("money", 0);
            }
        }
    }

    @Override
    public void bindData() {
        setTitle("下单成功");
        // The second argument is money >= 0D, which is true for the default of 0, so only a
        // negative amount passes false.
        tvMoney.setTextForSku(money, money >= 0D);
        tvLabelRight.setText("订单中心");
        tvLabelRight.setTextColor(getResources().getColor(R.color.titlebar_text_color));
        tvLabelRight.setVisibility(View.VISIBLE);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Passes the amount under the "money" key that getDataFromIntent checks for.
     */
    public static void startMe(Context context, double money) {
        Intent intent = new Intent(context, OrderSuccessFinallyActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);

    }

    /**
     * Both the title-bar button and the "see order" button do the same three steps: refresh the
     * order list with 0, open WholesalerActivity with 2, then finish this page.
     */
    @OnClick({R.id.tv_label_right, R.id.tv_see_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_see_order:
                EventManager.refreshOrderListPage(0);
                WholesalerActivity.start(mContext, 2);
                finish();
                break;
            case R.id.tv_label_right:
                EventManager.refreshOrderListPage(0);
                WholesalerActivity.start(mContext, 2);
                finish();
                break;
        }
    }
}
