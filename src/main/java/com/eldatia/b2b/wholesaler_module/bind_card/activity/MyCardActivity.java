/*
 * Shows the user's bound bank card and lets them add a card, unbind it, or open its details. Card
 * info is fetched from MyCardPresenter on every resume and on a network-error reload. The
 * presenter answers through the IMyCardView callbacks, which switch between the add button and the
 * card panel. The add button's tag records which state is shown: "1" never bound, "0" no card, "2"
 * card shown. onClick reads that tag to choose between offering old cards, starting a new card, or
 * doing nothing.
 */
package com.eldatia.b2b.wholesaler_module.bind_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.presenter.MyCardPresenter;
import com.eldatia.b2b.wholesaler_module.bind_card.view.IMyCardView;
import com.torsanix.model.user_entity.BankCardBean;
import com.torsanix.model.wholesaler_entity.income_details_entails.CardMessageBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class MyCardActivity extends BasicActivity implements IMyCardView {

    @BindView(R.id.tv_add_card)
    TextView tvAddCard;
    @BindView(R.id.iv_head)
    SimpleDraweeView ivHead;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_unbind_card)
    TextView tvUnbindCard;
    @BindView(R.id.rl_card_container)
    RelativeLayout rlCardContainer;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    private MyCardPresenter mPresenter;
    /**
     * Card shown in the panel; set on load or bind and used by unbind and the detail screen.
     */
    private CardMessageBean.CardsBean cardsBean;//收款人银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_my_card);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData() {
        setTopPadding(rlTitle);
        setTitle("我的银行卡");
    }

    @Override
    public void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetched on each resume so changes made on screens opened from here appear on return.
        mPresenter.getCardData();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getCardData();
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MyCardPresenter(this, this);
        }
        return mPresenter;
    }

    @Override
    public void onCardMessage(CardMessageBean bean) {
        // A first-bind flag of 1 wins over any cards in the list; otherwise only the first card in
        // the list is shown.
        if (bean.getIsFirstBind() == 1) {//未绑定过银行卡
            tvAddCard.setVisibility(View.VISIBLE);
            rlCardContainer.setVisibility(View.GONE);
            tvAddCard.setTag("1");
        } else if (!ListUtils.isEmpty(bean.getCards())) {
            tvAddCard.setVisibility(View.GONE);
            rlCardContainer.setVisibility(View.VISIBLE);
            CardMessageBean.CardsBean item = bean.getCards().get(0);
            ivHead.setImageURI(item.getBankIcon());
            tvBankName.setText(item.getBankName());
            tvCardNo.setText(item.getCardNo());
            this.cardsBean = item;
            tvAddCard.setTag("2");
        } else {
            tvAddCard.setVisibility(View.VISIBLE);
            rlCardContainer.setVisibility(View.GONE);
            tvAddCard.setTag("0");
        }
    }

    /**
     * Resets to the no-card state with tag "0", so the next add tap starts a new card directly.
     */
    @Override
    public void onUnBindOk() {
        tvAddCard.setVisibility(View.VISIBLE);
        rlCardContainer.setVisibility(View.GONE);
        tvAddCard.setTag("0");
    }

    /**
     * Created once and reused, so its item listener is attached only once.
     */
    private SelectOldCardDialog mSelectOldCardDialog;

    @Override
    public void onOldCardList(List<BankCardBean> data) {
        // With no old cards there is nothing to choose, so the flow goes straight to adding a new
        // card.
        if (ListUtils.isEmpty(data)) {
            addCard();
        } else {
            if (mSelectOldCardDialog == null) {
                mSelectOldCardDialog = new SelectOldCardDialog(this);
                mSelectOldCardDialog.setActionListener(new SelectOldCardDialog.ActionListener() {
                    @Override
                    public void onItemClick(BankCardBean bean) {
                        mPresenter.bindCard(bean);
                    }
                });
            }
            mSelectOldCardDialog.setData(data);
            mSelectOldCardDialog.show();

        }
    }

    @Override
    public void onBandCardOk(CardMessageBean.CardsBean cardBean) {
        if (mSelectOldCardDialog != null) {
            mSelectOldCardDialog.dismiss();
        }
        tvAddCard.setVisibility(View.GONE);
        rlCardContainer.setVisibility(View.VISIBLE);
        ivHead.setImageURI(cardBean.getBankIcon());
        tvBankName.setText(cardBean.getBankName());
        tvCardNo.setText(cardBean.getCardNo());
        this.cardsBean = cardBean;
        tvAddCard.setTag("2");
    }

    /**
     * Click wiring for these three ids is set up by MyCardActivity_ViewBinding.
     */
    @OnClick({R.id.tv_add_card, R.id.tv_unbind_card, R.id.rl_card_container})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_card:
                // Tag "2" matches neither branch, so the button does nothing while a card is
                // shown.
                if ("1".equals(tvAddCard.getTag())) {
                    mPresenter.getOldCardList();
                } else if ("0".equals(tvAddCard.getTag())) {
                    addCard();
                }
                break;
            case R.id.tv_unbind_card:
                mPresenter.removeCard(cardsBean.getId());
                break;
            case R.id.rl_card_container:
                MyCardDetailActivity.startForResult(this, cardsBean);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 120 with RESULT_OK resets to the no-card state, the same as
        // onUnBindOk.
        if (requestCode == 120 && resultCode == RESULT_OK) {
            tvAddCard.setVisibility(View.VISIBLE);
            rlCardContainer.setVisibility(View.GONE);
            tvAddCard.setTag("0");
        }
    }


    private void addCard() {
        // Adding a card needs a payment password. With one set, the flow goes to
        // ChangePayPasswordOneActivity with 5. Without one, a prompt appears whose cancel listener
        // opens ValidataCodeActivity with 2 and whose sure listener only dismisses it.
        if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {//已经设置了支付密码
            ChangePayPasswordOneActivity.startMeForSettlement(this, 5);
        } else {
            BaseDialog dialog = new BaseDialog(this);
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setText("添加银行卡需要支付提现密码，是否去设置");
            dialog.setContent(textView);
            dialog.setLeftBtnText("去设置");
            dialog.setRightBtnText("取消");
            dialog.setTitleText("提示");
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ValidataCodeActivity.startMe(MyCardActivity.this, 2);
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
     * Plain start with no extras; the screen loads everything itself in onResume.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCardActivity.class);
        context.startActivity(intent);
    }
}
