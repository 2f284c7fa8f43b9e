/*
 * Builds a wholesaler's personal account page with balances, shop open status, role name and entry
 * points to withdrawal, bank cards, partner pages and purchase. When the user is logged in and the
 * page is visible, onResume asks mPresenter for base data. The reply comes back through
 * onMainPersonData, which stores personBean and the fund type in type. That type then decides
 * whether withdrawal and card-list actions follow the "0" flow or the "1" flow. Withdrawal runs
 * onClick → jumpCashPoster → presenter checkTakeStatus → the checkTakeStatus callback, which opens
 * a dialog or CashPosterActivity. Card binding runs checkBinding → getCheckBinding →
 * BankBookDialog → checkAmount → getCheckMessage.
 */
package com.eldatia.b2b.wholesaler_module.person_info;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.SelectTakeMoneyDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.bind_card.activity.CardListOldActivity;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.home.presenter.MainBusinessPersonPresenter;
import com.eldatia.b2b.module.home.view.IBusinessMainPersonView;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerTokenPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerTokenView;
import com.eldatia.b2b.module.pay.activity.PayDingHuoTongActivity;
import com.eldatia.b2b.module.personal_center.activity.CanTakeDetailActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BindCardSuccessActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BusinessSelectBankTypeActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.dialog.BankBookDialog;
import com.torsanix.MyToggleButton;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.BusinessPersonInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves as the view for two presenters: MainBusinessPersonPresenter for account data and
 * PartnerTokenPresenter for the partner share token.
 */
public class PersonInfoV2Fragment extends BasicFragment implements IBusinessMainPersonView, IPartnerTokenView {

    /**
     * Bundle key under which newInstance stores the boolean it is given.
     */
    public static final String EXTRA_IS_EXPRERIENCE = "isExperience";
    TextView mLoginTv;
    TextView mTvUsername;
    TextView mTvRoleName;
    MyToggleButton mCbShopStatus;
    TextView mTvExcepted;
    LinearLayout mLayoutTakeBefore;
    TextView mTvTakeBeforeCash;
    TextView mTvTakeAfterCashLable;
    TextView mTvTakeAfterCash;
    private View mViewLogin;
    private View mTvTakeNow;
    private View mTvTakeDetail;
    private View mTvBankManager;
    private View mTvAccountInfo;
    private View mUpdateIv;
    private View mTvPartnerManager;
    private View mTvPurchaseDht;
    private ImageView mIvPartnerShare;
    /**
     * Created in bindData and released in onDestroy, so onDestroy relies on bindData having run.
     */
    private PartnerTokenPresenter mPartnerTokenPresenter;

    /**
     * Latest account data from onMainPersonData; notLogin resets it to null, which makes the
     * withdraw button do nothing.
     */
    private BusinessPersonInfoBean personBean;
    MainBusinessPersonPresenter mPresenter;
    private IWholesalerAction mListener;
    /**
     * Stays empty until the first data load, so jumpCardList and jumpCashPoster do nothing before
     * then because neither "0" nor "1" matches.
     */
    private String type = "";//0老接口 1新接口
    /**
     * Set by getCheckBinding and read later by the BankBookDialog left button, so that button acts
     * on the status of the latest binding check.
     */
    private String status = "";
    /**
     * Created once by showBankBookDialog and reused, so its listeners and message are replaced on
     * each show.
     */
    private BankBookDialog dialog;
    /**
     * A new instance is made on each showBandCardDialog; getCheckBinding and addOldCardList
     * dismiss whichever one is current.
     */
    private TipDialog bindBankDialog;


    /**
     * Reset to true on every getCheckBinding call; it becomes false only when the bank book dialog
     * is shown, which keeps bindBankDialog from being dismissed there.
     */
    private boolean isDisFlag = true;
    private Button mBtnLoginOut;

