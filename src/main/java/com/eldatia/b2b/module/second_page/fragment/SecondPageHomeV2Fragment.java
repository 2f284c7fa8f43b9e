/*
 * Shows an activity page built from a list of floors and a paged product list below them. The
 * floor data is either handed in through setmData or fetched by the presenter using the activity
 * id stored in the arguments. onSecondPageData turns each floor into one or more adapter rows, and
 * a HeaderAndFooterWrapper around the adapter holds a loading/failure footer while products load.
 * Scrolling toggles the back-to-top button, pauses or resumes Fresco, and moves tab views between
 * their rows and the root layout so they stick under the title bar. initView must run before
 * bindData and setListener, and getPresenter must run before any code that reads mPresenter, which
 * nothing else creates.
 */
package com.eldatia.b2b.module.second_page.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.eldatia.b2b.R;
import com.eldatia.b2b.base_adapter.recyclerview.PullToRefreshRecyclerView;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.HasHeadDividerGridItemDecoration;
import com.eldatia.b2b.base_adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.SecondPageSlideLayout;
import com.eldatia.b2b.module.second_page.adapter.SecondPageMainAdapter;
import com.eldatia.b2b.module.second_page.presenter.SecondPageHomeV2Presenter;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.second_page.view.ISecondPageHomeView;
import com.eldatia.b2b.module.second_page.view.ISecondPageTitle;
import com.eldatia.b2b.module.second_page.wdiget.CategoryActivityListView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGlobalScrollView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryRelativeLayoutView;
import com.eldatia.b2b.module.second_page.wdiget.IFlowView;
import com.eldatia.b2b.module.second_page.wdiget.LoadingAndFailView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.second_page_entity.TreeBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

public class SecondPageHomeV2Fragment extends BasicFragment implements ISecondPageHomeView, PullToRefreshBase.OnRefreshListener<RecyclerView>{
    private PullToRefreshRecyclerView mPullRecyclerView;
    private SecondPageMainAdapter mAdapter;
    private TextView mBtnBack;
    private RecyclerView mRecyclerView;
    private SecondPageHomeV2Presenter mPresenter;
    /**
     * Read only in initView, so setHideBack must be called before the view is created to take
     * effect.
     */
    private boolean mHideBack;
    private ISecondPageTitle mListener;
    /**
     * Cached title, filled by setmData or onSetTitleInfo and resent by refreshData.
     */
    private ActivityBeanData.HeadInfo mTitleInfo;
    private ImageView mIvScrollTop;
    /**
     * Both managers are built once and swapped by onSecondPageData: the two-column grid with
     * mDividerGrid when a horizontal_title floor's wares direction is "0", the linear one
     * otherwise.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private HasHeadDividerGridItemDecoration mDividerGrid;
    private View layout;
    /**
     * Preset page data; when non-null, bindData renders it directly instead of fetching.
     */
    private ActivityBeanData.ActivityBean mActivityData;
    static final String EXTRA_ACTIVITY_ID = "activityId";
    private String mActivityId;
    private SecondPageSlideLayout mRlRoot;
    private ComponentUtils utils;
    private HeaderAndFooterWrapper mHeaderAndWrapper;
    LoadingAndFailView mLoadingAndFailView;
    private SimpleDraweeView mSlideView;

    @Override
    public View initView() {
        utils = new ComponentUtils(getContext());
        layout = View.inflate(getContext(), R.layout.fragment_second_page_home, null);
        mBtnBack = layout.findViewById(R.id.back);
        // Visibility is fixed here from mHideBack; a later setHideBack does not change an existing
        // view.
        mBtnBack.setVisibility(mHideBack ? View.GONE : View.VISIBLE);
        mSlideView = layout.findViewById(R.id.iv_slide_view);
        mIvScrollTop = layout.findViewById(R.id.iv_scroll_top);
        mRlRoot = layout.findViewById(R.id.rl_root);
        mPullRecyclerView = layout.findViewById(R.id.recyclerView);
        // The list stays invisible until onSecondPageData receives a non-empty floor list.
        mPullRecyclerView.setVisibility(View.INVISIBLE);
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Without an item animator, the frequent notifyDataSetChanged calls redraw rows without
        // change animations.
        mRecyclerView.setItemAnimator(null);
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        linearLayoutManager = new LinearLayoutManager(getContext());
        mDividerGrid = new HasHeadDividerGridItemDecoration(getContext());
        mDividerGrid.setDrawable(R.drawable.shape_recyclerview_dirver);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        initHeaderAndFooter();
        return layout;
    }

