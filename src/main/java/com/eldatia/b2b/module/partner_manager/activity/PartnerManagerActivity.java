/*
 * Runs the partner business-management screen: withdrawable money, total and expected income,
 * invitation code, upline partner, and a list backed by the presenter's item list. The screen is
 * built for one partner type: initView, the logout button and the back-press behaviour all branch
 * on mType, which getDataFromIntent sets. bindData and onRefresh ask the presenter for money and
 * page data, which come back through viewParserMoney and viewParserData. A withdraw tap goes to
 * the presenter and returns in checkTakeStatus, which opens the cash screen or a bank-card,
 * pay-password or no-money dialog. The share picker either builds a link from the invitation code
 * or asks the presenter for a token, which returns in share().
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasicActivity;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.BaseDialog;
import com.eldatia.b2b.dialog.PartnerShareDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListOldActivity;
import com.eldatia.b2b.module.account.cash_poster.activity.CashPosterActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ChangePayPasswordOneActivity;
import com.eldatia.b2b.module.account.login_password_mag.activity.ValidataCodeActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.partner_manager.adapter.PartnerManagerAdapter;
import com.eldatia.b2b.module.partner_manager.dialog.CollageShareDialog;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerManagerPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerManagerView;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BindCardSuccessActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BusinessSelectBankTypeActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.dialog.BankBookDialog;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.partner_entity.PartnerHomeBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.ext.ToastUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 合伙人业务管理
 */
public class PartnerManagerActivity extends BasicActivity implements IPartnerManagerView, OnRefreshListener {

    /**
     * Partner type codes. Type 1 is the default and gets the withdrawal layout, logout and
     * press-back-twice-to-exit. Any other value gets the income-only layout with a back arrow.
     */
    public static int PARTNER_TYPE_1 = 1;
    public static int PARTNER_TYPE_2 = 2;
    public static int PARTNER_TYPE_3 = 3;

    private View mLine;
    private ImageView mIvWithdraw;
    private LinearLayout mLayoutCard;
    private TextView mTvInviteSettle;
    private TextView mTvSeparatePartnerInviteSettle;

    private RecyclerView mRvList;
    private PartnerManagerPresenter mPresenter;
    private PartnerManagerAdapter mAdapter;
    private TextView mTvMoney;
    private TextView mTvCode;
    private TextView mTvTheir;

    /**
     * Read by initView and onBackPressed, so getDataFromIntent has to set it before the views are
     * built.
     */
    private int mType = PARTNER_TYPE_1;

    private SmartRefreshLayout mRefresh;
    private TextView mTvTotalMoney;//钱数
    private CollageShareDialog mCollageShareDialog;

    /**
     * Passed to the presenter on every withdraw tap. Nothing in this class reassigns it, so it
     * stays 1.
     */
    private int beforeHostingFlag = 1; // 托管前提现标志
    /**
     * Records which share item (0 or 1) asked for a token, so share() can pass it to shareDialog
     * when the token-based URL comes back. It is -1 until one of those items is picked.
     */
    private int mCurrentClickType = -1;

    /**
     * Invitation code, set only in viewParserData. It is appended as the salesman query parameter
     * of the share links built in selectDialog.
     */
    private String mCode;

    private TextView mTvExceptionIncome;//异业收入
    private String shareUrl = "";
    /**
     * Status from the last binding check. "3" shows the server message, "1" opens code validation
     * in mode 8, and "2" opens bank-type selection. The bank-book dialog's left button reads it
     * again later.
     */
    private String status = "";
    /**
     * Decides whether getCheckBinding dismisses bindBankDialog. It is cleared only when the
     * bank-book dialog replaces it, so the prompt closes in every other case.
     */
    private boolean isDisFlag = true;//dialog是否关闭标志
    private BankBookDialog dialog;
    private TipDialog bindBankDialog;
    /**
     * Selects what the bind button in showBandCardDialog does: "0" runs addOldCardList and "1"
     * asks the presenter to check an existing binding. This class never reassigns it.
     */
    private String type = "0";

