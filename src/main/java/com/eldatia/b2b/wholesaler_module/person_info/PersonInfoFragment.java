/*
 * Personal-center screen that shows either a visitor header or a logged-in header. When the user
 * is logged in, it asks MainPersonPresenter for a MainPersonEntity, and onMainPersonData fills in
 * the avatar, name, amounts, role and order-count badges from it. A null result, or no login on
 * resume, switches the screen to the visitor state through notLogin, which resets personBean and
 * hides every badge. Clicks open the order manager with a status code, or the wallet, account,
 * settings, personal-info or login screens.
 */
package com.eldatia.b2b.wholesaler_module.person_info;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_mag.activity.MyInfoActivity;
import com.eldatia.b2b.module.account.user_mag.activity.SettingActivity;
import com.eldatia.b2b.module.home.presenter.MainPersonPresenter;
import com.eldatia.b2b.module.home.view.IMainPersonView;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.personal_center.activity.PersonalInfoActivity;
import com.eldatia.b2b.module.personal_center.activity.WalletManagerActivity;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.utils.ext.AppTools;

import java.text.DecimalFormat;
import java.util.List;

public class PersonInfoFragment extends BasicFragment implements IMainPersonView {
    FrameLayout mDaiFuKuanFrame;
    FrameLayout mDaiFaHuoFrame;//待发货bt
    FrameLayout mDaiShouHuoFrame;
    FrameLayout mCompleteFrame;
    TextView mDaiFuKuanTipTv;
    TextView mDaiFaHuoTipTv;
    TextView mDaiShouHuoTipTv;
    TextView mDaiPinjiaTv;
    private SimpleDraweeView mImgHeader;
    TextView mTvExcepted;
    TextView mTvTotalCash;
    TextView mTvUsername;
    private TextView mWholesalerCodeTv;
    TextView mLoginTv;
    private View mViewAllOrder;
    private TextView mTvWalletMag;
    private TextView mTvAccount;
    private TextView mTvSetting;
    private View mViewUnlogin;
    private View mViewLogin;
    private TextView mTvPacketName;
    private TextView mTvRoleName;
    MainPersonPresenter mPresenter;
    private MainPersonBean.MainPersonEntity personBean;

    public static final String EXTRA_IS_EXPRERIENCE = "isExperience";

