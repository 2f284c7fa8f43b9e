/*
 * Drives the partner home screen: a presenter loads a PartnerIndexBean, and onPartnerIndeData
 * fills the balances and invite code, the promotion views and the shortcut grid. Each promotion
 * view is built once and put in place of its ViewStub, then only gets new data or is hidden on
 * later loads. Share clicks either set shareUrl directly and open CollageShareDialog, or first
 * remember mCurrentClickType, ask the presenter for a token and open the dialog from share().
 * Withdrawal and bank-binding answers from the presenter (checkTakeStatus, getCheckBinding,
 * getCheckMessage) lead the user through a chain of dialogs and screens. The "type" extra read
 * into mType switches between the standalone partner-login mode and an embedded mode, which
 * changes the header, logout button, shortcut items and back handling.
 */
package com.eldatia.b2b.module.partner_manager.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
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
import com.eldatia.b2b.module.partner_manager.adapter.PartnerItemAdapter;
import com.eldatia.b2b.module.partner_manager.dialog.CollageShareDialog;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerIndexPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerIndexView;
import com.eldatia.b2b.module.partner_manager.widget.BusinessBusinessView;
import com.eldatia.b2b.module.partner_manager.widget.JoinWarehouseView;
import com.eldatia.b2b.module.partner_manager.widget.PartnerBusinessView;
import com.eldatia.b2b.module.partner_manager.widget.SharedWarehouseView;
import com.eldatia.b2b.module.partner_profit.activity.ProfitListActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BindCardSuccessActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.activity.BusinessSelectBankTypeActivity;
import com.eldatia.b2b.wholesaler_module.bind_card.dialog.BankBookDialog;
import com.eldatia.b2b.wholesaler_module.income_details.activity.SettlementReconciliationActivity;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.partner_entity.PartnerIndexBean;
import com.torsanix.model.partner_entity.PartnerItemBean;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ToastUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * <p>合伙人首页</p>
 */
