/*
 * Shows the wallet as one mixed-type list and starts withdrawals. On each resume, the presenter
 * fetches the fund type; that callback stores mSystemType and then requests the wallet, whose
 * callback rebuilds mDatas into header, label, record and tip rows. A withdraw tap picks fund type
 * 1 or 2, either directly or through a dialog, and asks the presenter to check take status. That
 * callback opens the withdrawal page or shows a tip, bind-card or set-password dialog; mSystemType
 * links the loading path to the withdrawal path.
 */
package com.eldatia.b2b.module.personal_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.SelectTakeMoneyDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.personal_center.adapter.WalletManagerForBuyerAdapter;
import com.eldatia.b2b.module.personal_center.presenter.WalletManagerForBuyerPresenter;
import com.eldatia.b2b.module.personal_center.view.IWalletManagerForBuyerView;
import com.eldatia.b2b.wholesaler_module.income_details.activity.SettlementReconciliationActivity;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.person_entity.TakeStatusUserBean;
import com.torsanix.model.person_entity.WalletManagerForBuyerBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包：可提现金额、资金明细、提现记录；提现前检查提现状态（支付密码、银行卡、可提金额）。
 */
public class WalletManagerForBuyerActivity extends BasicActivity implements IWalletManagerForBuyerView,
        WalletManagerForBuyerAdapter.OnWalletManagerItemClickListener {

    /**
     * 查看更多：资金明细 / 提现记录
     */
    private static final int VIEW_MORE_CASH_RECORD = 1;
    /**
     * These codes travel on the label rows built by label() and are matched in onViewMoreItemClick
     * to choose the screen to open.
     */
    private static final int VIEW_MORE_WITHDRAWAL_RECORD = 2;

    private RecyclerView mRecyclerView;
    private WalletManagerForBuyerAdapter mAdapter;
    /**
     * Handed to the adapter once, in bindData; afterwards it is only cleared and refilled in
     * place, and each refill is followed by notifyDataSetChanged.
     */
    private List<WalletManagerForBuyerBean> mDatas = new ArrayList<>();
    /**
     * Assigned only in getPresenter, while every other use here dereferences it directly, so
     * getPresenter must have run before onResume.
     */
    private WalletManagerForBuyerPresenter mPresenter;
    /**
     * 资金类型，"0" 只有零售资金
     */
    private String mSystemType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_wallet_manager_buyer);
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void bindData() {
        setTitle("我的钱包");
        mAdapter = new WalletManagerForBuyerAdapter(mDatas);
        mAdapter.onWalletManagerItemClickListener = this;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面都刷新（提现、绑卡之后金额和记录会变化）
        mPresenter.getFundType();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // A network error retries from the fund type, so the wallet request follows again through
        // the callback.
        mPresenter.getFundType();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new WalletManagerForBuyerPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void getFundType(FundTypeBean bean) {
        // A null bean or null data keeps the previous mSystemType (null on first load), and the
        // wallet is still requested.
        if (bean != null && bean.getData() != null) {
            mSystemType = bean.getData().getType();
        }
        // 资金类型之后再取钱包数据，钱包数据返回时关闭页面加载
        mPresenter.getWalletUserWallet();
    }

    @Override
    public void getFundType(FundTypeBean bean, String type) {
        // This overload only records the type and makes no wallet request; bean and its data must
        // be non-null.
        mSystemType = bean.getData().getType();
    }

    /**
     * 把钱包数据拆成列表的各行：头部金额、资金明细、提现记录、提示
     */
    @Override
    public void showWalletUserWalletSuccess(WalletManagerForBuyerBean bean) {
        // bean must be non-null. Trace: two cash records, no withdrawals and a tip give five rows:
        // header, label "资金明细", record rows 0 and 1, then the tip row.
        mDatas.clear();
        // The response bean itself becomes the header row, so its fields are changed in place.
        bean.setType(WalletManagerForBuyerAdapter.LAYOUT_TYPE_0);
        // With only one fund type, the header's source money is forced to "0".
        if ("0".equals(mSystemType)) {
            bean.setSourceMoney("0");
        }
        mDatas.add(bean);
        List<WalletManagerForBuyerBean.CashRecordBean> cashRecord = bean.getCashRecord();
        if (!ListUtils.isEmpty(cashRecord)) {
            mDatas.add(label("资金明细", VIEW_MORE_CASH_RECORD));
            for (int i = 0; i < cashRecord.size(); i++) {
                // Each record row gets a reference to the whole list plus its own index, rather
                // than a single record.
                WalletManagerForBuyerBean row = new WalletManagerForBuyerBean();
                row.setType(WalletManagerForBuyerAdapter.LAYOUT_TYPE_2);
                row.setCashRecord(cashRecord);
                row.setPosition(i);
                mDatas.add(row);
            }
        }
        List<WalletManagerForBuyerBean.WithdrawalRecordBean> withdrawalRecord = bean.getWithdrawalRecord();
        if (!ListUtils.isEmpty(withdrawalRecord)) {
            mDatas.add(label("提现记录", VIEW_MORE_WITHDRAWAL_RECORD));
            for (int i = 0; i < withdrawalRecord.size(); i++) {
                WalletManagerForBuyerBean row = new WalletManagerForBuyerBean();
                row.setType(WalletManagerForBuyerAdapter.LAYOUT_TYPE_3);
                row.setWithdrawalRecord(withdrawalRecord);
                row.setPosition(i);
                mDatas.add(row);
            }
        }
        // The tip row is added only when tipMsg is non-empty, and it always comes last.
        if (!TextUtils.isEmpty(bean.getTipMsg())) {
            WalletManagerForBuyerBean tip = new WalletManagerForBuyerBean();
            tip.setType(WalletManagerForBuyerAdapter.LAYOUT_TYPE_4);
            tip.setTipMsg(bean.getTipMsg());
            mDatas.add(tip);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * viewMoreType carries one of the two codes that onViewMoreItemClick checks.
     */
    private WalletManagerForBuyerBean label(String name, int viewMoreType) {
        WalletManagerForBuyerBean label = new WalletManagerForBuyerBean();
        label.setType(WalletManagerForBuyerAdapter.LAYOUT_TYPE_1);
        label.setLabelName(name);
        label.setViewMoreType(viewMoreType);
        return label;
    }

    @Override
    public void showWalletUserWalletNotData() {
        // Rows are cleared before the empty view appears, so wallet rows from an earlier load do
        // not stay in the list.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        showEmpty("暂无钱包数据");
    }

    /**
     * type 是提现资金类型（1 零售，2 批发），提现页用 type-1
     */
    @Override
    public void checkTakeStatus(TakeStatusUserBean bean, String type) {
        // A null bean or an empty type does nothing, and so does any type code outside 0 to 3.
        if (bean == null || TextUtils.isEmpty(bean.getType())) {
            return;
        }
        switch (bean.getType()) {
            case "0"://可以提现
                // Integer.parseInt throws NumberFormatException on non-numeric type; a type of "2"
                // passes 1.
                CashPosterActivity.startMe(this, Integer.parseInt(type) - 1);
                break;
            case "1"://不能提现，提示原因
                showTipDialog(bean.getTips());
                break;
            case "2"://未绑卡
                showBindCardDialog();
                break;
            case "3"://未设置支付密码
                showSetPayPwdDialog();
                break;
        }
    }

    @Override
    public void onViewMoreItemClick(int type) {
        // Codes other than the two constants open nothing.
        if (type == VIEW_MORE_CASH_RECORD) {
            CanTakeDetailActivity.startMe(this);
        } else if (type == VIEW_MORE_WITHDRAWAL_RECORD) {
            // The withdrawal record screen is a web page whose URL carries the current session id.
            ShowHtml5Activity.startMe(this, "提现记录", UrlUtil.withdrawRecord(UserOperation.getInstance().getSessionId()));
        }
    }

    @Override
    public void onWithdrawItemClick(WalletManagerForBuyerBean bean) {
        // Totals below 0.000001, including negative ones, count as zero and stop the withdrawal
        // before any fund choice.
        if (bean.getTotalCashAmount() < 0.000001) {
            showTipDialog("可提金额为0,无法提现");
            return;
        }
        // 只有一种资金时不用选择
        if ("0".equals(mSystemType) || bean.getCashAmount2() <= 0) {
            // Type 1 is chosen when only one fund type exists or the second amount is not
            // positive; e.g. cashAmount 50 and cashAmount2 0 lead here.
            mPresenter.checkTakeStatus(1);
            return;
        }
        if (bean.getCashAmount() <= 0) {
            // Reached only when cashAmount2 is positive; e.g. cashAmount 0 and cashAmount2 30
            // check type 2.
            mPresenter.checkTakeStatus(2);
            return;
        }
        // Both amounts are positive here, so the user picks, and the chosen type goes to the same
        // check as the direct cases.
        SelectTakeMoneyDialog dialog = new SelectTakeMoneyDialog(this);
        dialog.setCashBefore(bean.getCashAmount());
        dialog.setCashAfter(bean.getCashAmount2());
        dialog.setSelectCashMoney(new SelectTakeMoneyDialog.ISelectCashMoney() {
            @Override
            public void selectCashMoney(int type) {
                mPresenter.checkTakeStatus(type);
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckProgressClick(String tips) {
        showTipDialog(tips);
    }

    @Override
    public void onBankManagerItemClick() {
        CardListActivity.startMe(this);
    }

    @Override
    public void onIncomeSettlement() {
        SettlementReconciliationActivity.start(this, SettlementReconciliationActivity.TYPE_INCOME);
    }

    @Override
    public void onSetPwSuccess() {
        // After a pay password is set, only the wallet is reloaded, and mSystemType keeps its last
        // value.
        mPresenter.getWalletUserWallet();
    }

    @Override
    public void onSetPayPwMsg(PayPasswordBean bean) {
    }

    @Override
    public void getCheckBinding(CheckBindingBean bean) {
    }

    private void showTipDialog(String message) {
        // An empty message shows nothing, so a status "1" without tips, or an empty progress tip,
        // gives no feedback.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(message);
        dialog.setSingleBtnText("好的");
        dialog.setSingleBtnTextColor(0xFFF88210);
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showBindCardDialog() {
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage("请先绑定银行卡再操作提现");
        dialog.setLeftBtnText("去绑定");
        dialog.setRightBtnText("暂不绑定");
        // The listener that opens the card list is set through setOnCancelListener; the one set
        // with setOnSureListener only dismisses.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CardListActivity.startMe(WalletManagerForBuyerActivity.this);
            }
        });
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showSetPayPwdDialog() {
        final BaseDialog dialog = new BaseDialog(this);
        TextView content = new TextView(this);
        content.setGravity(Gravity.LEFT);
        content.setText("您还未设置支付提现密码，请按照指引先去设置支付提现密码再进行提现");
        dialog.setContent(content);
        dialog.setLeftBtnText("去设置");
        dialog.setRightBtnText("暂不设置");
        dialog.hideTitleText();
        // As in the bind-card dialog, the cancel listener carries the navigation: it dismisses and
        // then opens ValidataCodeActivity, while the sure listener only dismisses.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ValidataCodeActivity.startMe(WalletManagerForBuyerActivity.this, 2, true);
            }
        });
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes an Activity rather than any Context and starts this screen with an explicit intent and
     * no extras.
     */
    public static void startMe(Activity context) {
        context.startActivity(new Intent(context, WalletManagerForBuyerActivity.class));
    }
}
