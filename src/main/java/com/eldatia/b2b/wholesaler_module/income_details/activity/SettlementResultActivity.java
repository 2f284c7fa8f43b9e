/*
 * Shows the result of a submission. Whether the user taps go-to-index or presses back, it opens a
 * home screen chosen by the user's role, then lets the inherited back handling run.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.frame.activity.MainActivity;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.SettlementResultPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ISettlementResultView;

/**
 * 结算结果
 */
public class SettlementResultActivity extends BasicActivity implements ISettlementResultView {
    private SettlementResultPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_settlement_result);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        // Setting the title is the only setup here; initView and setListener do nothing.
        setTitle("提交结果");
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SettlementResultPresenter(this, this);
        }
        return mPresenter;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettlementResultActivity.class));
    }

    @OnClick(R.id.tv_go_index)
    public void onClick() {
        // Reuses the role-based routing in onBackPressed rather than just closing.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The partner check comes first, so a partner goes to partner management (PARTNER_TYPE_1)
        // even if also a seller or buyer. Otherwise sellers open WholesalerActivity at tab 1 and
        // buyers open MainActivity at tab 0; a user who is none of these opens nothing new.
        if(UserOperation.isPartner()){
            PartnerManagerActivity.startMe(this,PartnerManagerActivity.PARTNER_TYPE_1);
        }else{
            if (UserOperation.getInstance().isSeller()) {
                WholesalerActivity.start(this, 1);
            } else if (UserOperation.getInstance().isBuyer()) {
                MainActivity.startMe(this, 0);
            }
        }
        // Runs after any new screen has been started, so the inherited back handling deals with
        // this result screen last.
        super.onBackPressed();
    }
}
