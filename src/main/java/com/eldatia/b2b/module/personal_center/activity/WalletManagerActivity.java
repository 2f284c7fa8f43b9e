/*
 * Shows the signed-in user's wallet figures and routes the withdraw, detail, card-binding and
 * recharge buttons to their screens. The presenter fetches the data and hands it back through
 * onWalletManagerData, which reveals the content, formats the amounts and stores the bind-card
 * flag and cash amount. The withdraw button checks those stored values on each click. Data is
 * fetched again on the first resume, on resumes while no card is bound, on a network-error reload
 * and on any OK activity result. mPresenter is only assigned in getPresenter, so every fetch
 * depends on that method having run first.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.personal_center.presenter.WalletManagerPresenter;
import com.eldatia.b2b.module.personal_center.view.IWalletManagerView;
import com.torsanix.model.person_entity.WalletManagerBean;

import java.text.DecimalFormat;

/**
 * 钱包管理
 */
public class WalletManagerActivity extends BasicActivity implements IWalletManagerView {
    private TextView mTvTotalMoney;
    private TextView mTvCanTakeMoney;
    private TextView mTvSeeTakeDetail;
    private TextView mTvBindCard;
    private TextView mTvTakeMoney;
    private TextView mTvWalletMoney;
    private TextView mTvSeeWalletDetail;
    private TextView mTvCardRecharge;
    private ScrollView mScrollView;
    private WalletManagerPresenter mPresenter;
    /**
     * Always prints two decimals with at least one integer digit, for example 5 becomes "5.00" and
     * 0.5 becomes "0.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("#0.00");
    /**
     * Set from the latest data; "1" counts as a bound card, and it stays null until the first
     * response arrives.
     */
    private String mHasBindCard;
    /**
     * Cash amount from the latest data; it stays 0 until the data loads, so withdrawing before
     * then shows the no-money dialog.
     */
    private double mBalance;
    private TextView mTvMoneyTip;
    private TextView mTvTotalMoneyTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wallet_manager);
    }

    /**
     * 是否首次显示，首次显示时总是刷新数据
     */
    boolean isFirst = true;

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh on resume happens the first time, or while no card is bound, so returning from
        // the card list picks up a new binding; once the flag is "1", later resumes skip the
        // request.
        if (isFirst || !"1".equals(mHasBindCard))
            mPresenter.getWalletManagerData();
        isFirst = false;
    }

    @Override
    public void initView() {
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        // Kept hidden until onWalletManagerData makes it visible; onNetworkError uses this
        // visibility to tell whether any data has been shown yet.
        mScrollView.setVisibility(View.INVISIBLE);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvCanTakeMoney = (TextView) findViewById(R.id.tv_can_take_money);
        mTvSeeTakeDetail = (TextView) findViewById(R.id.tv_see_take_detail);
        mTvBindCard = (TextView) findViewById(R.id.tv_bind_card);
        mTvTakeMoney = (TextView) findViewById(R.id.tv_take_money);
        mTvWalletMoney = (TextView) findViewById(R.id.tv_wallet_money);
        mTvSeeWalletDetail = (TextView) findViewById(R.id.tv_see_wallet_detail);
        mTvCardRecharge = (TextView) findViewById(R.id.tv_card_recharge);
        mTvMoneyTip = (TextView) findViewById(R.id.tv_money_tip);
        mTvTotalMoneyTip = (TextView) findViewById(R.id.tv_total_money_tip);
    }


    @Override
    public void bindData() {
        setTitle("钱包管理");
        UserOperation.getInstance().getVerifyType();
        mTvTotalMoneyTip.setText("可提金额+卡包余额(元)");
        mTvMoneyTip.setText("卡包余额(元)");
    }

    @Override
    public void setListener() {
        mTvSeeTakeDetail.setOnClickListener(this);
        mTvBindCard.setOnClickListener(this);
        mTvTakeMoney.setOnClickListener(this);
        mTvSeeWalletDetail.setOnClickListener(this);
        mTvCardRecharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_take_detail://可提金额详情
                CanTakeDetailActivity.startMe(this);
                break;
            case R.id.tv_bind_card://绑定银行卡
                CardListActivity.startMe(this);
                break;
            case R.id.tv_take_money://提取现金
                // Amounts at or below 0.0001 count as zero, so a balance of 0.00005 opens the
                // no-money dialog instead of the withdraw flow.
                if (mBalance > 0.0001) {
                    onCash();
                } else {
                    showNoMoneyDialog();
                }
                break;
            case R.id.tv_card_recharge://卡包充值
                RechargeActivity.startMe(this);
                break;
            case R.id.tv_see_wallet_detail://卡包明细
                CardDetailActivity.startMe(this);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: the pay-password flag must be "1" first, then the bind-card
     * flag must be "1", and only then does the cash screen open.
     */
    private void onCash() {
        if (TextUtils.isEmpty(UserOperation.getInstance().getSetPayPassword())
                || !"1".equals(UserOperation.getInstance().getSetPayPassword())) {
            showSetPayPwdDialog();
        } else {
            if (!"1".equals(mHasBindCard)) {
                showBindBankCardDialog();
            } else {
                CashPosterActivity.startMe(this);
            }
        }
    }

    //弹出设置支付密码警告框
    public void showSetPayPwdDialog() {
        // Its button dismisses the dialog and goes on to ValidataCodeActivity, which sets this
        // dialog apart from showBindBankCardDialog.
        final BaseDialog dialog = new BaseDialog(this);
        TextView view = new TextView(this);
        view.setGravity(Gravity.LEFT);
        view.setText("提现需完成以下设置，即可提现：\n" +
                "1、创建支付提现密码。\n" +
                "2、绑定到账银行卡。");
        dialog.setContent(view);
        dialog.setSingleBtnText("我知道了");
        dialog.setTitleText("温馨提示");
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ValidataCodeActivity.startMe(WalletManagerActivity.this, 2, true);
            }
        });
        dialog.show();
    }

    //弹出绑定银行卡警告框
    public void showBindBankCardDialog() {
        // Shows the same text as the pay-password dialog, but its button only dismisses it and
        // does not navigate.
        final BaseDialog dialog = new BaseDialog(this);
        TextView view = new TextView(this);
        view.setGravity(Gravity.LEFT);
        view.setText("提现需完成以下设置，即可提现：\n" +
                "1、创建支付提现密码。\n" +
                "2、绑定到账银行卡。");
        dialog.setContent(view);
        dialog.setSingleBtnText("我知道了");
        dialog.setTitleText("温馨提示");
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showNoMoneyDialog() {
        // Has no button listener here, unlike the two BaseDialog prompts.
        final TipDialog dialog = new TipDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("可提金额为0，无法提现");
        dialog.setSingleBtnText("我知道了");
        dialog.show();
    }

    @Override
    public BasePresenter getPresenter() {
        // Built once and reused, so onResume, reloads and result handling all share the same
        // presenter.
        if (mPresenter == null) {
            mPresenter = new WalletManagerPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onWalletManagerData(WalletManagerBean.WalletManagerEntity bean) {
        mScrollView.setVisibility(View.VISIBLE);
        mTvTotalMoney.setText(mFormat.format(bean.getTotalMoney()));
        mTvCanTakeMoney.setText(mFormat.format(bean.getCashAmount()));
        mTvWalletMoney.setText(mFormat.format(bean.getSurplusAmount()));
        // These two fields keep only the latest values and feed the checks in onResume and
        // onClick.
        mHasBindCard = bean.getHasBindCard();
        mBalance = bean.getCashAmount();
    }

    @Override
    public void onNetworkError() {
        // The base error handling runs only while the content is still hidden; after a successful
        // load, a failed refresh leaves the old figures on screen.
        if (mScrollView.getVisibility() != View.VISIBLE)
            super.onNetworkError();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries the same request that onResume and onActivityResult make.
        mPresenter.getWalletManagerData();
    }

    public static void startMe(Context context) {
        // Users who are not logged in are sent to the login screen instead of opening the wallet.
        if (UserOperation.getInstance().isUserLogin())
            context.startActivity(new Intent(context, WalletManagerActivity.class));
        else {
            LoginActivity.startMe(context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any child activity that returns RESULT_OK starts a fresh
        // data request.
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.getWalletManagerData();
        }
    }
}
