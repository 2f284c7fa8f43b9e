/*
 * Shows the amount paid after a payment and routes the user onward. The startMe overloads pack
 * amount, type, order status and order type into the Intent, and getDataFromIntent reads them
 * back. bindData labels one button by type, and onClick routes by order type. Order type 0 opens
 * the wallet, the main page or an order manager tab. Order type 1 posts an OrderDemadn with _code
 * 1 under "tag_refresh_demand_order" so a listener can refresh demand orders.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.personal_center.activity.WalletManagerForBuyerActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.order_entity.OrderDemadn;
import com.torsanix.utils.ext.StringUtils;

public class BalancePayResultActivity extends BasicActivity {


    private TextView mTvComplete;
    TextView mTvMoney;
    TextView mTvSeeOrder;
    TextView mTvSeeBalance;
    /**
     * One of the TYPE_FROM_* values, 0 when the extra is absent; it chooses both the button label
     * and where that button leads.
     */
    int mType;
    private int mOrderStatus;
    private static final String ORDER_STATUS = "orderStatus";
    private int mOrderType;
    private static final String ORDER_TYPE = "order_type";

    public static final int TYPE_FROM_BALANCE = 2;
    public static final int TYPE_FROM_ORDER_PAY = 1;
    public static final int TYPE_FROM_PAY = 3;
    double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_balance_pay_result);
    }

    @Override
    public void initView() {
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvSeeOrder = (TextView) findViewById(R.id.tv_see_order);
        mTvSeeBalance = (TextView) findViewById(R.id.tv_see_balance);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        money = intent.getDoubleExtra("money", 0);
        mType = intent.getIntExtra("type", 0);
        // Status defaults to -1 and order type to 0 when absent, so the shorter startMe overloads
        // give a normal order opening order tab 3.
        mOrderStatus = intent.getIntExtra(ORDER_STATUS, -1);
        mOrderType = intent.getIntExtra(ORDER_TYPE,0);
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindData() {
        mTvMoney.setText(StringUtils.convertPrice2(money, "¥"));
        // Only a balance payment offers viewing the balance ("查看余额"); any other type reads "继续逛逛"
        // and opens the main page.
        if(mType == TYPE_FROM_BALANCE){
            mTvSeeBalance.setText("查看余额");
        }else if(mType == TYPE_FROM_ORDER_PAY){
            mTvSeeBalance.setText("继续逛逛");
        }else{
            mTvSeeBalance.setText("继续逛逛");
        }
    }

    @Override
    public void setListener() {
        mTvSeeBalance.setOnClickListener(this);
        mTvSeeOrder.setOnClickListener(this);
        mTvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_see_balance:
                if(mOrderType == 0) {
                    if (mType == TYPE_FROM_BALANCE) {
                        WalletManagerForBuyerActivity.startMe(this);
                    } else {
                        MainActivity.startMe(this, 0);
                    }
                }else{
                    OrderDemadn orderDemadn = new OrderDemadn();
                    orderDemadn._code = 1;
                    EventBus.getDefault().post(orderDemadn, "tag_refresh_demand_order");
                    // Only the demand-order path finishes here; the order-0 paths start a new
                    // screen and leave this one on the stack.
                    finish();
                }
                break;
            case R.id.tv_see_order:
                if(mOrderType == 0) {
                    // Status 5 opens order manager tab 6; every other status, including the -1
                    // default, opens tab 3.
                    if (mOrderStatus == 5) {
                        OrderManagerActivity.startMe(this, 6);
                    } else {
                        OrderManagerActivity.startMe(this, 3);
                    }
                }else{
                    OrderDemadn orderDemadn = new OrderDemadn();
                    orderDemadn._code = 1;
                    EventBus.getDefault().post(orderDemadn, "tag_refresh_demand_order");
                }
                // Finishes for both order types, after the target screen has been started or the
                // refresh event posted.
                finish();
                break;
            case R.id.tv_complete:
                // Posts the refresh event only for demand orders, then leaves through the normal
                // back handling.
                if(mOrderType == 1){
                    OrderDemadn orderDemadn = new OrderDemadn();
                    orderDemadn._code = 1;
                    EventBus.getDefault().post(orderDemadn, "tag_refresh_demand_order");
                }
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Omits status and order type, so they read back as -1 and 0.
     */
    public static void startMe(Context context, double money, int type) {
        Intent starter = new Intent(context, BalancePayResultActivity.class);
        starter.putExtra("money",money);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    /**
     * Omits order type, so it reads back as 0 and the normal-order routes apply.
     */
    public static void startMe(Context context, double money, int type, int status) {
        Intent starter = new Intent(context, BalancePayResultActivity.class);
        starter.putExtra("money",money);
        starter.putExtra("type", type);
        starter.putExtra(ORDER_STATUS,status);
        context.startActivity(starter);
    }

    public static void startMe(Context context, double money, int type, int status, int orderType) {
        Intent starter = new Intent(context, BalancePayResultActivity.class);
        starter.putExtra("money",money);
        starter.putExtra("type", type);
        starter.putExtra(ORDER_STATUS,status);
        starter.putExtra(ORDER_TYPE,orderType);
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For demand orders the back key skips super's handling; the user leaves through the
        // buttons, which post the refresh event first.
        if(keyCode == KeyEvent.KEYCODE_BACK && mOrderType == 1){
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
