/*
 * Shows the bind-card result screen and offers two ways on: the bank card list or a cash
 * withdrawal. Going to the card list, pressing Back, or a successful take-status check posts a
 * success event tagged FLAG_SUCCESS_BIND_CARD and finishes; the bank-type picker listens for that
 * event to close itself. The withdrawal path first asks the presenter for balance data. It then
 * picks a cash type through a dialog when there is a cash amount, and asks the presenter for the
 * take status. Only a status of type "0" opens the withdrawal screen.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.SelectTakeMoneyDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.presenter.BindCardSuccessPresenter;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IBindCardSuccessView;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;
import com.torsanix.model.serch_bank_entity.BindCardBean;
import com.torsanix.model.wholesaler_entity.home_entity.BusinessPersonInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;

import java.util.List;

/**
 * 绑卡结果页
 */
public class BindCardSuccessActivity extends BasicActivity implements IBindCardSuccessView {

    /**
     * Event tag shared with subscribers; BusinessSelectBankTypeActivity listens on the same
     * literal string.
     */
    public final static String FLAG_SUCCESS_BIND_CARD = "flag_success_bind_card";
    public static final String TYPE = "type_bind_card_success";
    private TextView tvGoBankList;
    private TextView tvDrawMoney;

    private BindCardSuccessPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_bind_card_success);
    }

    @Override
    public void initView() {
        tvGoBankList = (TextView) findViewById(R.id.tv_go_bank_list);
        tvDrawMoney = (TextView) findViewById(R.id.tv_draw_money);
    }

    @Override
    public void bindData() {
        setTitle("绑卡结果");
    }

    @Override
    public void setListener() {
        tvGoBankList.setOnClickListener(this);
        tvDrawMoney.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_go_bank_list:
                CardListActivity.startMe(BindCardSuccessActivity.this);
                BindCardCallBack();
                break;
            case R.id.tv_draw_money:
                // Chooses which presenter request fetches the balances, depending on whether an
                // auth value is stored.
                if (TextUtils.isEmpty(UserOperation.getInstance().getAuth())) {
                    mPresenter.getWalletUserWallet();
                } else {
                    mPresenter.getBaseData();
                }
        }
    }

    /**
     * Back does not call super; it posts the success event and finishes, so a listening bank-type
     * picker closes as well.
     */
    @Override
    public void onBackPressed() {
        BindCardCallBack();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new BindCardSuccessPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onMainPersonData(BusinessPersonInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Totals below one millionth count as zero, so tiny floating-point leftovers still show
        // the no-money tip.
        if (bean.getTotalCashAmount() < 0.000001) {
            showNoMoneyDialog("可提金额为0,无法提现");
        } else {
            // With no cash amount there is nothing to choose, so type 2 is checked directly
            // without the dialog.
            if (bean.getCashAmount() <= 0) {
                mPresenter.checkTakeStatus(2);
                return;
            }
            SelectTakeMoneyDialog signDialog = new SelectTakeMoneyDialog(this);
            signDialog.setCashAfter(bean.getCashAmount2());
            signDialog.setCashBefore(bean.getCashAmount());
            signDialog.setSelectCashMoney(new SelectTakeMoneyDialog.ISelectCashMoney() {
                @Override
                public void selectCashMoney(int type) {
                    mPresenter.checkTakeStatus(type);
                }
            });
            signDialog.show();
        }
    }

    @Override
    public void showWalletUserWalletSuccess(List<WalletManagerForBuyerBean> walletManagerForBuyerBean) {
        WalletManagerForBuyerBean bean = walletManagerForBuyerBean.get(0);
        if (bean.getTotalCashAmount() < 0.000001) {
            showNoMoneyDialog("可提金额为0,无法提现");
        } else {
            if (bean.getCashAmount() <= 0) {
                mPresenter.checkTakeStatus(2);
                return;
            }
            SelectTakeMoneyDialog signDialog = new SelectTakeMoneyDialog(this);
            signDialog.setCashAfter(bean.getCashAmount2());
            signDialog.setCashBefore(bean.getCashAmount());
            signDialog.setSelectCashMoney(new SelectTakeMoneyDialog.ISelectCashMoney() {
                @Override
                public void selectCashMoney(int type) {
                    mPresenter.checkTakeStatus(type);
                }
            });
            signDialog.show();
        }
    }

    @Override
    public void checkTakeStatus(TakeStatusBean bean, String cashType) {
        // Status "0" opens the withdrawal screen and "1" shows the server's tip; any other type
        // does nothing. cashType is parsed as an int and shifted to zero-based, so "2" becomes 1;
        // a non-numeric value throws NumberFormatException.
        switch (bean.getType()) {
            case "0":
                CashPosterActivity.startMe(this, Integer.parseInt(cashType) - 1);
                BindCardCallBack();
                break;
            case "1":
                showNoMoneyDialog(bean.getTips());
                break;
        }
    }

    /**
     * Shows a tip with no title and a single orange confirm button that only dismisses it.
     */
    private void showNoMoneyDialog(String content) {
        //初始化对话框
        TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        //给对话框填充内容等
        dialog.setMessage(content);
        dialog.setSingleBtnText("好的");
        dialog.setSingleBtnTextColor(0xFFF88210);

        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //显示在屏幕上
        dialog.show();
    }

    /**
     * Posts BindCardBean("success") under FLAG_SUCCESS_BIND_CARD before finishing, so subscribers
     * can close their own screens.
     */
    private void BindCardCallBack() {
        EventBus.getDefault().post(new BindCardBean("success"), FLAG_SUCCESS_BIND_CARD);
        finish();
    }

    public static void startMe(Activity context) {
        context.startActivity(new Intent(context, BindCardSuccessActivity.class));
    }
}
