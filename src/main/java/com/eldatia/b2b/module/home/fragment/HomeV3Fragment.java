/*
 * Renders a configurable landing page from a page bean that holds "floors", a floating badge, a
 * top float image and a pop-up ad, and appends a paged product list under the floors in a
 * two-column grid. bindData either asks the presenter for the page or renders a bean handed in
 * through setmData. onPageData then rebuilds the adapter on a posted runnable, turning each floor
 * into one or more TreeBean rows, and asks for products at the end. Every scroll updates the title
 * bar's transparency, the scroll-to-top button, the tab highlight and the flow views, which are
 * moved between the list and the root layout so they stick under the title bar. Granting the
 * camera permission opens a QR scanner, and its result opens a pickup-code page, a module page, a
 * product list or a web page. The fragment registers with EventBus in initView and unregisters in
 * onDestroy, and a tagged agent-user event triggers a pull refresh.
 */
package com.eldatia.b2b.module.home.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.HasHeadDividerGridItemDecoration;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.CircleView;
import com.eldatia.b2b.custom_widget.SecondPageSlideLayout;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.module.account.user_mag.activity.LoginActivity;
import com.eldatia.b2b.module.common.activity.MessageCenterActivity;
import com.eldatia.b2b.module.common.activity.ShowHtml5Activity;
import com.eldatia.b2b.module.frame.activity.PopH5Activity;
import com.eldatia.b2b.module.home.presenter.HomeV3Presenter;
import com.eldatia.b2b.module.home.view.IHomeV3View;
import com.eldatia.b2b.module.home.widget.ClickTextView;
import com.eldatia.b2b.module.home.widget.SimpleListDrawableView;
import com.eldatia.b2b.module.product.activity.ProductListActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.activity.ModuleSecondPageActivity;
import com.eldatia.b2b.module.second_page.adapter.SecondPageMainAdapter;
import com.eldatia.b2b.module.second_page.dialog.PopAdDialog;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.second_page.wdiget.ActivityBannerView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryActivityListView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGlobalScrollView;
import com.eldatia.b2b.module.second_page.wdiget.HighReturnListView;
import com.eldatia.b2b.module.second_page.wdiget.IFlowView;
import com.eldatia.b2b.module.second_page.wdiget.TitleImageView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.second_page_entity.TreeBean;
import com.torsanix.utils.LogUtil;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.RegularUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 首页
 */

