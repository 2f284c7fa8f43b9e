/*
 * Runs a configurable store home page. A presenter delivers a page bean, and its floor list is
 * turned into component views plus a flat list of row entries in a two-column grid, followed by a
 * paged list of bottom products. Every scroll step goes through one routine. It collapses or
 * expands the title bar by switching between two constraint sets, shows a scroll-to-top button,
 * and pins marked floor views under the bar by moving them into the root layout. Around the list
 * sit a scan result router, a store share dialog, badges, a store status dialog and event bus
 * handlers that reload the page. getPresenter must run before bindData, because bindData uses the
 * presenter that getPresenter creates.
 */
package com.eldatia.b2b.module.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.app_manager.EventManager;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.HasHeadDividerGridItemV2Decoration;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.SecondPageSlideLayout;
import com.eldatia.b2b.custom_widget.StoreStatusDialog;
import com.eldatia.b2b.databases.business.CacheConfigOperation;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.PromotionShareDialog;
import com.eldatia.b2b.model.LoginBroadcastBean;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.account.user_mag.presenter.LoginOutPersenter;
import com.eldatia.b2b.module.account.user_mag.view.ILoginOutView;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.common.presenter.SharePresenter;
import com.eldatia.b2b.module.common.view.IShareView;
import com.eldatia.b2b.module.frame.activity.PopH5Activity;
import com.eldatia.b2b.module.home.activity.CompanyDataActivity;
import com.eldatia.b2b.module.home.activity.UnionShopActivity;
import com.eldatia.b2b.module.home.presenter.HomeV3Presenter;
import com.eldatia.b2b.module.home.view.IHomeV3View;
import com.eldatia.b2b.module.home.widget.ClickTextView;
import com.eldatia.b2b.module.order.activity.OrderDemandActivity;
import com.eldatia.b2b.module.order.activity.OrderDetailActivity;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.module.scan.ScanHelper;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.activity.ModuleSecondPageActivity;
import com.eldatia.b2b.module.second_page.adapter.SecondPageMainV2Adapter;
import com.eldatia.b2b.module.second_page.dialog.PopAdDialog;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.second_page.wdiget.ActivityBannerView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryActivityListView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGlobalScrollView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryRelativeLayoutView;
import com.eldatia.b2b.module.second_page.wdiget.FilterView;
import com.eldatia.b2b.module.second_page.wdiget.HighReturnListView;
import com.eldatia.b2b.module.second_page.wdiget.HomeMainFrameLayout;
import com.eldatia.b2b.module.second_page.wdiget.IFlowView;
import com.eldatia.b2b.module.second_page.wdiget.ProductAreaV2View;
import com.eldatia.b2b.module.second_page.wdiget.ProductAreaView;
import com.eldatia.b2b.module.second_page.wdiget.ProductBaseBannerView;
import com.eldatia.b2b.module.second_page.wdiget.SpaceView;
import com.eldatia.b2b.module.second_page.wdiget.TextTitleV2View;
import com.eldatia.b2b.module.second_page.wdiget.TitleImageView;
import com.eldatia.b2b.module.shop.activity.StoreListActivity;
import com.eldatia.b2b.module.shopping_car.AlwaysPurchasedActivity;
import com.eldatia.b2b.theme.ThemeUtils;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.TextViewUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.home_entity.MerchantBean;
import com.torsanix.model.home_entity.StorageIdBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.second_page_entity.TreeBean;
import com.torsanix.model.user_entity.UserEntity;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.RegularUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the view for the home, share and logout presenters, and also handles pull-to-refresh
 * and the high return list's callbacks. initView registers with the event bus and onDestroy
 * unregisters, so the tagged subscriber methods below only run between those two calls.
 */
