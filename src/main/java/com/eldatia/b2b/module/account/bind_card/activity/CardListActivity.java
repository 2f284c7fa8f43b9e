/*
 * Shows the user's bank cards in a pull-to-refresh list and drives binding and unbinding through
 * CardListPresenter, which answers through the ICardListView callbacks. Every resume, pull-down
 * and network retry goes through requestData, and onCardList refills the shared mDatas list,
 * counts card types into hasOldCard and hasNewCard, and uses them to set the footer tip and the
 * add-card link. Tapping add-card calls checkBinding; getCheckBinding then either opens the
 * bank-book dialog for a pending request or routes by the status it keeps in a field. Unbinding
 * asks for confirmation in a TipDialog and then calls the presenter directly.
 */
package com.eldatia.b2b.module.account.bind_card.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.adapter.CardListAdapter;
import com.eldatia.b2b.module.account.bind_card.presenter.CardListPresenter;
import com.eldatia.b2b.module.account.bind_card.view.ICardListView;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BindCardSuccessActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BusinessSelectBankTypeActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.dialog.BankBookDialog;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.MyDisplayMetrics;
import com.torsanix.utils.ext.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CardListActivity extends BasicActivity implements PullToRefreshBase.OnRefreshListener<ListView>, ICardListView {
    private List<BankCardBean> mDatas;
    private CardListAdapter mCardAdapter;
    private PullToRefreshListView mRefreshListView;
    private ListView mListView;
    private View mFooter;
    private CardListPresenter mPresenter;
    /**
     * Request codes compared in onActivityResult; only a RESULT_OK for BIND_CARD triggers a reload
     * here.
     */
    private static final int BIND_CARD = 1;//绑定卡
    private static final int UNBIND_CARD = 10;//解绑卡
    private String bankCardId;
    private TextView mTipTv;
    private TextView mAddCardTv;
    /**
     * Filled from the "bind" extra; while true, any non-empty card list result also opens the
     * bind-success dialog.
     */
    private boolean showTip = false;//是否显示提示
    private BankBookDialog dialog;
    /**
     * Set in onCardList when a card has type 0; setTips picks the footer text from it.
     */
    private boolean hasOldCard = false;//是否有旧卡
    private boolean hasNewCard = false;//是否有新卡
    /**
     * Last status from getCheckBinding, kept so the bank-book dialog's left button can route on it
     * after the callback has returned.
     */
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_bind_card);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        super.getDataFromIntent(intent);
        // The hasExtra guards keep the defaults (false and 0) when the caller sends no extra.
        if (intent.hasExtra("bind")) {
            showTip = intent.getBooleanExtra("bind", false);
        }
        if (intent.hasExtra("actType")) {
            actType = intent.getIntExtra("actType", 0);
        }
    }

    /**
     * 0 gives the title 银行卡管理; any other value gives 选择银行卡.
     */
    private int actType;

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
        // The gap scales with screen density, e.g. density 2.0 gives a 30 px divider.
        mListView.setDividerHeight((int) (15 * MyDisplayMetrics.getDensity()));
        mFooter = View.inflate(this, R.layout.item_bank_card_footer, null);
        mTipTv = (TextView) mFooter.findViewById(R.id.tv_hint);
        mAddCardTv = (TextView) mFooter.findViewById(R.id.tv_add_card);
        // hasOldCard is still false here, so the empty-state text shows until onCardList recounts
        // and calls setTips again.
        setTips();
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        mFooter.setLayoutParams(params);
        // The footer is added before any adapter is set, which older ListView versions require;
        // passing false makes it unselectable.
        mListView.addFooterView(mFooter, null, false);
    }

    /**
     * 用来加载和绑定数据
     */
    @Override
    public void bindData() {
        // The adapter keeps this list, and onCardList clears and refills it in place rather than
        // replacing it.
        mDatas = new ArrayList<>();
        mCardAdapter = new CardListAdapter(this, mDatas, R.layout.item_bank_card);

        if (actType == 0) {
            setTitle("银行卡管理");
        } else {
            setTitle("选择银行卡");
        }
    }


    private void setTips() {
        if (hasOldCard) {
            // Html.fromHtml renders the markup in the string resources.
            mTipTv.setText(Html.fromHtml(mTipTv.getContext().getString(R.string.bind_card_tip)));
        } else {
            mTipTv.setText(Html.fromHtml(mTipTv.getContext().getString(R.string.bind_card_empty)));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in screens launched from here show on return.
        requestData(true);

    }

    @Override
    public void setListener() {
        // Uses mAddCardTv from initView and mCardAdapter from bindData, so both must have run
        // before this.
        mAddCardTv.setOnClickListener(this);
        mCardAdapter.setUnBindCardListener(new CardListAdapter.UnBindCardListener() {
            @Override
            public void unBindAction(final BankCardBean bankCardBean) {
                final TipDialog dialog = new TipDialog(CardListActivity.this);
                dialog.setMessage("请确认是否解绑银行卡");
                dialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card's type is passed along with its id; the row stays in mDatas
                        // until the next getCardList result refills it.
                        mPresenter.unBindCard(bankCardBean.getId(), bankCardBean.getType());
                        dialog.cancel();
                    }
                });
                dialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily; requestData, onClick and the dialogs dereference mPresenter, so they
        // rely on this having run first.
        if (mPresenter == null) {
            mPresenter = new CardListPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_card:
                // The answer comes back in getCheckBinding.
                mPresenter.checkBinding();
                break;
        }
    }


    public void requestData(boolean isShowLoading) {
        if (isShowLoading) {
            // Pull-down passes false because the pull indicator already shows progress.
            showPageLoadingView();
        }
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
            if (!TextUtils.isEmpty(bankCardId)) {
            }
        }
    }

    /**
     * @Describe 绑卡成功提示
     */
    public void showBindSuccessDialog() {
        // Both buttons close this screen; only the sure button goes on to CashPosterActivity.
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
                CashPosterActivity.startMe(CardListActivity.this);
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
    public void onCardList(final List<BankCardBean> list) {
        // Reset before counting so a card type that disappeared since the last load does not stay
        // flagged.
        hasNewCard = false;
        hasOldCard = false;
        mRefreshListView.onPullDownRefreshComplete();
        mDatas.clear();
        mDatas.addAll(list);
        // Only a non-empty result shows the success dialog.
        if (showTip && list.size() > 0) {
            showBindSuccessDialog();
        }

        // Types other than 0 and 1 set neither flag.
        for (int i = 0; i < list.size(); i++) {
            BankCardBean bankCardBean = list.get(i);
            if (bankCardBean.getType() == 0) {
                hasOldCard = true;

            } else if (bankCardBean.getType() == 1) {
                hasNewCard = true;
            }
        }
        // E.g. cards of types [0, 1] set hasNewCard and hide the add link; [0] alone leaves it
        // visible and switches the tip to bind_card_tip.
        if (hasNewCard && !ListUtils.isEmpty(list)) {
            mAddCardTv.setVisibility(View.GONE);

        } else {
            mAddCardTv.setVisibility(View.VISIBLE);
        }
        setTips();
        // The adapter is set again on each result, after the footer added in initView.
        mListView.setAdapter(mCardAdapter);
        mCardAdapter.notifyDataSetChanged();

        // Records in UserOperation whether at least one card is bound.
        if (ListUtils.isEmpty(list)) {
            UserOperation.getInstance().setBindBankCard(false);
        } else {
            UserOperation.getInstance().setBindBankCard(true);
        }
    }

    @Override
    public void onCardListFail() {
        // Only stops the pull indicator; mDatas keeps the rows from the previous load.
        mRefreshListView.onPullDownRefreshComplete();
    }

    @Override
    public void onUnbindSuccess(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onUnbindFailure(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void getCheckMessage() {
        // dialog is created only in showBankBookDialog, so this depends on that dialog having been
        // shown.
        BindCardSuccessActivity.startMe(this);
        dialog.dismiss();
    }

    @Override
    public void getCheckBinding(CheckBindingBean checkBindingBean) {
        status = checkBindingBean.getData().getStatus();

        // Status "3" does nothing; without binding info, statuses other than "1" and "2" also do
        // nothing.
        if (!TextUtils.equals("3", status)) {

            // Binding info present means a request is pending, which takes priority over routing
            // by status.
            if (checkBindingBean.getData().getBindingInfo() != null) {//有校验信息

                showBankBookDialog(checkBindingBean);
            } else {
                if (TextUtils.equals("1", status)) {
                    ValidataCodeActivity.startMe(this, 8);
                } else if (TextUtils.equals("2", status)) {
                    BusinessSelectBankTypeActivity.startMe(this);
                }
            }
        }

    }

    /**
     * 之前已提交绑定请求
     *
     * @param checkBindingBean
     */
    private void showBankBookDialog(final CheckBindingBean checkBindingBean) {
        // Built once and reused; its message and listeners are replaced on each call.
        if (dialog == null) {
            dialog = new BankBookDialog(this);
            dialog.hideTitleText();
        }

        String bankNo = checkBindingBean.getData().getBindingInfo().getCardNo();
        // Keeps the last four digits, e.g. "6222020012345678" becomes "**** **** **** 5678"; a
        // number of four or fewer characters is shown whole.
        String cardNumber = String.format("**** **** **** %s", bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4, bankNo.length()) : bankNo);

        SimpleDateFormat ft = new SimpleDateFormat("HH小时mm分");//仅显示小时和分钟
        // GMT makes the hour and minute fields read the remaining duration rather than a local
        // clock time.
        ft.setTimeZone(TimeZone.getTimeZone("GMT"));//将时区定义为UTC
        Long expires = new Long(checkBindingBean.getData().getBindingInfo().getExpires());
        String hourMinute = ft.format(expires);

        // HH wraps at 24, so whole days are added separately: 93,780,000 ms gives day 1 and
        // "02小时03分", shown as "1天02小时03分".
        long day = expires / 1000 / 3600 / 24;
        String time = hourMinute;
        if (day > 0) {
            time = day + "天" + hourMinute;
        }

        // Html.fromHtml below turns the br tags into line breaks and the font tag into red text.
        final String result = String.format("您之前已提交绑定存折请求，但未填写转账回执（银行将汇款一笔金额到您的绑定账户，回填金额后将绑卡成功）<br><br>账户名称：%s<br>银行账户：%s<br><br><font color=\"#FF0000\">剩余%s可校验，超时需重新绑卡</font>", checkBindingBean.getData().getBindingInfo().getName(), cardNumber, time);

        dialog.setTvMessage(Html.fromHtml(result));
        dialog.setLeftBtnText("绑定新卡");
        dialog.setLeftBtnTextColor(Color.parseColor("#f88210"));
        // The left button reads the status field at click time, using the same routing as
        // getCheckBinding.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", status)) {
                    ValidataCodeActivity.startMe(CardListActivity.this, 8);
                } else if (TextUtils.equals("2", status)) {
                    BusinessSelectBankTypeActivity.startMe(CardListActivity.this);
                }
                dialog.dismiss();
            }
        });

        dialog.setRightBtnText("确定校验");
        dialog.setRightBtnTextColor(Color.parseColor("#f88210"));
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount only shows a toast; otherwise the text is passed to checkAmount
                // as typed.
                if (TextUtils.isEmpty(dialog.getEtMoney())) {
                    ToastUtils.show(CardListActivity.this, "请输入金额");
                } else {
                    mPresenter.checkAmount(dialog.getEtMoney());
                }

            }
        });

        dialog.show();

    }

    public void back(View view) {
        finish();
    }

    @Override
    public void reloadDataIfNetworkError() {
        super.reloadDataIfNetworkError();
        requestData(true);
    }
}