    /**
     * Must be called before bindData for the data to be used. Passing null clears the data but
     * leaves any earlier mTitleInfo in place.
     */
    public void setmData(ActivityBeanData.ActivityBean mActivityData) {
        this.mActivityData = mActivityData;
        if(mActivityData!=null) {
            mTitleInfo = mActivityData.getHeadInfo();
        }
    }

    /**
     * 需要在列表控件初始化之后调用
     */
    private void initHeaderAndFooter() {
        mAdapter = new SecondPageMainAdapter(getContext());
        mHeaderAndWrapper = new HeaderAndFooterWrapper(mAdapter);
        mLoadingAndFailView = new LoadingAndFailView(getContext());
        // Scroll loading is first registered with the wrapper, then switched off at once;
        // onProductList turns it on after a non-empty product page.
        mPullRecyclerView.setScrollLoadEnabled(true, mHeaderAndWrapper);
        mPullRecyclerView.setScrollLoadEnabled(false);
        mPullRecyclerView.setLoadingTxt("数据加载中...");
        mRecyclerView.setAdapter(mHeaderAndWrapper);
    }

    @Override
    public void bindData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mActivityId = bundle.getString(EXTRA_ACTIVITY_ID);
        }
        // The root layout gets a bottom height of 50dp, converted to pixels.
        mRlRoot.setBottomHeight(UIHelper.dip2px(50));
        // With no preset data, the presenter fetches by mActivityId and answers through
        // onSecondPageData and the other view callbacks. Otherwise the preset floors, float layer
        // and top floor are rendered with no request.
        if(mActivityData == null){
            mPresenter.getFloorListData(mActivityId);
        }else{
            onSecondPageData(mActivityData);
            onShowFloatArea(mActivityData.getFloatLayer());
            onCreateTopFloatView(mActivityData.getTopFloor());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scroll_top:
                // After jumping to the top the button is hidden; onScrolled shows it again once
                // the first visible row passes 8.
                mRecyclerView.scrollToPosition(0);
                mIvScrollTop.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void setListener() {
        mIvScrollTop.setOnClickListener(this);
        mPullRecyclerView.setOnRefreshListener(this);
        mPullRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading is paused only while a fling settles, and resumed when the list is
                // idle or being dragged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:// 没有在滚动状态
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        FrescoUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:// 靠惯性滚动状态
                        FrescoUtils.pause();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The cast holds for both managers, because GridLayoutManager extends
                // LinearLayoutManager. The result is -1 when no row is visible.
                int mFirstVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                //滚动超过一定位置后显示回到顶部按钮
                if (mFirstVisibleItemPosition > 8) {
                    mIvScrollTop.setVisibility(View.VISIBLE);
                } else {
                    mIvScrollTop.setVisibility(View.INVISIBLE);
                }

                //处理选中要悬停的控件
                judgeFlow(true, mFirstVisibleItemPosition);

                //处理scroll让其自动滚动
                CategoryGlobalScrollView categoryGlobalScrollView = mAdapter.getCategoryGlobalScrollView();
                if (categoryGlobalScrollView != null) {
                    // A first row whose bottom is within 44dp of the list top counts as hidden
                    // under the title bar, so the next row is reported. For example, first visible
                    // row 5 with its bottom at 30dp makes the global scroll view select row 6.
                    View firstFocusView = mRecyclerView.getChildAt(0);
                    if (firstFocusView != null && firstFocusView.getBottom() <= UIHelper.dip2px(44))
                        ++mFirstVisibleItemPosition;
                    categoryGlobalScrollView.scrollPosition(mFirstVisibleItemPosition);
                }
                mRlRoot.onScrollPosition(mFirstVisibleItemPosition);
            }
        });

        /**
         * 下拉刷新的时候需要将悬浮的tab重新添加回去
         */
        mPullRecyclerView.setOnRefreshStartAndOver(new PullToRefreshBase.OnRefreshStartAndOver() {
            @Override
            public void onPullDownStart() {
                judgeFlow(false, 0);
            }

            @Override
            public void onPullDownEnd() {
                judgeFlow(true, 0);
            }
        });

        mLoadingAndFailView.setLoadingAndFailActionListener(new LoadingAndFailView.LoadingAndFailActionListener() {
            @Override
            public void onClickReload() {
                // Reload repeats the last product request using the category fields the presenter
                // stored.
                mPresenter.getFirstData(mPresenter.mCategoryId, mPresenter.mIsCategory, mPresenter.mBelongType, mPresenter.mCategoryLevel);
            }
        });
    }

    /**
     * Applies the pin or restore decision to every flow view the adapter registered.
     */
    private void judgeFlow(boolean canFlow, int position) {
        List<IFlowView> flowViews = mAdapter.getFlowViews();
        for (IFlowView flowView : flowViews) {
            flowView(canFlow, position, flowView);
        }
    }

    /**
     * The tab's adapter position is read now, but the move runs 16 ms later on the list's queue. A
     * position of -1 (no visible row) does nothing. A tab at row 3 is pinned when the first
     * visible row is 3 or more and canFlow is true, and restored otherwise. The isFlow flag makes
     * each move happen only once, so repeated scroll events don't re-add or re-remove the view.
     */
    private void flowView(final boolean canFlow, final int position, final IFlowView mCategory_view) {
        if (mCategory_view == null) return;
        final int view_position = mAdapter.getActivityViewPosition((View) mCategory_view);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (position == -1) return;
                if (position >= view_position && canFlow) {
                    if (!mCategory_view.isFlow()) {
                        // The tab is detached from its row and re-parented into the root,
                        // positioned below title_bar.
                        mCategory_view.removeView(mCategory_view.getFlowView());
                        ((RelativeLayout.LayoutParams) mCategory_view.getFlowView().getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_bar);
                        mRlRoot.addFlowView(mCategory_view.getFlowView());
                        mCategory_view.setFlow(true);
                    }
                } else {
                    if (mCategory_view.isFlow()) {
                        mRlRoot.removeFlowView(mCategory_view.getFlowView());
                        ((RelativeLayout.LayoutParams) mCategory_view.getFlowView().getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
                        mCategory_view.addView(mCategory_view.getFlowView());
                        mCategory_view.setFlow(false);
                    }
                }
            }
        }, 16);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first call and reused afterwards; every other use of mPresenter
        // depends on this having run.
        if (mPresenter == null) {
            mPresenter = new SecondPageHomeV2Presenter(getContext(), this);
        }
        return mPresenter;
    }

    @Override
    public void onProductList(List<ProductBean> mProductList, int currentPage) {
        loadComplete();
        if (!ListUtils.isEmpty(mProductList)) {
            if (currentPage == 1)
                mAdapter.clearBottomProduct();
            if (mProductList.size() != 20)
                mPullRecyclerView.setHasMoreData(false, "暂无更多商品");

            mAdapter.addBottomProduct(mProductList);
            mHeaderAndWrapper.notifyDataSetChanged();
            // Once products arrive, the loading footer is removed and pull-up loading is turned on
            // again.
            mHeaderAndWrapper.removeFooterView(mLoadingAndFailView);
            mPullRecyclerView.setScrollLoadEnabled(true);
        } else {
            //如果已经有给过商品就忍了，不再刷新了，如果还没给，那么就不给，显示默认的页面
            if (mAdapter.getBottomProduct().size() == 0) {
                if (currentPage == 1)
                    mLoadingAndFailView.loadEmpty();
            } else {
                mPullRecyclerView.setHasMoreData(false, "暂无更多商品");
            }
        }
    }

    @Override
    public void onLoadProductFail(int page) {
        loadComplete();
        if (page <= 1) {
            // A position of -1 means the footer is absent, so it is added once, filling the list.
            if (mHeaderAndWrapper.getFooterViewPosition(mLoadingAndFailView) == -1) {
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
                mLoadingAndFailView.setLayoutParams(layoutParams);
                mHeaderAndWrapper.addFootView(mLoadingAndFailView);
            }
            mLoadingAndFailView.loadingFail();
        }
    }

    @Override
    public void onSetTitleInfo(ActivityBeanData.HeadInfo headInfo) {
        // The title is always cached, and forwarded only while the fragment is visible; refreshData
        // sends the cached title again when it becomes visible.
        mTitleInfo = headInfo;
        if (mListener != null && !isHidden()) {
            mListener.onTitleInfo(headInfo);
        }
    }

    @Override
    public void onShowFloatArea(final ActivityBeanData.FloatArea floatArea) {
        if (floatArea != null) {
            if (!TextUtils.isEmpty(floatArea.getPictureUrl())) {
                mSlideView.setVisibility(View.VISIBLE);
                mSlideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SecondPageListener(getContext(), "", floatArea.getJumpType(), floatArea.getParams());
                    }
                });
                FrescoUtils.showThumb(floatArea.getPictureUrl(), mSlideView);
                mRlRoot.setCanMove("1".equals(floatArea.getIsDragEnable()));
                mRlRoot.setPosition(floatArea.getPosition());
            }
        } else
            mSlideView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreateTopFloatView(ActivityBeanData.TopFloor topFloor) {
        if (topFloor != null) {
            // The height is given in dp; 0 falls back to 60dp. The image spans the display width
            // and is handed to the root with the floor number at which it appears.
            int height = UIHelper.dip2px(topFloor.getHeight());
            if (height == 0)
                height = UIHelper.dip2px(60);
            SimpleDraweeView imageView = utils.generateImageView(topFloor, UIHelper.getDisplayWidth(), height);
            mRlRoot.addFloorTopView(imageView, topFloor.getAppearFloorNum());
        }
   }

    @Override
    public void onSecondPageData(final ActivityBeanData.ActivityBean bean) {
        // Any exception from parsing, including a malformed or absent color string, falls back to
        // the light grey 0xfff3f3f3.
        try {
            layout.setBackgroundColor(Color.parseColor(bean.getBackgroundColor()));
        } catch (Exception e) {
            layout.setBackgroundColor(0xfff3f3f3);
        }
        final List<ActivityBeanData.ActivityItemBean> floorList = bean.getFloorList();
        loadComplete();
        // The rebuild is posted to the list's queue. An empty floor list leaves both the old rows
        // and the list visibility untouched.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!ListUtils.isEmpty(floorList)) {
                    //清空数据
                    mPullRecyclerView.setVisibility(View.VISIBLE);
                    // Heads and adapter data are cleared and the adapter re-attached, so nothing
                    // from an earlier page or refresh survives.
                    mHeaderAndWrapper.clearAllHead();
                    mAdapter.clearAllData();
                    mRecyclerView.setAdapter(mHeaderAndWrapper);
                    int size = floorList.size();
                    // The adapter keeps the whole floor list, and each TreeBean added below is one
                    // row that indexes into it by floor (first), item (second) and, for nested
                    // floors, ware (third).
                    mAdapter.addFloorData(floorList);
                    for (int i = 0; i < size; i++) {
                        // A vertical_product floor becomes one row per ware with dataType 2. For
                        // example, floor 2 with 3 wares adds rows (2,0), (2,1) and (2,2), and a
                        // floor with no wares adds none.
                        if ("vertical_product".equals(floorList.get(i).getTemplate())) {
                            if (ListUtils.isEmpty(floorList.get(i).getWaresList())) continue;
                            int sizeP = floorList.get(i).getWaresList().size();
                            for (int j = 0; j < sizeP; j++) {
                                TreeBean tree = new TreeBean();
                                tree.type = 1;
                                tree.first = i;
                                tree.second = j;
                                tree.dataType = 2;
                                mAdapter.addOneTreeData(tree);
                            }
                        } else {
                            // Every other floor becomes a single component view. A null view adds
                            // no row, and addActivityView returns the view type stored in the tree
                            // row.
                            final View view = utils.getComponentView(floorList.get(i));
                            if (view != null) {
                                int type = mAdapter.addActivityView(view);
                                TreeBean tree = new TreeBean();
                                tree.type = type;
                                tree.first = i;
                                mAdapter.addOneTreeData(tree);
                                if ("horizontal_title".equals(floorList.get(i).getTemplate())) {
                                    // Tab changes on a horizontal_title floor show the loading
                                    // footer first and then request the first product page. An
                                    // empty second-level belongType falls back to the presenter's
                                    // current one.
                                    final CategoryRelativeLayoutView mCategory_view = (CategoryRelativeLayoutView) view;
                                    mCategory_view.setCategoryActionListener(new CategoryRelativeLayoutView.CategoryActionListener() {
                                        @Override
                                        public void onCategoryChange(String belongType, ActivityBeanData.SecondTabBean bean, boolean isNeedSelectPosition) {
                                            startLoadingProduct(mCategory_view, isNeedSelectPosition);
                                            belongType = TextUtils.isEmpty(belongType) ? mPresenter.mBelongType : belongType;
                                            mPresenter.getFirstData(bean.getSecondTabId(), mPresenter.mIsCategory, belongType, bean.getCategoryLevel());
                                        }

                                        @Override
                                        public void onFirstCategoryChange(ActivityBeanData.TabBean bean, boolean isNeedSelectPosition) {
                                            startLoadingProduct(mCategory_view, isNeedSelectPosition);
                                            mPresenter.getFirstData(bean.getGroupId(), bean.getIsCategory(), bean.getBelongType(), bean.getCategoryLevel());
                                        }
                                    });
                                    final ActivityBeanData.WareConfig waresListConfig = floorList.get(i).getWaresListConfig();
                                    if (waresListConfig != null) {
                                        final String direction = waresListConfig.getDirection();
                                        try {
                                            // Color parsing is best-effort; any failure leaves the
                                            // adapter's title and price colors as they were.
                                            mAdapter.setTitleAndPriceColor(Color.parseColor(waresListConfig.getTitleTextColor()), Color.parseColor(waresListConfig.getMainPriceColor()));
                                        }catch (Exception e){

                                        }
                                        // Direction "0" selects the two-column grid with its
                                        // divider; any other value, including null, selects the
                                        // linear list with no divider. Removing the decoration
                                        // before adding it keeps at most one copy. The adapter is
                                        // set again after each manager switch.
                                        if ("0".equals(direction)) {
                                            mRecyclerView.setLayoutManager(gridLayoutManager);
                                            mRecyclerView.removeItemDecoration(mDividerGrid);
                                            mRecyclerView.addItemDecoration(mDividerGrid);
                                            mAdapter.isGrid(true);
                                            mRecyclerView.setAdapter(mHeaderAndWrapper);
                                        } else {
                                            mRecyclerView.setLayoutManager(linearLayoutManager);
                                            mRecyclerView.removeItemDecoration(mDividerGrid);
                                            mAdapter.isGrid(false);
                                            mRecyclerView.setAdapter(mHeaderAndWrapper);
                                        }
                                    }
                                } else if ("global_scroll_title".equals(floorList.get(i).getTemplate())) {
                                    //全局滚动过来的视图不需要选择切换整体的商品数据
                                    CategoryGlobalScrollView global_view = (CategoryGlobalScrollView) view;
                                    global_view.setCategoryActionListener(new CategoryGlobalScrollView.CategoryActionListener() {
                                        @Override
                                        public void onCategoryChange(ActivityBeanData.TabBean bean, int position) {
                                            // A tab with floorNum 4 scrolls to row 3 with a 44dp
                                            // top offset; a floorNum of 0 or less does nothing.
                                            int floorNum = bean.getFloorNum();// 距离顶部楼层数
                                            if (floorNum > 0) {
                                                moveToPosition(((LinearLayoutManager) mRecyclerView.getLayoutManager()), floorNum - 1);
                                            }
                                        }
                                    });
                                    // The nested tab floors become rows under floor i. Their
                                    // vertical_product floors expand per ware with dataType 1 and
                                    // indexes (i, k, j); every other nested floor becomes one view
                                    // row (i, k).
                                    List<ActivityBeanData.ActivityItemBean> bodyList = floorList.get(i).getTabFloorList();
                                    if (!ListUtils.isEmpty(bodyList)) {
                                        int length = bodyList.size();
                                        for (int k = 0; k < length; k++) {
                                            ActivityBeanData.ActivityItemBean bodyItemBean = bodyList.get(k);
                                            if ("vertical_product".equals(bodyItemBean.getTemplate())) {
                                                if (ListUtils.isEmpty(bodyItemBean.getWaresList())) continue;
                                                int sizeP = bodyItemBean.getWaresList().size();
                                                for (int j = 0; j < sizeP; j++) {
                                                    TreeBean bodyTree = new TreeBean();
                                                    bodyTree.type = 1;
                                                    bodyTree.first = i;
                                                    bodyTree.second = k;
                                                    bodyTree.third = j;
                                                    bodyTree.dataType = 1;
                                                    mAdapter.addOneTreeData(bodyTree);
                                                }
                                                continue;
                                            }
                                            View bodyView = utils.getComponentView(bodyItemBean);
                                            int bodyType = mAdapter.addActivityView(bodyView);
                                            TreeBean bodyTree = new TreeBean();
                                            bodyTree.type = bodyType;
                                            bodyTree.first = i;
                                            bodyTree.second = k;
                                            mAdapter.addOneTreeData(bodyTree);
                                        }
                                    }
                                }else if("stick_product_list".equals(floorList.get(i).getTemplate())){
                                    final CategoryActivityListView categoryActivityListView = (CategoryActivityListView) view;
                                    // i + needAdd is this floor's row when every earlier floor
                                    // fills one row, with vertical_product floors filling one row
                                    // per ware. Tab changes replace the rows there with the new
                                    // tab's floors and scroll to that row. The floors of the first
                                    // tab are shown at once.
                                    final int needAdd = getExpandSize(floorList,i);
                                    final int finalI = i;
                                    categoryActivityListView.setCategoryActionListener(new CategoryActivityListView.CategoryActionListener() {
                                        @Override
                                        public void onCategoryChange(ActivityBeanData.TabBean bean, int position) {
                                            List<ActivityBeanData.ActivityItemBean> listData = bean.getTabFloorList();
                                            mAdapter.setChangeData(finalI, finalI+needAdd, listData,mHeaderAndWrapper,position);
                                            mRecyclerView.scrollToPosition((finalI+needAdd));
                                        }
                                    });
                                    mAdapter.setChangeData(i, i+needAdd, categoryActivityListView.getTabFloorData(0),mHeaderAndWrapper,0);
                                }
                            }
                        }
                    }
                    mHeaderAndWrapper.notifyDataSetChanged();
                    // If the adapter holds a horizontal_title view, a click on it is performed 10
                    // ms later. Without one there is no product list, so all footers are cleared.
                    CategoryRelativeLayoutView mCategory_view = (CategoryRelativeLayoutView) mAdapter.findHeadViewByType(CategoryRelativeLayoutView.class);
                    if(mCategory_view != null) {
                        final CategoryRelativeLayoutView finalMCategory_view = mCategory_view;
                        mRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalMCategory_view.performClick();
                            }
                        }, 10);
                    }else{
                        mHeaderAndWrapper.clearAllFooter();
                    }
                }
            }
        });
    }

    /**
     * Counts the extra rows that vertical_product floors before index i add beyond one row each.
     * For example, floors with 3 and 1 wares before i give 2 + 0 = 2, and empty or non-product
     * floors add 0.
     */
    private int getExpandSize(List<ActivityBeanData.ActivityItemBean> floorList, int i) {
        int expandSize;
        if(ListUtils.isEmpty(floorList)) return 0;
        expandSize = 0;
        for(int j=0;j<i;j++){
            ActivityBeanData.ActivityItemBean bean = floorList.get(j);
            if("vertical_product".equals(bean.getTemplate()) && !ListUtils.isEmpty(bean.getWaresList())){
                expandSize += bean.getWaresList().size() - 1;
            }
        }
        return expandSize;
    }

    private void startLoadingProduct(CategoryRelativeLayoutView mCategory_view, boolean isNeedSelectPosition) {
        // The list is first scrolled to the tab's row when requested, then the old products are
        // cleared.
        int activityViewPosition = mAdapter.getActivityViewPosition(mCategory_view);

        if (isNeedSelectPosition) {
            mRecyclerView.scrollToPosition(activityViewPosition);
        }

        mAdapter.clearBottomProduct();

        if (mHeaderAndWrapper.getFooterViewPosition(mLoadingAndFailView) == -1) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
            // The tab is measured at display width with unbounded height. The footer height is
            // then the list height minus the tab height minus the height of footer 0, if there is
            // one. For example, 1600 - 120 - 0 = 1480 pixels.
            mCategory_view.measure(View.MeasureSpec.makeMeasureSpec(UIHelper.getDisplayWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int headerHeight = 0;
            if (mHeaderAndWrapper.getFooterView(0) != null)
                headerHeight = mHeaderAndWrapper.getFooterView(0).getMeasuredHeight();
            layoutParams.height = mRecyclerView.getMeasuredHeight() - mCategory_view.getMeasuredHeight() - headerHeight;
            mLoadingAndFailView.setLayoutParams(layoutParams);
            mHeaderAndWrapper.addFootView(mLoadingAndFailView);
        }

        mLoadingAndFailView.startLoading();

        // Pull-up loading stays off until onProductList receives a non-empty page.
        mPullRecyclerView.setScrollLoadEnabled(false);
        mHeaderAndWrapper.notifyDataSetChanged();
    }

    /**
     * 加载完毕后处理UI
     */
    public void loadComplete() {
        // Called at the start of every result, failure and error callback, so neither pull state
        // is left spinning.
        mPullRecyclerView.onPullUpRefreshComplete();
        mPullRecyclerView.onPullDownRefreshComplete();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The presenter's show-load flag is false only around this call; its cache is cleared so
        // the floors are fetched anew.
        mPresenter.setmIsShowLoad(false);
        mPresenter.clearCache();
        mPresenter.getFloorListData(mActivityId);
        mPresenter.setmIsShowLoad(true);
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // More products are requested only when some are already shown; an empty list ignores
        // pull-up.
        if (mAdapter.getBottomProduct().size() > 0) {
            mPresenter.getMoreDatas();
        }
    }

    /**
     * 网络异常时显示的页面
     */
    @Override
    public void onNetworkError() {
        loadComplete();
        super.onNetworkError();
    }

    /**
     * 网络异常是点击重试后执行
     */
    @Override
    public void reloadDataIfNetworkError() {
        // Retry after a network error refetches the floors for the same activity id.
        mPresenter.getFloorListData(mActivityId);
    }

    public void setSecondPageHomeFragmentListener(ISecondPageTitle listener) {
        mListener = listener;
    }

    @Override
    public void refreshData() {
        // Resends the cached title only while the fragment is attached and a listener is set.
        if (isAdded() && mListener != null && mTitleInfo != null) {
            mListener.onTitleInfo(mTitleInfo);
        }
    }

    @Override
    public void onDestroy() {
        // The heads are cleared and the adapter detached before the list reference is dropped.
        mHeaderAndWrapper.clearAllHead();
        mRecyclerView.setAdapter(null);
        mRecyclerView = null;
        super.onDestroy();
    }

    public static SecondPageHomeV2Fragment newInstance(String activityId) {
        // The activity id passed here is read back by bindData under EXTRA_ACTIVITY_ID.
        SecondPageHomeV2Fragment fragment = new SecondPageHomeV2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ACTIVITY_ID, activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void moveToPosition(LinearLayoutManager manager, int n) {
        // The 44dp offset places the target row below the title area, matching the 44dp test in
        // onScrolled.
        manager.scrollToPositionWithOffset(n, UIHelper.dip2px(44));
    }

    public void setHideBack(boolean b) {
        mHideBack = b;
    }
}
