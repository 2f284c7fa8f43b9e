/*
 * Lets a wholesaler submit a settlement of a given amount to a bank card, through several round
 * trips with the presenter. The caller passes a parameter map and the amount. bindData shows the
 * amount and asks for card data, and onCardMessage either picks a first card or tags the card row,
 * and that tag decides what a tap on the row does. Confirming needs a selected card id; it then
 * fetches the fee, which opens the code dialog, and that dialog asks the presenter to send a code
 * and to commit with the card id and code. On success the screen returns RESULT_OK, opens the
 * result screen and closes.
 */
package com.eldatia.b2b.wholesaler_module.income_details.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.SelectOldCardDialog;
import com.eldatia.b2b.dialog.SettlementCodeDialog;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.wholesaler_module.income_details.presenter.CommitRequestSettlementPresenter;
import com.eldatia.b2b.wholesaler_module.income_details.view.ICommitRequestSettlementView;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.model.user_entity.WithdrawFeeBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommitRequestSettlementActivity extends BasicActivity implements ICommitRequestSettlementView {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_settlement_amount)
    TextView tvSettlementAmount;
    @BindView(R.id.sd_card)
    SimpleDraweeView sdCard;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.linear_card_container)
    LinearLayout linearCardContainer;
    @BindView(R.id.tv_sure)
    Button tvSure;
    @BindView(R.id.linear_container)
    LinearLayout linearContainer;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    /**
     * Amount read from the intent, 0 when the extra is missing; it is shown on screen, sent for
     * the fee lookup and passed to the code dialog.
     */
    private double mSettlementMoney;
    /**
     * Id of the card chosen in selectCard; while it is empty, the submit button only shows a
     * toast.
     */
    private String selectBankCardId;
    /** 结算验证码弹窗 */
    private SettlementCodeDialog mSettlementCodeDialog;
    /**
     * Created on the first non-empty old-card list and reused, with fresh data set before each
     * show.
     */
    private SelectOldCardDialog mSelectOldCardDialog;
    private CommitRequestSettlementPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_commit_request_settlement);
    }

    @Override
    public void getDataFromIntent(Intent intent) {
        // Calls mPresenter.setParams, so mPresenter must already have been created through
        // getPresenter; the map is handed to the presenter rather than held here.
        HashMap<String, Object> params = (HashMap<String, Object>) intent.getSerializableExtra("params");
        mPresenter.setParams(params);
        mSettlementMoney = intent.getDoubleExtra("settlementMoney", 0);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void bindData() {
        setTitle("申请提交");
        setTopPadding(rlTitle);
        // Locale.CHINA keeps a dot as the decimal separator, so 1234.5 shows as ¥1234.50.
        tvSettlementAmount.setText(String.format(Locale.CHINA, "¥%.2f", mSettlementMoney));
        mPresenter.getCardData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Repeats the same request as bindData, so a failed card lookup can be retried.
        mPresenter.getCardData();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily once; getDataFromIntent, the click handlers and the dialog listeners all
        // use this same instance.
        if (mPresenter == null) {
            mPresenter = new CommitRequestSettlementPresenter(this, this);
        }
        return mPresenter;
    }

    @OnClick({R.id.linear_card_container, R.id.tv_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_card_container:
                // The tag is set only in onCardMessage: "1" loads the saved card list and "0" goes
                // to adding a card. "2", or a null tag before any reply, makes a tap do nothing.
                if ("1".equals(linearCardContainer.getTag())) {
                    mPresenter.getOldCardList();
                } else if ("0".equals(linearCardContainer.getTag())) {
                    addCard();
                }
                break;
            case R.id.tv_sure:
                if (TextUtils.isEmpty(selectBankCardId)) {
                    ToastUtils.show(CommitRequestSettlementActivity.this, "请先选择银行卡");
                } else {
                    // The amount goes out as String.valueOf(double), so 100.0 becomes "100.0"; the
                    // fee reply arrives in showWithdrawFee.
                    mPresenter.getFree(String.valueOf(mSettlementMoney));
                }
                break;
            default:
        }
    }

    /** 返回银行卡信息 */
    @Override
    public void onCardMessage(CardMessageBean cardMessageBean) {
        linearContainer.setVisibility(View.VISIBLE);
        // A first bind leaves no card selected, so submit stays blocked until a card is bound from
        // the old list.
        if (cardMessageBean.getIsFirstBind() == 1) {
            sdCard.setVisibility(View.INVISIBLE);
            tvCardName.setText("点击选择银行卡");
            linearCardContainer.setTag("1");
        } else {
            List<CardMessageBean.CardsBean> cards = cardMessageBean.getCards();
            if (!ListUtils.isEmpty(cards)) {
                // With cards present, the first one is selected and the row is locked with tag "2"
                // and no arrow, so the card can't be changed here.
                selectCard(cards.get(0));
                linearCardContainer.setTag("2");
                ivNext.setVisibility(View.INVISIBLE);
            } else {
                tvCardName.setText("点击选择银行卡");
                linearCardContainer.setTag("0");
            }
        }

    }

    /**
     * 获取银行卡列表
     * @param data 银行卡列表数据
     */
    @Override
    public void onOldCardList(List<BankCardBean> data) {
        // An empty list falls back to the same add-card path as tag "0".
        if (ListUtils.isEmpty(data)) {
            addCard();
        } else {
            if (this.mSelectOldCardDialog == null) {
                this.mSelectOldCardDialog = new SelectOldCardDialog(this);
                this.mSelectOldCardDialog.setActionListener(new SelectOldCardDialog.ActionListener() {
                    @Override
                    public void onItemClick(BankCardBean item) {
                        // Selection only completes after the presenter reports success through
                        // onBandCardOk.
                        mPresenter.bindCard(item);
                    }
                });
            }
            this.mSelectOldCardDialog.setData(data);
            this.mSelectOldCardDialog.show();
        }
    }

    /**
     * 绑定银行卡成功
     * @param selectCard 选中的银行卡
     */
    @Override
    public void onBandCardOk(CardMessageBean.CardsBean selectCard) {
        if (this.mSelectOldCardDialog != null) {
            this.mSelectOldCardDialog.dismiss();
        }
        // Sets selectBankCardId, which is what unblocks the submit button.
        selectCard(selectCard);
    }

    /** 发送验证码成功 */
    @Override
    public void sendOk() {
        // Null until showWithdrawFee first runs, so a send reply that comes before then is
        // ignored.
        if (mSettlementCodeDialog != null) {
            mSettlementCodeDialog.sendCodeOk();
        }
    }

    /** 结算成功 */
    @Override
    public void onSettlementOk() {
        if (mSettlementCodeDialog != null) {
            mSettlementCodeDialog.dismiss();
        }
        // Set before finish, so a caller that used start receives RESULT_OK for its request code.
        setResult(Activity.RESULT_OK);
        SettlementResultActivity.start(this);
        finish();
    }

    /** 设置结算信息 */
    @Override
    public void showWithdrawFee(WithdrawFeeBean data) {
        // Built once; the listeners read selectBankCardId when they run, so a later card change is
        // still used on commit.
        if (mSettlementCodeDialog == null) {
            mSettlementCodeDialog = new SettlementCodeDialog(this);
            mSettlementCodeDialog.setActionListener(new SettlementCodeDialog.ActionListener() {

                @Override
                public void settlement(String code) {
                    mPresenter.commitData(selectBankCardId, code);
                }

                @Override
                public void sendCode() {
                    mPresenter.sendCode();
                }
            });
        }
        // Shows the requested amount together with the fee amount from the reply.
        mSettlementCodeDialog.setData(mSettlementMoney, data.getAmount());
        mSettlementCodeDialog.show();
    }

    /**
     * The only place that records the chosen card id; it also shows the card's icon and bank name.
     */
    private void selectCard(CardMessageBean.CardsBean item) {
        sdCard.setVisibility(View.VISIBLE);
        sdCard.setImageURI(item.getBankIcon());
        tvCardName.setText(item.getBankName());
        selectBankCardId = item.getId();
    }

    private void addCard() {
        // Only the value "1" from the stored user goes straight to ChangePayPasswordOneActivity;
        // any other value, null included, shows the prompt dialog.
        if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {
            ChangePayPasswordOneActivity.startMeForSettlement(this, 5);
        } else {
            BaseDialog dialog = new BaseDialog(CommitRequestSettlementActivity.this);
            TextView textView = new TextView(CommitRequestSettlementActivity.this);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText("添加银行卡需要支付提现密码，是否去设置");
            dialog.setContent(textView);
            dialog.setLeftBtnText("去设置");
            dialog.setRightBtnText("取消");
            dialog.setTitleText("提示");
            dialog.setCancelable(true);
            // The cancel listener opens ValidataCodeActivity before dismissing, while the sure
            // listener below only dismisses.
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ValidataCodeActivity.startMe(CommitRequestSettlementActivity.this, 2);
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
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    /**
     * Uses startActivityForResult so the RESULT_OK from onSettlementOk reaches the caller; params
     * must be serializable to travel as an extra.
     */
    public static void start(Activity context, int requestCode, HashMap<String, Object> params, double settlementMoney) {
        Intent intent = new Intent(context, CommitRequestSettlementActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("settlementMoney", settlementMoney);
        context.startActivityForResult(intent, requestCode);
    }
}