    @Override
    public View initView() {
        // Inflated with no parent, so the layout's root layout params are not applied until the
        // caller attaches the view.
        View inflate = View.inflate(getActivity(), R.layout.wholesaler_personal, null);
        mLoginTv = (TextView) inflate.findViewById(R.id.login);//未登录
        mTvUsername = (TextView) inflate.findViewById(R.id.person_username);
        mTvRoleName = (TextView) inflate.findViewById(R.id.tv_rolename);
        mCbShopStatus = (MyToggleButton) inflate.findViewById(R.id.cb_shop_status);
        mTvExcepted = (TextView) inflate.findViewById(R.id.personal_tv_expected);

        mLayoutTakeBefore = (LinearLayout) inflate.findViewById(R.id.layout_take_before);
        mTvTakeBeforeCash = (TextView) inflate.findViewById(R.id.tv_take_before_money);
        mTvTakeAfterCashLable = (TextView) inflate.findViewById(R.id.tv_take_after_label);
        mTvTakeAfterCash = (TextView) inflate.findViewById(R.id.tv_take_after_money);

        mViewLogin = inflate
                .findViewById(R.id.rv_person_login);//登录
        mTvTakeNow = inflate.findViewById(R.id.tv_take_now);
        mTvTakeDetail = inflate.findViewById(R.id.tv_take_detail);
        mTvBankManager = inflate.findViewById(R.id.tv_bank_manager);
        mTvPartnerManager = inflate.findViewById(R.id.tv_partner_manager);
        mTvPurchaseDht = inflate.findViewById(R.id.tv_purchase_dht);
        mTvAccountInfo = inflate.findViewById(R.id.tv_accountinfo);
        mUpdateIv = inflate.findViewById(R.id.iv_update);
        mIvPartnerShare = (ImageView) inflate.findViewById(R.id.iv_partner_share);
        mBtnLoginOut = (Button) inflate.findViewById(R.id.btn_login_out);

        // Must run after mViewLogin is looked up, since setTopPadding reads its padding.
        setTopPadding();
        return inflate;
    }

    @Override
    public void bindData() {
        mPartnerTokenPresenter = new PartnerTokenPresenter(getActivity(), this);
    }

