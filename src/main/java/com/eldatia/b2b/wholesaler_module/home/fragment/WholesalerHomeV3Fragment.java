/*
 * Drives a wholesaler's home screen: it inflates the page, loads profile and order counters
 * through a presenter, and opens other screens or share dialogs from taps. Loading starts in
 * onResume or a network retry with a loading dialog, and from pull-to-refresh or re-showing the
 * hidden fragment without one; every path ends in the presenter's getBaseData. Results come back
 * through view callbacks: onMainPersonData stores the profile and picks one of three header
 * layouts. noReadOrderCount then fills the order badges and rebuilds the grid menu from that
 * stored profile, so it expects the profile to have arrived first. Shop sharing runs through
 * SharePresenter and shareInfo, partner invites through PartnerTokenPresenter and viewParserData.
 */
package com.eldatia.b2b.wholesaler_module.home.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.H5Interface;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.ConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.PromotionShareDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.account.bind_card.activity.CardListActivity;
import com.eldatia.b2b.module.account.bind_card.activity.CardListOldActivity;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.common.presenter.SharePresenter;
import com.eldatia.b2b.module.common.view.IShareView;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.home.presenter.WholesalerHomeV3Presenter;
import com.eldatia.b2b.module.home.view.IWholesalerHomeV3View;
import com.eldatia.b2b.module.partner_manager.activity.PartnerManagerActivity;
import com.eldatia.b2b.module.partner_manager.dialog.CollageShareDialog;
import com.eldatia.b2b.module.partner_manager.presenter.PartnerTokenPresenter;
import com.eldatia.b2b.module.partner_manager.view.IPartnerTokenView;
import com.eldatia.b2b.module.partner_manager.widget.SettlementGuideView;
import com.eldatia.b2b.module.pay.activity.PayDingHuoTongActivity;
import com.eldatia.b2b.module.personal_center.activity.WalletManagerForBuyerActivity;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.amount_details.activity.AmountDetailsActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.BillingDetailsActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.PromotionListActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.SalesStatisticsActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.SettlementStatementActivity;
import com.eldatia.b2b.wholesaler_module.home.activity.StoreManagementActivity;
import com.eldatia.b2b.wholesaler_module.home.adapter.WholesalerHomeV3Adapter;
import com.eldatia.b2b.wholesaler_module.home.widget.NoGoodsBusinessView;
import com.eldatia.b2b.wholesaler_module.home.widget.NormalBusinessView;
import com.eldatia.b2b.wholesaler_module.platform_service_fee.activity.PlatformServiceFeeActivity;
import com.eldatia.b2b.wholesaler_module.valet_order.activity.SelectProductTypeActivity;
import com.torsanix.model.add_bank_entity.CheckBindingBean;
import com.torsanix.model.add_bank_entity.FundTypeBean;
import com.torsanix.model.common_entity.CacheEntity;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.order_entity.LogisticsInfoBeanV2;
import com.torsanix.model.pay_entity.PayPasswordBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.wholesaler_entity.home_entity.TakeStatusBean;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerHomeV3Bean;
import com.torsanix.model.wholesaler_entity.home_entity.WholesalerOrderNoReadCountBean;
import com.torsanix.model.wholesaler_entity.person_entity.PersonInfoV3Bean;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.StringUtils;
import com.torsanix.utils.ext.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view for three presenters, the refresh listener of the pull-to-refresh layout and
 * the copy-link callback of the partner share dialog, so those objects, not the fragment itself,
 * call many of the methods here.
 */
