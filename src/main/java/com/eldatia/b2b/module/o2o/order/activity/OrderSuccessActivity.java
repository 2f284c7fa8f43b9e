/*
 * Confirmation screen shown after an order is placed. It shows the order amount and one of several
 * status messages. startMe puts the amount and, in its longer form, a waiting flag and a payment
 * type into the launch intent. getDataFromIntent reads these extras, and bindData uses them to
 * fill the views found in initView. The two buttons open either the order manager or the main
 * screen, and both close this page.
 */
package com.eldatia.b2b.module.o2o.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.torsanix.utils.ext.StringUtils;

public class OrderSuccessActivity extends BasicActivity {
    private TextView mTvSeeOrder;
    private TextView mTvGoShop;
    private TextView mTvMoney;
    private TextView mTvPayDes;


    /**
     * Extra keys written by startMe and read back in getDataFromIntent; both sides must use the
     * same constants.
     */
    private static final String MONEY_KEY = "money_key";
    private static final String IS_WAIT_PAY = "isWaitPay";
    private static final String PAY_TYPE = "payType";
    private double money;
    private boolean isWaitPay;
    /**
     * Defaults to 1 when the extra is absent, so the one-argument startMe ends up with payType 1.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_success);
    }


    @Override
    public void initView() {
        mTvSeeOrder = findViewById(R.id.tv_see_order);
        mTvGoShop = findViewById(R.id.tv_go_shop);
        mTvMoney = findViewById(R.id.tv_money);

        mTvPayDes=findViewById(R.id.id_tv_pay_des);

    }

    /**
     * The values come from getIntent(), not the parameter. The defaults are money 0, isWaitPay
     * false and payType 1, and they apply to any extra that is missing.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent!=null){
            money = getIntent().getDoubleExtra(MONEY_KEY,0D);
            isWaitPay= getIntent().getBooleanExtra(IS_WAIT_PAY,false);
            payType=getIntent().getIntExtra(PAY_TYPE,1);
        }
    }


    @Override
    public void bindData() {
        setTitle("下单成功");
        mTvMoney.setText(StringUtils.convertPrice(money, "¥"));

        // isWaitPay takes priority over payType. For example, startMe(ctx, 12.5) carries no flag
        // or type, so isWaitPay is false, payType is 1, and the first case's message is shown. A
        // payType other than 1, 2 or 3 leaves the description with whatever the layout set.
        if (isWaitPay){
            mTvPayDes.setText("您已下单成功，待商家确认接单");
        }else {
            switch (payType) {
                case 1:
                    mTvPayDes.setText("您已下单成功，线下待支付");
                    break;

                case 2:
                    mTvPayDes.setText("您已下单成功，待线下银行转账");
                    break;

                case 3:
                    mTvPayDes.setText("订单提交成功，请在账期截止前完成支付");
                    break;
            }
        }

    }

    @Override
    public void setListener() {
        mTvSeeOrder.setOnClickListener(this);
        mTvGoShop.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The order manager is opened with 5 when waiting for merchant confirmation and 3
        // otherwise. Calling finish afterwards removes this confirmation page from the back stack.
        switch (view.getId()) {
            case R.id.tv_see_order:
                if (isWaitPay){
                    OrderManagerActivity.startMe(this, 5);
                }else {
                    OrderManagerActivity.startMe(this, 3);
                }
                finish();
                break;
            case R.id.tv_go_shop:
                MainActivity.startMe(this, 0);
                finish();
                break;
        }
    }

    /**
     * The screen has no presenter, so it does no loading of its own.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Users who are not logged in are sent to the login screen instead, and the amount is dropped.
     */
    public static void startMe(Context context, double money) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, OrderSuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble(MONEY_KEY, money);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }

    }
    /**
     * Full form. It carries the waiting flag and payment type that bindData uses to choose the
     * description text.
     */
    public static void startMe(Context context, double money,boolean isWaitPay ,int payType) {
        if (UserOperation.getInstance().isUserLogin()) {
            Intent intent = new Intent(context, OrderSuccessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble(MONEY_KEY, money);
            bundle.putBoolean(IS_WAIT_PAY,isWaitPay);
            bundle.putInt(PAY_TYPE,payType);

            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            LoginActivity.startMe(context);
        }

    }
}