public class HomeV4Fragment extends BasicFragment implements IHomeV3View,
        PullToRefreshBase.OnRefreshListener<RecyclerView>,
        HighReturnListView.ManagerViewListener, IShareView, ILoginOutView {
    private View layout;
    private GridLayoutManager gridLayoutManager;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private HasHeadDividerGridItemV2Decoration mDividerGrid;
    private SimpleDraweeView mSlideView;
    private ImageView mIvScrollTop;
    private PullToRefreshRecyclerView mPullRecyclerView;
    private SecondPageMainV2Adapter mAdapter;
    private View mHome;
    private TextView mTvShopName;
    private View mIvMessage;
    private HomeV3Presenter mPresenter;
    private TextView mTvMsgNum;
    private TextView mTvShopNum;
    private View mVStoreList;
    private ScanHelper mScanHelper;
    private TextView mTvPriceProtection;
    private StoreStatusDialog storeStatusDialog;
    private SharePresenter mSharePresenter;

    private View mDemandOrder;
    private SecondPageSlideLayout mRlRoot;
    private ClickTextView mTvGlobalSearch;
    private String mActivityId;
    private String mTemplateIndex;
    private ComponentUtils utils;
    /**
     * Request code checked in onActivityResult. A result with this code opens the cached pickup
     * scan.
     */
    private final int SCAN_FLAG = 2184;
    /**
     * Holds a pickup QR scan made while no user was logged in. onActivityResult opens it and then
     * empties it.
     */
    private String mCacheResult = "";
    private RecyclerView mRecyclerView;
    private PromotionShareDialog.Builder mBuilder;
    private PromotionShareDialog promotionShareDialog;
    private View mIvUnion;
    private View mIvAlwaysBuy;
    private ConstraintLayout constraintLayout;
    int mTitleBarColor;
    /**
     * Set the first time a pop ad is shown, so later page loads on this instance show no more pop
     * ads.
     */
    private boolean mIsPopAd = false;
    private View mIvSmallProgramPromotion;
    //标题栏是否已切换到收起后的布局
    private boolean isAnimation;
    /**
     * Constraints of the expanded title bar. They are cloned from the inflated layout in initView
     * and reapplied when the list returns to its top.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    /**
     * Constraints of the collapsed title bar. They are cloned from a separate layout inflated only
     * to read them, and applied once the list scrolls past 100dp.
     */
    private ConstraintSet resetConstraintSet = new ConstraintSet();
    /**
     * Page bean supplied ahead of time through setmData. When it is set, bindData renders it
     * directly instead of asking the presenter for floors.
     */
    private ActivityBeanData.ActivityBean mData;
    /**
     * 滚动的最小高度
     */
    private int mTitleViewHeight;

    @Override
    public View initView() {
        // This registration pairs with the unregister in onDestroy. The login, bind, price and
        // agent events reach this fragment only while it is registered.
        EventBus.getDefault().register(this);
        utils = new ComponentUtils(getContext());
        layout = View.inflate(getContext(), R.layout.fragment_home_v3, null);
        mIvSmallProgramPromotion = layout.findViewById(R.id.iv_share_shop);
        mSlideView = layout.findViewById(R.id.iv_slide_view);
        mIvScrollTop = layout.findViewById(R.id.iv_scroll_top);
        constraintLayout = layout.findViewById(R.id.constraint_main);

        setTopPadding(constraintLayout);

        mTvMsgNum = layout.findViewById(R.id.tv_msg_num);
        mTvShopNum = layout.findViewById(R.id.tv_store_list_num);
        mIvMessage = layout.findViewById(R.id.ll_img_message);
        mVStoreList = layout.findViewById(R.id.frame_store_list);
        mTvGlobalSearch = layout.findViewById(R.id.tv_global_search);
        mRlRoot = layout.findViewById(R.id.rl_root);
        mPullRecyclerView =  layout.findViewById(R.id.recyclerView);
        // Kept invisible until onPageData has floors to show, so an empty grid never flashes
        // first.
        mPullRecyclerView.setVisibility(View.INVISIBLE);
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        // Descendants cannot take focus, so a floor component cannot pull the list to itself by
        // gaining focus while the data is rebuilt.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Without an item animator, the frequent notifyDataSetChanged calls below redraw rows at
        // once instead of animating each change.
        mRecyclerView.setItemAnimator(null);
        // Two spans. Later scroll code casts this manager to LinearLayoutManager, which works
        // because GridLayoutManager extends it.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mDividerGrid = new HasHeadDividerGridItemV2Decoration(getContext());
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);
        mRecyclerView.addItemDecoration(mDividerGrid);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mDemandOrder = layout.findViewById(R.id.iv_demand_order);
        mDemandOrder.setOnClickListener(this);
        // The pending order entry is shown only when the cached config enables it. Otherwise it is
        // GONE and takes no space.
        boolean showPendingOrderEnter = new CacheConfigOperation().isShowPendingOrderEnter();
        mDemandOrder.setVisibility(showPendingOrderEnter? View.VISIBLE: View.GONE);

        mIvUnion = layout.findViewById(R.id.iv_lysj);
        mIvAlwaysBuy = layout.findViewById(R.id.iv_always_buy);
        mIvUnion.setOnClickListener(this);
        mIvAlwaysBuy.setOnClickListener(this);
        // The union shop entry appears only when the current store is a provincial warehouse.
        mIvUnion.setVisibility(StorageOperation.getInstance().isProvincialWarehouse() ? View.VISIBLE : View.GONE);

        initHeaderAndFooter();

        mTvPriceProtection = layout.findViewById(R.id.tv_price_protection);
        mHome = layout.findViewById(R.id.iv_back);
        mTvShopName = layout.findViewById(R.id.tv_shop_name);

        // The expanded snapshot has to be taken here. At this point no scroll has yet applied the
        // collapsed set to the same layout.
        applyConstraintSet.clone(constraintLayout);
        // Inflated without a parent only to read its constraints and its measured height. It is
        // never attached to the screen.
        ConstraintLayout resetConstraint = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_v3_animation_end,null);
        // UNSPECIFIED with size 0 lets the layout take its natural size. The measured height is
        // therefore the collapsed bar's full height, including the top padding set just below.
        int width = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        setTopPadding(resetConstraint);
        resetConstraint.measure(width,height);
        mTitleViewHeight = resetConstraint.getMeasuredHeight();
        //tabLayout最小高度
        if (mTitleViewHeight <= UIHelper.getStatusBarHeight()){
            mTitleViewHeight = UIHelper.dip2px(40) +  UIHelper.getStatusBarHeight();
        }
        resetConstraintSet.clone(resetConstraint);

        return layout;
    }

    /**
     * The adapter is wrapped for headers and footers. Both the load-more footer of the pull view
     * and the RecyclerView use the wrapper, so later notifications go through mHeaderAndWrapper.
     */
    private void initHeaderAndFooter() {
        mAdapter = new SecondPageMainV2Adapter(getContext());
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mPullRecyclerView.setScrollLoadEnabled(true,mHeaderAndWrapper);
        mPullRecyclerView.setLoadingTxt("数据加载中...");
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        // The activity id comes from the arguments set in newInstance. Without arguments it stays
        // null and is still passed on to the presenter.
        Bundle bundle = getArguments();
        if(bundle != null){
            mActivityId = bundle.getString("activityId");
        }
        mTitleBarColor = getResources().getColor(R.color.colorPrimary);
        // The root layout is given the 44dp top bar height and the 50dp bottom height.
        mRlRoot.setTopBarHeight(UIHelper.dip2px(44));
        mRlRoot.setBottomHeight(UIHelper.dip2px(50));
        // A bean handed in through setmData is rendered at once. The template index goes first so
        // the adapter has it before the floors, and useCache false lets that bean's pop ad show.
        // Otherwise the presenter fetches floors and answers later in onPageData.
        if (mData == null) {
            mPresenter.getFloorListData(mActivityId);
        } else {
            onPageData(mTemplateIndex);
            onPageData(mData,false);
        }

        // Store status is requested on every bind. A status other than normal leads to the dialog
        // in onShopInfo.
        mPresenter.shopInfo(true);
        refreshMerchantPwdTipView();
        setShopNum();
        setTheme();
        mScanHelper = new ScanHelper(HomeV4Fragment.this, this, new HashMap<String, String>());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message count is requested on every resume, so the badge updates after the user
        // returns from other screens. The answer arrives in onMessageCount.
        mPresenter.getMessageCount();
        // A store status dialog left open from an earlier onShopInfo is dismissed on each resume.
        // It shows again only if onShopInfo runs again.
        if (storeStatusDialog != null) {
            storeStatusDialog.dismiss();
        }
    }

    /**
     * Badge rule shared with setMsgNum. Zero or less hides the badge but keeps its space, 1 to 98
     * shows the number, and 99 or more shows 99+. For example, 42 shows 42 and 99 shows 99+.
     */
    private void setShopNum() {
        int linkShopCount = StorageOperation.getInstance().getStorageInfo().getBindShopCount();
        if (linkShopCount <= 0) {
            mTvShopNum.setVisibility(View.INVISIBLE);
        } else {
            if (linkShopCount < 99) {
                mTvShopNum.setVisibility(View.VISIBLE);
                mTvShopNum.setText(linkShopCount + "");
            } else {
                mTvShopNum.setVisibility(View.VISIBLE);
                mTvShopNum.setText("99+");
            }
        }
    }

    /**
     * Applies the same badge rule as setShopNum to the count received in onMessageCount.
     */
    private void setMsgNum(int num) {
        if (num <= 0) {
            mTvMsgNum.setVisibility(View.INVISIBLE);
        } else {
            if (num < 99) {
                mTvMsgNum.setVisibility(View.VISIBLE);
                mTvMsgNum.setText(num + "");
            } else {
                mTvMsgNum.setVisibility(View.VISIBLE);
                mTvMsgNum.setText("99+");
            }
        }
    }

    private void setTheme() {
        // Without a stored theme, the bar keeps its layout background. A theme needs at least two
        // colors, and the first two form the gradient; with fewer, the primary color is used.
        if (ThemeOperation.getInstance().hasTheme()) {
            List<String> colors = ThemeOperation.getInstance().getTheme().getHomePageToolbarBgColor();
            if (colors.size() >= 2) {
                ThemeUtils.setBackgroundColor(constraintLayout,colors.get(0),colors.get(1));
            } else {
                constraintLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    private void refreshMerchantPwdTipView() {
        // Sends an empty value to the event manager's tip refresh. Called on bind, on pull-down
        // refresh and on network retry.
        EventManager.refreshTipViw("");
    }

    @Override
    public void onClick(View v) {
        // Cases guarded by isLogin open the login screen instead of acting when no user is logged
        // in. Back, scroll-to-top, search, shop name and always-bought act without that check.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_demand_order:
                if (isLogin()) {
                    OrderDemandActivity.startMe(getActivity());
                }
                break;
            case R.id.iv_share_shop:
                if (isLogin()) {
                    share();
                }
                break;
            case R.id.iv_scroll_top:
                // The button hides immediately. jugePosition shows it again only when the first
                // visible position is past 8.
                mRecyclerView.smoothScrollToPosition(0);
                mIvScrollTop.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_global_search:
                GlobalSearchActivity.startMe(getContext(), 2, 1);
                break;
            case R.id.ll_img_message:
                if (isLogin()) {
                    MessageCenterActivity.startMe(getActivity());
                }
                break;
            case R.id.frame_store_list:
                if (isLogin()) {
                    StoreListActivity.startMe(getActivity());
                }
                break;
            case R.id.tv_shop_name:
                CompanyDataActivity.start(getContext(), StorageOperation.getInstance().getStorageId());
                break;
            case R.id.iv_lysj:
                if (isLogin()) {
                    UnionShopActivity.startMe(getActivity());
                }
                break;
            case R.id.iv_always_buy:
                AlwaysPurchasedActivity.start(getActivity());
                break;
        }
    }

    /**
     * Has a side effect: when no user is logged in, it starts the login screen with a bean built
     * from 9. It then returns the login state read again, so callers just skip their action on
     * false.
     */
    public boolean isLogin() {
        if (!UserOperation.getInstance().isUserLogin()) {
            LoginBroadcastBean bean = new LoginBroadcastBean(9);
            LoginActivity.startMe(getActivity(), bean);
        }
        return UserOperation.getInstance().isUserLogin();
    }

    /**
     * 分享当前微店
     */
    private void share() {
        // The builder and dialog are built once and reused. Both share buttons end in
        // requestShare: 0 shares to friends and 1 generates a picture. shareInfo later reads the
        // same number to choose the action, and it relies on the mBuilder set here.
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
                public void onShareToFriend(boolean isSharePoster) {
                    requestShare(0);
                }

                @Override
                public void generateSharePic(boolean isSharePoster) {
                    requestShare(1);
                }
            });
            promotionShareDialog = mBuilder.builder();
        }
        promotionShareDialog.show();


    }

    /**
     * 获取海报分享数据
     */
    private void requestShare(int gotoType) {
        // Requests share info for the current store. The reply arrives in shareInfo and carries
        // gotoType back unchanged.
        mSharePresenter.requestShareInfo(StorageOperation.getInstance().getStorageId(), "", false, "0", gotoType);
    }

    @Override
    public void setListener() {
        mTvShopName.setOnClickListener(this);
        mHome.setOnClickListener(this);
        mIvSmallProgramPromotion.setOnClickListener(this);
        mIvScrollTop.setOnClickListener(this);
        mTvGlobalSearch.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);
        mVStoreList.setOnClickListener(this);
        mPullRecyclerView.setOnRefreshListener(this);
        // SETTLING means a fling is continuing after the finger lifted, so image loading is
        // paused. Loading resumes while dragging or once scrolling stops. Every scroll step also
        // runs jugePosition.
        mPullRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING://滑动中,但手指已离开
                        FrescoUtils.pause();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://滑动中,拖拽触摸屏
                    case RecyclerView.SCROLL_STATE_IDLE://滑动停止
                        FrescoUtils.resume();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                jugePosition();

            }
        });

        mPullRecyclerView.setOnRefreshStartAndOver(new PullToRefreshBase.OnRefreshStartAndOver() {
            @Override
            public void onPullDownStart() {
                // While pulling down, pinned floor views are put back into their floors and the
                // title bar is hidden. Both return when the pull ends, and pinning is then checked
                // against position 0.
                judgeFlow(false, 0);
                constraintLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPullDownEnd() {
                judgeFlow(true, 0);
                constraintLayout.setVisibility(View.VISIBLE);
            }
        });

        mTvGlobalSearch.setOnClickRightDrawable(new ClickTextView.ClickRightDrawable() {
            @Override
            public void onClickRightDrawable() {
                // Tapping the right-hand icon of the search box asks for the camera permission.
                // passPermission starts the scanner once the permission is granted.
                requestNeedPermissions(Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * Derives all scroll-driven state from the first visible item: the title bar's collapse, the
     * scroll-to-top button, the current tab of the category strip and which floor views are
     * pinned.
     */
    private void jugePosition() {
        // The cast works because the grid manager set in initView extends LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int n = manager.findFirstVisibleItemPosition();
        View firstView = mRecyclerView.getChildAt(0);
        // While item 0 is on screen, its top (zero or negative) drives the title bar, with the
        // scroll offset as fallback when no child exists. Past item 0, 101dp is passed. That is
        // just over onScrollChanged's 100dp limit, so the bar stays collapsed.
        if (n == 0) {
            int top = firstView != null ? firstView.getTop() : mRecyclerView.computeVerticalScrollOffset();
            onScrollChanged(top);
        } else {
            onScrollChanged(UIHelper.dip2px(101));
        }
        // Scroll-to-top shows only once the first visible position passes 8 and the user is not in
        // experience mode. Visibility is changed only when it actually differs.
        if (n > 8 && !UserOperation.getInstance().getIsExperience()) {
            if (mIvScrollTop.getVisibility() != View.VISIBLE) {
                mIvScrollTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (mIvScrollTop.getVisibility() == View.VISIBLE) {
                mIvScrollTop.setVisibility(View.INVISIBLE);
            }
        }

        CategoryGlobalScrollView scrollView = mAdapter.getCategoryGlobalScrollView();
        if (scrollView != null) {
            // The tab strip treats the next item as current once the first child's bottom is
            // within 88dp of the top. At density 3, a bottom of 200px is under 264px, so n + 1 is
            // passed.
            scrollView.scrollPosition(firstView != null && firstView.getBottom() <= UIHelper.dip2px(88) ? n + 1 : n);
        }
        // The same idea applies to pinning. A first child whose bottom is above the bar height
        // minus 44dp counts as passed. With a 300px bar at density 3 the limit is 300 - 132 =
        // 168px, so a bottom of 150px raises n by one.
        if (firstView != null && firstView.getBottom() <= constraintLayout.getHeight() - UIHelper.dip2px(44)) {
            n = n + 1;
        }
        // The adjusted position decides pinning and is also passed to the root layout.
        judgeFlow(true, n);
        mRlRoot.onScrollPosition(n);
    }

    /**
     * The rate is |scroll| divided by 100dp. Above 1, the collapsed set is applied once. The
     * expanded set returns only at exactly 0, so any rate in between keeps the current layout. At
     * density 3, a top of -450px gives 1.5 and collapses the bar; -150px gives 0.5 and changes
     * nothing.
     */
    public void onScrollChanged(int scroll) {

        final float mOffsetHeight = UIHelper.dip2px(100);
        float scrollRate = Math.abs(scroll / mOffsetHeight);
        if (scrollRate > 1) {
            // isAnimation makes each transition start once per change of state, not on every
            // scroll step that keeps the rate above 1.
            if (!isAnimation) {
                ChangeBounds changeBounds = new ChangeBounds();
                changeBounds.addTarget(R.id.tv_shop_name);
                changeBounds.addTarget(R.id.tv_global_search);
                changeBounds.addTarget(constraintLayout);
                changeBounds.setDuration(300);
                changeBounds.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // Floating views in the root are shown only after the bar has finished
                        // collapsing, and hidden only after it has finished expanding.
                        mRlRoot.setFlowViewVisible(View.VISIBLE);
                    }
                });
                // beginDelayedTransition has to come before applyTo. Only then is the constraint
                // change animated over 300ms for the shop name, the search box and the bar.
                TransitionManager.beginDelayedTransition(constraintLayout,changeBounds);
                resetConstraintSet.applyTo(constraintLayout);
                isAnimation = true;
            }
        } else if (scrollRate <= 0 && isAnimation ) {
            ChangeBounds upChangeBounds = new ChangeBounds();
            upChangeBounds.addTarget(R.id.tv_shop_name);
            upChangeBounds.addTarget(R.id.tv_global_search);
            upChangeBounds.addTarget(constraintLayout);
            upChangeBounds.setDuration(300);
            upChangeBounds.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    mRlRoot.setFlowViewVisible(View.INVISIBLE);
                }
            });
            TransitionManager.beginDelayedTransition(constraintLayout,upChangeBounds);
            applyConstraintSet.applyTo(constraintLayout);
            isAnimation = false;
        }
    }


    /**
     * Runs once the camera permission is granted and routes the scanned text. Text that parses as
     * JSON with orderNo opens that order. Anything else falls through to the URL parameter checks,
     * including JSON without orderNo, because getString throws JSONException in that case.
     */
    @Override
    public void passPermission(String tagName) {//二维码
        CaptureActivity.startMe(getActivity(), new CaptureActivity.CaptureCallback() {
            @Override
            public void onCallback(String result) {
                try {
                    //订单二维码
                    JSONObject json = new JSONObject(result);
                    String orderNo = json.getString("orderNo");
                    OrderDetailActivity.start(getActivity(), orderNo);
                } catch (JSONException je) {
                    je.printStackTrace();
                    LogUtil.d("zdl_reult", result);
                    // Checks run in this order: pickup code, .json module file, digits only as a
                    // product code, shop QR, product QR. Any other non-empty text opens as a web
                    // page.
                    Map<String, String> params = StringUtils.getUrlParams(result);
                    boolean isPickUpActionCode = false;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        // A pickup code needs the pair action=qrCode. The first match ends the
                        // search.
                        if ("action".equals(key) && "qrCode".equals(value)) {
                            isPickUpActionCode = true;
                            break;
                        }
                    }
                    if (isPickUpActionCode) {
                        // A pickup code whose code parameter is missing or empty does nothing.
                        if (params.containsKey("code") &&
                                !TextUtils.isEmpty(params.get("code"))) {
                            // 提货二维码跳转至H5进行处理
                            if (UserOperation.getInstance().isUserLogin()) {
                                ShowHtml5Activity.startMe(getActivity(), "提货二维码",
                                        UrlUtil.appendSessionId(result));
                            } else {
                                // When no user is logged in, the scan is kept in mCacheResult for
                                // onActivityResult instead of being lost.
                                mCacheResult = result;
                                LoginActivity.startMe(getContext());
                            }
                        }
                    } else if (!TextUtils.isEmpty(result)) {
                        if (result.endsWith(".json")) {//自定义模块json文件
                            ModuleSecondPageActivity.startMe(getContext(), result);
                        } else {
                            // For example, 690123 opens the product list by that code, while 69a12
                            // goes on to the shop and product checks.
                            if (RegularUtils.isRightOnlyNumber(result)) {
                                //如果是纯数字，则视为商品编号
                                ProductListActivity.startMeWithCode(getContext(), result, "");
                            } else {
                                if (ScanHelper.isShop(params)) {//店铺二维码
                                    // upDate must run first so goInShop and goInProduct see this
                                    // scan's parameters.
                                    mScanHelper.upDate(params);
                                    mScanHelper.goInShop();
                                } else if (ScanHelper.isProduct(params)) {//商品二维码
                                    mScanHelper.upDate(params);
                                    mScanHelper.goInProduct();
                                } else {
                                    ShowHtml5Activity.startMe(getActivity(), "", result);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens the cached pickup scan with the session id appended, then clears it, so a later
        // result with this code finds it empty.
        if (requestCode == SCAN_FLAG) { // 扫一扫
            ShowHtml5Activity.startMe(getActivity(), "提货二维码",
                    UrlUtil.appendSessionId(mCacheResult));
            mCacheResult = "";
        }
    }

    /**
     * Applies pinning to each flow view the adapter reports that asks for it. The position comes
     * from jugePosition, or is 0 around a pull.
     */
    private void judgeFlow(boolean mCanFlow, int mPositon) {
        List<IFlowView> flowViews = mAdapter.getFlowViews();
        for (IFlowView flowView : flowViews) {
            if (flowView.isNeedFlow()) {
                flowView(mCanFlow, mPositon, flowView);
            }
        }
    }

    /**
     * Moves a floor's flow child between its floor and the root layout. The floor's adapter
     * position is read now; the move runs 16ms later, about one frame at 60fps. A position of -1
     * skips the move. At or past the floor with flow allowed, the child is pinned at
     * mTitleViewHeight; otherwise it goes back with margin 0. isFlow limits each direction to one
     * move, since adding a view that still has a parent throws.
     */
    private void flowView(final boolean mCanFlow, final int position, final IFlowView mCategory_view) {
        if (mCategory_view != null) {
            final int view_position = mAdapter.getActivityViewPosition((View) mCategory_view);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (position != -1) {
                        if (position >= view_position && mCanFlow) {
                            if (!mCategory_view.isFlow()) {
                                mCategory_view.setFlow(true);
                                mCategory_view.removeView(mCategory_view.getFlowView());
                                // The same LayoutParams object is reused in both directions, and
                                // only its top margin changes. The root and the floor therefore
                                // always see the current margin.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCategory_view.getFlowView().getLayoutParams();
                                layoutParams.topMargin = mTitleViewHeight;
                                mCategory_view.getFlowView().setTop(mTitleViewHeight);
                                mRlRoot.addFlowView(mCategory_view.getFlowView(), layoutParams);
                            }
                        } else {
                            if (mCategory_view.isFlow()) {
                                mCategory_view.setFlow(false);
                                mRlRoot.removeFlowView(mCategory_view.getFlowView());
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCategory_view.getFlowView().getLayoutParams();
                                layoutParams.topMargin = 0;
                                mCategory_view.getFlowView().setTop(0);
                                mCategory_view.addView(mCategory_view.getFlowView());
                            }
                        }
                    }
                }
            }, 16);
        }
    }

    /**
     * Creates both presenters once. Only the home presenter is returned to the base class.
     * bindData, the pull handlers and requestShare rely on this having run.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeV3Presenter(getContext(), this);
        }
        if (mSharePresenter == null) {
            mSharePresenter = new SharePresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public void onUserData(UserEntity userEntity) {

    }

    /**
     * Handles one page of bottom products. Page 1 clears the old list first. Any page size other
     * than 20 marks the end: 13 items show the no-more text, while exactly 20 allow another
     * pull-up. Page 1 refreshes the whole wrapper and later pages use notifyChange. An empty
     * result clears the list on page 1 and marks the end.
     */
    @Override
    public void onProductList(List<ProductBean> waresBos, int currentPageNo) {
        loadComplete();
        if (!ListUtils.isEmpty(waresBos)) {
            // 如果是刷新情况，则需要先清除数据
            if (currentPageNo == 1) {
                mAdapter.clearBottomProduct();
            }
            if (waresBos.size() != 20) {
                mPullRecyclerView.setHasMoreData(false, "暂无更多商品");
            }
            mAdapter.addBottomProduct(waresBos);

            if (currentPageNo == 1){
                mHeaderAndWrapper.notifyDataSetChanged();
            }else {
                mHeaderAndWrapper.notifyChange();
            }
            mPullRecyclerView.setScrollLoadEnabled(true);
        } else {
            if (currentPageNo == 1) {
                mAdapter.clearBottomProduct();
            }
            mHeaderAndWrapper.notifyChange();
            mPullRecyclerView.setScrollLoadEnabled(true);
            mPullRecyclerView.setHasMoreData(false, "暂无更多商品");
        }
    }

    /**
     * Load-more stays enabled while the footer shows the failed state.
     */
    @Override
    public void onProductListFail() {
        mPullRecyclerView.setScrollLoadEnabled(true);
        mPullRecyclerView.setFailStatus();
    }

    /**
     * A float layer with a picture shows the slide view; a click goes through SecondPageListener
     * with the layer's jump type and params. A float layer without a picture leaves the view as it
     * was, and no float layer at all hides it.
     */
    public void onShowFloatArea(final ActivityBeanData.FloatArea float_area) {
        if (float_area != null) {
            if (!TextUtils.isEmpty(float_area.getPictureUrl())) {
                mSlideView.setVisibility(View.VISIBLE);
                mSlideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SecondPageListener(getContext(), "", float_area.getJumpType(), float_area.getParams());
                    }
                });
                FrescoUtils.showThumb(float_area.getPictureUrl(), mSlideView);
                // Dragging is allowed only when the flag is the string 1.
                mRlRoot.setCanMove("1".equals(float_area.getIsDragEnable()));
                mRlRoot.setPosition(float_area.getPosition());
            }
        } else {
            mSlideView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a full display-width image for the top floor, 60dp high when the configured height is
     * 0. The root receives it with the floor number at which it appears. A null top floor removes
     * any earlier one.
     */
    public void onCreateTopFloatView(ActivityBeanData.TopFloor bean) {
        if (bean != null) {
            int measuredHeight = UIHelper.dip2px(bean.getHeight());
            if (measuredHeight == 0) {
                measuredHeight = UIHelper.dip2px(60);
            }
            SimpleDraweeView mView = utils.generateImageView(bean, UIHelper.getDisplayWidth(), measuredHeight);
            mRlRoot.addFloorTopView(mView, bean.getAppearFloorNum());
        } else {
            mRlRoot.removeFloorTop();
        }
    }

    @Override
    public void onPageData(String templateIndex) {
        mAdapter.setTemplateIndex(templateIndex);
    }

    /**
     * Status 0 is normal, and nothing is shown. Any other status opens a dialog: confirming opens
     * the store list with index 3, and cancelling logs out, which ends in loginOutSuccess.
     */
    @Override
    public void onShopInfo(ShopInfoBean shopInfoBean) {
        if (shopInfoBean.getData().getStatus() == 0) {
            //正常状态
            return;
        }
        storeStatusDialog = new StoreStatusDialog(getActivity(), shopInfoBean, StorageOperation.getInstance().getStorageName());
        storeStatusDialog.setActionListener(new StoreStatusDialog.ActionListener() {
            @Override
            public void onClickSure() {
                changeShop();
            }

            @Override
            public void onClickCancle() {
                loginOut();
            }
        });
        storeStatusDialog.show();
    }

    private void changeShop() {
        Intent intent = new Intent(getActivity(), StoreListActivity.class);
        intent.putExtra("index", 3);
        getActivity().startActivity(intent);
    }

    private void loginOut() {
        // A new logout presenter is created on each call, with this fragment as its view.
        LoginOutPersenter loginOutPersenter = new LoginOutPersenter(getActivity(), this);
        loginOutPersenter.loginOut(UserOperation.getInstance().getUserId());
    }

    @Override
    public void onMessageCount(int number) {
        setMsgNum(number);
    }

    /**
     * Must be set before bindData when a preset bean is used, since only that branch of bindData
     * passes the index to the adapter.
     */
    public void setTemplateIndex(String templateIndex){
        mTemplateIndex = templateIndex;
    }

    /**
     * Renders a page bean. Notices are merged and the background is set at once, and the floor
     * list gains a final filter_product floor. The grid is then rebuilt in a posted runnable. Pop
     * ads show only for fresh data. The extra floor is added to the bean's own list, so each
     * render of the same bean appends one more.
     */
    @Override
    public void onPageData(final ActivityBeanData.ActivityBean data, final boolean useCache) {
        // The presenter may answer after the fragment has detached; in that case nothing is
        // touched.
        if (getContext() == null) {
            return;
        }
        handleData(data);
        try {
            // A missing or invalid color string falls back to the fixed color in the catch instead
            // of failing.
            layout.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
        } catch (Exception e) {
            layout.setBackgroundColor(0xfff3f3f3);
        }
        final List<ActivityBeanData.ActivityItemBean> floorList = data.getFloorList();
        if (floorList != null) {
            // Every page ends with a filter floor. Its FilterView drives the bottom product list
            // through refreshParams.
            ActivityBeanData.ActivityItemBean activityItemBean = new ActivityBeanData.ActivityItemBean();
            activityItemBean.setTemplate("filter_product");
            floorList.add(activityItemBean);
        }
        loadComplete();

        if (!useCache) {
            onSetPopAdInfo(data.getPopAd());
        }

        mTvShopName.setText(StorageOperation.getInstance().getStorageName());
        onShowFloatArea(data.getFloatLayer());
        onCreateTopFloatView(data.getTopFloor());
        // The rebuild runs after pending layout work. The context is checked again because the
        // fragment may detach before the runnable runs.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                // floorList is empty here only when the bean had no floor list at all. The grid
                // then stays hidden, but startLoading still runs.
                if (!ListUtils.isEmpty(floorList)) {
                    mPullRecyclerView.setVisibility(View.VISIBLE);
                    // Headers and floor data are cleared and the adapter is set again, so no row
                    // from the previous page survives.
                    mHeaderAndWrapper.clearAllHead();
                    mAdapter.clearAllData();
                    mRecyclerView.setAdapter(mHeaderAndWrapper);
                    int floorCount = floorList.size();
                    mAdapter.addFloorData(floorList);
                    // Each floor adds one or more row entries. first holds the floor index; second
                    // and third index into its products or tab floors. type holds either the
                    // number returned by addActivityView for component rows, or 1 or 3 for product
                    // cells (3 when style is 1). dataType 2 marks floor products and 1 marks tab
                    // products.
                    for(int i=0; i<floorCount; i++) {//循环楼层
                        ActivityBeanData.ActivityItemBean itemBean = floorList.get(i);
                        // The view is built before the null check, so getComponentView also
                        // receives null or template-less floors, which are then skipped.
                        View childView = utils.getComponentView(itemBean);
                        if (itemBean == null || TextUtils.isEmpty(itemBean.getTemplate())) {
                            continue;
                        }
                        switch (itemBean.getTemplate()) {
                            case "product_base": //产品底图
                                if (true) {
                                    // A product base banner that turns out empty removes the space
                                    // row after it, unless the union type is 2. The lookup uses
                                    // the floor index plus one as the row position.
                                    int position = mAdapter.addActivityView(childView);
                                    TreeBean treeBean = new TreeBean();
                                    treeBean.type = position;
                                    treeBean.first = i;
                                    mAdapter.addOneTreeData(treeBean);

                                    if(childView instanceof ProductBaseBannerView) {
                                        final int bannerFloorIndex = i;
                                        ((ProductBaseBannerView) childView).setDataListener(new ProductBaseBannerView.DataListener() {
                                            @Override
                                            public void emptyData() {
                                                if (StorageOperation.getInstance().getUnionType() != 2) {
                                                    TreeBean nextBean = mAdapter.getTreeBean(bannerFloorIndex+1);
                                                    if(nextBean != null && nextBean.isSpaceView) {//如果下面是SpaceView，移除下面的SpaceView
                                                        mAdapter.removePositionTreeBean(bannerFloorIndex+1);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                                break;
                            case "vertical_product":
                                if (true) {
                                    // Floors without products add nothing. A background image adds
                                    // a title image row first, then one cell follows per product.
                                    if(!ListUtils.isEmpty(itemBean.getWaresList())) {
                                        int size1 = itemBean.getWaresList().size();
                                        String imgUrl = itemBean.getBackgroundImgUrl();
                                        if (!TextUtils.isEmpty(imgUrl)) {//大图
                                            TitleImageView imageView = new TitleImageView(getContext(), itemBean);
                                            int positionImage = mAdapter.addActivityView(imageView);
                                            TreeBean treeBean2 = new TreeBean();
                                            treeBean2.type = positionImage;
                                            treeBean2.first = i;
                                            mAdapter.addOneTreeData(treeBean2);
                                        }
                                        int style = itemBean.getStyle();
                                        for (int j = 0; j < size1; j++) {//每个商品
                                            TreeBean treeBean2 = new TreeBean();
                                            if (style == 1) {
                                                treeBean2.type = 3;
                                            } else {
                                                treeBean2.type = 1;
                                            }
                                            treeBean2.first = i;
                                            treeBean2.second = j;
                                            treeBean2.dataType = 2;
                                            mAdapter.addOneTreeData(treeBean2);
                                        }
                                    }
                                }
                                break;
                            case "action_product":
                                if (true) {
                                    // Only the title row is added now; the area view loads its
                                    // products and reports through the listener.
                                    ProductAreaView productAreaView = (ProductAreaView) childView;
                                    TextTitleV2View titleView = new TextTitleV2View(getContext(), itemBean);
                                    int position = mAdapter.addActivityView(titleView);
                                    TreeBean treeBean2 = new TreeBean();
                                    treeBean2.type = position;
                                    treeBean2.first = i;
                                    mAdapter.addOneTreeData(treeBean2);

                                    final int actionFloorIndex = i;
                                    productAreaView.startLoadData(new ProductAreaView.ProductResultListener() {
                                        @Override
                                        public void onProductList(int count, String skuPicHeight, int style) {
                                            // Product cells go right after the title's row
                                            // position. With the title at 7 and 3 products, the
                                            // entries land at 8, 9 and 10. A count of 0 removes
                                            // the title entry and any space row after it, and adds
                                            // no cells.
                                            int typeBean2AtFirstPosition = mAdapter.getTreeDataPosition(actionFloorIndex);
                                            if(count == 0){
                                                mAdapter.removePositionTreeBean(actionFloorIndex);
                                                TreeBean nextBean = mAdapter.getTreeBean(actionFloorIndex+1);
                                                if(nextBean != null && nextBean.isSpaceView) {
                                                    mAdapter.removePositionTreeBean(actionFloorIndex+1);
                                                }
                                                mAdapter.notifyDataSetChanged();
                                            }
                                                TreeBean treeBean3;
                                                for (int j = 0; j < count; j++) {//每个商品
                                                    treeBean3 = new TreeBean();
                                                        if (style == 1) {
                                                            treeBean3.type = 3;
                                                        } else {
                                                            treeBean3.type = 1;
                                                        }
                                                    treeBean3.first = actionFloorIndex;
                                                    treeBean3.second = j;
                                                    treeBean3.dataType = 2;
                                                    mAdapter.addOneTreeData(typeBean2AtFirstPosition+1+j, treeBean3);
                                                }

                                            if(count > 0) {
                                                mHeaderAndWrapper.notifyDataSetChanged();
                                            }
                                        }

                                        // Called by the view to drop its title, with the same
                                        // space-row cleanup as an empty result.
                                        @Override
                                        public void removeTitle() {
                                            mAdapter.removePositionTreeBean(actionFloorIndex);
                                            TreeBean nextBean = mAdapter.getTreeBean(actionFloorIndex+1);
                                            if(nextBean != null && nextBean.isSpaceView) {
                                                mAdapter.removePositionTreeBean(actionFloorIndex+1);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                break;
                            case "action_product_v2":
                                if (true) {
                                    // Follows the same flow as action_product through the V2 view
                                    // and listener. The product list passed back is not used here.
                                    ProductAreaV2View productAreaView = (ProductAreaV2View) childView;
                                    TextTitleV2View titleView = new TextTitleV2View(getContext(), itemBean);
                                    int position = mAdapter.addActivityView(titleView);
                                    TreeBean treeBean2 = new TreeBean();
                                    treeBean2.type = position;
                                    treeBean2.first = i;
                                    mAdapter.addOneTreeData(treeBean2);

                                    final int actionV2FloorIndex = i;
                                    productAreaView.startLoadData(new ProductAreaV2View.ProductResultListener() {
                                        @Override
                                        public void onProductList(int count, String skuPicHeight, int style, List<ProductBean> skusList) {
                                            int typeBean2AtFirstPosition = mAdapter.getTreeDataPosition(actionV2FloorIndex);
                                            if(count == 0){
                                                mAdapter.removePositionTreeBean(actionV2FloorIndex);
                                                TreeBean nextBean = mAdapter.getTreeBean(actionV2FloorIndex+1);
                                                if(nextBean != null && nextBean.isSpaceView) {
                                                    mAdapter.removePositionTreeBean(actionV2FloorIndex+1);
                                                }
                                                mAdapter.notifyDataSetChanged();
                                            }
                                            TreeBean treeBean3;
                                            for (int j = 0; j < count; j++) {//每个商品
                                                treeBean3 = new TreeBean();
                                                if (style == 1) {
                                                    treeBean3.type = 3;
                                                } else {
                                                    treeBean3.type = 1;
                                                }
                                                treeBean3.first = actionV2FloorIndex;
                                                treeBean3.second = j;
                                                treeBean3.dataType = 2;
                                                mAdapter.addOneTreeData(typeBean2AtFirstPosition+1+j, treeBean3);
                                            }

                                            if(count > 0) {
                                                mHeaderAndWrapper.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void removeTitle() {
                                            mAdapter.removePositionTreeBean(actionV2FloorIndex);
                                            TreeBean nextBean = mAdapter.getTreeBean(actionV2FloorIndex+1);
                                            if(nextBean != null && nextBean.isSpaceView) {
                                                mAdapter.removePositionTreeBean(actionV2FloorIndex+1);
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                                break;
                            case "grid_products":
                                // With api 0, the grid's show count is parsed. Unparsable or
                                // non-positive values give 4, so both 0 and abc become 4. The case
                                // then falls into default and is added like any other view.
                                if (itemBean.getApi().equals("0")) {
                                    String maxShowNumStr = itemBean.getMaxShowNum();
                                    int maxShowNum = 4;
                                    try {
                                        maxShowNum = Integer.parseInt(maxShowNumStr);
                                        if (maxShowNum <= 0) {
                                            maxShowNum = 4;
                                        }
                                    } catch (Exception e) {
                                    }
                                    mPresenter.setSkipNum(maxShowNum);
                                }
                                // 之后与普通组件一样加入列表
                            default: {
                                // Floors with no view, or with a CategoryRelativeLayoutView, add
                                // no row.
                                if(childView != null && !(childView instanceof CategoryRelativeLayoutView)) {
                                    //获取布局文件
                                    int position = mAdapter.addActivityView(childView);
                                    TreeBean treeBean = new TreeBean();
                                    treeBean.type = position;
                                    treeBean.first = i;
                                    // isSpaceView lets the cleanup code above find and remove the
                                    // space rows next to emptied floors.
                                    if(childView instanceof SpaceView) {
                                        treeBean.isSpaceView = true;
                                    }else{
                                        treeBean.isSpaceView = false;
                                    }
                                    mAdapter.addOneTreeData(treeBean);
                                    // A banner or home main view at floor 0 is added but needs no
                                    // listeners, so the rest of this iteration is skipped.
                                    if (i == 0) {//如果是第1个
                                        if(childView instanceof ActivityBannerView) {//头部轮播图
                                            continue;
                                        }else if(childView instanceof HomeMainFrameLayout) {//首页按钮
                                            HomeMainFrameLayout homeView = (HomeMainFrameLayout)childView;
                                            continue;
                                        }
                                    }
                                    if("global_scroll_title".equals(itemBean.getTemplate())) {//TAB点击监听
                                        final CategoryGlobalScrollView tabView = (CategoryGlobalScrollView)childView;
                                        tabView.setCategoryActionListener(new CategoryGlobalScrollView.CategoryActionListener() {//Tab监听
                                            // Tapping a tab scrolls to position floorNum - 1 and
                                            // places it 88dp below the top. A floorNum of 0 or
                                            // less does nothing.
                                            @Override
                                            public void onCategoryChange(ActivityBeanData.TabBean tabBean, int position) {
                                                int newItemPosition = tabBean.getFloorNum();//分类第一个楼层
                                                if (newItemPosition > 0) {
                                                    //滚动到的楼层
                                                    LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                                                    moveToPosition(manager, newItemPosition - 1);
                                                }
                                            }
                                        });
                                        // Each tab floor is expanded now. Vertical product floors
                                        // become product cells that use all three indices; other
                                        // floors become component rows.
                                        final List<ActivityBeanData.ActivityItemBean> tabList = itemBean.getTabFloorList();
                                        if (!ListUtils.isEmpty(tabList)) {
                                            int size2 = tabList.size();
                                            for(int j=0; j<size2; j++) {//每个Tap楼层
                                                ActivityBeanData.ActivityItemBean item = tabList.get(j);
                                                if("vertical_product".equals(item.getTemplate())) {
                                                    if(!ListUtils.isEmpty(item.getWaresList())) {
                                                        int size1 = item.getWaresList().size();
                                                        for (int t = 0; t < size1; t++) {//每个商品
                                                            TreeBean treeBean2 = new TreeBean();
                                                            treeBean2.type = 1;
                                                            treeBean2.first = i;
                                                            treeBean2.second = j;
                                                            treeBean2.third = t;
                                                            treeBean2.dataType = 1;
                                                            mAdapter.addOneTreeData(treeBean2);
                                                        }
                                                    }
                                                } else {
                                                    View itemView = utils.getComponentView(item);
                                                    int positionItem = mAdapter.addActivityView(itemView);//全商品分类
                                                    TreeBean treeBean3 = new TreeBean();
                                                    treeBean3.type = positionItem;
                                                    treeBean3.first = i;
                                                    treeBean3.second = j;
                                                    mAdapter.addOneTreeData(treeBean3);
                                                }

                                            }
                                        }
                                    } else if("stick_product_list".equals(itemBean.getTemplate())) {//粘性分类楼层
                                        final CategoryActivityListView tabView = (CategoryActivityListView) childView;
                                        // needAdd counts the product cells added by earlier
                                        // floors, so i + needAdd estimates where this floor's rows
                                        // lie. Example: at index 2, after a vertical floor with 4
                                        // products and an action_product_v2 floor with 2, needAdd
                                        // is 6 and the range is 2 to 8.
                                        final int needAdd = getExpandSize(floorList, i);
                                        final int stickFloorIndex = i;
                                        tabView.setCategoryActionListener(new CategoryActivityListView.CategoryActionListener() {
                                            @Override
                                            public void onCategoryChange(ActivityBeanData.TabBean data, int index) {
                                                List<ActivityBeanData.ActivityItemBean> tabList = data.getTabFloorList();
                                                // A tab change swaps in that tab's floors and
                                                // scrolls to the same start position.
                                                mAdapter.setChangeData(stickFloorIndex, stickFloorIndex + needAdd, tabList, mHeaderAndWrapper, index);
                                                mRecyclerView.scrollToPosition(stickFloorIndex + needAdd);
                                            }
                                        });
                                        // The first tab's floors are loaded immediately, with
                                        // index 0.
                                        mAdapter.setChangeData(i, i + needAdd, tabView.getTabFloorData(0), mHeaderAndWrapper, 0);
                                    } else if("high_return".equals(itemBean.getTemplate())) {//高收益产品
                                        // High return data is requested now and arrives in
                                        // onGetHighReturnData. This fragment receives the list's
                                        // finish callback, which requests the data again.
                                        mPresenter.getHighReturnData();
                                        mAdapter.getHighReturnListView().setManagerViewListener(HomeV4Fragment.this);
                                    } else if("filter_product".equals(itemBean.getTemplate())) {//商品筛选、分类筛选的主布局
                                        final FilterView filterView = (FilterView) childView;
                                        filterView.setActionLisener(new FilterView.ActionListener() {
                                            @Override
                                            public void refreshParams(Map<String, String> params) {
                                                // New filter params go to the presenter. A pinned
                                                // filter view is first scrolled back to its floor so
                                                // it sits mTitleViewHeight minus 44dp from the top.
                                                // Products then reload from the first page.
                                                mPresenter.setOutParams(params);
                                                int activityViewPosition = mAdapter.getActivityViewPosition(filterView);
                                                if(filterView.isFlow()){
                                                    if(mRecyclerView.getLayoutManager() instanceof  LinearLayoutManager){
                                                        ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(activityViewPosition,mTitleViewHeight - UIHelper.dip2px(44));
                                                    }else{
                                                        mRecyclerView.scrollToPosition(activityViewPosition);
                                                    }
                                                }
                                                mPresenter.refreshProducts(true);
                                            }
                                        });
                                    }
                                }
                                break;
                            }
                        }
                    }
                    // One full refresh once all floors have been added.
                    mHeaderAndWrapper.notifyDataSetChanged();
                }

                mPullRecyclerView.startLoading();
            }
        });
    }

    /**
     * Merges store notices into home_main and notice floors. For each such floor, the notice at
     * index i in its config is reused and filled from store notice i; null store notices are left
     * out. Jump type 22 also parses the params as a product list, and a parse failure is ignored.
     * Any exception quietly stops the merge, leaving earlier floors updated. The same bean is
     * returned.
     */
    private ActivityBeanData.ActivityBean handleData(ActivityBeanData.ActivityBean data) {
        try{
            List<ActivityBeanData.ActivityItemBean> list = data.getFloorList();
            List<StorageIdBean.StorageNotices> storageNotices = StorageOperation.getInstance().getStorageInfo().getStorageNotices();
            if (!ListUtils.isEmpty(storageNotices) && !ListUtils.isEmpty(list)) {
                List<ActivityBeanData.AnnConfig.Notice> noticeList;
                ActivityBeanData.AnnConfig.Notice notice;
                for (ActivityBeanData.ActivityItemBean item : list) {
                    if( item != null && ("home_main".equalsIgnoreCase(item.getTemplate()) || "notice".equalsIgnoreCase(item.getTemplate()))) {
                        ActivityBeanData.AnnConfig annConfig = item.getAnnConfig();
                        noticeList = new ArrayList<>();
                        for (int i = 0; i < storageNotices.size(); i++) {
                            if(storageNotices != null){
                                notice = item.getAnnConfig().getNoticeList().get(i);
                                notice.setPosition(i);
                                StorageIdBean.StorageNotices storageNotice = storageNotices.get(i);
                                if (storageNotice != null) {
                                    notice.setJumpType(storageNotice.getNoticeJumpType());
                                    notice.setNoticeTitle(storageNotice.getNoticeTitle());
                                    notice.setNoticeLeftIcon(storageNotice.getNoticeLeftIcon());
                                    notice.setNoticeTitle(storageNotice.getNoticeTitle());
                                    notice.setNoticeContent(storageNotice.getContent());
                                    notice.setNoticeUrl(storageNotice.getNoticeUrl());
                                    if("22".equals(storageNotice.getNoticeJumpType())){
                                        try {
                                            List<ProductBean> product = com.alibaba.fastjson.JSONObject.parseArray(storageNotice.getNoticeParams().toString(), ProductBean.class);
                                            notice.setWaresList(product);
                                        } catch (Exception e) {
                                        }
                                    }
                                    notice.setParams(storageNotice.getNoticeParams());
                                    noticeList.add(notice);
                                }
                            }
                        }
                        annConfig.setNoticeList(noticeList);
                    }
                }
            }
        }catch (Exception e){

        }
        return data;
    }

    /**
     * The network error view appears only when nothing is loaded, so a failed refresh keeps the
     * current page on screen.
     */
    @Override
    public void onPageDataFail() {
        loadComplete();
        if (mAdapter.getItemCount() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void onGetHighReturnData(HighReturnEntity.HighReturnBean highReturnBean) {
        mAdapter.getHighReturnListView().setHighReturnData(highReturnBean);
    }

    /**
     * Counts the products in the wares lists of vertical_product, action_product and
     * action_product_v2 floors before position. For action floors this is the configured list, not
     * the count their view loads later.
     */
    private int getExpandSize(List<ActivityBeanData.ActivityItemBean> data, int position) {
        int result = 0;
        if (!ListUtils.isEmpty(data)) {
            int size = position;
            for (int i = 0; i < size; i++) {
                ActivityBeanData.ActivityItemBean activityItem = data.get(i);
                if ("vertical_product".equals(activityItem.getTemplate())) {
                    if (!ListUtils.isEmpty(activityItem.getWaresList())) {
                        result = result + activityItem.getWaresList().size();
                    }
                } else if ("action_product_v2".equals(activityItem.getTemplate())) {
                    if (!ListUtils.isEmpty(activityItem.getWaresList())) {
                        result = result + activityItem.getWaresList().size();
                    }
                }else if ("action_product".equals(activityItem.getTemplate())) {
                    if (!ListUtils.isEmpty(activityItem.getWaresList())) {
                        result = result + activityItem.getWaresList().size();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Ends both the pull-up and the pull-down refresh states. Every data and failure callback
     * above calls it.
     */
    public void loadComplete() {
        mPullRecyclerView.onPullUpRefreshComplete();
        mPullRecyclerView.onPullDownRefreshComplete();
    }

    /**
     * Pull-down clears the filter params and reloads the floors. The loading flag is off only
     * around this request and is turned back on right after.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        mPresenter.setmIsShowLoad(false);
        mPresenter.setOutParams(null);
        mPresenter.getFloorListData(mActivityId);//加载布局
        mPresenter.setmIsShowLoad(true);
        refreshMerchantPwdTipView();

    }

    /**
     * With no bottom products yet, pull-up loads the first page; otherwise it loads the next one.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (ListUtils.isEmpty(mAdapter.getBottomProduct())) {
            mPresenter.refreshProducts(false);
        } else {
            mPresenter.loadMoreProduct(false);
        }
    }

    @Override
    public void onNetworkError() {
        loadComplete();
        super.onNetworkError();
    }

    /**
     * Retrying after a network error reloads the floors and the tip.
     */
    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFloorListData(mActivityId);
        refreshMerchantPwdTipView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mScanHelper != null) {
            mScanHelper.onDestory();
        }

        super.onDestroy();
    }

    /**
     * 滑动到指定位置
     */
    public static void moveToPosition(LinearLayoutManager manager, int n) {
        // Uses the same 88dp that jugePosition uses to decide which tab is current.
        int move = UIHelper.dip2px(88);//88dp
        manager.scrollToPositionWithOffset(n, move);
    }

    /**
     * Reuses the scroll-top click path. Nothing happens when the fragment is not attached.
     */
    @Override
    public void onScrollToTop() {
        if(isAdded()) {
            mIvScrollTop.performClick();
        }
    }

    /**
     * An agent user id from a share scan is cached in the presenter, then a pull refresh reloads
     * the page with it. Empty ids are ignored.
     */
    @Subscriber(tag = "tag_agentuser")
    public void onShareByScan(String agentUserId) {
        if (!TextUtils.isEmpty(agentUserId)) {
            mPresenter.cacheAgentUserId(agentUserId);
            mPullRecyclerView.doPullRefreshing(true,500);
        }
    }

    @Override
    public void onHighReturnFinish() {
        mPresenter.getHighReturnData();
    }

    /**
     * Shows at most one pop ad per fragment instance. The content type h5 opens a web activity;
     * any other type opens the dialog.
     */
    public void onSetPopAdInfo(ActivityBeanData.PopAdInfo popAd) {
        if (popAd != null && !mIsPopAd) {
            mIsPopAd = true;
            if ("h5".equalsIgnoreCase(popAd.getContentType())) {
                PopH5Activity.startMe(getContext(), popAd.getH5Link());
            } else {
                new PopAdDialog(getContext()).bindPopData(popAd);
            }
        }
    }
    
    /**
     * Stores the id under the key that bindData reads.
     */
    public static HomeV4Fragment newInstance(String indexActivityId) {
        HomeV4Fragment fragment = new HomeV4Fragment();
        Bundle args = new Bundle();
        args.putString("activityId", indexActivityId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before bindData for the bean to be rendered instead of fetched.
     */
    public void setmData(ActivityBeanData.ActivityBean mData) {
        this.mData = mData;
    }

    /**
     * Fills the dialog builder from the share info. Then 0 shares and 1 shares the picture; any
     * other value only fills the builder.
     */
    @Override
    public void shareInfo(ShareInfoBean bean, int gotoType) {
        mBuilder.setTitle(bean.getStorageName()).setQrcode(bean.getQrCodeUrl()).setIcon(B2bInterfaceValues.APP_LOGO)
                .setProductName(bean.getSkuName()).setProductPic(bean.getSkuLogo())
                .setPagePath(bean.getSharePage()).setScene(bean.getScene())
                .setDes(bean.getSkuName()).setShareInfo(bean);
        if (gotoType == 0) {
            promotionShareDialog.share();
        } else if (gotoType == 1) {
            promotionShareDialog.sharePic();
        }
    }

    /**
     * 显示商家联动的文案
     */
    public void showMerchantTipView(MerchantBean checkBinding) {
        // A binding value of 1 hides the tip; otherwise it shows only when the merchant link is
        // open. Characters 11 to 15 of the fixed text become a white, underlined link that asks
        // for the password through the event manager.
        if (mTvPriceProtection != null) {
            //如果未绑定商家账号，开启商家联动时显示认证信息
            if ("1".equalsIgnoreCase(checkBinding.getCheckBinding().getValue())) {
                mTvPriceProtection.setVisibility(View.GONE);
            } else {
                mTvPriceProtection.setVisibility(checkBinding.isOpenMerchant() ? View.VISIBLE : View.GONE);
            }
            TextViewUtils.getInstance().setLink("该商家已开启价格保护，点击认证可查看价格", mTvPriceProtection, new ClickableSpan() {
                @Override
                public void onClick(View widget) {//弹出验证密码框
                    EventManager.showVerifyPasswordDialog("");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.c_ffffff));
                    ds.setUnderlineText(true);
                }
            }, 11, 15);
        }
    }

    /**
     * 登录成功后的回调
     */
    @Subscriber(tag = "tag_login_broadcast")
    public void LoginEvent(LoginBroadcastBean bean) {
        // A successful login reloads the page through a pull refresh.
        refreshPage();
    }

    /**
     * 绑定成功后的回调
     */
    @Subscriber(tag = "tag_bind_success_broadcast")
    public void refreshPageEvent2(String object) {
        // A completed binding hides the price tip before reloading.
        mTvPriceProtection.setVisibility(View.GONE);
        refreshPage();
    }

    private void refreshPage() {
        // Event bus callbacks can arrive while the fragment is detached; the refresh then does
        // nothing.
        if (isAdded()) {
            mPullRecyclerView.doPullRefreshing(true, 0);
        }
    }

    @Subscriber(tag = "tag_hide_view_price_broadcast")
    public void hideViewPriceView(String object){
        if (isAdded()) {
            mTvPriceProtection.setVisibility(View.GONE);
        }
    }

    @Override
    public void loginOutSuccess() {
        // finish only schedules the close, so getActivity still returns the activity that starts
        // the login screen.
        getActivity().finish();
        LoginActivity.startMe(getActivity(),false);
    }
}
