/*
 * Lists the user's bank cards in a pull-to-refresh list backed by CardListOldPresenter, with
 * adding and unbinding both passing through pay-password screens. Unbinding keeps the chosen
 * card's id in bankCardId, starts ChangePayPasswordOneActivity with the UNBIND_CARD code, and only
 * when onActivityResult sees that code with RESULT_OK does it ask the presenter to unbind that id.
 * Add-card opens the pay-password screen when UserOperation reports a password set, and otherwise
 * offers a dialog to go set one. Each resume, pull-down or network retry calls requestData, and
 * onCardList refills mDatas and records whether any card is bound; the two binding-check callbacks
 * do nothing.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.module.account.bind_card.adapter.CardListOldAdapter;
import com.eldatia.b2b.module.account.bind_card.presenter.CardListOldPresenter;
import com.eldatia.b2b.module.account.bind_card.view.ICardListView;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.MyDisplayMetrics;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CardListOldActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<ListView>, ICardListView {
    private List<BankCardBean> mDatas;
    private CardListOldAdapter mCardAdapter;
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private View mFooter;
    private CardListOldPresenter mPresenter;
    private static final int BIND_CARD = 1;//绑定卡
    private static final int UNBIND_CARD = 10;//解绑卡
    /**
     * Holds the card chosen for unbinding between unBindAction and the later onActivityResult.
     */
    private String bankCardId;
    /**
     * From the "bind" extra; while true, any non-empty card list opens the bind-success dialog.
     */
    private boolean showTip = false;//是否显示提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_bind_card);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        if (intent.hasExtra("bind")) {
            showTip = intent.getBooleanExtra("bind", false);
        }
    }

    /**
     * 页面初始化，例如添加View、Adapter等步骤
     */
    @Override
    public void initView() {
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        mRefreshListView.setOnRefreshListener(this);
        mListView = mRefreshListView.getRefreshableView();
        mListView.setFooterDividersEnabled(true);// 尾部分割线
        mListView.setDivider(new ColorDrawable(0xFFF3F3F3));
        mListView.setDividerHeight((int) (15 * MyDisplayMetrics.getDensity()));
        mFooter = View.inflate(this, R.layout.item_bank_card_old_footer, null);
        // The footer has a fixed height of 44 dp, e.g. 132 px at density 3.0.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (44 * MyDisplayMetrics.getDensity()));
        mFooter.setLayoutParams(params);
        // Added before onCardList sets the adapter, as older ListView versions require; false
        // makes the footer unselectable.
        mListView.addFooterView(mFooter, null, false);
    }

    /**
     * 用来加载和绑定数据
     */
    @Override
    public void bindData() {
        mDatas = new ArrayList<>();
        // The adapter keeps mDatas, which onCardList clears and refills in place.
        mCardAdapter = new CardListOldAdapter(this, mDatas, R.layout.item_bank_card);
        setTitle("添加银行卡");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume so a card added or removed in a launched screen shows on return.
        requestData(true);

    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        requestData(true);
    }

    @Override
    public void setListener() {
        // Footer clicks go to onClick, which only reacts when the clicked view's id is
        // tv_add_card.
        mFooter.setOnClickListener(this);
        mCardAdapter.setUnBindCardListener(new CardListOldAdapter.UnBindCardListener() {
            @Override
            public void unBindAction(BankCardBean bankCardBean) {
                bankCardId = bankCardBean.getId();
                // 6 and UNBIND_CARD go to the pay-password screen; the unbind itself waits for
                // onActivityResult.
                ChangePayPasswordOneActivity.startMe(CardListOldActivity.this, 6, UNBIND_CARD);
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new CardListOldPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_card:
                // Any value other than "1", including null, takes the dialog branch.
                if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {//设置了支付密码
                    ChangePayPasswordOneActivity.startMe(this, 5);
                } else {//未设置支付密码
                    final BaseDialog dialog = new BaseDialog(this);

                    TextView view = new TextView(this);
                    view.setGravity(Gravity.CENTER_HORIZONTAL);
                    view.setText("添加银行卡需要支付提现密码，是否去设置");
                    dialog.setContent(view);
                    dialog.setLeftBtnText("去设置");
                    dialog.setRightBtnText("取消");
                    dialog.setTitleText("提示");
                    dialog.setCancelable(true);
                    // The cancel listener is the one that opens ValidataCodeActivity with 2; the
                    // sure listener only dismisses.
                    dialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳到下一个activity
                            ValidataCodeActivity.startMe(CardListOldActivity.this, 2);
                            dialog.dismiss();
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
                break;
        }
    }


    public void requestData(boolean isShowLoading) {
        if (isShowLoading) {
            // Pull-down passes false because the pull indicator already shows progress.
            showPageLoadingView();
        }
        // Relies on mPresenter having been created by getPresenter.
        mPresenter.getCardList();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BIND_CARD && resultCode == Activity.RESULT_OK) {
            // Reloads without the page loading view.
            mPresenter.getCardList();
        } else if (requestCode == UNBIND_CARD && resultCode == Activity.RESULT_OK) {
            // The empty check skips the unbind if no card was chosen before the password screen
            // returned.
            if (!TextUtils.isEmpty(bankCardId)) {
                mPresenter.unBindCard(bankCardId);
            }
        }
    }

    /**
     * @Describe 绑卡成功提示
     */
    public void showBindSuccessDialog() {
        // Both buttons close this screen; only the sure button then opens CashPosterActivity.
        final BaseDialog dialog = new BaseDialog(this);

        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setText(R.string.cash_qualify_ready);
        dialog.setContent(view);
        dialog.setLeftBtnText("取消");
        dialog.setRightBtnText("去提现");
        dialog.setTitleText("提示");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                CashPosterActivity.startMe(CardListOldActivity.this);
            }
        });
        dialog.show();
    }

    public static void startMe(Context context) {
        Intent intent = new Intent(context, CardListOldActivity.class);
        context.startActivity(intent);
    }

    public static void startMe(Context context, boolean bind) {
        Intent intent = new Intent(context, CardListOldActivity.class);
        intent.putExtra("bind", bind);
        context.startActivity(intent);
    }

    /**
     * 查询卡列表
     */
    @Override
    public void onCardList(List<BankCardBean> list) {
        // Stops the pull indicator first, whatever the result holds.
        mRefreshListView.onPullDownRefreshComplete();
        mDatas.clear();
        mDatas.addAll(list);
        // Only a non-empty result shows the success dialog.
        if (showTip && list.size() > 0) {
            showBindSuccessDialog();
        }
        // The adapter is set again on each result, after the footer added in initView.
        mListView.setAdapter(mCardAdapter);
        // Records in UserOperation whether at least one card is bound.
        if (ListUtils.isEmpty(list)) {
            UserOperation.getInstance().setBindBankCard(false);
        } else {
            UserOperation.getInstance().setBindBankCard(true);
        }
    }

    @Override
    public void onCardListFail() {
        // Only stops the pull indicator; the previous rows stay in mDatas.
        mRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onUnbindSuccess(String msg) {
        // Only shows the message; the row stays until the next getCardList result refills mDatas.
        ToastUtils.show(this, msg);
    }

    @Override
    public void onUnbindFailure(String msg) {
        ToastUtils.show(this, msg);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void getCheckMessage() {

    }

    @Override
    public void getCheckBinding(CheckBindingBean checkBindingBean) {

    }
}
