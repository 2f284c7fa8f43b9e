/*
 * Confirm-order screen: the user may pick a payment deadline and enter a note, then save. The
 * presenter is asked to confirm, and it answers through viewState, which refreshes the order lists
 * and closes the screen. Whether a deadline is shown and required depends on ORDER_TIME, which
 * defaults to true when the Intent lacks it. The date dialog is created on first tap and reused
 * afterwards.
 */
package com.eldatia.b2b.module.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.address_mag.widget.AreaSelectDialog;
import com.eldatia.b2b.module.order.presenter.OrderCofirmPresenter;
import com.eldatia.b2b.module.order.view.OrderCofirmView;
import com.eldatia.b2b.utils.TimeUtils;
import com.torsanix.model.wholesaler_entity.order.OrderEventBusBean;
import com.torsanix.utils.ext.ToastUtils;

/**
 * 确认接单页面
 */
public class OrderConfirmActivity extends BasicActivity implements OrderCofirmView {
    /**
     * Intent extra keys shared by getDataFromIntent and the startMe overloads.
     */
    public static String ORDER_ID = "order_id";
    public static String ORDER_TIME = "order_time";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.forget_zhifu)
    TextView forgetZhifu;
    @BindView(R.id.tv_datetime)
    TextView tvDatetime;
    @BindView(R.id.ll_tade_layout)
    LinearLayout llTadeLayout;
    @BindView(R.id.ev_remarks)
    EditText evRemarks;
    private String orderId;
    public AreaSelectDialog bottomListDialog;
    private OrderCofirmPresenter mPresenter;
    /**
     * True when a payment deadline must be chosen; it also picks which tab viewState moves to.
     */
    private boolean order_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_confirm_order);
    }

    @Override
    public void initView() {
        title.setText("确认订单");
        forgetZhifu.setText("保存");
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        orderId = intent.getStringExtra(ORDER_ID);
        // The default is true, so the one-argument startMe still shows and requires the deadline.
        order_time = intent.getBooleanExtra(ORDER_TIME, true);

    }

    @Override
    public void bindData() {
        forgetZhifu.setVisibility(View.VISIBLE);
        if (order_time) {
            llTadeLayout.setVisibility(View.VISIBLE);
        } else {
            llTadeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderCofirmPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void viewState(Object... args) {
        // Refreshes the order list tab the confirmed order leaves (4 待确认) and moves to the one it
        // enters: 1 待付款 when it waits for payment by the deadline, otherwise 2 待发货.
        EventManager.refreshOrderListAndSetCurrentPositionPage(new OrderEventBusBean(4, order_time ? 1 : 2));
        // Confirmation is reported only after the presenter calls back, then the screen closes.
        ToastUtils.show(this, "您已确认接单！");
        finish();
    }

    @Override
    public void setListener() {

    }


    @OnClick({R.id.back, R.id.forget_zhifu, R.id.ll_tade_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.forget_zhifu:
                String dateTime = tvDatetime.getText().toString();
                // The remarks text goes to the presenter as its third argument; only the deadline
                // is validated.
                String time = evRemarks.getText().toString();
                // The deadline is required only when order_time is true; otherwise an empty value
                // is sent as is.
                if (TextUtils.isEmpty(dateTime) && order_time) {
                    ToastUtils.show(this, "请选择支付截止时间");
                    return;
                }
                mPresenter.requestData(orderId, dateTime, time);
                break;
            case R.id.ll_tade_layout:
                // Creates the dialog if needed, so show() never runs on a null field.
                Dialog();
                bottomListDialog.show();
                break;
        }
    }

    private void Dialog() {
        if (bottomListDialog == null) {
            // The picker starts at the current time as of its first creation; later taps reuse
            // that dialog.
            bottomListDialog = new AreaSelectDialog(this, TimeUtils.getCurTimeString(), new AreaSelectDialog.onDateListener() {
                @Override
                public void onDateSet(String time) {
                    // The picked value gets ":00" appended before it is shown and later sent as
                    // the deadline.
                    tvDatetime.setText(time+":00");
                }
            });
        }
    }


    /**
     * Omits ORDER_TIME, so the screen behaves as if it were true.
     */
    public static void startMe(Context context, String orderId) {

        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putExtra(ORDER_ID, orderId);
        context.startActivity(starter);
    }

    public static void startMe(Context context, String orderId, boolean isOrderTime) {

        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putExtra(ORDER_ID, orderId);
        starter.putExtra(ORDER_TIME, isOrderTime);
        context.startActivity(starter);
    }
}