    /**
     * Returning false lets the layout draw under the status bar. initView makes up for it by
     * adding the status-bar height to the title bar.
     */
    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_manager);
    }

    @Override
    public void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.back);
        TextView tvLogout = (TextView) findViewById(R.id.tv_logout);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setNestedScrollingEnabled(true);

        mLayoutCard = (LinearLayout) findViewById(R.id.ll_card);
        mIvWithdraw = (ImageView) findViewById(R.id.iv_withdraw);
        mLine = findViewById(R.id.line);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvTheir = (TextView) findViewById(R.id.tv_their);
        RelativeLayout rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View llTotalMoneyContainer = findViewById(R.id.ll_total_money_container);
        View viewLine1 = findViewById(R.id.view_line1);
        setTitle("业务管理");
        mTvExceptionIncome = (TextView) findViewById(R.id.tv_exception_income);
        mTvSeparatePartnerInviteSettle = (TextView) findViewById(R.id.tv_separate_partner_invite_settle);
        mTvInviteSettle = (TextView) findViewById(R.id.tv_invite_settle);
        // Type 1 shows the card and withdraw controls, the logout text and the withdrawable-amount
        // title. Other types hide them and show the invite button and the income title. Only type
        // 1 registers a click listener on tv_logout.
        if (mType == PARTNER_TYPE_1) {
            mTvSeparatePartnerInviteSettle.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            mTvInviteSettle.setVisibility(View.GONE);
            mLayoutCard.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mIvWithdraw.setVisibility(View.VISIBLE);
            tvLogout.setVisibility(View.VISIBLE);
            tvLogout.setTextSize(12);
            tvLogout.setText("退出登录");
            tvLogout.setOnClickListener(this);
            llTotalMoneyContainer.setVisibility(View.VISIBLE);
            viewLine1.setVisibility(View.VISIBLE);
            rlHead.setBackgroundResource(R.drawable.partner_head_bg);
            tvTitle.setText("合伙人可提金额(元)");
        } else {
            tvTitle.setText("合伙人收入(元)");
            this.mTvSeparatePartnerInviteSettle.setVisibility(View.GONE);
            this.mTvInviteSettle.setVisibility(View.VISIBLE);
            mTvInviteSettle.setText("邀请入驻");
            tvLogout.setVisibility(View.GONE);
            ivBack.setVisibility(View.VISIBLE);
            mLayoutCard.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mIvWithdraw.setVisibility(View.GONE);
            llTotalMoneyContainer.setVisibility(View.GONE);
            viewLine1.setVisibility(View.GONE);
            rlHead.setBackgroundResource(R.drawable.partner_head_bg);
        }

        //设置TitleBar高度
        ViewGroup rlTitleBar = (ViewGroup) findViewById(R.id.rl_title_bar);
        // Makes the title bar 44dp plus the status-bar height so its content sits below the status
        // bar. If getStatusBarHeight fails, it returns 0 and the bar is just 44dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rlTitleBar.getLayoutParams().height = UIHelper.dip2px(44) + getStatusBarHeight();
            rlTitleBar.requestLayout();
        }

        findViewById(R.id.iv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_card).setOnClickListener(this);
        findViewById(R.id.tv_view_detail).setOnClickListener(this);
        mRefresh.setOnRefreshListener(this);
    }

    @Override
    public void bindData() {
        // The adapter wraps the presenter's own mDataItems list, so the presenter fills it and
        // viewParserData only has to notify. mPresenter is used directly here, so getPresenter
        // must already have built it.
        mAdapter = new PartnerManagerAdapter(mPresenter.mDataItems);
        mRvList.setAdapter(mAdapter);
        mPresenter.requestMoney(mType);
        // The first load and the network-error reload pass true, while pull-to-refresh passes
        // false.
        mPresenter.requestDatas(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Logout asks for confirmation first. On confirm it records an event with code "2",
            // shows the page loader and calls the presenter. The actual sign-out happens in
            // loginOutSuccess.
            case R.id.tv_logout:
                final TipDialog cancelDialog = new TipDialog(this);
                cancelDialog.hideTitleText();
                cancelDialog.setMessage("确定退出登录？");
                cancelDialog.setOnCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.setOnSureListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("2", ""));
                        cancelDialog.dismiss();
                        showPageLoadingView();
                        mPresenter.loginOut(UserOperation.getInstance().getUserId());
                    }
                }).show();
                break;
            case R.id.iv_withdraw:
                mPresenter.checkTakeStatus(beforeHostingFlag);
                break;
            case R.id.tv_withdraw://提现记录
                ShowHtml5Activity.startMe(PartnerManagerActivity.this, "提现记录", UrlUtil.withdrawRecord(UserOperation.getInstance().getSessionId()));
                break;
            case R.id.tv_card:
                CardListOldActivity.startMe(PartnerManagerActivity.this);
                break;
            case R.id.tv_invite_settle://分享
                showShareDialog();
                break;
            case R.id.tv_separate_partner_invite_settle://合伙人分享
                showSeparatePartnerShareDialog();
                break;
            case R.id.tv_view_detail://点击跳转至预期收入
                ExpectedIncomeDetailActivity.startMe(PartnerManagerActivity.this);
                break;
        }
    }

    /**
     * 分享
     *
     * @param clickType
     */
    private void shareDialog(int clickType) {
        // Builds a new share dialog on each call and replaces the previous reference. It uses
        // whatever shareUrl the caller set just before, and tags the dialog with the picker item
        // that produced it.
        mCollageShareDialog = new CollageShareDialog(this);
        mCollageShareDialog.hideView(1);
        mCollageShareDialog.setOnclickType(clickType);
        mCollageShareDialog.create();
        mCollageShareDialog.setShare(shareUrl);
    }

    private PartnerShareDialog partnerShareDialog;

    /**
     * The picker is created once and keeps its listener. Items 0 and 1 need a token from the
     * presenter, and the result arrives in share(). Items 2 to 4 build the URL straight from the
     * invitation code. Any other index only clears shareUrl and opens no share dialog.
     */
    private void selectDialog() {
        if (partnerShareDialog == null) {
            partnerShareDialog = new PartnerShareDialog(this);
            partnerShareDialog.setSureListener(new PartnerShareDialog.SureListener() {
                @Override
                public void onSureClick(int clickItem) {
                    if (clickItem == 0) { //注册商家
                        mCurrentClickType = 0;
                        getPresenter().requestToken(H5Interface.PARTNER_DEVELOP_REGISTER);

                    } else if (clickItem == 1) {//注册供应商
                        mCurrentClickType = 1;
                        getPresenter().requestToken(H5Interface.PARTNER_DEVELOP_REGISTER);
                    } else if (clickItem == 2) {
                        shareUrl = H5Interface.PARTNER_REGISTER + "?salesman=" + mCode;
                        shareDialog(2);
                    } else if (clickItem == 3) {//共享仓库
                        shareUrl = H5Interface.DEVELOPMENT_SHARED_WAREHOUSE + "?salesman=" + mCode;
                        shareDialog(3);
                    } else if (clickItem == 4) {//邀请买家
                        shareUrl = H5Interface.INVITE_BUYER + "?salesman=" + mCode;
                        shareDialog(4);
                    } else {
                        shareUrl = "";
                    }
                }
            });
        }
        partnerShareDialog.show();
    }

    @Override
    public void setListener() {
        mTvInviteSettle.setOnClickListener(this);
        mTvSeparatePartnerInviteSettle.setOnClickListener(this);
    }

    @Override
    public PartnerManagerPresenter getPresenter() {
        // The presenter is built on the first call and reused by every later call.
        if (mPresenter == null) {
            mPresenter = new PartnerManagerPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * Callers don't open this activity directly. The type is handed on to
     * PartnerIndexActivity.start.
     */
    public static void startMe(Context context, int type) {
        PartnerIndexActivity.start(context, type);
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.requestDatas(true);
    }

    /**
     * Stops the pull-to-refresh spinner, then fills the header. A numeric totalAmount is shown
     * with two decimals, so "12.5" becomes "12.50". A value that fails to parse, such as text or
     * null, is shown as it came.
     */
    @Override
    public void viewParserData(PartnerHomeBean data) {
        mRefresh.finishRefresh();
        String num;
        try {
            num = String.format("%.2f", Double.valueOf(data.data.totalAmount));
        } catch (Exception e) {
            num = data.data.totalAmount;
        }
        mCode = data.data.invitationCode;
        mTvTotalMoney.setText(num);
        mTvCode.setText(data.data.invitationCode);
        // Joins the upline name and the phone in brackets, leaving out whichever part is empty.
        // Name "A" with no phone gives "A". No name with phone "123" gives "(123)".
        mTvTheir.setText(
                (TextUtils.isEmpty(data.data.ownerCopartnerName) ? "" : data.data.ownerCopartnerName) +
                        (TextUtils.isEmpty(data.data.ownerCopartnerPhone) ? "" : "(" + data.data.ownerCopartnerPhone + ")"));
        mAdapter.notifyDataSetChanged();
        // Expected income is formatted by handlePrice. If parsing fails, the raw string is shown
        // instead.
        try {
            num = TextViewUtils.getInstance().handlePrice(Double.parseDouble(data.data.totalExpectedAmount));
            mTvExceptionIncome.setText(num);//异业收入
        } catch (Exception e) {
            num = data.data.totalExpectedAmount;
            mTvExceptionIncome.setText(num);//异业收入
        }
    }

    @Override
    public void viewParserMoney(String money) {
        mTvMoney.setText(money);
    }

    @Override
    public void viewFetchDataError() {
        onNetworkError();
    }

    /**
     * The phone is read before onUpgrade resets the user store. The new UserEntity then keeps only
     * that phone. The login screen is opened before this activity finishes.
     */
    @Override
    public void loginOutSuccess() {//退出
        String phone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity userEntity = new UserEntity();
        userEntity.setPhone(phone);
        UserOperation.getInstance().setUserInfo(userEntity);
        LoginActivity.startMe(this, new boolean[]{false});
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Each binding check starts by allowing bindBankDialog to close. A pending binding with
     * details shows the bank-book dialog and keeps the prompt open. Without details, the user is
     * routed by status "1" or "2". Status "3" only shows the message.
     */
    @Override
    public void getCheckBinding(CheckBindingBean bean) {//清分验证绑卡
        isDisFlag = true;
        status = bean.getData().getStatus();//3-返回报错信息
        if (!TextUtils.equals("3", status)) {
            if (bean.getData().getBindingInfo() != null) {
                showBankBookDialog(bean);
                isDisFlag = false;
            } else {
                if (TextUtils.equals("1", status)) {
                    ValidataCodeActivity.startMe(this, 8);
                } else if (TextUtils.equals("2", status)) {
                    BusinessSelectBankTypeActivity.startMe(PartnerManagerActivity.this);
                }
            }
        } else {
            ToastUtils.show(PartnerManagerActivity.this, bean.getMessage());
        }
        if (bindBankDialog != null && isDisFlag) {
            bindBankDialog.dismiss();
        }
    }

    /**
     * 存折回调dialog
     */

    private void showBankBookDialog(CheckBindingBean bean) {
        if (null == dialog) {
            dialog = new BankBookDialog(PartnerManagerActivity.this);
            dialog.hideTitleText();
        }
        String accountNo = bean.getData().getBindingInfo().getCardNo();
        String replaceStr = "";
        // Masks the card to its last four digits, so "6222021234567890" becomes "**** **** ****
        // 7890". A number of four digits or fewer is shown whole after the mask.
        if (accountNo.length() > 4) {
            replaceStr = accountNo.substring(accountNo.length() - 4, accountNo.length());
        } else {
            replaceStr = accountNo;
        }
        replaceStr = String.format("**** **** **** %s", replaceStr);
        // Expires is a remaining time in milliseconds. Formatting in GMT makes HH:mm read as a
        // duration, not a local clock time. Whole days are prefixed: 90,000,000 ms (25 h) gives
        // day 1 and "01小时00分", so the text is "1天01小时00分".
        SimpleDateFormat formatter = new SimpleDateFormat("HH小时mm分");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        Long ms = new Long(bean.getData().getBindingInfo().getExpires());
        String timeStr = formatter.format(ms);
        long day = ms / 1000 / 3600 / 24;
        if (day > 0) {
            timeStr = day + "天" + timeStr;
        }
        String message = String.format("您之前已提交绑定存折请求，但未填写转账回执（银行将汇款一笔金额到您的绑定账户，回填金额后将绑卡成功）<br><br>账户名称：%s<br>银行账户：%s<br><br><font color=\"#FF0000\">剩余%s可校验，超时需重新绑卡</font>",
                bean.getData().getBindingInfo().getName(), replaceStr, timeStr);
        // Html.fromHtml is needed so the br tags become line breaks and the font tag makes the
        // deadline red.
        dialog.setTvMessage(Html.fromHtml(message));
        dialog.setLeftBtnText("绑定新卡");
        dialog.setLeftBtnTextColor(Color.parseColor("#f88210"));
        // The bind-new-card button routes by the saved status, the same way getCheckBinding does,
        // then closes the dialog.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", status)) {
                    ValidataCodeActivity.startMe(PartnerManagerActivity.this, 8);
                } else if (TextUtils.equals("2", status)) {
                    BusinessSelectBankTypeActivity.startMe(PartnerManagerActivity.this);
                }
                dialog.dismiss();
            }
        });
        dialog.setRightBtnText("确定校验");
        dialog.setRightBtnTextColor(Color.parseColor("#f88210"));
        // An empty amount only shows a toast. Otherwise the presenter verifies the amount, and
        // success comes back in getCheckMessage, which dismisses this same dialog.
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog.getEtMoney())) {
                    ToastUtils.show(PartnerManagerActivity.this, "请输入金额");
                } else {
                    mPresenter.checkAmount(dialog.getEtMoney());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onSetPayPwMsg(PayPasswordBean bean) {

    }

    @Override
    public void onSetPwSuccess() {
        // After the pay password is set, the cash poster opens in mode 1, not the mode 0 used for
        // a direct withdrawal.
        CashPosterActivity.startMe(PartnerManagerActivity.this, Integer.parseInt("1"));
    }

    /**
     * Kept so that handleCanTakeStatus can read the tips text for the no-money dialog.
     */
    TakeStatusBean mTakeStatusBean;
    @Override
    public void showCanTakeFail() {

    }

    @Override
    public void getCheckMessage() {
        BindCardSuccessActivity.startMe(PartnerManagerActivity.this);
        dialog.dismiss();
    }

    @Override
    public void checkTakeStatus(TakeStatusBean data, String type) {
        mTakeStatusBean = data;
        if (data != null && !TextUtils.isEmpty(data.getType())) {
            handleCanTakeStatus(Integer.parseInt(data.getType()), type);
        }
    }


    @Override
    public void share(final String url) {
        shareUrl = url;
        shareDialog(mCurrentClickType);
    }

    /**
     * Type 0 opens the cash poster in mode 0. Type 1 shows the server tips. Type 2 asks the user
     * to bind a card. For type 3, flag "1" shows the set-password prompt locally, and any other
     * flag asks the presenter for the password message. Other types do nothing.
     */
    private void handleCanTakeStatus(int type, String flag) {
        switch (type) {
            case 0:
                CashPosterActivity.startMe(this, 0);
                break;
            case 1:
                showNoMoneyDialog(mTakeStatusBean.getTips());
                break;
            case 2:
                showBandCardDialog();//绑卡提示
                break;
            case 3:
                if ("1".equals(flag)) {
                    showSetPayPwdDialog();//支付提现密码
                } else {
                    mPresenter.getSetPayPasswordMessage();//支付提现密码
                }
                break;
        }
    }

    /**
     * 绑卡提示框
     */
    private void showBandCardDialog() {
        bindBankDialog = new TipDialog(PartnerManagerActivity.this);
        bindBankDialog.hideTitleText();
        bindBankDialog.setMessage("请先绑定银行卡再操作提现");
        bindBankDialog.setLeftBtnText("去绑定");
        bindBankDialog.setLeftBtnTextColor(0xFFF88210);
        bindBankDialog.setRightBtnText("暂不绑定");
        bindBankDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindBankDialog.dismiss();
                if (TextUtils.equals("0", type)) {
                    addOldCardList();
                } else if (TextUtils.equals("1", type)) {
                    mPresenter.checkBinding();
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
     * A pay-password flag of "1" opens ChangePayPasswordOneActivity in mode 5 and closes any bind
     * prompt. Otherwise the user is asked to set the pay password first, and the left button opens
     * code validation in mode 2.
     */
    public void addOldCardList() {
        if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {
            ChangePayPasswordOneActivity.startMe(this, 5);
            if (bindBankDialog != null) {
                bindBankDialog.dismiss();
            }
        } else {
            final BaseDialog dialog = new BaseDialog(this);

            TextView contentView = new TextView(this);
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
            contentView.setText("添加银行卡需要支付提现密码，是否去设置");
            dialog.setContent(contentView);
            dialog.setLeftBtnText("去设置");
            dialog.setRightBtnText("取消");
            dialog.setTitleText("提示");
            dialog.setCancelable(true);

            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ValidataCodeActivity.startMe(PartnerManagerActivity.this, 2);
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

    /**
     * 无可提现金额
     */
    private void showNoMoneyDialog(String message) {
        final TipDialog tipDialog = new TipDialog(this);
        tipDialog.hideTitleText();
        tipDialog.setMessage(message);
        tipDialog.setSingleBtnText("好的");
        tipDialog.setSingleBtnTextColor(0xFFF88210);
        tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * 设置提现密码
     */
    private void showSetPayPwdDialog() {
        final BaseDialog payDialog = new BaseDialog(PartnerManagerActivity.this);
        TextView contentView = new TextView(this);
        contentView.setGravity(Gravity.LEFT);
        contentView.setText("您还未设置支付提现密码，请按照指引先去设置支付提现密码再进行提现");
        payDialog.setContent(contentView);
        payDialog.setLeftBtnText("去设置");
        payDialog.setRightBtnText("暂不设置");
        payDialog.setLeftBtnTextColor(0xFFF88210);
        payDialog.setRightBtnTextColor(0xFFF88210);
        payDialog.hideTitleText();

        payDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
                ValidataCodeActivity.startMe(PartnerManagerActivity.this, 2, true);
            }
        });
        payDialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }


    /**
     * The separate-partner and invite buttons both open the same picker.
     */
    private void showSeparatePartnerShareDialog() {
        selectDialog();
    }

    private void showShareDialog() {
        selectDialog();
    }

    /**
     * Without a "type" extra, mType keeps its default of type 1.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        if (intent.hasExtra("type")) {
            mType = intent.getIntExtra("type", PARTNER_TYPE_1);
        }
    }

    private long mSystemTime;

    /**
     * For type 1, the first press shows a toast and stores the time, and a second press within
     * 2000 ms exits. A press at t+1500 leaves the screen, while one at t+2500 shows the toast
     * again. mSystemTime starts at 0, so the first press always shows the toast.
     */
    @Override
    public void onBackPressed() {
        if (mType == PARTNER_TYPE_1) {
            if ((System.currentTimeMillis() - mSystemTime) > 2000) {
                ToastUtils.show(this, "再按一次退出!");
                mSystemTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    /**
     * Pull-to-refresh reloads money and data. The spinner is stopped in viewParserData.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.requestMoney(mType);
        mPresenter.requestDatas(false);
    }

    /**
     * Reads the status_bar_height resource id by reflection and converts it to pixels. Any
     * exception gives 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            return 0;
        }
    }
}
