/*
 * Screen for order-processing settings: automatic or custom receipt, a receipt time with a day,
 * hour or minute unit, and whether order confirmation is open. ButterKnife binds the views.
 * bindData asks OrderSettingPresenter for the current OrderSettingBean, and onGetOrderTimeConfig
 * stores it, sets the paired checkboxes and turns the stored minute count into a number in the
 * bean's unit. The checkbox listeners and the unit popup edit that bean in place. Save converts
 * the typed number back to minutes, sends the bean through setOrdeTimeConfig, and
 * setTimeconfgiSuccess shows a toast and closes the screen.
 */
package com.eldatia.b2b.module.account.user_mag.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.OrderSettingPresenter;
import com.eldatia.b2b.module.account.user_mag.view.IOrderSettingView;
import com.torsanix.model.order_entity.OrderSettingBean;

public class OrderProcessSettingActivity extends BasicActivity implements IOrderSettingView {
    @BindView(R.id.check_automatic)
    CheckBox checkAutomatic;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_timeType)
    TextView tvTimeType;
    @BindView(R.id.check_custom)
    CheckBox checkCustom;
    @BindView(R.id.check_open)
    CheckBox checkOpen;
    @BindView(R.id.check_close)
    CheckBox checkClose;
    @BindView(R.id.tv_save_setting)
    TextView tvSaveSetting;

    private OrderSettingPresenter orderSettingPresenter;
    /**
     * Null until onGetOrderTimeConfig runs; the listeners and the popup check for null before
     * writing, and this same object is what save sends.
     */
    private OrderSettingBean orderSettingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_order_setting);

    }

    @Override
    public void getDataFromIntent(Intent intent) {

    }

    @Override
    public void bindData() {
        // The presenter comes from getPresenter; the result arrives in onGetOrderTimeConfig.
        orderSettingPresenter.getOrdeTimeConfig();
    }

    @Override
    public void initView() {
        setTitle("订单流程设置");
    }

    @Override
    public BasePresenter getPresenter() {
        if (orderSettingPresenter == null) {
            orderSettingPresenter = new OrderSettingPresenter(this, this);
        }
        return orderSettingPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setListener() {
        // Each listener unchecks its partner. The partner's listener then fires and writes the
        // same value, so the bean stays consistent. These listeners write to orderSettingBean
        // only once onGetOrderTimeConfig has set it.
        checkAutomatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                checkCustom.setChecked(!b);
                if (orderSettingBean != null) orderSettingBean.setReceiptType(b ? 0 : 1);
            }
        });
        checkCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                checkAutomatic.setChecked(!b);
                if (orderSettingBean != null) orderSettingBean.setReceiptType(b ? 1 : 0);
            }
        });
        checkOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                checkClose.setChecked(!b);
                if (orderSettingBean != null) orderSettingBean.setOpenConfirmOrder(b ? 1 : 0);

            }
        });
        checkClose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                checkOpen.setChecked(!b);
                if (orderSettingBean != null) orderSettingBean.setOpenConfirmOrder(b ? 0 : 1);
            }
        });
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, OrderProcessSettingActivity.class));
    }

    @OnClick({R.id.tv_timeType, R.id.tv_save_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_setting:
                // The receipt time is recomputed only when custom is checked and the field is
                // non-empty; otherwise the loaded value is sent as it was. Minutes are derived
                // from the unit: 2 with unit 0 gives 2*60*24 = 2880, and 3 with unit 1 gives 180.
                // A unit outside 0 to 2 leaves the time unchanged.
                if (checkCustom.isChecked() && !TextUtils.isEmpty(etNumber.getText().toString())) {

                    switch (orderSettingBean.getReceiptTimeType()) {
                        case 0:
                            orderSettingBean.setReceiptTime(Integer.parseInt(etNumber.getText().toString()) * 60 * 24);
                            break;
                        case 1:
                            orderSettingBean.setReceiptTime(Integer.parseInt(etNumber.getText().toString()) * 60);

                            break;
                        case 2:
                            orderSettingBean.setReceiptTime(Integer.parseInt(etNumber.getText().toString()));
                            break;
                    }


                }

                // The bean is sent even when the time was not recomputed above.
                if (orderSettingBean != null) {

                    orderSettingPresenter.setOrdeTimeConfig(orderSettingBean);
                }

                break;
            case R.id.tv_timeType:
                showPopWindow();
                break;
        }
    }

    @Override
    public void setTimeconfgiSuccess() {
        // Success closes the screen, so the next open reloads the config from the presenter.
        showToast("保存成功");
        finish();

    }

    @Override
    public void onGetOrderTimeConfig(OrderSettingBean bean) {
        orderSettingBean = bean;
        // The bean is assigned before these calls, so each setChecked fires its listener, which
        // flips the partner box and writes the matching value back into the bean.
        checkCustom.setChecked(bean.getReceiptType() == 1);
        checkAutomatic.setChecked(bean.getReceiptType() == 0);
        checkClose.setChecked(bean.getOpenConfirmOrder() == 0);
        checkOpen.setChecked(bean.getOpenConfirmOrder() == 1);

        // Stored minutes are shown in the bean's unit with integer division: 2880 with unit 0
        // shows 2, and 90 with unit 1 shows 1, dropping the remaining 30 minutes. Other unit
        // values leave the field and label as they were.
        switch (orderSettingBean.getReceiptTimeType()) {
            case 0:
                etNumber.setText(String.valueOf(bean.getReceiptTime() / 24 / 60));
                tvTimeType.setText("天");
                break;
            case 1:
                etNumber.setText(String.valueOf(bean.getReceiptTime() / (60 )));
                tvTimeType.setText("小时");
                break;
            case 2:
                etNumber.setText(String.valueOf(bean.getReceiptTime()));
                tvTimeType.setText("分钟");
                break;
        }

    }


    /**
     * Picking a unit only changes the label and receiptTimeType; etNumber keeps its number, so
     * save reads it in the new unit. For example, 2 entered in days and then switched to hours is
     * saved as 120 minutes.
     */
    private void showPopWindow() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popwind_order_time_setting, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvDay = (TextView) popupView.findViewById(R.id.tv_day);
        tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tvTimeType.setText("天");
                if (orderSettingBean != null) orderSettingBean.setReceiptTimeType(0);

            }
        });
        TextView tvHour = (TextView) popupView.findViewById(R.id.tv_hour);
        tvHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tvTimeType.setText("小时");
                if (orderSettingBean != null) orderSettingBean.setReceiptTimeType(1);

            }
        });
        TextView tvMinute = (TextView) popupView.findViewById(R.id.tv_minute);
        tvMinute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                tvTimeType.setText("分钟");
                if (orderSettingBean != null) orderSettingBean.setReceiptTimeType(2);

            }
        });
        // The current unit is highlighted so the user sees which one is active.
        if (orderSettingBean != null) {
            switch (orderSettingBean.getReceiptTimeType()) {
                case 0:
                    tvDay.setTextColor(Color.parseColor("#f88210"));
                    break;
                case 1:
                    tvHour.setTextColor(Color.parseColor("#f88210"));
                    break;
                case 2:
                    tvMinute.setTextColor(Color.parseColor("#f88210"));
                    break;
            }
        }

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background is given to the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Opens directly below the unit label.
        popupWindow.showAsDropDown(tvTimeType, 0, 0);
    }

}