    /**
     * Stores the visitor flag in the fragment arguments under EXTRA_IS_EXPRERIENCE, so it is kept
     * with the fragment's arguments.
     */
    public static PersonInfoFragment newInstance(boolean visitor) {
        PersonInfoFragment personFragment = new PersonInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_EXPRERIENCE, visitor);
        personFragment.setArguments(bundle);
        return personFragment;
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.wholesaler_header_personal, null);
        mLoginTv = (TextView) view.findViewById(R.id.login);
        mDaiFaHuoFrame = (FrameLayout) view.findViewById(R.id.frame_daifahuo);
        mDaiFuKuanFrame = (FrameLayout) view.findViewById(R.id.frame_daifukuan);
        mDaiShouHuoFrame = (FrameLayout) view.findViewById(R.id.frame_daishouhuo);
        mCompleteFrame = (FrameLayout) view.findViewById(R.id.frame_complete);
        mDaiFuKuanTipTv = (TextView) view.findViewById(R.id.gwcTips_fukuan);
        mDaiFaHuoTipTv = (TextView) view.findViewById(R.id.gwcTips_fahuo);
        mDaiShouHuoTipTv = (TextView) view.findViewById(R.id.gwcTips_shouhuo);
        mDaiPinjiaTv = (TextView) view.findViewById(R.id.txt_eval_num);
        mImgHeader = (SimpleDraweeView) view.findViewById(R.id.person_img_header);
        mTvExcepted = (TextView) view.findViewById(R.id.personal_tv_expected);
        mTvTotalCash = (TextView) view.findViewById(R.id.personal_tv_cash);
        mTvUsername = (TextView) view.findViewById(R.id.person_username);
        mViewAllOrder = view.findViewById(R.id.linear_all_order);
        mTvWalletMag = (TextView) view.findViewById(R.id.tv_walletmag);
        mTvAccount = (TextView) view.findViewById(R.id.tv_accountinfo);
        mTvSetting = (TextView) view.findViewById(R.id.tv_setting);
        mViewUnlogin = view.findViewById(R.id.rv_person_unlogin);
        mViewLogin = view.findViewById(R.id.rv_person_login);
        mTvPacketName = (TextView) view.findViewById(R.id.tv_packagename);
        mTvRoleName = (TextView) view.findViewById(R.id.tv_rolename);
        mWholesalerCodeTv = (TextView) view.findViewById(R.id.tv_wholesaler_code);
        // This must run after mViewUnlogin and mViewLogin are assigned, because it reads and
        // changes their padding.
        setTopPadding();
        return view;
    }


    @Override
    public void bindData() {
        refreshGridview();
    }

    private void refreshGridview() {
    }

    private void setTopPadding() {
        // On KitKat and later, both header variants get top padding equal to the status-bar
        // height. The early return skips this when both already have top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mViewUnlogin.getPaddingTop() > 0 && mViewLogin.getPaddingTop() > 0) {
                return;
            }
            int statusBarHeight = AppTools.getStatusHeight(getActivity());
            // setPadding replaces all four values, so any left, right or bottom padding set in the
            // layout is cleared to 0.
            mViewUnlogin.setPadding(0, statusBarHeight, 0, 0);
            mViewLogin.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    public void setListener() {
        mLoginTv.setOnClickListener(this);
        mDaiFuKuanFrame.setOnClickListener(this);
        mDaiFaHuoFrame.setOnClickListener(this);
        mDaiShouHuoFrame.setOnClickListener(this);
        mCompleteFrame.setOnClickListener(this);
        mImgHeader.setOnClickListener(this);
        mTvUsername.setOnClickListener(this);
        mViewAllOrder.setOnClickListener(this);
        mTvAccount.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        mTvWalletMag.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user triggers a fetch only while the fragment is not hidden. mPresenter must
        // already have been created by getPresenter.
        if (UserOperation.getInstance().isUserLogin()) {
            if (!isHidden())
                mPresenter.getBaseData();
        } else {
            notLogin();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new MainPersonPresenter(getContext(), this);
        }
        return mPresenter;
    }


    /**
     * 游客状态
     */
    private void notLogin() {
        mViewUnlogin.setVisibility(View.VISIBLE);
        // The visitor state swaps personBean for an empty entity and hides all four badges, so
        // nothing from an earlier login is left on screen.
        personBean = new MainPersonBean.MainPersonEntity();
        mViewLogin.setVisibility(View.GONE);
        setTips(mDaiFaHuoTipTv, 0);
        setTips(mDaiFuKuanTipTv, 0);
        setTips(mDaiShouHuoTipTv, 0);
        setTips(mDaiPinjiaTv, 0);
        refreshGridview();
    }

    /**
     * Badge rule: a count of 0 or less makes the view INVISIBLE, which keeps its layout space. A
     * count of 99 or more shows "99+". Anything else shows the number, so 5 shows "5" and exactly
     * 99 shows "99+".
     */
    public void setTips(TextView v, int nums) {
        if (nums <= 0) {
            v.setVisibility(View.INVISIBLE);
        } else if (nums >= 99) {
            v.setVisibility(View.VISIBLE);
            v.setText("99+");
        } else {
            v.setVisibility(View.VISIBLE);
            v.setText("" + nums);
        }
    }

    @Override
    public void onClick(View v) {
        // The integer given to OrderManagerActivity picks which order list opens: 1 for all
        // orders, and 2, 3, 4 and 6 for the status frames below.
        switch (v.getId()) {
            // 全部订单
            case R.id.linear_all_order:
                OrderManagerActivity.startMe(getContext(), 1);
                break;
            // 钱包管理
            case R.id.tv_walletmag:
                WalletManagerActivity.startMe(getContext());
                break;
            //待付款
            case R.id.frame_daifukuan:
                OrderManagerActivity.startMe(getContext(), 2);
                break;
            //待发货
            case R.id.frame_daifahuo:
                OrderManagerActivity.startMe(getContext(), 3);
                break;
            //待收货
            case R.id.frame_daishouhuo:
                OrderManagerActivity.startMe(getContext(), 4);
                break;
            //已完成
            case R.id.frame_complete:
                OrderManagerActivity.startMe(getContext(), 6);
                break;
            //个人信息
            case R.id.tv_accountinfo:
                // The account-info screen needs a login; a visitor is sent to LoginActivity
                // instead and the switch returns early.
                if (!UserOperation.getInstance().isUserLogin()) {
                    LoginActivity.startMe(getContext(), true);
                    return;
                }
                MyInfoActivity.startMe(getContext());
                break;
            // 设置
            case R.id.tv_setting:
                SettingActivity.startMe(getContext(), true);
                break;
            // 头像、用户名: PersonalInfoActivity sends a visitor to login
            case R.id.person_img_header:
            case R.id.person_username:
                PersonalInfoActivity.startMe(getContext());
                break;
            case R.id.icon:
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

        }
    }

    @Override
    public void onMainPearsonDataFail() {}

    @Override
    public void refreshData() {
        // Reloads only when the fragment is attached, currently hidden and the user is logged in.
        if (isAdded() && isHidden() && UserOperation.getInstance().isUserLogin()) {
            mPresenter.getBaseData();
        }
    }

    @Override
    public void onMainPersonData(MainPersonBean.MainPersonEntity getReuslt) {
        // A null entity is treated the same as being logged out.
        if (getReuslt == null) {
            notLogin();
            return;
        }
        personBean = getReuslt;
        mViewUnlogin.setVisibility(View.GONE);
        mViewLogin.setVisibility(View.VISIBLE);
        refreshGridview();
        mImgHeader.setImageURI(UrlUtil.wrapHttpURL(UrlUtil.wrapHttpURL(getReuslt.getHeadUrl())));
        mTvUsername.setText(getReuslt.getName());
        // This pattern always prints at least one integer digit and exactly two decimals, without
        // grouping, so 1234.5 becomes "1234.50" and 0.456 becomes "0.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        mTvTotalCash.setText("" + df.format(getReuslt.getCashAmount()));
        mTvExcepted.setText("" + df.format(getReuslt.getSurplusAmount()));
        UserOperation.getInstance().getVerifyType();
        mTvRoleName.setText(getReuslt.getTypeTag());
        setTips(mDaiFaHuoTipTv, getReuslt.getWaitSendNum());
        setTips(mDaiFuKuanTipTv, getReuslt.getWaitPayNum());
        setTips(mDaiShouHuoTipTv, getReuslt.getWaitReceiveNum());
        // The completed-order count is shown on the evaluation badge, mDaiPinjiaTv.
        setTips(mDaiPinjiaTv, getReuslt.getCompleteNum());
    }

    @Override
    public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> list) {

    }

    @Override
    public void loginOutSuccess() {

    }

}
