/*
 * Lets the user choose between a bank card and a bankbook, keeping the two check boxes mutually
 * exclusive, then opens BusinessBindCardActivity with the choice. It stays registered on the event
 * bus for its whole lifetime, so a bind-card success event closes it and the user does not land
 * back on it.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.serch_bank_entity.BindCardBean;

/**
 * 选择银行卡类型
 */
public class BusinessSelectBankTypeActivity extends BasicActivity {
    private TextView title;
    private ImageView ivBank;
    private ImageView ivBankbook;
    private CheckBox cbBank;
    private CheckBox cbBankbook;
    private Button btn_next;
    /**
     * Choice sent on Next; stays "bank" if the user taps nothing.
     */
    private String selectType = "bank";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContent(R.layout.activity_select_bank_type);
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        ivBank = (ImageView) findViewById(R.id.iv_bank);
        ivBankbook = (ImageView) findViewById(R.id.iv_bankbook);
        cbBank = (CheckBox) findViewById(R.id.cb_bank);
        cbBankbook = (CheckBox) findViewById(R.id.cb_bankbook);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void bindData() {
        title.setText("添加银行卡");
    }

    @Override
    public void setListener() {
        ivBank.setOnClickListener(this);
        ivBankbook.setOnClickListener(this);
        cbBank.setOnClickListener(this);
        cbBankbook.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The icon and check box of each type share one case. Each click ticks its own box and
            // clears the other, so a second tap on an already ticked box leaves it ticked.
            case R.id.cb_bank:
            case R.id.iv_bank:
                selectType = "bank";
                cbBank.setChecked(true);
                cbBankbook.setChecked(false);
                break;
            case R.id.cb_bankbook:
            case R.id.iv_bankbook:
                selectType = "bankbook";
                cbBank.setChecked(false);
                cbBankbook.setChecked(true);
                break;
            case R.id.btn_next:
                BusinessBindCardActivity.startMe(this, selectType);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The tag is the same string as BindCardSuccessActivity.FLAG_SUCCESS_BIND_CARD; only a
     * "success" message finishes this screen.
     */
    @Subscriber(tag = "flag_success_bind_card")
    public void onBindCardSuccess(BindCardBean bean) {
        if (bean.getMessage().equals("success")) {
            finish();
        }
    }

    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BusinessSelectBankTypeActivity.class));
    }

    /**
     * No presenter; this screen keeps its state in its own fields.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