public class PartnerIndexActivity extends BasicActivity implements IPartnerIndexView {
    @BindView(R.id.person_username)
    TextView personUsername;
    @BindView(R.id.tv_request_settlement)
    TextView tvRequestSettlement;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.tv_have_balance)
    TextView tvHaveBalance;
    @BindView(R.id.tv_wait_balance)
    TextView tvWaitBalance;
    @BindView(R.id.tv_total_percentage)
    TextView tvTotalPercentage;
    @BindView(R.id.ll_orders_this_month)
    LinearLayout llOrdersThisMonth;
    @BindView(R.id.rv_person_login)
    RelativeLayout rvPersonLogin;
    @BindView(R.id.ll_expected_income)
    LinearLayout llExpectedIncome;
    @BindView(R.id.ll_amount_available)
    LinearLayout llAmountAvailable;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    @BindView(R.id.tv_label_sales_amount)
    TextView tvLabelSalesAmount;
    @BindView(R.id.linear_money_container)
    LinearLayout linearMoneyContainer;
    @BindView(R.id.tv_take_money_description)
    TextView tvTakeMoneyDescription;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(com.eldatia.common.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_partner_copy)
    ImageView ivPartnerCopy;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_head_bg)
    ImageView ivHeadBg;
    /*PARTNER_TYPE_1:合伙人登录模式*/
    int mType;
    @BindView(R.id.vs_partner_business)
    ViewStub vsPartnerBusiness;
    @BindView(R.id.vs_business_business)
    ViewStub vsBusinessBusiness;
    @BindView(R.id.vs_shared_warehouse)
    ViewStub vsSharedWarehouse;
    @BindView(R.id.vs_join_warehouse)
    ViewStub vsJoinWarehouse;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    @BindView(R.id.tv_take_amount)
    TextView tvTakeAmount;
    @BindView(R.id.ll_password_container)
    LinearLayout llPasswordContainer;


    /**
     * Formats the commission and settlement amounts with at most two decimals and no trailing
     * zeros, e.g. 12.50 shows as "12.5" and 3.0 as "3".
     */
    DecimalFormat mFormat = new DecimalFormat("0.##");
    /**
     * Created lazily by getPresenter; bindData, setListener and every callback dereference it, so
     * getPresenter must have run before them.
     */
    PartnerIndexPresenter mPresenter;
    /**
     * Created in bindData; setListener attaches its click listener, so setListener must run after
     * bindData or this is still null.
     */
    PartnerItemAdapter mPartnerItemAapter;
    //开发合伙人的口号视图
    PartnerBusinessView partnerBusinessView;
    //零售合伙人的口号视图
    BusinessBusinessView businessBusinessView;
    //共享仓合伙人的口号视图
    SharedWarehouseView sharedWarehouseView;
    //加盟商的口号视图
    JoinWarehouseView joinWarehouseView;

    /**
     * Built on the first logout click and reused for every later click, so its listeners are
     * attached only once.
     */
    TipDialog cancelDialog;//退出提示弹窗
    /**
     * Invite code from the last successful load; empty until then, and the dispatch item and
     * promotion-view share clicks do nothing while it is empty.
     */
    String mCode;
    private PartnerShareDialog partnerShareDialog;
    //分享网址
    private String shareUrl = "";
    private int beforeHostingFlag = 1;
    //当前点击的分享类型
    private int mCurrentClickType = -1;

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    /**
     * The layout is set not to fit system windows, so the top padding goes on the header instead
     * to keep it clear of the status bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.activity_partner_index);
        setTopPadding(rvPersonLogin);
    }

    /**
     * A missing "type" extra gives 0, so mType matches PARTNER_TYPE_1 only when a caller such as
     * start() passes that value.
     */
    @Override
    public void getDataFromIntent(Intent intent) {
        mType = intent.getIntExtra("type", 0);
        LogUtil.d("chg", "角色是" + mType);
    }

    /**
     * In partner-login mode the title bar with the back button is hidden and the logout button is
     * shown; any other mType does the reverse.
     */
    @Override
    public void initView() {
        //根据登陆类型（零售商合伙人、合伙人），设置相关内容
        tvRequestSettlement.setVisibility(View.VISIBLE);
        if (mType == PartnerManagerActivity.PARTNER_TYPE_1) {
            linearTitle.setVisibility(View.GONE);
            tvLoginOut.setVisibility(View.VISIBLE);
        } else {
            linearTitle.setVisibility(View.VISIBLE);
            tvLoginOut.setVisibility(View.GONE);
        }
    }

    /**
     * Starts with a four-column grid that onPartnerIndeData later replaces with one sized to the
     * real item count. Nested scrolling is turned off so the enclosing NestedScrollView handles
     * the scroll. The first load passes true, while pull-to-refresh passes false.
     */
    @Override
    public void bindData() {
        mPartnerItemAapter = new PartnerItemAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mPartnerItemAapter);
        recyclerView.setNestedScrollingEnabled(false);
        mPresenter.getPartnerIndexData(true);
    }

    @Override
    public void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getPartnerIndexData(false);
            }
        });

        // Items are told apart by their icon resource id, so each drawable used in
        // onPartnerIndeData must stay unique for this switch to route correctly.
        mPartnerItemAapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PartnerItemBean item = (PartnerItemBean) adapter.getItem(position);
                if (item != null) {
                    switch (item.getDrawableId()) {//根据不同指令跳转不同页面
                        case R.drawable.ic_dispatch_business:
                            if (!TextUtils.isEmpty(mCode)) {//开发合伙人的订单派发
                                ShowHtml5Activity.startMe(PartnerIndexActivity.this, "", H5Interface.DEVELOP_PARTNER_BUSINESS);
                            }

                            break;
                        // The phone comes from the last loaded bean; with no data yet, or an empty
                        // phone, a "no tutor" toast is shown instead of dialling.
                        case R.drawable.ic_query_teacher:
                            String consultTeacherPhone = "";
                            if (mPartnerIndexBean != null) {
                                consultTeacherPhone = mPartnerIndexBean.getConsultTeacherPhone();
                            }
                            if (TextUtils.isEmpty(consultTeacherPhone)) {
                                ToastUtils.show(PartnerIndexActivity.this, "暂无导师");
                            } else {
                                AppTools.callPhone(PartnerIndexActivity.this, consultTeacherPhone);
                            }
                            break;
                        case R.drawable.ic_bank_manager:
                            CardListOldActivity.startMe(PartnerIndexActivity.this);
                            break;
                        // The withdrawal-record page URL is built from the current session id at
                        // click time.
                        case R.drawable.ic_take_record:
                            ShowHtml5Activity.startMe(PartnerIndexActivity.this, "提现记录", UrlUtil.withdrawRecord(UserOperation.getInstance().getSessionId()));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Retries with the same first-load flag that bindData uses.
     */
    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getPartnerIndexData(true);
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PartnerIndexPresenter(this, this);
        }
        return mPresenter;
    }

    /**
     * ButterKnife routes clicks on all seven listed view ids here. Every branch except back,
     * logout and the monthly-orders row needs a loaded mPartnerIndexBean and does nothing before
     * the first successful load.
     */
    @OnClick({R.id.back, R.id.tv_request_settlement, R.id.iv_partner_copy, R.id.tv_login_out, R.id.ll_amount_available,
            R.id.ll_expected_income, R.id.ll_orders_this_month})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                onBackPressed();
                break;
            // The settlement link and the expected-income row open the same profit list with the
            // same arguments; the available-amount row differs only in its second argument.
            case R.id.tv_request_settlement://结算对账
                if (mPartnerIndexBean != null)
                    ProfitListActivity.start(PartnerIndexActivity.this, 0, mType,
                            mPartnerIndexBean.getWholesaleBusinessData().isShowWholesalePoint());
                break;
            // Copies the invite code with a plain-text clip and confirms with a toast.
            case R.id.iv_partner_copy://复制推荐码
                if (mPartnerIndexBean != null) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("copartnerInviteCode", mPartnerIndexBean.getCopartnerInviteCode());
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.show(this, "复制成功！");
                }
                break;
            case R.id.tv_login_out://点击退出登录
                if (cancelDialog == null) {
                    cancelDialog = new TipDialog(this);
                    cancelDialog.hideTitleText();
                    cancelDialog.setMessage("确定退出登录？");
                    cancelDialog.setOnCancelListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelDialog.dismiss();

                        }
                    });
                    // Confirming records an event, closes the dialog and asks the presenter to log
                    // out the current user; loginOutSuccess finishes the flow.
                    cancelDialog.setOnSureListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("2", ""));
                            cancelDialog.dismiss();
                            mPresenter.loginOut(UserOperation.getInstance().getUserId());
                        }
                    });
                }
                cancelDialog.show();
                break;
            case R.id.ll_amount_available://可用额度
                if (mPartnerIndexBean != null)
                    ProfitListActivity.start(PartnerIndexActivity.this, 2, mType,
                            mPartnerIndexBean.getWholesaleBusinessData().isShowWholesalePoint());
                break;
            case R.id.ll_expected_income://业务提成
                if (mPartnerIndexBean != null)
                    ProfitListActivity.start(PartnerIndexActivity.this, 0, mType,
                            mPartnerIndexBean.getWholesaleBusinessData().isShowWholesalePoint());
                break;
            // Needs no loaded data, so it works before the first load completes.
            case R.id.ll_orders_this_month://合伙人业务订单统计
                SettlementReconciliationActivity.start(PartnerIndexActivity.this, 0);
                break;

        }
    }

    /**
     * 通用分享弹窗
     *
     * @param clickType 点击的类型item
     */
    private void shareDialog(int clickType) {
        CollageShareDialog mShareDialog = new CollageShareDialog(PartnerIndexActivity.this);
        mShareDialog.hideView(1);
        mShareDialog.setOnclickType(clickType);
        mShareDialog.create();
        mShareDialog.setShare(shareUrl);

    }

    /**
     * <p>业务口号分享弹窗</p>
     */
    private void showPartnerShareDialog() {
        if (partnerShareDialog == null) {
            partnerShareDialog = new PartnerShareDialog(PartnerIndexActivity.this);
            partnerShareDialog.setSureListener(new PartnerShareDialog.SureListener() {
                @Override
                public void onSureClick(int clickItem) {
                    if (clickItem == 0) {//开发合伙人
                        mCurrentClickType = 0;
                        mPresenter.requestToken(H5Interface.PARTNER_DEVELOP_REGISTER);
                    } else if (clickItem == 1) {//零售合伙人
                        mCurrentClickType = 1;
                        mPresenter.requestToken(H5Interface.PARTNER_DEVELOP_REGISTER);
                    } else if (clickItem == 2) {//邀请加盟成为合伙人
                        shareUrl = H5Interface.PARTNER_REGISTER + "?salesman=" + mCode;
                        shareDialog(2);
                    } else if (clickItem == 3) {//公用仓
                        shareUrl = H5Interface.DEVELOPMENT_SHARED_WAREHOUSE + "?salesman=" + mCode;
                        shareDialog(3);
                    } else if (clickItem == 4) {//加盟商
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

    /**
     * Last non-null bean from the presenter; stays null until the first load succeeds, which is
     * why the click handlers check it.
     */
    private PartnerIndexBean mPartnerIndexBean;

    /**
     * Ends the pull-to-refresh spinner before the null check, so a failed or empty load still
     * stops it. The invite code is also saved to UserOperation for use elsewhere.
     */
    @Override
    public void onPartnerIndeData(PartnerIndexBean partnerIndexBean) {
        if (refresh != null) refresh.finishRefresh();
        if (partnerIndexBean == null) return;
        mCode = partnerIndexBean.getCopartnerInviteCode();
        mPartnerIndexBean = partnerIndexBean;
        personUsername.setText(partnerIndexBean.getCopartnerName());
        tvPassword.setText(partnerIndexBean.getCopartnerInviteCode()); //推荐码
        UserOperation.getInstance().setCopartnerInviteCode(partnerIndexBean.getCopartnerInviteCode());
        // Always two decimals, e.g. 3 shows as "3.00", unlike the amounts below that use mFormat.
        tvTakeAmount.setText(String.format("%.2f", partnerIndexBean.getWithdrawal())); //可提现余额
        tvTotalPercentage.setText(mFormat.format(partnerIndexBean.getTotalCommission()));
        tvWaitBalance.setText(mFormat.format(partnerIndexBean.getNotSettlemenAmount()));
        tvHaveBalance.setText(mFormat.format(partnerIndexBean.getSettlemenAmount()));
        tvTakeMoneyDescription.setText(partnerIndexBean.getSettleTips());//提现说明

        // Each of the four promotion blocks follows one pattern: build and insert the view the
        // first time its flag is true, then refresh its data on every load where the flag is true,
        // and hide it on loads where the flag is false.
        if (partnerIndexBean.isShowCopaternerBusines()) {//是否展示开发合伙人业务
            if (partnerBusinessView == null) {
                partnerBusinessView = new PartnerBusinessView(this);
                replaceSelfWithView(partnerBusinessView, vsPartnerBusiness);
                // Goes through the token request instead of sharing at once; mCurrentClickType 0
                // is saved so that share() opens the dialog with the right type once the URL comes
                // back.
                partnerBusinessView.setActionListener(new PartnerBusinessView.ActionListener() {
                    @Override
                    public void clickDiscription() {
                        if (!TextUtils.isEmpty(mCode)) {
                            mCurrentClickType = 0;
                            mPresenter.requestToken(H5Interface.PARTNER_DEVELOP_REGISTER);
                        }
                    }
                });
            }
            partnerBusinessView.setData(partnerIndexBean.getCopaternerBusinessData(), partnerIndexBean.getCopartnerName());
        } else {
            if (partnerBusinessView != null) {
                partnerBusinessView.setVisibility(View.GONE);
            }
        }

        if (partnerIndexBean.isShowWholesaleBusines()) {//是否展示零售合伙人业务
            if (businessBusinessView == null) {
                businessBusinessView = new BusinessBusinessView(this);
                replaceSelfWithView(businessBusinessView, vsBusinessBusiness);
                // Shares the registration page with the invite code added as the salesman query
                // parameter, e.g. code "AB12" gives PARTNER_REGISTER + "?salesman=AB12".
                businessBusinessView.setActionListener(new BusinessBusinessView.ActionListener() {
                    @Override
                    public void clickDiscription() {
                        if (!TextUtils.isEmpty(mCode)) {
                            shareUrl = H5Interface.PARTNER_REGISTER + "?salesman=" + mCode;
                            shareDialog(2);
                        }
                    }
                });
            }
            businessBusinessView.setData(partnerIndexBean.getWholesaleBusinessData(), partnerIndexBean.getCopartnerName());
        } else {
            if (businessBusinessView != null) {
                businessBusinessView.setVisibility(View.GONE);
            }
        }
        if (partnerIndexBean.isShowShareStorageBusines()) {//是否展示共享仓合伙人业务
            if (sharedWarehouseView == null) {
                sharedWarehouseView = new SharedWarehouseView(this);
                replaceSelfWithView(sharedWarehouseView, vsSharedWarehouse);
                sharedWarehouseView.setActionListener(new SharedWarehouseView.ActionListener() {
                    @Override
                    public void clickDiscription() {
                        if (!TextUtils.isEmpty(mCode)) {
                            shareUrl = H5Interface.DEVELOPMENT_SHARED_WAREHOUSE + "?salesman=" + mCode;
                            shareDialog(3);
                        }
                    }
                });
            }
            sharedWarehouseView.setData(partnerIndexBean.getShareStorageBusinessData(), partnerIndexBean.getCopartnerName());
        } else {
            if (sharedWarehouseView != null) {
                sharedWarehouseView.setVisibility(View.GONE);
            }
        }
        if (partnerIndexBean.isShowFranchiseeBusines()) {//是否展示加盟合伙人
            if (joinWarehouseView == null) {
                joinWarehouseView = new JoinWarehouseView(this);
                replaceSelfWithView(joinWarehouseView, vsJoinWarehouse);
                joinWarehouseView.setActionListener(new JoinWarehouseView.ActionListener() {
                    @Override
                    public void clickDiscription() {
                        if (!TextUtils.isEmpty(mCode)) {
                            shareUrl = H5Interface.INVITE_BUYER + "?salesman=" + mCode;
                            shareDialog(4);
                        }
                    }
                });
            }
            joinWarehouseView.setData(partnerIndexBean.getFranchiseeBusinessData(), partnerIndexBean.getCopartnerName());
        } else {
            if (joinWarehouseView != null) {
                joinWarehouseView.setVisibility(View.GONE);
            }
        }
        //联系导师,业务拓展，银行卡管理，提现记录
        List<PartnerItemBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mPartnerIndexBean.getConsultTeacherPhone())) {
            list.add(new PartnerItemBean(R.drawable.ic_query_teacher, "咨询导师", mPartnerIndexBean.getConsultTeacherPhone()));
        } else {
            list.add(new PartnerItemBean(R.drawable.ic_query_teacher, "咨询导师", "暂无导师"));

        }
        list.add(new PartnerItemBean(R.drawable.ic_dispatch_business, "业务拓展", "推广平台业务"));
        if (mType == PartnerManagerActivity.PARTNER_TYPE_1) {
            list.add(new PartnerItemBean(R.drawable.ic_bank_manager, "银行卡管理", "绑定银行卡"));
            list.add(new PartnerItemBean(R.drawable.ic_take_record, "提现记录", "查看提现记录"));
        }
        int spanCount;
        if (list.size() > 4) {
            spanCount = 4;
        } else {
            spanCount = list.size();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        mPartnerItemAapter.setNewData(list);
    }

    /**
     * The phone is read before onUpgrade and written back in a fresh UserEntity so the login
     * screen that opens next still has it. The activity then finishes so back does not return
     * here.
     */
    @Override
    public void loginOutSuccess() {
        String userPhone = UserOperation.getInstance().getUserPhone();
        UserOperation.getInstance().onUpgrade();
        UserEntity user = new UserEntity();
        user.setPhone(userPhone);
        UserOperation.getInstance().setUserInfo(user);//设置登出后默认的telephone
        LoginActivity.startMe(this, false);
        finish();
    }

    /**
     * Opens the share dialog with the type saved by the click that started the token request, e.g.
     * 0 from the developer-partner view.
     */
    @Override
    public void share(String shareUrl) {
        this.shareUrl = shareUrl;
        shareDialog(mCurrentClickType);
    }

    /**
     * The bean is kept because case 1 of handleCanTakeStatus reads its tips. Its type must be a
     * numeric string, since Integer.parseInt would throw otherwise; a null bean or empty type does
     * nothing.
     */
    @Override
    public void checkTakeStatus(TakeStatusBean takeStatusBean, String type) {
        this.mTakeStatusBean = takeStatusBean;
        if (takeStatusBean != null && !TextUtils.isEmpty(takeStatusBean.getType())) {
            handleCanTakeStatus(Integer.parseInt(takeStatusBean.getType()), type);
        }
    }

    /**
     * Bank-book dialog, created once in showBankBookDialog and reused; getCheckMessage closes it
     * after a successful amount check.
     */
    private BankBookDialog dialog;
    /**
     * Binding status from the last getCheckBinding; read later by the bank-book dialog's left
     * button, so it must be set before that dialog is shown.
     */
    private String status = "";
    private TakeStatusBean mTakeStatusBean;
    private TipDialog bindBankDialog;
    /**
     * Stays true unless the bank-book dialog was just shown; getCheckBinding closes bindBankDialog
     * only while this is true.
     */
    private boolean isDisFlag = true;
    private String type = "0";

    /**
     * Status "3" only shows the server message. Any other status opens the bank-book dialog when
     * binding info exists; without it, status "1" opens code entry and "2" opens bank selection.
     * bindBankDialog is closed in every case except when the bank-book dialog was opened.
     */
    @Override
    public void getCheckBinding(CheckBindingBean checkBindingBean) {
        isDisFlag = true;
        status = checkBindingBean.getData().getStatus();
        if (!TextUtils.equals("3", status)) { // 不等于3的，弹出一个对话框，展示相关信息，并且根据状态跳转界面，或者校验金额
            if (null != checkBindingBean.getData().getBindingInfo()) {
                showBankBookDialog(checkBindingBean);
                isDisFlag = false;
            } else {
                if (TextUtils.equals("1", status)) {  //临时绑定，到输入验证码
                    ValidataCodeActivity.startMe(PartnerIndexActivity.this, 8);
                } else if (TextUtils.equals("2", status)) { //没有记录，到输入银行卡号码
                    BusinessSelectBankTypeActivity.startMe(this);
                }
            }
        } else { //直接提示说明情况
            ToastUtils.show(this, checkBindingBean.getMessage());
        }
        if (null != bindBankDialog && isDisFlag) {
            bindBankDialog.dismiss();
        }
    }

    /**
     * After the amount check passes, opens the bind-success screen and closes the bank-book dialog
     * if it exists.
     */
    @Override
    public void getCheckMessage() {
        BindCardSuccessActivity.startMe(this);
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    /**
     * Builds the pending-binding message from the binding info. The card number keeps only its
     * last four digits, e.g. "6222001234567890" gives "**** **** **** 7890". The account name is
     * HTML-escaped before it enters the markup passed to Html.fromHtml.
     */
    private void showBankBookDialog(CheckBindingBean checkBindingBean) {
        // 显示相关信息
        if (null == dialog) {
            dialog = new BankBookDialog(this);
            dialog.hideTitleText();
        }
        //处理信息：卡号只显示后四位，剩余时间超过一天时显示天数
        String carNo = checkBindingBean.getData().getBindingInfo().getCardNo();
        if (carNo.length() > 4) {
            carNo = carNo.substring(carNo.length() - 4, carNo.length());
        }
        carNo = String.format("**** **** **** %s", carNo);
        // The expiry is read as milliseconds and formatted in GMT, so it reads as a duration. For
        // example, 90,000,000 ms formats as "01小时00分", and integer division gives 1 day, so
        // "1天01小时00分" is shown. Below one day only the hours and minutes appear.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH小时mm分");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format;
        Long l = new Long(checkBindingBean.getData().getBindingInfo().getExpires());
        format = simpleDateFormat.format(l);
        String surplusTime = "";
        l = l / 1000 / 3600 / 24;
        if (l > 0) {
            surplusTime = l + "天";
            surplusTime += format;
        } else {
            surplusTime += format;
        }
        String messageStr = String.format("您之前已提交绑定存折请求，但未填写转账回执（银行将汇款一笔金额到您的绑定账户，回填金额后将绑卡成功）<br><br>账户名称：%s<br>银行账户：%s<br><br><font color=\"#FF0000\">剩余%s可校验，超时需重新绑卡</font>", TextUtils.htmlEncode(String.valueOf(checkBindingBean.getData().getBindingInfo().getName())), carNo, surplusTime);
        dialog.setTvMessage(Html.fromHtml(messageStr));
        dialog.setLeftBtnText("绑定新卡");
        dialog.setLeftBtnTextColor(Color.parseColor("#f88210"));
        // The cancel action goes by the stored status, like getCheckBinding does, and then closes
        // the dialog.
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", status)) {  //临时绑定，到输入验证码
                    ValidataCodeActivity.startMe(PartnerIndexActivity.this, 8);
                } else if (TextUtils.equals("2", status)) { //没有记录，到输入银行卡号码
                    BusinessSelectBankTypeActivity.startMe(PartnerIndexActivity.this);
                }
                dialog.dismiss();
            }
        });
        dialog.setRightBtnText("确定校验");
        dialog.setRightBtnTextColor(Color.parseColor("#f88210"));
        // An empty amount only shows a toast and keeps the dialog open; otherwise the presenter
        // checks the entered amount and getCheckMessage handles success.
        dialog.setOnSureListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //校验金额
                if (TextUtils.isEmpty(dialog.getEtMoney())) {
                    ToastUtils.show(PartnerIndexActivity.this, "请输入金额");
                } else {
                    mPresenter.checkAmount(dialog.getEtMoney());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onSetPayPwMsg(PayPasswordBean data) {
    }

    /**
     * Maps the withdrawal status code to a dialog or screen; codes outside 0 to 3 do nothing. For
     * code 3, a request type of "1" shows the set-password prompt, while any other type asks the
     * presenter for pay-password information instead.
     */
    private void handleCanTakeStatus(int canTake, String type) {
        switch (canTake) {
            case 3:  // 未设置支付密码
                if ("1".equals(type)) {
                    showSetPayPwdDialog();
                } else {
                    mPresenter.getSetPayPasswordMessage();
                }
                break;

            case 2://未绑卡
                showBandCardDialog();
                break;
            case 1:
                // Relies on mTakeStatusBean, set by checkTakeStatus before it calls this method.
                showNoMoneyDialog(mTakeStatusBean.getTips());
                break;
            case 0://可以提现
                CashPosterActivity.startMe(this, 0);
                break;
        }
    }

    /**
     * Builds a new dialog on each call and stores it in bindBankDialog so getCheckBinding and
     * addOldCardList can close it later. The cancel listener carries the bind action and the sure
     * listener only dismisses.
     */
    private void showBandCardDialog() {
        bindBankDialog = new TipDialog(this);
        bindBankDialog.hideTitleText();
        bindBankDialog.setMessage("请先绑定银行卡再操作提现");
        bindBankDialog.setLeftBtnText("去绑定");
        bindBankDialog.setLeftBtnTextColor(0xfff88210);
        bindBankDialog.setRightBtnText("暂不绑定");
        bindBankDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindBankDialog.dismiss();
                // Branches on the activity's type field, not on the type passed to
                // checkTakeStatus.
                if (TextUtils.equals("0", type)) {   //旧版绑卡
                    addOldCardList();
                } else if (TextUtils.equals("1", type)) { //新版绑卡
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

    //旧版绑卡
    public void addOldCardList() {
        if ("1".equals(UserOperation.getInstance().getSetPayPassword())) {
            ChangePayPasswordOneActivity.startMe(this, 5);
            if (null != bindBankDialog) {
                bindBankDialog.dismiss();
            }
        } else {
            final BaseDialog dialog = new BaseDialog(this);
            TextView content = new TextView(this);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setText("添加银行卡需要支付提现密码，是否去设置");
            dialog.setContent(content);
            dialog.setLeftBtnText("去设置");
            dialog.setRightBtnText("取消");
            dialog.setTitleText("提示");
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ValidataCodeActivity.startMe(PartnerIndexActivity.this, 2);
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
     * One-button notice showing the server-provided tips text.
     */
    private void showNoMoneyDialog(String tips) {
        final TipDialog dialog = new TipDialog(this);
        dialog.hideTitleText();
        dialog.setMessage(tips);
        dialog.setSingleBtnText("好的");
        dialog.setSingleBtnTextColor(0xfff88210);
        dialog.setOnSingleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers code validation with mode 2 and the extra true flag; the other button only closes the
     * dialog.
     */
    private void showSetPayPwdDialog() {
        final BaseDialog dialog = new BaseDialog(this);
        TextView content = new TextView(this);
        content.setGravity(Gravity.LEFT);
        content.setText("您还未设置支付提现密码，请按照指引先去设置支付提现密码再进行提现");
        dialog.setContent(content);
        dialog.setLeftBtnText("去设置");
        dialog.setRightBtnText("暂不设置");
        dialog.setLeftBtnTextColor(0xfff88210);
        dialog.setRightBtnTextColor(0xfff88210);
        dialog.hideTitleText();
        dialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ValidataCodeActivity.startMe(PartnerIndexActivity.this, 2, true);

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
     * <p>用子视图嫁接父容器，替代原本的自己占位</p>
     *
     * @param childView 子视图
     * @param viewStub  父视图
     */
    private void replaceSelfWithView(View childView, ViewStub viewStub) {
        ViewGroup parent = (ViewGroup) viewStub.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(viewStub);
            parent.removeViewInLayout(viewStub);
            ViewGroup.LayoutParams layoutParams = viewStub.getLayoutParams();
            if (layoutParams != null) {
                parent.addView(childView, index, layoutParams);
            } else {
                parent.addView(childView, index);
            }
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mSystemTime;

    /**
     * In partner-login mode the activity is the task root (see start), so a second press within
     * 2000 ms is needed to leave. For example, presses at t and t+1500 exit, while presses at t
     * and t+2500 show the hint twice. Other modes leave on the first press.
     */
    @Override
    public void onBackPressed() {
        if (mType == PartnerManagerActivity.PARTNER_TYPE_1 &&
                System.currentTimeMillis() - mSystemTime > 2000) {
            ToastUtils.show(this, "再按一次退出!");
            mSystemTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * In partner-login mode the new activity clears the existing task and becomes its only
     * activity, which is why back handling and the logout button differ in that mode.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PartnerIndexActivity.class);
        intent.putExtra("type", type);
        if (type == PartnerManagerActivity.PARTNER_TYPE_1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