public class WholesalerHomeV3Fragment extends BasicFragment implements IWholesalerHomeV3View,
		IPartnerTokenView, IShareView, OnRefreshListener, CollageShareDialog.ICopyLinkListenr {

	/**
	 * Argument key written by newInstance and read back in getIntentData.
	 */
	public static final String EXTRA_IS_EXPRERIENCE = "isExperience";
	private WholesalerHomeV3Adapter mWholesalerHomeV3Adapter;
	private RecyclerView mRecyclerView;
	private View mViewLogin;
	private TextView mTvUsername;
	/**
	 * Grid menu entries; noReadOrderCount clears and refills this same list instance each time and
	 * hands it to the adapter again.
	 */
	private List<PersonInfoV3Bean> personInfoV3BeanList = new ArrayList<>();
	/**
	 * Fund type taken from the last profile; jumpCardList compares it with "0" and "1" to choose a
	 * card list screen.
	 */
	private String type = "";
	/**
	 * Never null: onMainPersonData stores either the profile's non-empty value or the empty
	 * string, and an empty value turns the copy action into a no-op.
	 */
	private String password = "";

	/**
	 * Created lazily in getPresenter together with the two below; only mPresenter is returned to
	 * the base class.
	 */
	private PartnerTokenPresenter mPartner;
	private WholesalerHomeV3Presenter mPresenter;
	private SharePresenter mSharePresenter;
	private View mTvAllOrder;
	private View mFlDfk;
	private View mFlDfh;
	private View mFlDsh;
	private View mFlCompleted;
	private TextView mTvDfkCount;
	private TextView mTvDfhCount;
	private TextView mTvDshCount;
	private TextView mTvCompletedCount;
	private LinearLayout mRlValetOrder;
	/**
	 * Host callback set through setActionListener; every use is null-checked, so the fragment
	 * still runs without a host.
	 */
	private IWholesalerAction mListener;
	/**
	 * Last profile from onMainPersonData, possibly null; noReadOrderCount reads its supply type
	 * and shared-warehouse flag.
	 */
	private WholesalerHomeV3Bean mWholesalerHomeV3Bean;
	private WholesalerOrderNoReadCountBean mWholesalerOrderNoReadCountBean;
	private TextView mTvLoginOut;
	private View mLlPasswordContainer;
	private TextView mTvPassword;

	//不共享仓库的布局
	private NormalBusinessView mNotSharedWarehouse;
	/**
	 * Shown instead of mNotSharedWarehouse when the profile uses a shared warehouse and its supply
	 * type is not 1.
	 */
	private View mSharedWarehouse;

	private TextView mTvTurnover;
	private TextView mTvSettlementAmount;
	private View mLlTurnover;
	private View mLlSettlementAmount;
	private ImageView mHeadBg;

	/**
	 * Menu item codes: noReadOrderCount stores each one as a PersonInfoV3Bean value and the item
	 * click switch matches on it, so the codes must stay distinct.
	 */
	public static final int ONLINE_SERVICE = 6;//在线客服
	public static final int SETTING = 4;//设置
	public static final int BANK_MANAGER = 2; //银行卡管理
	private static final int MESSAGE_NOTICE = 10; // 消息提醒
	public static final int BUY_DING_HUO_TONG = 5;//购买定货通
	public static final int PARTNER_BUSINESS = 3;//合伙人生意
	public static final int SHARE_PARTNER = 7;//邀请合伙人
	public static final int ZHI_DIAN_COLLEGE = 8;//蜘点学院
	public static final int SHOP_MANAGER = 1;  //店铺管理
	// 发布商品
	private static final int PUBLISH_PRODUCT  = 9;
	private static final int PLATFORM_SERVICE_FEE  = 11;
	private static final int PROMOTION = 12; // 促销活动

	/**
	 * Built on first need from the ViewStub below when supply type is 1; it stays null until then,
	 * which is why other code null-checks it.
	 */
	NoGoodsBusinessView mNoGoodsBusinessView;
	private View mLlUpgrade;
	ViewStub mVsNotGoodsBusiness;
	View mIvNoGoodsWholesaler;
	private View clPartnerProfit;
	private TextView mTvPartnerProfit;
	private View mLlAmountAvailable;
	private View mLlExpectedIncome;
	private View mLlOrdersThisMonth;
	private TextView mTvAmountAvailable;
	private TextView mTvExpectedIncome;
	private TextView mTvOrdersThisMonth;
	private TextView mTvSalesAmount;
	/**
	 * Read from the arguments in getIntentData.
	 */
	private boolean isExperience;

	/**
	 * share() makes the dialog and its builder once and reuses them; shareInfo writes fresh data
	 * into the builder before each share.
	 */
	private PromotionShareDialog promotionShareDialog;
	private PromotionShareDialog.Builder mBuilder;

	/**
	 * Cached configuration; it supplies the college page link both when building the menu and when
	 * opening the page.
	 */
	private CacheConfigOperation mOperation = new CacheConfigOperation();
	/**
	 * Last withdraw permission reported by noReadOrderCount; false until the first response.
	 */
	private boolean isCanWithdrawCash = false;
	/**
	 * Replaced by a new instance on every shareDialog call; viewParserData and copyLink act on the
	 * latest one.
	 */
	private CollageShareDialog mCollageShareDialog;
	private NestedScrollView nestedScrollView;
	private SmartRefreshLayout mRefresh;

	/**
	 * Inflates the page, caches every view the callbacks update, sets up the four-column menu grid
	 * and registers this fragment as the refresh listener.
	 */
	@Override
	public View initView() {
		View inflate = View.inflate(getActivity(), R.layout.wholesaler_home_v3, null);
		mRefresh = inflate.findViewById(R.id.refresh);
		mRefresh.setOnRefreshListener(this);
		nestedScrollView = inflate.findViewById(R.id.nested_scroll_view);
		mLlPasswordContainer = inflate.findViewById(R.id.ll_password_container);
		mTvLoginOut =  inflate.findViewById(R.id.tv_login_out);
		mViewLogin = inflate.findViewById(R.id.rv_person_login);
		mTvUsername = (TextView) inflate.findViewById(R.id.person_username);
		mTvPassword = inflate.findViewById(R.id.tv_password);
		mNotSharedWarehouse = inflate.findViewById(R.id.not_shared_warehouse);
		mSharedWarehouse = inflate.findViewById(R.id.shared_warehouse);
		mTvTurnover = inflate.findViewById(R.id.tv_turnover);
		mTvSettlementAmount = inflate.findViewById(R.id.tv_settlement_amount);
		mHeadBg = inflate.findViewById(R.id.iv_head_bg);
		mRlValetOrder = inflate.findViewById(R.id.rl_valet_order);
		mRlPromotionShop = inflate.findViewById(R.id.rl_promotion_shop);
		mFlDfk = inflate.findViewById(R.id.fl_dfk);
		mFlDfh = inflate.findViewById(R.id.fl_dfh);
		mFlDsh = inflate.findViewById(R.id.fl_dsh);
		mFlCompleted = inflate.findViewById(R.id.fl_completed);
		mTvAllOrder = inflate.findViewById(R.id.tv_all_order);
		mTvDfkCount = inflate.findViewById(R.id.tv_dfk_count);
		mTvDfhCount = inflate.findViewById(R.id.tv_dfh_count);
		mTvDshCount = inflate.findViewById(R.id.tv_dsh_count);
		mTvCompletedCount = inflate.findViewById(R.id.tv_completed_count);
		mRecyclerView = inflate.findViewById(R.id.recyclerView);
		// Four columns, so the platform fee item inserted at index 3 ends the first row.
		mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
		mWholesalerHomeV3Adapter = new WholesalerHomeV3Adapter();
		mRecyclerView.setAdapter(mWholesalerHomeV3Adapter);
		// The grid sits inside a NestedScrollView; turning off its own nested scrolling lets the
		// outer view scroll it as part of the page.
		mRecyclerView.setNestedScrollingEnabled(false);
		// Runs after mViewLogin has been found above, which setTopPadding needs.
		setTopPadding();
		mLlTurnover = inflate.findViewById(R.id.ll_turnover);
		mLlSettlementAmount = inflate.findViewById(R.id.ll_settlement_amount);

		mLlUpgrade = inflate.findViewById(R.id.ll_upgrade);
		mVsNotGoodsBusiness = inflate.findViewById(R.id.not_goods_business);
		mIvNoGoodsWholesaler = inflate.findViewById(R.id.iv_no_goods_wholesaler);

		clPartnerProfit = inflate.findViewById(R.id.cl_partner_profit);
		// Looked up inside its card; bindData shows or hides the whole card.
		mTvPartnerProfit = clPartnerProfit.findViewById(R.id.tv_partner_profit);
		return inflate;
	}

	/**
	 * Reads the flag from the fragment arguments set by newInstance, not from the passed intent.
	 */
	@Override
	public void getIntentData(Intent intent) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.isExperience = arguments.getBoolean(EXTRA_IS_EXPRERIENCE, false);
		}
	}

	@Override
	public void bindData() {
		// The partner earnings card is shown only when the stored user identities contain "6".
		if (UserOperation.getInstance().getUserInfo().getUserIdentitys().contains("6")) {
			clPartnerProfit.setVisibility(View.VISIBLE);
		} else {
			clPartnerProfit.setVisibility(View.GONE);
		}
	}

	/**
	 * On API 19 and above, adds the status bar height as top padding of the header, where the
	 * layout draws under the status bar.
	 */
	private void setTopPadding() {
		//android 4.4及以上适应沉浸式布局
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Keeps an existing top padding, whether it comes from the layout or an earlier call,
			// instead of overwriting it; setPadding below also sets the other three sides to zero.
			if(mViewLogin.getPaddingTop() > 0) {
				return;
			}
			int statusHeight = AppTools.getStatusHeight(getActivity());
			mViewLogin.setPadding(0, statusHeight, 0, 0);
		}
	}

	/**
	 * Routes all header and order views to onClick and menu grid taps to the item listener below.
	 */
	@Override
	public void setListener() {
		mTvUsername.setOnClickListener(this);
		mRlValetOrder.setOnClickListener(this);
		mRlPromotionShop.setOnClickListener(this);
		mTvLoginOut.setOnClickListener(this);
		mTvAllOrder.setOnClickListener(this);
		mFlDfk.setOnClickListener(this);
		mFlDfh.setOnClickListener(this);
		mFlDsh.setOnClickListener(this);
		mFlCompleted.setOnClickListener(this);
		mLlPasswordContainer.setOnClickListener(this);
		mLlUpgrade.setOnClickListener(this);
		mWholesalerHomeV3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Entries come from personInfoV3BeanList, so the item's value is one of the menu
				// codes declared above.
				PersonInfoV3Bean data = (PersonInfoV3Bean) adapter.getData().get(position);
				switch (data.getValue()) {
					case SHARE_PARTNER:
						shareDialog();
						break;
					case PARTNER_BUSINESS:// 合伙人生意
						PartnerManagerActivity.startMe(getContext(), PartnerManagerActivity.PARTNER_TYPE_3);
						break;
					case SHOP_MANAGER:// 店铺管理
						StoreManagementActivity.startMe(getActivity());
						break;
					case BANK_MANAGER:  //银行卡管理
						jumpCardList();
						break;
					case BUY_DING_HUO_TONG: // 购买定货通
						PayDingHuoTongActivity.startMe(getActivity());
						break;
					case MESSAGE_NOTICE:
						MessageCenterActivity.startMe(getContext());
						break;
					case ZHI_DIAN_COLLEGE:
						// This entry is added only when the cached link exists, is non-empty and
						// is enabled, so the link read here is expected to be present.
						ShowHtml5Activity.startMe(getContext(), "", mOperation.getMarketStudy().getUrl());
						break;
					case PUBLISH_PRODUCT:
						// Publishing is handed to the host, which decides whether more shop
						// information must be filled in first.
						if (mListener != null) {
							mListener.checkIsNeedAddInfo(1);
						}
						break;
					case SETTING:// 设置
						// Opens the same screen as shop management, with the extra flag set.
						StoreManagementActivity.startMe(getActivity(),true);
						break;
					case PLATFORM_SERVICE_FEE://平台服务费
						PlatformServiceFeeActivity.start(getContext());
						break;
					case PROMOTION:// 促销活动
						PromotionListActivity.startMe(getContext());
						break;
				}
			}
		});
		mLlTurnover.setOnClickListener(this);
		mLlSettlementAmount.setOnClickListener(this);
		clPartnerProfit.setOnClickListener(this);
	}
	private LinearLayout mRlPromotionShop;
	/**
	 * Idempotent: each presenter is built once with this fragment as its view, and repeat calls
	 * return the same mPresenter.
	 */
	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			mPresenter = new WholesalerHomeV3Presenter(getActivity(), this);
		}

		if (mPartner == null) {
			mPartner = new PartnerTokenPresenter(getActivity(), this);
		}

		if (mSharePresenter == null) {
			mSharePresenter = new SharePresenter(getActivity(), this);
		}
		return mPresenter;
	}

	/**
	 * A hidden fragment skips loading here; it loads later through onHiddenChanged when it is
	 * shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!isHidden()){
			requestPageData();
		}
	}


	/**
	 * 执行重新加载数据操作
	 */
	@Override
	public void reloadDataIfNetworkError(){
		requestPageData();
	}

	/**
	 * When the fragment becomes visible again it refreshes without a loading dialog.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			refreshPageData();
		}
	}

	/**
	 * Single entry point for page data; responses come back through onMainPersonData and
	 * noReadOrderCount.
	 */
	private void requestData() {
		mPresenter.getBaseData();
	}

	/**
	 * Every click first requires a logged-in user; otherwise the login screen opens and the tap is
	 * dropped.
	 */
	@Override
	public void onClick(View view) {
		if (!UserOperation.getInstance().isUserLogin()) {
			LoginActivity.startMe(getContext(), true);
			return;
		}
		switch (view.getId()) {
			case R.id.cl_partner_profit:
				PartnerManagerActivity.startMe(getContext(), PartnerManagerActivity.PARTNER_TYPE_3);
				break;
			case R.id.fl_completed:
				// The order views open the same screen with 2 and one code per view: fl_dfk 1,
				// fl_dfh 2, fl_dsh 3, fl_completed 6; the all-orders view passes no code.
				WholesalerActivity.start(getActivity(), 2, 6);
				break;
			case R.id.fl_dfh:
				WholesalerActivity.start(getActivity(), 2, 2);
				break;
			case R.id.fl_dfk:
				WholesalerActivity.start(getActivity(), 2, 1);
				break;
			case R.id.fl_dsh:
				WholesalerActivity.start(getActivity(), 2, 3);
				break;
			// Needs a loaded profile, which is passed to the statement screen.
			case R.id.iv_jump_settment: // 跳转用户店铺结算按钮
				if (mWholesalerHomeV3Bean != null) {
					SettlementStatementActivity.start(getContext(), mWholesalerHomeV3Bean);
				}
				break;
			case R.id.ll_turnover://商品店-成交金额
				AmountDetailsActivity.startMe(getActivity(), 2);
				break;
			case R.id.ll_settlement_amount: //商品店-结算金额
				AmountDetailsActivity.startMe(getActivity(), 1);
				break;
			case R.id.rl_valet_order:
				// Skipped when no storage id is stored; otherwise the presenter checks the shop
				// first and onShopInfo decides whether valet ordering may start.
				if (!TextUtils.isEmpty(StorageOperation.getInstance().getStorageId())) {
					mPresenter.shopInfo(true);
				}
				break;
			case R.id.rl_promotion_shop:
				share();
				break;
			case R.id.tv_all_order: // 全部订单
				WholesalerActivity.start(getActivity(), 2);
				break;
			case R.id.ll_password_container:
			        // Stops an empty value from being copied.
			        if (TextUtils.isEmpty(password)){
			            return;
                    }
				copyPassword(password);
				break;
			case R.id.tv_login_out: // 登出
				if (mListener != null) {
					mListener.clickLogout();
				}
				break;
			case R.id.ll_amount_available:
				// Uses the flag from the last counter response; before any response it is false,
				// so only the toast shows.
				if (isCanWithdrawCash) {
					WalletManagerForBuyerActivity.startMe(getActivity());
				} else {
					ToastUtils.show(getContext(), "暂不可提现");
				}
				break;
			case R.id.ll_expected_income:
				BillingDetailsActivity.startMe(getActivity());
				break;
			case R.id.ll_orders_this_month:
				SalesStatisticsActivity.startMeTotal(getActivity());
				break;
			case R.id.ll_upgrade:
				PayDingHuoTongActivity.startMe(getActivity());
				break;
		}
	}


	/**
	 * Called by the host activity; the listener handles publishing and logout.
	 */
	public void setActionListener(IWholesalerAction mListener) {
		this.mListener = mListener;
	}

	@Override
	public void onMainPearsonDataFail() {

	}

	/**
	 * Stores the profile even when it is null, then fills name, fund type and password and picks
	 * one header layout. A shared warehouse with supply type other than 1 shows the shared header
	 * at 167dp. No shared warehouse shows the normal header at 195dp with the settlement guide.
	 * Supply type 1 shows the no-goods view whatever the shared flag is.
	 */
	@Override
	public void onMainPersonData(WholesalerHomeV3Bean wholesalerHomeBean) {
		mWholesalerHomeV3Bean = wholesalerHomeBean;
		if (wholesalerHomeBean == null) {
			return;
		}
		type = wholesalerHomeBean.getFundType();
		mTvUsername.setText(wholesalerHomeBean.getName());
		if (!TextUtils.isEmpty(wholesalerHomeBean.getPassword())){
			password = wholesalerHomeBean.getPassword();
		}else {
			password = "";
		}
		// The label is always shown, with an empty value when the profile has none.
		mTvPassword.setText("口令：" + password);
		//没有商品文案
		mIvNoGoodsWholesaler.setVisibility(View.GONE);
		if (wholesalerHomeBean.isSharedWarehouse() && wholesalerHomeBean.getSupplyType() != 1) {
			mSharedWarehouse.setVisibility(View.VISIBLE);
			mNotSharedWarehouse.setVisibility(View.GONE);
			if (mNoGoodsBusinessView!=null) {
				mNoGoodsBusinessView.setVisibility(View.GONE);
			}
			mTvTurnover.setText(TextViewUtils.getInstance().handlePrice(wholesalerHomeBean.getTurnover()));
			mTvSettlementAmount.setText(TextViewUtils.getInstance().handlePrice(wholesalerHomeBean.getSettledTurnover()));
			// The header background height follows the layout shown: 167dp here, 195dp for the
			// normal header.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(167));
			mHeadBg.setLayoutParams(layoutParams);
		} else if(wholesalerHomeBean.getSupplyType() != 1){ // 不共享仓库
			mSharedWarehouse.setVisibility(View.GONE);
			mNotSharedWarehouse.setVisibility(View.VISIBLE);
			mNotSharedWarehouse.setData(wholesalerHomeBean);
			showSettlementGuide(wholesalerHomeBean.isCanUseWallet());
			if (mNoGoodsBusinessView!=null) {
				mNoGoodsBusinessView.setVisibility(View.GONE);
			}
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dip2px(195));
			mHeadBg.setLayoutParams(layoutParams);
		} else if (wholesalerHomeBean.getSupplyType() == 1) {
			// 无商品文案
			if (mNoGoodsBusinessView == null) {
				// Created once and put in place of the stub through replaceSelfWithView; later
				// profiles only update its data.
				mNoGoodsBusinessView = new NoGoodsBusinessView(getContext());
				replaceSelfWithView(mNoGoodsBusinessView, mVsNotGoodsBusiness);
			}
			mNoGoodsBusinessView.setData(wholesalerHomeBean);
			mIvNoGoodsWholesaler.setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * Shows the one-time settlement guide over the activity after the page has been laid out, so
	 * getTipPoint returns the on-screen position.
	 */
	private void showSettlementGuide(final boolean canUseWallet) {
		mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The guide shows only while the stored flag is false, and the flag is set only
				// after the guide has been added to an activity.
				if (!ConfigOperation.getInstance().getShowSettlementIndex()) {
					int [] location = mNotSharedWarehouse.getTipPoint();
					SettlementGuideView guideView = new SettlementGuideView(getContext());
					guideView.setLocation(location[0], location[1], canUseWallet);

					if (getActivity() != null) {
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						getActivity().addContentView(guideView, layoutParams);
						ConfigOperation.getInstance().setShowSettlementIndex(true);
					}
					// The listener removes itself on its first pass in both branches, so it runs
					// once per call.
					mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
				} else {
					mRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
				}
				// Returning true lets the current frame draw.
				return true;
			}
		});
	}

	/**
	 * Stops the refresh header, fills four badges, then rebuilds the menu. Expects
	 * mWholesalerHomeV3Bean from onMainPersonData, since its supply type and warehouse flag decide
	 * which items appear.
	 */
	@Override
	public void noReadOrderCount(WholesalerOrderNoReadCountBean wholesalerOrderNoReadCountBean) {
		if(mRefresh != null){
			mRefresh.finishRefresh();
		}
		mWholesalerOrderNoReadCountBean = wholesalerOrderNoReadCountBean;
		setTips(mTvDfkCount, wholesalerOrderNoReadCountBean.getWaitPayNum());
		setTips(mTvDfhCount, wholesalerOrderNoReadCountBean.getWaitSendNum());
		setTips(mTvDshCount, wholesalerOrderNoReadCountBean.getWaitReceiveNum());
		setTips(mTvCompletedCount, wholesalerOrderNoReadCountBean.getWaitReviewNum());

		// Clearing keeps the list from growing on each refresh.
		if (personInfoV3BeanList != null && personInfoV3BeanList.size() > 0) {
			personInfoV3BeanList.clear();
		}

		// Publishing is offered only when supply type is not 1; bank cards only when the warehouse
		// is not shared.
		if (mWholesalerHomeV3Bean.getSupplyType() != 1) {
			personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_publish_product, "发布商品", PUBLISH_PRODUCT));
		}

		if (!mWholesalerHomeV3Bean.isSharedWarehouse()) {
			personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_bank_manager_v3, "银行卡管理", BANK_MANAGER));
		}
		personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_online_service_v3, "在线客服", ONLINE_SERVICE));
		// 判断是否为未升级商户以及升级按钮
		if (wholesalerOrderNoReadCountBean.getEnterpriseType() == 1 || mWholesalerHomeV3Bean.getSupplyType() == 1) {
			mLlUpgrade.setVisibility(View.GONE);
		}
		if (wholesalerOrderNoReadCountBean.isEnabelCopartnerRegisterShare()) {
			personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_share_partner_v3, "邀请合伙人", SHARE_PARTNER));
		}

		CacheEntity.ScoreInfo marketStudy = mOperation.getMarketStudy();
		if (marketStudy != null && !StringUtils.isEmpty(marketStudy.getUrl()) && marketStudy.getEnable() == 1) {
			personInfoV3BeanList.add(new PersonInfoV3Bean(ZHI_DIAN_COLLEGE, "蜘点学院", ZHI_DIAN_COLLEGE));
		}

		personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_setting_v3, "设置", SETTING));
		personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_message_notifce, "消息提醒", MESSAGE_NOTICE));
		personInfoV3BeanList.add(new PersonInfoV3Bean(R.drawable.ic_promotion, "促销活动", PROMOTION));
		UserOperation.getInstance().getUserInfo();
		// Online service, settings, messages and promotions are always added, so the list has at
		// least four items and this is always 3. Example: publish, bank, service, setting, message
		// and promotion make six, and the fee item goes in at index 3, right after service.
		int size = Math.min(3,personInfoV3BeanList.size());
		personInfoV3BeanList.add(size,new PersonInfoV3Bean(R.drawable.ic_platform_service_fee, "平台服务费", PLATFORM_SERVICE_FEE));
		mWholesalerHomeV3Adapter.setNewData(personInfoV3BeanList);
		mRecyclerView.setVisibility(View.VISIBLE);

		// Stored for the wallet click and passed to the no-goods view if it exists.
		isCanWithdrawCash = wholesalerOrderNoReadCountBean.isCanWithdrawCash();
		if (mNoGoodsBusinessView != null) {
			mNoGoodsBusinessView.setCanTakeMoney(isCanWithdrawCash);
		}
		if (mTvPartnerProfit != null) {
			// The fixed locale keeps a dot as the decimal separator; for example 12.5 becomes
			// "12.50".
			mTvPartnerProfit.setText(String.format(Locale.CHINA, "%.2f", wholesalerOrderNoReadCountBean.getCopartnerTotalIncome()));
		}
	}

	/**
	 * Ends the refresh animation on failure too, then lets the base class show its network error
	 * state.
	 */
	@Override
	public void noReadOrderCountFail() {
		if(mRefresh != null){
			mRefresh.finishRefresh();
		}
		onNetworkError();
	}

	/**
	 * Status 0 lets valet ordering start; any other status shows a dialog with the shop phone
	 * number that closes only through its button.
	 */
	@Override
	public void onShopInfo(ShopInfoBean shopInfoBean) {
		if (shopInfoBean.getData().getStatus() == 0) {
			SelectProductTypeActivity.start(getContext());
		} else {
			final TipDialog tipDialog = new TipDialog(getActivity());
			tipDialog.setMessage("您当前店铺已被禁用代客下单，详情请联系客服(" + shopInfoBean.getData().getPhone() + ")");
			tipDialog.setSingleBtnText("我知道了");
			tipDialog.setCanceledOnTouchOutside(false);
			tipDialog.setOnSingleBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tipDialog.dismiss();
				}
			});
			tipDialog.show();
		}

	}

	@Override
	public void getLogisticsInfoResult(List<LogisticsInfoBeanV2> logisticsInfoBean) {

	}


	@Override
	public void loginOutSuccess() {

	}

	/**
	 * Badge rule: zero or less hides the badge but keeps its space, 1 to 98 shows the number, 99
	 * or more shows "99+"; for example 5 shows "5" and 150 shows "99+".
	 */
	public void setTips(TextView textView, int tips) {
		if (tips <= 0) {
			textView.setVisibility(View.INVISIBLE);
		} else if (tips >= 99) {
			textView.setVisibility(View.VISIBLE);
			textView.setText("99+");
		} else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(tips + "");
		}
	}

	/**
	 * Fund type "0" opens the old card list and "1" the new one; any other value, null included,
	 * opens nothing.
	 */
	private void jumpCardList() {
		if (TextUtils.equals("0", type)) {
			CardListOldActivity.startMe(getActivity());
		} else if (TextUtils.equals("1", type)) {
			CardListActivity.startMe(getActivity());
		}
	}


	/**
	 * Builds the shop promotion dialog on first use; its two buttons request share data with type
	 * 0 or 1, which comes back through shareInfo.
	 */
	private void share(){
		if (mBuilder == null) {
			mBuilder = PromotionShareDialog.builder(getActivity());
			mBuilder.setViewType(1);
			mBuilder.setOnLoadImageListener(new PromotionShareDialog.OnLoadImageListener() {
				@Override
				public void start() {
					showLoadingDialog();
				}

				@Override
				public void end() {
					hideLoadingDialog();
				}
			});
			mBuilder.setOnShareClickListener(new PromotionShareDialog.OnShareClickListener() {
				@Override
				public void onShareToFriend(boolean isCopyLink) {
					requestShare(0);
				}

				@Override
				public void generateSharePic(boolean isLoadQrCode) {
					requestShare(1);
				}
			});
			promotionShareDialog = mBuilder.builder();
		}
		promotionShareDialog.show();
	}
	/**
	 * 店铺信息分享
	 * @param type
	 */
	private void requestShare(int type){
		// The type goes through the presenter and comes back to shareInfo, which uses it to choose
		// between sharing and building a picture.
		mSharePresenter.requestShareInfo(StorageOperation.getInstance().getStorageId(), "",false, "0",type);
	}
	/**
	 * Factory that stores the experience flag in the arguments, so it survives fragment
	 * recreation.
	 */
	public static WholesalerHomeV3Fragment newInstance(boolean isExperience) {
		WholesalerHomeV3Fragment fragment = new WholesalerHomeV3Fragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(EXTRA_IS_EXPRERIENCE, isExperience);
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void viewParserData(String data) {
		// Fills the latest partner share dialog with the text returned by the token request.
		mCollageShareDialog.setShare(data);
	}

	@Override
	public void checkTakeStatus(TakeStatusBean takeStatusBean, String content) {
	}

	@Override
	public void getFundType(FundTypeBean typeBean, String jumpType) {

	}

	@Override
	public void getCheckBinding(CheckBindingBean bindingBean) {

	}

	@Override
	public void getCheckMessage() {

	}

	@Override
	public void onSetPayPwMsg(PayPasswordBean payPasswordBean) {

	}

	@Override
	public void onSetPwSuccess() {

	}

	/**
	 * Makes a new dialog for each invite; tabs 1 and 3 request tokens for different pages, and
	 * other tabs request nothing.
	 */
	private void shareDialog(){
		mCollageShareDialog = new CollageShareDialog(getActivity());
		mCollageShareDialog.setiCopyLinkListenr(this);
		mCollageShareDialog.setOnChangeTabListener(new CollageShareDialog.OnChangeTabListener() {
			@Override
			public void changeTab(int type) {
				if (type == 1) {
					mPartner.requestToken(H5Interface.PARTNER);
				} else if (type == 3) {
					mPartner.requestToken(H5Interface.REGISTER_SHARED_WAREHOUSE_PARTNER);
				}
			}
		});
		mCollageShareDialog.create();
	}

	@Override
	public void shareInfo(ShareInfoBean shareInfoBean, int type) {
		// Loads the returned data into the builder, then acts on the type chosen by requestShare:
		// 0 shares to friends, 1 builds a picture. Needs share() to have built mBuilder and the
		// dialog first.
		mBuilder.setTitle(shareInfoBean.getStorageName())
				.setQrcode(shareInfoBean.getQrCodeUrl())
				.setIcon(B2bInterfaceValues.APP_LOGO)
				.setProductName(shareInfoBean.getSkuName())
				.setProductPic(shareInfoBean.getSkuLogo())
				.setPagePath(shareInfoBean.getSharePage())
				.setScene(shareInfoBean.getScene())
				.setDes(shareInfoBean.getSkuName())
				.setShareInfo(shareInfoBean);
		if (type == 0) {//分享好友
			promotionShareDialog.share();
		} else if (type == 1) {//生成分享图片
			promotionShareDialog.sharePic();
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		refreshPageData();
	}

	//刷新页面不带loading
	private void refreshPageData(){
		// Set before requestData; pull-to-refresh and re-showing the fragment take this path
		// without a loading dialog.
		mPresenter.isShowLoadingDialog = false;
		requestData();
	}

	//主动刷新带loading
	private void requestPageData(){
		// Used on resume and on network retry.
		mPresenter.isShowLoadingDialog = true;
		requestData();
	}

	/**
	 * Copies a non-empty value to the clipboard as plain text and confirms with a toast.
	 */
	public void copyPassword(String no) {
		if (TextUtils.isEmpty(no)) {
			return;
		}
		ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("text", no);
		clipboardManager.setPrimaryClip(clipData);
		showToast("口令已复制");
	}

	@Override
	public void copyLink(String link) {
		// Closes the partner share dialog even when the link is empty, and copies only a non-empty
		// link.
		if(mCollageShareDialog != null) {
			mCollageShareDialog.dismiss();
		}
		if (TextUtils.isEmpty(link)) {
			return;
		}
		ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("text", link);
		clipboardManager.setPrimaryClip(clipData);
		showToast("已复制");
	}
}
