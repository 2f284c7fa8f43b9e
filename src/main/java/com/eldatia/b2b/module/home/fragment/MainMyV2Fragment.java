/*
 * Builds the buyer's personal-center screen. It shows a header with profile, balances and level,
 * five order-status counters, a partner-income entry and a four-column grid of menu entries.
 * initView inflates and caches the views, bindData builds the first menu, and onResume asks
 * MainPersonPresenter for profile data. That data comes back through onMainPersonData, which fills
 * the header and counters and rebuilds the menu. The menu builders and the item-click handler
 * share mDataList and mData, with each menu entry keyed by its drawable id. Logout runs through a
 * confirmation dialog, the presenter and finally loginOutSuccess.
 */
package com.eldatia.b2b.module.home.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.ActivityManager;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.address_mag.activity.AddressListActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_register.activity.JoinActivity;
import com.eldatia.b2b.module.account.user_register.activity.JoinRemarkActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.home.activity.BuyerHomeActivity;
import com.eldatia.b2b.module.home.adapter.MainMyV2Adapter;
import com.eldatia.b2b.module.home.adapter.PersonalItemAdapterRV;
import com.eldatia.b2b.module.home.presenter.MainPersonPresenter;
import com.eldatia.b2b.module.home.view.IMainPersonView;
import com.eldatia.b2b.module.order.activity.OrderManagerActivity;
import com.eldatia.b2b.module.order.activity.OrderRefundListActivity;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.module.partner_manager.widget.BuyerPartnerGuideSecondView;
import com.eldatia.b2b.module.personal_center.activity.BasicInformationActivity;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.wholesaler_module.home.activity.StoreManagementActivity;
import com.torsanix.model.common_entity.RecordEntity;
import com.torsanix.model.home_entity.MainPersonBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.user_entity.PersonalItemBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainMyV2Fragment extends BasicFragment implements IMainPersonView, PersonalItemAdapterRV.OnItemClickListener {

	/**
	 * Small tag values handled by onItemClick alongside the drawable ids; each one opens a web
	 * page whose URL comes from mOperation.
	 */
	public static final int ID_SCORE = 1;// 我的积分
	public static final int ID_MARKETSTUDY = 2;// 市场研究
	public static final int ID_BUSINESSKNOW = 3;// 商家须知

	private SimpleDraweeView mSdvIcon;
	private RecyclerView mRvList;
	private TextView mTvLoginOut;

	/**
	 * Last profile received, or an empty entity after notLogin; refreshGridview reads its storage
	 * type and approval status to decide on the upgrade entry.
	 */
	private MainPersonBean.MainPersonEntity mData;
	/** 初始数据集 */
	private List<PersonalItemBean> mDataList = new ArrayList<>();
	/*头部信息*/
	private TextView mTvUserName, mTvAddress, mTvLevel, mTvExceptedAmount, mTvCashAmount;
	private TextView mTvPartnerProfit;
	/*我的订单*/
	private TextView mTvDfk, mTvDfh, mTvDsh, mTvDqr, mTvthsh;
	private TextView mTvDfkCount, mTvDfhCount, mTvDshCount, mTvDqrCount, mTvthshCount;
	private RelativeLayout mRlTitle;
	private LinearLayout mLayoutTitle, mLayoutTools;
	private View clPartnerProfit;
	/**
	 * Created once from mDataList by whichever menu builder runs first; later rebuilds only call
	 * notifyDataSetChanged.
	 */
	private MainMyV2Adapter mAdapter;
	private MainPersonPresenter mPresenter;
	/**
	 * Cached configuration that supplies the score, market-study and business-notice page URLs.
	 */
	private CacheConfigOperation mOperation = new CacheConfigOperation();


	@Override
	public void bindData() {
		// Builds the menu before any profile data exists, then shows the partner-income entry only
		// for logged-in users whose identity list contains "6".
		showBaseMenu();
		/*合伙人身份才显示合伙人收益入口*/
		if(UserOperation.getInstance().isUserLogin() && !ListUtils.isEmpty(UserOperation.getInstance().getUserIdentitys()) && UserOperation.getInstance().getUserIdentitys().contains("6")){
			clPartnerProfit.setVisibility(View.VISIBLE);
		}else{
			clPartnerProfit.setVisibility(View.GONE);
		}
	}



	@Override
	public void setListener() {
		clPartnerProfit.setOnClickListener(this);
	}

	/**
	 * Creates the presenter on first call and reuses it afterwards; onResume, refreshPage and the
	 * logout dialog call this same field directly.
	 */
	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new MainPersonPresenter(getActivity(), this);
		}
		return mPresenter;
	}


    @Override
    public View initView() {
		View contentView = View.inflate(getActivity(), R.layout.fragment_my_v2, null);
		mRvList = (RecyclerView) contentView.findViewById(R.id.rv_list);
		mRvList.setNestedScrollingEnabled(true);
		mTvLoginOut = contentView.findViewById(R.id.tv_login_out);
		// Menu entries are laid out four per row.
		mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvList.setNestedScrollingEnabled(false);
        mSdvIcon = contentView.findViewById(R.id.sdv_icon);
		mRlTitle = (RelativeLayout) contentView.findViewById(R.id.rl_title);
		mLayoutTitle = (LinearLayout) contentView.findViewById(R.id.ll_title);
		mLayoutTools = (LinearLayout) contentView.findViewById(R.id.ll_tools);
		mTvUserName = (TextView) contentView.findViewById(R.id.tv_username);
		mTvAddress = (TextView) contentView.findViewById(R.id.tv_address);
		mTvLevel = (TextView) contentView.findViewById(R.id.tv_level);
		mTvExceptedAmount = (TextView) contentView.findViewById(R.id.tv_excepted_amount);
		mTvCashAmount = (TextView) contentView.findViewById(R.id.tv_cash_amount);
		clPartnerProfit = contentView.findViewById(R.id.cl_partner_profit);
		mTvPartnerProfit = clPartnerProfit.findViewById(R.id.tv_partner_profit);
		mTvDqr = (TextView) contentView.findViewById(R.id.tv_dqr);
		mTvDfk = (TextView) contentView.findViewById(R.id.tv_dfk);
		mTvDfh = (TextView) contentView.findViewById(R.id.tv_dfh);
		mTvDsh = (TextView) contentView.findViewById(R.id.tv_dsh);
		mTvthsh = (TextView) contentView.findViewById(R.id.tv_thsh);

		mTvDqrCount = (TextView) contentView.findViewById(R.id.tv_dqr_count);
		mTvDfkCount = (TextView) contentView.findViewById(R.id.tv_dfk_count);
		mTvDfhCount = (TextView) contentView.findViewById(R.id.tv_dfh_count);
		mTvDshCount = (TextView) contentView.findViewById(R.id.tv_dsh_count);
		mTvthshCount = (TextView) contentView.findViewById(R.id.tv_thsh_count);

		// The fragment itself handles clicks for the order row, the five status cells and the
		// logout text, dispatched by view id in onClick.
		contentView.findViewById(R.id.rl_order).setOnClickListener(this);

		contentView.findViewById(R.id.fl_dqr).setOnClickListener(this);
		contentView.findViewById(R.id.fl_dfk).setOnClickListener(this);
		contentView.findViewById(R.id.fl_dfh).setOnClickListener(this);
		contentView.findViewById(R.id.fl_dsh).setOnClickListener(this);
		contentView.findViewById(R.id.fl_thsh).setOnClickListener(this);
		contentView.findViewById(R.id.tv_login_out).setOnClickListener(this);
        // Runs after every themed view has been looked up, because setTheme writes to mLayoutTitle
        // and the five order labels.
        setTheme();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in: profile data is requested only while the fragment is visible, and hidden
        // fragments are handled by refreshPage instead. Logged out: the header is cleared, and
        // INVISIBLE keeps the logout text's space in the layout.
        if (UserOperation.getInstance().isUserLogin()) {
            if(!isHidden()) {
                mPresenter.getBaseData();
            }
            mTvLoginOut.setVisibility(View.VISIBLE);
        } else {
            notLogin();
            mTvLoginOut.setVisibility(View.INVISIBLE);
        }
    }

    @Override
	public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon:
            case R.id.login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			// The integer picks the tab OrderManagerActivity opens. The whole-order row passes 1
			// and the four status cells pass 2 to 5, while the refund cell opens a separate list.
			case R.id.rl_order:
				OrderManagerActivity.startMe(getContext(), 1);
				break;
			case R.id.fl_dqr:
				OrderManagerActivity.startMe(getContext(), 5);
				break;
			case R.id.fl_dfk:
				OrderManagerActivity.startMe(getContext(), 2);
				break;
			case R.id.fl_dfh:
				OrderManagerActivity.startMe(getContext(), 3);
				break;
			case R.id.fl_dsh:
				OrderManagerActivity.startMe(getContext(), 4);
				break;
			case R.id.fl_thsh:
				OrderRefundListActivity.startMe(getActivity());
				break;
			case R.id.tv_login_out:
                outLogin();
                break;
			// Same destination and partner type as the partner grid entry and the guide overlay.
			case R.id.cl_partner_profit: //合伙人
				PartnerManagerActivity.startMe(getContext(), PartnerManagerActivity.PARTNER_TYPE_2);
				break;
        }
    }

	@Override
    public void onMainPersonData(MainPersonBean.MainPersonEntity data) {
        // A null result is treated like a logged-out state, so stale values from a previous user
        // are cleared.
        if (data == null) {
			notLogin();
            return;
        }
		// mData must be stored before refreshGridview, which reads its storage type to add the
		// upgrade entry.
		mData = data;
		mRlTitle.setVisibility(View.VISIBLE);
		refreshGridview();

        mTvUserName.setText(data.getName());
		// Pattern keeps at least one integer digit and exactly two decimals: 1234.5 shows as
		// 1234.50 and 0 as 0.00.
		DecimalFormat df = new DecimalFormat("######0.00");
		mTvExceptedAmount.setText(df.format(data.getSurplusAmount()));
		mTvCashAmount.setText(df.format(data.getTotalCashAmount()));
		mSdvIcon.setImageURI(UrlUtil.wrapHttpURL(UrlUtil.wrapHttpURL(data.getHeadUrl())));
		mTvAddress.setText("所属批发商：" + data.getRelationName());
		// The address text is filled but the view is then hidden.
		mTvAddress.setVisibility(View.GONE);
		mTvLevel.setText(data.getLevelName());
		// Hides the level badge when the level name is empty.
		mTvLevel.setVisibility(StringUtils.isEmpty(data.getLevelName()) ? View.GONE : View.VISIBLE);

		// Each counter goes through setTips, which hides zero counts and caps large ones at 99+.
		setTips(mTvDqrCount, data.getWaitConfirmOrderNum());
		setTips(mTvDfkCount, data.getWaitPayNum());
		setTips(mTvDfhCount, data.getWaitSendNum());
		setTips(mTvDshCount, data.getWaitReceiveNum());
		setTips(mTvthshCount, data.getRefundNum());

		if (mTvPartnerProfit != null) {
			// Locale.CHINA keeps a period as the decimal separator, so an income of 12.5 reads
			// 12.50 whatever the device locale.
			mTvPartnerProfit.setText(String.format(Locale.CHINA, "%.2f", data.getCopartnerTotalIncome()));
		}
	}

    @Override
    public void loginOutSuccess() {
        clearTheme();
        // Starts BuyerHomeActivity with 2 only when it is not already the last activity tracked by
        // ActivityManager, then finishes the current host activity in either case.
        if (!ActivityManager.getInstance().lastIsThisActivity(BuyerHomeActivity.class.getSimpleName())) {
            BuyerHomeActivity.startMe(getActivity(), 2);
        }
        getActivity().finish();
    }

	private void setTheme() {

		// Only applies a stored theme; without one the layout's own background and icons stay.
		if (ThemeOperation.getInstance().hasTheme()) {
			// 背景
			ThemeUtils.setBackground(mLayoutTitle, ThemeOperation.getInstance().getTheme().getPersonHeadBg());
			ThemeOperation.getInstance().getTheme().getPersonSignOut();
			// 订单按钮 图标
			ThemeUtils.setDrawableTop(mTvDqr, ThemeOperation.getInstance().getTheme().getPersonWaitConfirm());
			// Each order-status label gets its themed icon as a top drawable.
			ThemeUtils.setDrawableTop(mTvDfk, ThemeOperation.getInstance().getTheme().getPersonPendingPayment());
			ThemeUtils.setDrawableTop(mTvDfh, ThemeOperation.getInstance().getTheme().getPersonDelivered());
			ThemeUtils.setDrawableTop(mTvDsh, ThemeOperation.getInstance().getTheme().getPersonReceiveGoods());
			ThemeUtils.setDrawableTop(mTvthsh, ThemeOperation.getInstance().getTheme().getPersonRefundOrAfterSales());
		}
	}

	private void notLogin() {
		// Replacing mData with a fresh entity makes the following menu rebuild ignore the previous
		// user's storage type and approval status.
		mData = new MainPersonBean.MainPersonEntity();
		// Hides the title header and zeroes the five counters, which setTips turns into invisible
		// badges.
		mRlTitle.setVisibility(View.GONE);
		setTips(mTvDqrCount, 0);
		setTips(mTvDfkCount, 0);
		setTips(mTvDfhCount, 0);
		setTips(mTvDshCount, 0);
		setTips(mTvthshCount, 0);
		refreshGridview();
	}

    /** 初始化基础菜单 */
    private void showBaseMenu() {
        // Clears the shared list in place so the adapter built from it keeps the same list
        // instance across rebuilds.
        if (mDataList != null && mDataList.size() > 0) {
            mDataList.clear();
        }
        mDataList.add(new PersonalItemBean(R.drawable.ic_basic_information_v3, "基础信息", false));
        mDataList.add(new PersonalItemBean(R.drawable.ic_recevice_address_v3, "收货地址", false));
        if (UserOperation.getInstance().isUserLogin() && UserOperation.getInstance().getUserInfo().getUserConfig() != null && UserOperation.getInstance().getUserInfo().getUserConfig().getEnableSwitchStore()) {
            mDataList.add(new PersonalItemBean(R.drawable.icon_store, "店铺切换", false));
        }
        if (!UserOperation.getInstance().isUserLogin()) {
            // Inserts before the current last entry. Logged out, the list is [basic info,
            // address], so the join entry lands at index 1 between them, and settings is appended
            // after.
            mDataList.add(mDataList.size() - 1, new PersonalItemBean(R.drawable.icon_join, "加盟示例商城", false));
        }
        mDataList.add(new PersonalItemBean(R.drawable.icon_setting, "设置", false));

        mLayoutTools.setVisibility(mDataList.size() == 0 ? View.GONE : View.VISIBLE);

        if (mAdapter == null) {
            mAdapter = new MainMyV2Adapter(mDataList);
            mAdapter.setOnItemImgClickListener(this);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // 尝试显示合伙人
		int index = findBuyerPartnerIndex();
        if(index > 0){
            showPartnerGuide(index);
        }
    }

	/** 刷新菜单列表 */
	private void refreshGridview() {
		if (mDataList != null && mDataList.size() > 0) {
			mDataList.clear();
		}
		mDataList.add(new PersonalItemBean(R.drawable.ic_basic_information_v3, "基础信息", false));
		mDataList.add(new PersonalItemBean(R.drawable.ic_recevice_address_v3, "收货地址", false));
		// Reads the market-study config; the returned value is not used here.
		mOperation.getMarketStudy();
		if (UserOperation.getInstance().isUserLogin() && UserOperation.getInstance().getUserInfo().getUserConfig() != null && UserOperation.getInstance().getUserInfo().getUserConfig().getEnableSwitchStore()) {
			mDataList.add(new PersonalItemBean(R.drawable.icon_store, "店铺切换", false));
		}
		// 是否为合伙人
		if (UserOperation.getInstance().isUserLogin() && !ListUtils.isEmpty(UserOperation.getInstance().getUserIdentitys()) && UserOperation.getInstance().getUserIdentitys().contains("6")) {
			// Inserted before the current last item. With [basic info, address] the partner entry
			// takes index 1; with store switching enabled it takes index 2, ahead of the store
			// entry.
			mDataList.add(mDataList.size() - 1, new PersonalItemBean(R.drawable.icon_partner, "合伙人业务", false));
		}
		if (!UserOperation.getInstance().isUserLogin()) {
			mDataList.add(mDataList.size() - 1, new PersonalItemBean(R.drawable.icon_join, "加盟示例商城", false));
		}
		// 零供升级
		if (mData != null && "4".equals(mData.getStorageType())) {
			String upgradeStatus = mData.getApprovalStatus();

			switch (upgradeStatus) {
				case "3": // 已驳回
					mDataList.add(mDataList.size() - 1, new PersonalItemBean(R.drawable.icon_upgrade, "已驳回", false));
					break;
				case "2": // 审核中
					mDataList.add(mDataList.size() - 1, new PersonalItemBean(R.drawable.icon_upgrade, "待审核", false));
					break;
				case "0": // 未申请
					mDataList.add(mDataList.size() - 1, new PersonalItemBean(R.drawable.icon_upgrade, "我要升级", false));
					break;
			}
		}
		// Settings is always appended last, after all the insertions at size - 1.
		mDataList.add(new PersonalItemBean(R.drawable.icon_setting, "设置", false));

		mLayoutTools.setVisibility(mDataList.size() == 0 ? View.GONE : View.VISIBLE);

		if (mAdapter == null) {
			mAdapter = new MainMyV2Adapter(mDataList);
			mAdapter.setOnItemImgClickListener(this);
			mRvList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}


    /** 寻找合伙人在列表中的序号 */
    private int findBuyerPartnerIndex() {
        int index = -1;
		if (!ListUtils.isEmpty(mDataList)){
            for(int i = 0, size = mDataList.size(); i < size; i++){
                if(mDataList.get(i).getIcon() == R.drawable.icon_partner){
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * 显示新手引导
     */
    private void showPartnerGuide(final int index) {
        // A pre-draw listener waits until the grid has been laid out, so the child view exists and
        // has real window coordinates.
        mRvList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The stored flag makes the guide appear at most once: once it is set, the
                // listener just removes itself.
                if (!ConfigOperation.getInstance().getOldIsShowBuyerPartner()) {
                    //第二次显示合伙人新手引导
                    View view = mRvList.getChildAt(index);
                    if (view != null) {
                        int[] position = new int[2];
                        view.getLocationInWindow(position);
                        BuyerPartnerGuideSecondView buyerPartnerGuideView =
                                new BuyerPartnerGuideSecondView(getContext());
                        // The overlay is positioned at the menu cell's window coordinates so it
                        // lines up over the partner entry.
                        buyerPartnerGuideView.setLocation(position[0],
                                position[1]);

                        buyerPartnerGuideView.setActionListener(new BuyerPartnerGuideSecondView.ActionListener() {
                            @Override
                            public void clickPartner() {
                                PartnerManagerActivity.startMe(getContext(), PartnerManagerActivity.PARTNER_TYPE_2);
                            }
                        });
                        if (null != getActivity()) {
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            // The guide is added as a full-screen overlay on the activity's
                            // content, and the shown flag is saved only when an activity is
                            // attached.
                            getActivity().addContentView(buyerPartnerGuideView, layoutParams);
                            ConfigOperation.getInstance().setOldIsShowBuyerPartner(true);
                        }
                        mRvList.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                } else {
                    mRvList.getViewTreeObserver().removeOnPreDrawListener(this);

                }
                // Returning true lets the current frame draw normally.
                return true;
            }
        });
    }

    @Override
    public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoList) {

    }

	/**
	 * 退出登录
	 */
	private void outLogin() {
		TipDialog cancelDialog = new TipDialog(getActivity());
		cancelDialog.hideTitleText();
		cancelDialog.setMessage("确定退出登录？");
		cancelDialog.setOnCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				cancelDialog.dismiss();
			}
		});
		cancelDialog.setOnSureListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records the logout event before asking the presenter to log out; on success the
				// presenter calls back loginOutSuccess.
				EventManager.record(RecordEntity.RecordEvent.generateEnterEvent("2", ""));
				cancelDialog.dismiss();
				mPresenter.loginOut(UserOperation.getInstance().getUserId());
			}
		}).show();
	}

	/**
	 * Zero or negative counts hide the badge while keeping its space. Counts of 99 or more show
	 * 99+, so 150 reads 99+, and anything from 1 to 98 shows the number itself.
	 */
	public void setTips(TextView tv, int count) {
		if (count <= 0) {
			tv.setVisibility(View.INVISIBLE);
		} else if (count >= 99) {
			tv.setVisibility(View.VISIBLE);
			tv.setText("99+");
		} else {
			tv.setVisibility(View.VISIBLE);
			tv.setText(count + "");
		}
	}

    @Override
    public void onMainPearsonDataFail() {
        
    }

	@Override
	public void onItemClick(ImageView img) {
		// Ignores views without a tag, since the tag is cast to int below.
		if (img == null || img.getTag() == null) return;
		int id = (int) img.getTag();
		// The tag is matched both against the ID_ constants and against the drawable ids the menu
		// entries are built with, so a menu icon also serves as its action key.
		switch (id) {
			case ID_SCORE:
				// The score page requires login. Its URL gets userId, sessionId and a fixed
				// channel appended, while logged-out users are sent to login.
				if (UserOperation.getInstance().isUserLogin()) {
					String url = mOperation.getScoreInfo().getUrl();
					url = UrlUtil.appendKeyValue(url, "userId", UserOperation.getInstance().getUserId());
					url = UrlUtil.appendKeyValue(url, "sessionId", UserOperation.getInstance().getSessionId());
					url = UrlUtil.appendKeyValue(url, "channel", "pft");
					ShowHtml5Activity.startMe(getContext(), "我的积分", url);
				} else {
					LoginActivity.startMe(getActivity());
				}
				break;
			case ID_MARKETSTUDY:
				ShowHtml5Activity.startMe(getContext(), "", mOperation.getMarketStudy().getUrl());
				break;
			case ID_BUSINESSKNOW:
				ShowHtml5Activity.startMe(getContext(), "商家须知", mOperation.getBusinessKnow().getUrl());
				break;
			case R.drawable.ic_basic_information_v3:   //基础信息
				BasicInformationActivity.startMe(getActivity());
				break;
			case R.drawable.icon_store: // 店铺切换
				StoreListActivity.startMe(getActivity());
				break;
			case R.drawable.ic_recevice_address_v3: // 收货地址
				AddressListActivity.startMe(getActivity());
				break;
			case R.drawable.icon_setting:   //设置
				StoreManagementActivity.startMe(getContext(), false);
				break;
			case R.drawable.icon_join:   //加盟
				JoinActivity.startMe(getContext());
				break;
			case R.drawable.icon_partner:   //合伙人业务
				PartnerManagerActivity.startMe(getContext(), PartnerManagerActivity.PARTNER_TYPE_2);
				break;
			case R.drawable.icon_upgrade:   // 升级
				// All three upgrade states open the same join-remark screen with mode 3.
				JoinRemarkActivity.startMe(getActivity(), 3);
				break;
		}
	}

    @Override
    public void refreshData() {
        refreshPage();
    }

    /**
     * Reloads profile data only while the fragment is attached but hidden and the user is logged
     * in, which complements onResume, where loading happens only when visible.
     */
    public void refreshPage() {
        if (isAdded()) {
            if (isHidden()) {
                if (UserOperation.getInstance().isUserLogin()) {
                    mPresenter.getBaseData();
                }
            }
        }
    }



}