public class HomeV3Fragment extends BasicFragment implements IHomeV3View,
        PullToRefreshBase.OnRefreshListener<RecyclerView>, HighReturnListView.ManagerViewListener {

    private PullToRefreshRecyclerView mPullRecyclerView;
    private RecyclerView mRecyclerView;
    private ImageView mIvScrollTop;
    private HomeV3Presenter mPresenter;
    private SecondPageMainAdapter mAdapter;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    private HasHeadDividerGridItemDecoration mDividerGrid;
    private GridLayoutManager gridLayoutManager;
    private View layout;
    private SecondPageSlideLayout mRlRoot;
    private RelativeLayout mTitleBarRelative;
    private ClickTextView mTvGlobalSearch;
    private SimpleListDrawableView mIvMessage;
    /**
     * Set from colorPrimary in bindData; onScrollChanged reuses its red, green and blue and only
     * changes the alpha.
     */
    int mTitleBarColor;
    private SimpleDraweeView mSlideView;
    /**
     * Request code checked in onActivityResult before a cached scan result is opened.
     */
    private final int SCAN_FLAG = 2184;
    private ComponentUtils utils;
    private CircleView dotView;
    private String mActivityId;
    /**
     * Holds a scanned pickup-code URL while the user is sent to log in; an empty string means
     * nothing is pending.
     */
    private String mCacheResult = "";
    /**
     * Set on the first pop ad so that later page loads in the same fragment instance do not show
     * it again.
     */
    private boolean mIsPopAd = false;
    /**
     * Page bean supplied from outside; when it is non-null at bindData, the page renders from it
     * and no request is made.
     */
    private ActivityBeanData.ActivityBean mData;

    @Override
    public View initView() {
        // Paired with unregister in onDestroy so the tag_agentuser subscriber stops getting events
        // once the fragment is gone.
        EventBus.getDefault().register(this);
        utils = new ComponentUtils(getContext());
        layout = View.inflate(getContext(), R.layout.fragment_home_v3, null);
        mSlideView = layout.findViewById(R.id.iv_slide_view);
        mIvScrollTop = layout.findViewById(R.id.iv_scroll_top);
        mTitleBarRelative = layout.findViewById(R.id.rl_top_title);
        setTopPadding(mTitleBarRelative);
        dotView = layout.findViewById(R.id.view_dot);
        mIvMessage = layout.findViewById(R.id.img_message);
        mTvGlobalSearch = layout.findViewById(R.id.tv_global_search);
        mRlRoot = layout.findViewById(R.id.rl_root);
        mPullRecyclerView = layout.findViewById(R.id.recyclerView);
        // Stays hidden until onPageData gets a non-empty floor list, so an empty grid never shows
        // before the first load.
        mPullRecyclerView.setVisibility(View.INVISIBLE);
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        // Keeps embedded floor views from taking focus, which would otherwise make the
        // RecyclerView scroll to a focused child when rows are added.
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // No item animator, so the full notifyDataSetChanged rebuilds redraw without change
        // animations.
        mRecyclerView.setItemAnimator(null);
        // GridLayoutManager extends LinearLayoutManager, which is what lets jugePosition and
        // moveToPosition cast it to LinearLayoutManager.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mDividerGrid = new HasHeadDividerGridItemDecoration(getContext());
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);
        mRecyclerView.addItemDecoration(mDividerGrid);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        initHeaderAndFooter();
        return layout;
    }

    /**
     * The RecyclerView and the pull-to-refresh view both get the wrapper, not the bare adapter.
     * That is why every data change below is announced through mHeaderAndWrapper.
     */
    private void initHeaderAndFooter() {
        mAdapter = new SecondPageMainAdapter(getContext());
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mPullRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullRecyclerView.setLoadingTxt("数据加载中...");
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        // With no arguments, mActivityId stays null and is passed as null to the presenter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActivityId = bundle.getString("activityId");
        }
        mTitleBarColor = getResources().getColor(R.color.colorPrimary);
        // Gives the slide layout the 44dp title bar height. The same 44dp is used as the flow-view
        // top margin and as the hidden-row threshold in jugePosition.
        mRlRoot.setTopBarHeight(UIHelper.dip2px(44));
        mRlRoot.setBottomHeight(UIHelper.dip2px(50));
        // mPresenter is only assigned in getPresenter, so that must have run before this point.
        if (mData == null)
            mPresenter.getFloorListData(mActivityId);
        else
            onPageData(mData, false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                // Jumps with no animation and hides the button; the next scroll shows it again
                // only if the first visible row is past 8.
                mRecyclerView.scrollToPosition(0);
                mIvScrollTop.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_message:
                MessageCenterActivity.startMe(getActivity());
                break;
            case R.id.tv_global_search:
                GlobalSearchActivity.startMe(getContext());
                break;
        }
    }

    @Override
    public void setListener() {
        mIvScrollTop.setOnClickListener(this);
        mTvGlobalSearch.setOnClickListener(this);
        mIvMessage.setOnClickListener(this);
        mPullRecyclerView.setOnRefreshListener(this);
        // Image loading is paused only while a fling settles and resumes once the list is idle or
        // being dragged, so images are not decoded during fast flings.
        mPullRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                jugePosition();
            }
        });

        // While the list is pulled down, the title bar is hidden and judgeFlow(false, 0) puts
        // every floating view back into its row. When the pull ends, the check runs again with
        // position 0, so only a flow view at row 0 or below floats until the next scroll works out
        // the real row.
        mPullRecyclerView.setOnRefreshStartAndOver(new PullToRefreshBase.OnRefreshStartAndOver() {
            @Override
            public void onPullDownStart() {
                judgeFlow(false, 0);
                mTitleBarRelative.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPullDownEnd() {
                judgeFlow(true, 0);
                mTitleBarRelative.setVisibility(View.VISIBLE);
            }
        });

        // The right drawable of the search box starts the scanner flow; a granted CAMERA
        // permission arrives in passPermission.
        mTvGlobalSearch.setOnClickRightDrawable(new ClickTextView.ClickRightDrawable() {
            @Override
            public void onClickRightDrawable() {
                requestNeedPermissions(Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * Runs on every scroll. Near the top, the first row's top offset sets the title bar alpha;
     * past row 0 a fixed 101dp forces full opacity. It then sets the scroll-to-top button, the tab
     * highlight and the flow views.
     */
    private void jugePosition() {
        int findFirstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        View firstView = mRecyclerView.getChildAt(0);
        if (findFirstVisibleItemPosition == 0) {
            // With no attached child, the scroll offset stands in for the first row's top edge.
            int bottom = firstView != null ? firstView.getTop() : mRecyclerView.computeVerticalScrollOffset();
            onScrollChanged(bottom);
        } else {
            onScrollChanged(UIHelper.dip2px(101));
        }
        // The button appears only past row 8 and never in experience mode.
        if (findFirstVisibleItemPosition > 8 && !UserOperation.getInstance().getIsExperience()) {
            mIvScrollTop.setVisibility(View.VISIBLE);
        } else {
            mIvScrollTop.setVisibility(View.INVISIBLE);
        }
        CategoryGlobalScrollView switchBarView = mAdapter.getCategoryGlobalScrollView();
        if (null != switchBarView) {
            // If the first row's bottom is within 88dp of the top, that row counts as passed and
            // the next one is highlighted. 88dp is also the offset that moveToPosition scrolls to.
            switchBarView.scrollPosition(firstView != null && firstView.getBottom() <= UIHelper.dip2px(88) ?
                    findFirstVisibleItemPosition + 1 : findFirstVisibleItemPosition);
        }
        // A row whose bottom is 44dp or less from the top is hidden by the title bar. For example,
        // first row 3 with its bottom at 40dp makes row 4 the position used for floating.
        findFirstVisibleItemPosition = firstView != null && firstView.getBottom() <= UIHelper.dip2px(44) ? findFirstVisibleItemPosition + 1 : findFirstVisibleItemPosition;
        judgeFlow(true, findFirstVisibleItemPosition);
        mRlRoot.onScrollPosition(findFirstVisibleItemPosition);
    }

    /**
     * The sign is dropped and the distance is divided by 100dp, then clamped to 0..1. For example,
     * -150px with 100dp = 300px gives 0.5. That is not above 0.5, so the icons stay unselected and
     * the background alpha is (int)(0.5 * 255) = 127.
     */
    public void onScrollChanged(int dy) {
        dy = Math.abs(dy);
        float alpha = (float) dy / UIHelper.dip2px(100);
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        boolean isWhite = alpha > 0.5 ? true : false;
        mIvMessage.setSelected(isWhite);
        mTvGlobalSearch.setSelected(isWhite);
        dotView.setCircleColor(isWhite ? Color.WHITE : getResources().getColor(R.color.colorPrimary));
        mTitleBarRelative.setBackgroundColor(Color.argb(
                (int) (alpha * 255), Color.red(mTitleBarColor), Color.green(mTitleBarColor), Color.blue(mTitleBarColor)));
    }


    @Override
    public void passPermission(String permission) {
        // The scan result is parsed as URL query parameters. Only an action=qrCode pair marks it
        // as a pickup code; anything else falls to the routing in the else branch.
        CaptureActivity.startMe(getActivity(), new CaptureActivity.CaptureCallback() {
            @Override
            public void onCallback(String results) {
                LogUtil.d("zdl_reult", results);
                //获取提货券二维码链接参数：action=qrCode&code=...&warehouseId=...
                Map<String, String> params = StringUtils.getUrlParams(results);
                boolean foundResult = false;
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String tmpKey = entry.getKey();
                    String tmpValue = entry.getValue();
                    if ("action".equals(tmpKey) && "qrCode".equals(tmpValue)) {
                        foundResult = true;
                        break;
                    }
                }
                if (foundResult) {
                    // A pickup code with a non-empty code parameter opens at once for a logged-in
                    // user. Otherwise it is cached in mCacheResult and the login screen opens. If
                    // code is missing or empty, nothing opens.
                    if (params.containsKey("code") && !TextUtils.isEmpty(params.get("code"))) {
                        if (UserOperation.getInstance().isUserLogin()) {
                            ShowHtml5Activity.startMe(getActivity(), "提货二维码", UrlUtil.appendSessionId(results));
                        } else {
                            mCacheResult = results;
                            LoginActivity.startMe(getContext());
                        }
                    }
                    if (params.containsKey("warehouseId")) {
                        String warehouseId = params.get("warehouseId");
                        TextUtils.isEmpty(warehouseId);
                    }
                } else {
                    // Routing of other results. A result ending in .json opens a module page. A
                    // result that RegularUtils.isRightOnlyNumber accepts opens a product list by
                    // that code. Anything else non-empty opens as a web page with an empty title.
                    if (!TextUtils.isEmpty(results)) {
                        //目前已知的结果包括了专题编码，当编码符合该情况，应直接跳转商品列表，否则用h5打开
                        if (results.endsWith(".json")) {
                            ModuleSecondPageActivity.startMe(getContext(), results);
                        } else {
                            if (RegularUtils.isRightOnlyNumber(results)) {
                                ProductListActivity.startMeWithCode(getContext(), results, "");
                            } else {
                                ShowHtml5Activity.startMe(getActivity(), "", results);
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
        // On this request code, the cached result is opened with the session id appended, whatever
        // the result code, and the cache is then cleared.
        if (requestCode == SCAN_FLAG) {
            ShowHtml5Activity.startMe(getActivity(), "提货二维码", UrlUtil.appendSessionId(mCacheResult));
            mCacheResult = "";
        }
    }

    /**
     * Applies the same float decision to every flow view the adapter reports.
     */
    private void judgeFlow(boolean isMove, int firstItemPosition) {
        List<IFlowView> views = mAdapter.getFlowViews();
        for (IFlowView view : views) {
            flowView(isMove, firstItemPosition, view);
        }
    }


    /**
     * Captures the view's row position now, then moves the view about one frame (16ms) later,
     * outside the scroll callback. A firstItemPosition of -1 (RecyclerView.NO_POSITION) changes
     * nothing.
     */
    private void flowView(final boolean isMove, final int firstItemPosition, final IFlowView flowView) {
        if (null == flowView) {
            return;
        }

        final int viewPosition = mAdapter.getActivityViewPosition((View) flowView);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (firstItemPosition != -1) {
                    // A view floats once the first row reaches its position while isMove is true.
                    // The isFlow checks keep the view from being added to or removed from the root
                    // twice.
                    if (firstItemPosition >= viewPosition && isMove) {                        //需要浮动
                        if (!flowView.isFlow()) {
                            // The flow content is detached from its holder before it is added to
                            // the root, because a view can have only one parent. The 44dp top
                            // margin places it under the title bar, and docking resets the margin
                            // to 0.
                            flowView.removeView(flowView.getFlowView());
                            ((RelativeLayout.LayoutParams) flowView.getFlowView().getLayoutParams()).topMargin = UIHelper.dip2px(44);
                            mRlRoot.addFlowView(flowView.getFlowView());
                            flowView.setFlow(true);
                        }
                    } else {
                        if (flowView.isFlow()) {
                            mRlRoot.removeFlowView(flowView.getFlowView());
                            ((RelativeLayout.LayoutParams) flowView.getFlowView().getLayoutParams()).topMargin = 0;
                            flowView.addView(flowView.getFlowView());
                            flowView.setFlow(false);
                        }
                    }
                }

            }
        }, 16);
    }

    @Override
    public void onShopInfo(ShopInfoBean shopInfoBean) {

    }

    @Override
    public void onMessageCount(int count) {

    }

    @Override
    public void onPageData(String pageJsonAdress) {
    }

    /**
     * Created once and reused; bindData, refresh and paging all go through this single instance.
     */
    @Override
    public BasePresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new HomeV3Presenter(getContext(), this);
        }
        return mPresenter;
    }

    /**
     * Page 1 replaces earlier products. Any page whose size is not 20 ends paging: for example, 13
     * items are appended and the footer then shows that there are no more. An empty or null list
     * ends paging at once.
     */
    @Override
    public void onProductList(List<ProductBean> data, int currentPage) {
        loadComplete();
        if (!ListUtils.isEmpty(data)) {
            if (currentPage == 1) {
                mAdapter.clearBottomProduct();
            }
            if (data.size() != 20) {
                mPullRecyclerView.setHasMoreData(false, "暂无更多商品");
            }
            mAdapter.addBottomProduct(data);
            mHeaderAndWrapper.notifyDataSetChanged();
            mPullRecyclerView.setScrollLoadEnabled(true);
        } else {
            mPullRecyclerView.setHasMoreData(false, "暂无更多商品");
        }
    }

    @Override
    public void onProductListFail() {
        loadComplete();
    }

    /**
     * A null area hides the badge. A non-null area with an empty picture URL leaves the badge's
     * visibility as it was. A tap hands the area's jump type and params to SecondPageListener.
     */
    public void onShowFloatArea(final ActivityBeanData.FloatArea floatArea) {
        if (floatArea != null) {
            if (!TextUtils.isEmpty(floatArea.getPictureUrl())) {
                mSlideView.setVisibility(View.VISIBLE);
                mSlideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SecondPageListener(getContext(), "", floatArea.getJumpType(), floatArea.getParams());
                    }
                });
                FrescoUtils.showThumb(floatArea.getPictureUrl(), mSlideView);
                //1:可拖动
                mRlRoot.setCanMove("1".equals(floatArea.getIsDragEnable()));
                mRlRoot.setPosition(floatArea.getPosition());
            }
        } else {
            mSlideView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When the converted floor height is 0, it falls back to 60dp. The image spans the full
     * display width and is added to the slide layout along with the floor number at which it
     * appears. A null floor removes it.
     */
    public void onCreateTopFloatView(ActivityBeanData.TopFloor topFloor) {
        if (topFloor != null) {
            int height = UIHelper.dip2px(topFloor.getHeight());
            if (height == 0) {
                height = UIHelper.dip2px(60);
            }
            SimpleDraweeView simpleDraweeView = utils.generateImageView(
                    topFloor, UIHelper.getDisplayWidth(), height);
            mRlRoot.addFloorTopView(simpleDraweeView, topFloor.getAppearFloorNum());
        } else {
            mRlRoot.removeFloorTop();
        }
    }

    @Override
    public void onPageData(final ActivityBeanData.ActivityBean data, boolean reloadPhoneArea) {
        // A null context means the fragment is no longer attached, so the late result is dropped.
        if (getContext() == null) {
            return;
        }
        try {
            // A null or unparsable background color throws, and the page then falls back to
            // #f3f3f3.
            layout.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
        } catch (Exception e) {
            layout.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        final List<ActivityBeanData.ActivityItemBean> floorList = data.getFloorList();
        loadComplete();
        // The pop ad is skipped on reloadPhoneArea calls, and onSetPopAdInfo also limits it to
        // once per instance.
        if (!reloadPhoneArea) {
            onSetPopAdInfo(data.getPopAd());
        }
        onShowFloatArea(data.getFloatLayer());
        onCreateTopFloatView(data.getTopFloor());
        // The rebuild runs as a posted runnable. Each row gets a TreeBean: type is the view type
        // from addActivityView for header rows, or 1 for product rows. first, second and third
        // index the floor, the sub-floor and the ware, and dataType 2 or 1 marks a top-level or
        // in-tab product.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(floorList)) {
                    mPullRecyclerView.setVisibility(View.VISIBLE);
                    mHeaderAndWrapper.clearAllHead();
                    mAdapter.clearAllData();
                    // Setting the wrapper again after clearing drops views the RecyclerView may
                    // have kept from the previous page.
                    mRecyclerView.setAdapter(mHeaderAndWrapper);
                    int size = floorList.size();
                    mAdapter.addFloorData(floorList);
                    for (int i = 0; i < size; i++) {
                        boolean isVerticalProduct = "vertical_product".equals(floorList.get(i).getTemplate());
                        // A grid_products floor with api "0" sets the presenter's skip count from
                        // maxShowNum. For example, "6" gives 6, while "abc" or "-1" give the
                        // default 4.
                        boolean isFourOneProduct = "grid_products".equals(floorList.get(i).getTemplate())
                                && floorList.get(i).getApi().equals("0");
                        if (isFourOneProduct) {
                            String maxShowNum = floorList.get(i).getMaxShowNum();
                            int num = 4;
                            try {
                                int n = Integer.parseInt(maxShowNum);
                                num = n > 0 ? n : num;
                            } catch (Exception e) {
                            }
                            mPresenter.setSkipNum(num);
                        }
                        if (isVerticalProduct) {
                            // A vertical floor adds one row per ware, plus a leading
                            // TitleImageView row when it has a background image. For example, 3
                            // wares with a background give 4 rows; a floor with no wares adds
                            // none.
                            if (!ListUtils.isEmpty(floorList.get(i).getWaresList())) {
                                //竖排样式的商品
                                int verticalSize = floorList.get(i).getWaresList().size();
                                //为竖排样式添加背景数据
                                if (!TextUtils.isEmpty(floorList.get(i).getBackgroundImgUrl())) {
                                    int headViewType = mAdapter.addActivityView(new TitleImageView(getContext(), floorList.get(i)));
                                    TreeBean bean = new TreeBean();
                                    bean.type = headViewType;
                                    bean.first = i;
                                    mAdapter.addOneTreeData(bean);
                                }
                                //为竖排样式添加数据
                                for (int k = 0; k < verticalSize; k++) {
                                    TreeBean bean = new TreeBean();
                                    bean.type = 1;
                                    bean.first = i;
                                    bean.second = k;
                                    bean.dataType = 2;
                                    mAdapter.addOneTreeData(bean);
                                }
                            }
                        } else {
                            // A floor with no component view adds no row.
                            View view = utils.getComponentView(floorList.get(i));
                            if (view != null) {
                                int viewType = mAdapter.addActivityView(view);
                                TreeBean bean = new TreeBean();
                                bean.type = viewType;
                                bean.first = i;
                                mAdapter.addOneTreeData(bean);
                                // The mask layer is added only when the banner is the very first
                                // floor; such a banner skips the template checks below.
                                if (i == 0 && view instanceof ActivityBannerView) {
                                    ((ActivityBannerView) view).addMaskLayer();
                                } else {
                                    boolean isCategoryScroll = "global_scroll_title".equals(floorList.get(i).getTemplate());
                                    boolean isCategoryActivityList = "stick_product_list".equals(floorList.get(i).getTemplate());
                                    if (isCategoryScroll) {
                                        CategoryGlobalScrollView scrollView = (CategoryGlobalScrollView) view;
                                        scrollView.setCategoryActionListener(new CategoryGlobalScrollView.CategoryActionListener() {
                                            @Override
                                            public void onCategoryChange(ActivityBeanData.TabBean tabBean, int curPosition) {
                                                // Tab floor numbers start at 1, so floorNum 5
                                                // scrolls to row 4 with the 88dp offset. A value of
                                                // 0 or less is ignored.
                                                int position = tabBean.getFloorNum();
                                                if (position > 0) {
                                                    moveToPosition((LinearLayoutManager) mRecyclerView.getLayoutManager(),
                                                            position - 1);
                                                }
                                            }
                                        });
                                        // A tab floor's sub-floors are flattened right after its
                                        // header. A vertical sub-floor becomes one product row per
                                        // ware; any other sub-floor becomes a header row of its
                                        // own.
                                        List<ActivityBeanData.ActivityItemBean> beans = floorList.get(i).getTabFloorList();
                                        if (!ListUtils.isEmpty(beans)) {
                                            int Secondsize = beans.size();
                                            for (int j = 0; j < Secondsize; j++) {
                                                boolean isSubVerticalItem = "vertical_product".equals(beans.get(j).getTemplate());
                                                if (isSubVerticalItem) {
                                                    if (!ListUtils.isEmpty(beans.get(j).getWaresList())) {
                                                        //要将商品置为第一类型
                                                        int waresSize = beans.get(j).getWaresList().size();
                                                        for (int l = 0; l < waresSize; l++) {
                                                            TreeBean bean1 = new TreeBean();
                                                            bean1.type = 1;
                                                            bean1.first = i;
                                                            bean1.second = j;
                                                            bean1.third = l;
                                                            bean1.dataType = 1;
                                                            mAdapter.addOneTreeData(bean1);
                                                        }
                                                    }
                                                } else {
                                                    //子header拼装
                                                    View subView = utils.getComponentView(beans.get(j));
                                                    int subViewType = mAdapter.addActivityView(subView);
                                                    TreeBean bean1 = new TreeBean();
                                                    bean1.type = subViewType;
                                                    bean1.first = i;
                                                    bean1.second = j;
                                                    mAdapter.addOneTreeData(bean1);
                                                }
                                            }
                                        }

                                    } else if (isCategoryActivityList) {
                                        final CategoryActivityListView activityListView = (CategoryActivityListView) view;
                                        // needAdd offsets the floor index by the extra rows that
                                        // earlier vertical floors add (see getExpandSize). The
                                        // listener then swaps in the chosen tab's floors and
                                        // scrolls to that offset row.
                                        final int needAdd = getExpandSize(floorList, i);
                                        final int floorIndex = i;
                                        activityListView.setCategoryActionListener(new CategoryActivityListView.CategoryActionListener() {
                                            @Override
                                            public void onCategoryChange(ActivityBeanData.TabBean tabBean, int curPosition) {
                                                List<ActivityBeanData.ActivityItemBean> beans = tabBean.getTabFloorList();
                                                mAdapter.setChangeData(floorIndex, floorIndex + needAdd, beans, mHeaderAndWrapper, curPosition);
                                                mRecyclerView.scrollToPosition(floorIndex + needAdd);
                                            }
                                        });
                                        // Fills the list with tab 0's floors at first, before any
                                        // tab is tapped.
                                        mAdapter.setChangeData(i, i + needAdd, activityListView.getTabFloorData(0), mHeaderAndWrapper, 0);
                                    } else if ("high_return".equals(floorList.get(i).getTemplate())) {

                                        // Registers this fragment so that onHighReturnFinish can
                                        // request the high-return data again.
                                        mPresenter.getHighReturnData();
                                        mAdapter.getHighReturnListView().setManagerViewListener(HomeV3Fragment.this);
                                    }
                                }

                            }
                        }
                    }
                    // A single notify after all rows are added. Product loading below runs even
                    // when the floor list is empty.
                    mHeaderAndWrapper.notifyDataSetChanged();
                }
                mPresenter.loadMoreProduct(false);
            }
        });
    }

    @Override
    public void onPageDataFail() {
        loadComplete();
        // The error screen appears only when the adapter is empty, so a failed refresh keeps the
        // content already shown.
        if (mAdapter.getItemCount() == 0) {
            onNetworkError();
        }
    }

    @Override
    public void onGetHighReturnData(HighReturnEntity.HighReturnBean bean) {
        mAdapter.getHighReturnListView().setHighReturnData(bean);
    }

    /**
     * Counts, over floors before position, the rows each non-empty vertical_product floor adds
     * beyond one. For example, earlier vertical floors with 3 and 2 wares give 2 + 1 = 3. Other
     * templates add nothing, and a null or empty list gives 0.
     */
    private int getExpandSize(List<ActivityBeanData.ActivityItemBean> beans, int position) {
        if (ListUtils.isEmpty(beans)) {
            return 0;
        }
        int needAdd = 0;
        for (int i = 0; i < position; i++) {
            ActivityBeanData.ActivityItemBean bean = beans.get(i);
            if (!"vertical_product".equals(bean.getTemplate())) {
                continue;
            }
            if (ListUtils.isEmpty(bean.getWaresList())) {
                continue;
            }
            needAdd += bean.getWaresList().size() - 1;
        }
        return needAdd;
    }

    /**
     * Ends both the pull-up and pull-down indicators, since either may be active when a result
     * arrives.
     */
    public void loadComplete() {
        mPullRecyclerView.onPullUpRefreshComplete();
        mPullRecyclerView.onPullDownRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The presenter's show-load flag is false only for the duration of this request call and
        // is set back right after.
        mPresenter.setmIsShowLoad(false);
        mPresenter.getFloorListData(mActivityId);
        mPresenter.setmIsShowLoad(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Paging is requested only after some products exist; the first product page is requested
        // at the end of onPageData.
        if (mAdapter.getBottomProduct().size() > 0) {
            mPresenter.loadMoreProduct(false);
        }
    }

    @Override
    public void onNetworkError() {
        loadComplete();
        super.onNetworkError();
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getFloorListData(mActivityId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void moveToPosition(LinearLayoutManager manager, int n) {
        // Places the row 88dp below the top, the same distance jugePosition uses to move the tab
        // highlight on.
        manager.scrollToPositionWithOffset(n, UIHelper.dip2px(88));
    }


    @Override
    public void onScrollToTop() {
        // The isAdded check keeps a detached fragment from touching its views; the tap reuses the
        // scroll-to-top click path.
        if (isAdded()) {
            mIvScrollTop.performClick();
        }
    }

    @Subscriber(tag = "tag_agentuser")
    public void onShareByScan(String agentUserId) {
        // The agent id is cached in the presenter before a pull refresh starts, so the reload runs
        // with the id already in place. An empty id is ignored.
        if (!TextUtils.isEmpty(agentUserId)) {
            mPresenter.cacheAgentUserId(agentUserId);
            mPullRecyclerView.doPullRefreshing(true, 500);
        }
    }

    @Override
    public void onHighReturnFinish() {
        mPresenter.getHighReturnData();
    }

    /**
     * A null pop ad does nothing and does not set the flag. The content type "h5", in any letter
     * case, opens its link in PopH5Activity; any other type binds a PopAdDialog.
     */
    public void onSetPopAdInfo(ActivityBeanData.PopAdInfo popAd) {
        if (popAd != null) {
            if (mIsPopAd) return;
            mIsPopAd = true;
            if ("h5".equalsIgnoreCase(popAd.getContentType())) {
                PopH5Activity.startMe(getContext(), popAd.getH5Link());
            } else {
                new PopAdDialog(getContext()).bindPopData(popAd);
            }
        }
    }

    /**
     * The id is stored under "activityId", the key bindData reads back.
     */
    public static HomeV3Fragment newInstance(String activityId) {
        HomeV3Fragment homeV3Fragment = new HomeV3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        homeV3Fragment.setArguments(bundle);
        return homeV3Fragment;
    }

    /**
     * Takes effect only if called before bindData, which is the only place mData is read.
     */
    public void setmData(ActivityBeanData.ActivityBean mData) {
        this.mData = mData;
    }
}