    /**
     * On KitKat and newer, pushes the logged-in header below the status bar by using the status
     * bar height as top padding. For example, padding 0 and a status height of 72 give padding (0,
     * 72, 0, 0). The check for padding at or below zero stops an existing top padding from being
     * replaced. The call also sets left, right and bottom padding to zero.
     */
    private void setTopPadding() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT && mViewLogin.getPaddingTop() <= 0) {
            int statusHeight = AppTools.getStatusHeight(getActivity());
            mViewLogin.setPadding(0, statusHeight, 0, 0);
        }
    }

    @Override
    public void setListener() {
        // Every view sends clicks to this fragment's onClick, which tells them apart by view id.
        mLoginTv.setOnClickListener(this);
        mTvUsername.setOnClickListener(this);

        mCbShopStatus.setOnClickListener(this);
        mTvTakeDetail.setOnClickListener(this);
        mTvBankManager.setOnClickListener(this);
        mTvTakeNow.setOnClickListener(this);
        mTvAccountInfo.setOnClickListener(this);
        mUpdateIv.setOnClickListener(this);
        mTvPartnerManager.setOnClickListener(this);
        mTvPurchaseDht.setOnClickListener(this);
        mIvPartnerShare.setOnClickListener(this);
        mBtnLoginOut.setOnClickListener(this);
    }

    /**
     * Reloads only while the fragment is shown; refreshData covers the hidden case.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (UserOperation.getInstance().isUserLogin()) {
            if (!isHidden()) {
                UserEntity userInfo = UserOperation.getInstance().getUserInfo();
                mTvPartnerManager.setVisibility(userInfo.getUserIdentitys() != null && userInfo.getUserIdentitys().contains("6") ? View.VISIBLE : View.GONE);
                mTvPartnerManager.setVisibility(userInfo.getUserIdentitys() != null && userInfo.getUserIdentitys().contains("6") ? View.VISIBLE : View.GONE);
                // Both visibility tests check for null first, so a user with no identities or no
                // config simply hides these entries.
                mIvPartnerShare.setVisibility(userInfo.getUserConfig() != null && userInfo.getUserConfig().getEnabelCopartnerRegisterShare() ? View.VISIBLE : View.GONE);
                // Uses mPresenter without a null check, so getPresenter must have run before
                // resume.
                mPresenter.getBaseData();
            }
        } else {
            notLogin();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter on first call and returns the same one afterwards.
        return mPresenter == null ? (mPresenter = new MainBusinessPersonPresenter(getContext(), this)) : mPresenter;
    }

    /**
     * Shows the login prompt and hides the account header; clearing personBean stops withdrawal
     * until data loads again.
     */
    private void notLogin() {
        mLoginTv.setVisibility(View.VISIBLE);
        personBean = null;
        mViewLogin.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        // Any click while logged out opens login instead, so the cases below only run for a
        // logged-in user.
        if (!UserOperation.getInstance().isUserLogin()) {
            LoginActivity.startMe(getContext(), true);
            return;
        }
        switch (view.getId()) {
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.person_username:
                break;
            case R.id.cb_shop_status:
                // Sends the toggle's current checked state; the displayed state is flipped later
                // by changeShopStatusSuccess once the presenter confirms.
                mPresenter.toggleShopStatus(mCbShopStatus.isChecked());
                break;
            case R.id.tv_take_detail:
                CanTakeDetailActivity.startMe(getContext());
                break;
            case R.id.tv_bank_manager:
                jumpCardList();
                break;
            case R.id.iv_update:
                ShowHtml5Activity.startMe(
                        getActivity(),
                        "钱包全面升级，专业银行托管，资金更安全",
                        B2bInterfaceValues.WHOLESALER.WALLET_UPDATE
                );
                break;
            case R.id.tv_partner_manager:

                PartnerManagerActivity.startMe(getContext(), PartnerManagerActivity.PARTNER_TYPE_3);


                break;
            case R.id.iv_partner_share:
                // The token arrives asynchronously through viewParserData, which opens the partner
                // page.
                mPartnerTokenPresenter.requestToken(H5Interface.PARTNER);
                break;
            case R.id.tv_purchase_dht:
                PayDingHuoTongActivity.startMe(getActivity());
                break;

            case R.id.tv_take_now://点击提现 先判断金额
                if (personBean != null) {
                    // Uses a small threshold so near-zero double amounts count as empty. For
                    // example, 0.0000001 shows the no-money tip, while 0.01 goes on to
                    // jumpCashPoster. If personBean has not loaded yet, the click does nothing.
                    if (personBean.getTotalCashAmount() < 0.000001) {
                        showNoMoneyDialog("可提金额为0,无法提现");
                        return;
                    }
                    jumpCashPoster();
                }

                break;
            case R.id.btn_login_out:
                if (mListener != null) {
                    // Logout is handed to the host listener; with no listener set, the button does
                    // nothing.
                    mListener.clickLogout();
                }
                break;
        }
    }

    public void setActionListener(IWholesalerAction listener) {
        this.mListener = listener;
    }

    @Override
    public void getFundType(FundTypeBean data, String tag) {
        switch (tag) {
            case "1":
                jumpCashPoster();
                break;
            case "2":
                jumpCardList();
                break;
        }
    }

    /**
     * Shows the update banner for any type other than "0", including an empty type. Nothing here
     * hides it again once shown.
     */
    private void showPage(String type) {
        if (!"0".equals(type)){
            mUpdateIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the old or new card list screen by fund type; any other type, including empty, opens
     * nothing.
     */
    private void jumpCardList() {
        if (TextUtils.equals("0", type)) {
            CardListOldActivity.startMe(getActivity());

        } else if (TextUtils.equals("1", type)) {
            CardListActivity.startMe(getActivity());
        }
    }

    /**
     * For type "0", withdrawal first needs a pay password (onCash). For type "1", a non-positive
     * pre-withdrawal amount skips the choice and checks position 2 directly. Otherwise the user
     * picks between the two amounts and that position is checked. personBean is read without a
     * null check, so callers must have data loaded.
     */
    private void jumpCashPoster() {
        if (TextUtils.equals("0", type)) {
            onCash();
        } else if (TextUtils.equals("1", type)) {
            if (personBean.getCashAmount() <= 0) {
                mPresenter.checkTakeStatus(2);
                return;
            }
            SelectTakeMoneyDialog dialog = new SelectTakeMoneyDialog(getContext());
            // Same pairing as the page: the "after" figure is cashAmount2 and the "before" figure
            // is cashAmount.
            dialog.setCashAfter(personBean.getCashAmount2());
            dialog.setCashBefore(personBean.getCashAmount());
            dialog.setSelectCashMoney(new SelectTakeMoneyDialog.ISelectCashMoney() {
                @Override
                public void selectCashMoney(int position) {
                    mPresenter.checkTakeStatus(position);
                }
            });
            dialog.show();
        }

    }

    /**
     * Withdrawal continues only when the stored pay-password flag equals "1"; an empty or any
     * other value opens the set-password prompt instead.
     */
    private void onCash() {
        String setPayPassword = UserOperation.getInstance().getSetPayPassword();
        //判断是否设置支付密码...
        if (TextUtils.isEmpty(setPayPassword) || !"1".equals(UserOperation.getInstance().getSetPayPassword())) {
            showSetPayPwdDialog();
        } else {
            mPresenter.checkTakeStatus(1);
        }
    }

    /**
     * The cancel listener carries the bind action and the sure listener only closes the dialog,
     * matching the left "bind" and right "not now" texts.
     */
    private void showBandCardDialog() {
        bindBankDialog = new TipDialog(getContext());
        bindBankDialog.hideTitleText();
        bindBankDialog.setMessage("请先绑定银行卡再操作提现");
        bindBankDialog.setLeftBtnText("去绑定");
        bindBankDialog.setLeftBtnTextColor(0xFFF88210);
        bindBankDialog.setRightBtnText("暂不绑定");
        bindBankDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindBankDialog.dismiss();
                // The old flow checks the pay password locally, while the new flow asks the server
                // and continues in getCheckBinding.
                if (TextUtils.equals("0", type)) {//跳转老接口
                    addOldCardList();
                } else if (TextUtils.equals("1", type)) {
                    mPresenter.checkBinding();//跳转新接口
                }
            }
        });
        bindBankDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindBankDialog.dismiss();
            }
        });
        bindBankDialog.show();
    }

    /**
     * With the pay-password flag at "1", goes straight to ChangePayPasswordOneActivity with mode 5
     * and closes any bind dialog. Otherwise it asks the user to set a password first through
     * ValidataCodeActivity with mode 2.
     */
    public void addOldCardList() {
        if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {
            ChangePayPasswordOneActivity.startMe(getActivity(), 5);
            if (bindBankDialog != null)
                bindBankDialog.dismiss();
        } else {
            BaseDialog dialog = new BaseDialog(getActivity());

            TextView view = new TextView(getActivity());
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            view.setText("添加银行卡需要支付提现密码，是否去设置");

            dialog.setContent(view);
            dialog.setLeftBtnText("去设置");
            dialog.setRightBtnText("取消");
            dialog.setTitleText("提示");
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ValidataCodeActivity.startMe(getActivity(), 2);
                    dialog.dismiss();
                }
            });
            dialog.setOnSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds a new single-button tip each time, so repeated calls stack separate dialogs.
     */
    private void showNoMoneyDialog(String tips) {
        TipDialog dialog = new TipDialog(getContext());
        dialog.hideTitleText();
        dialog.setMessage(tips);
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

    /**
     * Skips work when not attached to an activity. It reloads only while hidden and logged in,
     * because the visible case is reloaded by onResume.
     */
    @Override
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        if (isHidden() && UserOperation.getInstance().isUserLogin()) {
            mPresenter.getBaseData();
        }
    }


    @Override
    public void onMainPersonData(BusinessPersonInfoBean data) {
        if (data == null) {
            notLogin();
        } else {
            personBean = data;
            // Only an open status of exactly "1" shows the shop as open.
            mCbShopStatus.setChecked("1".equals(data.getOpenStatus()));
            mLoginTv.setVisibility(View.GONE);
            mViewLogin.setVisibility(View.VISIBLE);

            // Replaces the fund type on every load, so later card and withdrawal routing follows
            // the most recent server value.
            type = data.getFundType();
            // The before-withdrawal row and the after label appear only for showCashAmount 1 with
            // a type other than "0". For example, type "1" with flag 1 shows them, while type "0"
            // hides them whatever the flag.
            if (data.getShowCashAmount() == 1 && !"0".equals(type)) {
                mLayoutTakeBefore.setVisibility(View.VISIBLE);
                mTvTakeAfterCashLable.setVisibility(View.VISIBLE);
            } else {
                mLayoutTakeBefore.setVisibility(View.GONE);
                mTvTakeAfterCashLable.setVisibility(View.GONE);
            }
            mTvUsername.setText(data.getName());
            // Two decimals with a yuan sign, so 1234.5 displays as ¥1234.50.
            mTvTakeBeforeCash.setText(String.format("¥%.2f", data.getCashAmount()));
            // Type "0" has a single balance, so both fields show cashAmount; other types show
            // cashAmount2 as the after amount.
            if ("0".equals(type)) {
                mTvTakeAfterCash.setText(String.format("¥%.2f", data.getCashAmount()));
            } else {
                mTvTakeAfterCash.setText(String.format("¥%.2f", data.getCashAmount2()));
            }
            mTvExcepted.setText(String.format("¥%.2f", data.getTotalExpectAmount()));//预计收益
            mTvRoleName.setText(data.getType());
            if (UserOperation.getInstance().isUserLogin()) {
                UserEntity userInfo = UserOperation.getInstance().getUserInfo();
                mTvPartnerManager.setVisibility(userInfo.getUserIdentitys() != null && userInfo.getUserIdentitys().contains("6") ? View.VISIBLE : View.GONE);
                mIvPartnerShare.setVisibility(userInfo.getUserConfig() != null && userInfo.getUserConfig().getEnabelCopartnerRegisterShare() ? View.VISIBLE : View.GONE);
            }
            // Shown for charge type 2; nothing here hides it again after a later load.
            if (data.getChargeType() == 2) {
                mTvPurchaseDht.setVisibility(View.VISIBLE);
            }
            showPage(type);
        }
    }

    @Override
    public void onMainPearsonDataFail() {

    }

    /**
     * Flips the toggle locally after the presenter reports success, instead of reloading the data.
     */
    @Override
    public void changeShopStatusSuccess() {
        mCbShopStatus.setChecked(!mCbShopStatus.isChecked());
    }

    @Override
    public void checkTakeStatus(TakeStatusBean bean, String type) {
        switch (bean.getType()) {
            case "3":
                //判断是否设置支付密码...
                if ("1".equals(type)) {
                    showSetPayPwdDialog();
                } else {
                    mPresenter.getSetPayPasswordMessage();
                }
                break;
            case "1":
                showNoMoneyDialog(bean.getTips());
                break;
            case "2":
                showBandCardDialog();
                break;
            case "0":
                // Turns the 1-based position into a 0-based index, so "1" gives 0 and "2" gives 1;
                // a non-numeric type would throw NumberFormatException.
                int index = Integer.parseInt(type) - 1;
                CashPosterActivity.startMe(getActivity(), index);
                break;
        }
    }

    @Override
    public void onSetPwMsg(PayPasswordBean data) {
        //设置支付密码信息

    }

    @Override
    public void onSetPwSuccess() {
        //去设置成功
        CashPosterActivity.startMe(getActivity(), Integer.parseInt("1"));
    }

    @Override
    public void getCheckBinding(CheckBindingBean data) {
        isDisFlag = true;
        status = data.getData().getStatus();
        if (!TextUtils.equals("3", status)) {
            if (data.getData().getBindingInfo() != null) {
                showBankBookDialog(data);
                isDisFlag = false;
            } else {
                if (TextUtils.equals("1", status)) {
                    ValidataCodeActivity.startMe(getActivity(), 8);
                } else if (TextUtils.equals("2", status)) {
                    BusinessSelectBankTypeActivity.startMe(getActivity());
                }
            }
        } else {
            ToastUtils.show(getActivity(), data.getMessage());
        }
        if (bindBankDialog != null) {
            if (isDisFlag) {
                bindBankDialog.dismiss();
            }
        }

    }

    private void showBankBookDialog(CheckBindingBean data) {
        if (dialog == null) {
            dialog = new BankBookDialog(getActivity());
            dialog.hideTitleText();
        }
        String cardNo = data.getData().getBindingInfo().getCardNo();
        // Keeps only the last four digits, so "123456789012" becomes "**** **** **** 9012"; a
        // number of four digits or fewer is shown whole.
        String cardNoMsg = String.format("**** **** **** %s", cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4, cardNo.length()) : cardNo);

        // Formats a millisecond duration as hours and minutes; GMT keeps the local offset out of
        // it. HH wraps at 24, so whole days are added separately below. For example, 90,000,000 ms
        // gives "01小时00分" with 1 day, shown as "1天01小时00分".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH小时mm分");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Long time = data.getData().getBindingInfo().getExpires();
        Long tempTime = new Long(time);
        String simpleTime = simpleDateFormat.format(tempTime);
        Long mins = (tempTime / 1000) / 3600 / 24;
        if (mins > 0) {
            simpleTime = mins + "天" + simpleTime;
        }
        // Html.fromHtml renders the line breaks and the red expiry warning in the dialog text.
        String cardMessage = String.format("您之前已提交绑定存折请求，但未填写转账回执（银行将汇款一笔金额到您的绑定账户，回填金额后将绑卡成功）<br><br>账户名称：%s<br>银行账户：%s<br><br><font color=\"#FF0000\">剩余%s可校验，超时需重新绑卡</font>", data.getData().getBindingInfo().getName(), cardNoMsg, simpleTime);
        dialog.setTvMessage(Html.fromHtml(cardMessage));

        dialog.setLeftBtnText("绑定新卡");
        dialog.setLeftBtnTextColor(Color.parseColor("#f88210"));
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the status saved by the last getCheckBinding call; other statuses just
                // close the dialog.
                if (TextUtils.equals("1", status)) {
                    ValidataCodeActivity.startMe(getActivity(), 8);//8绑新卡

                } else if (TextUtils.equals("2", status)) {
                    BusinessSelectBankTypeActivity.startMe(getActivity());
                }
                dialog.dismiss();
            }
        });
        dialog.setRightBtnText("确定校验");
        dialog.setRightBtnTextColor(Color.parseColor("#f88210"));
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty amount only shows a toast and keeps the dialog open; otherwise the
                // amount goes to checkAmount and success comes back through getCheckMessage.
                String etMoney = dialog.getEtMoney();
                if (TextUtils.isEmpty(etMoney)) {
                    ToastUtils.show(getActivity(), "请输入金额");
                } else {
                    mPresenter.checkAmount(dialog.getEtMoney());//发校验请求
                }
            }
        });
        dialog.show();
    }

    @Override
    public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> list) {

    }

    @Override
    public void getCheckMessage() {
        //校验成功
        BindCardSuccessActivity.startMe(getActivity());
        dialog.dismiss();
    }

    @Override
    public void loginOutSuccess() {

    }

    /**
     * A new dialog on each call: the left button opens ValidataCodeActivity with mode 2 and the
     * right button only closes it.
     */
    private void showSetPayPwdDialog() {
        final BaseDialog dialog = new BaseDialog(getContext());
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.LEFT);
        view.setText("您还未设置支付提现密码，请按照指引先去设置支付提现密码再进行提现");
        dialog.setContent(view);
        dialog.setLeftBtnText("去设置");
        dialog.setRightBtnText("暂不设置");
        dialog.setLeftBtnTextColor(0xFFF88210);
        dialog.setRightBtnTextColor(0xFFF88210);
        dialog.hideTitleText();
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //去设置支付密码
                ValidataCodeActivity.startMe(getContext(), 2, true);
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
     * Stores the flag in the arguments Bundle so it survives fragment recreation.
     */
    public static PersonInfoV2Fragment newInstance(boolean isExperience) {
        PersonInfoV2Fragment fragment = new PersonInfoV2Fragment();
        Bundle arg = new Bundle();
        arg.putBoolean(EXTRA_IS_EXPRERIENCE, isExperience);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void viewParserData(String token) {
        ShowHtml5Activity.startPartner(getActivity(), "合伙人登记", UrlUtil.partner(UserOperation.getInstance().getSessionId()) + "&token=" + token, true, token);
    }

    /**
     * Releases the partner token presenter along with the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mPartnerTokenPresenter.onDestroy();
    }
}
