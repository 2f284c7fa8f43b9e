/*
 * Lists a wholesaler's commodities in a paged, pull-to-refresh list that switches between two
 * listing states through two tabs. It filters by category through an expandable menu held in the
 * drawer of the hosting WholesalerActivity. All loading goes through HomeCommodityPresenter, whose
 * mDatas and mExDatas lists are handed straight to the two adapters, so changes made by the
 * presenter only need a notify call here. Category data is fetched first, and onGetCategoryData
 * then requests the first page and builds or refreshes the drawer adapter. Row actions go to the
 * presenter, and its callbacks update the counter, the rows and the dialogs.
 */
package com.eldatia.b2b.module.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.custom_widget.CustomLoadMoreView;
import com.eldatia.b2b.custom_widget.TitleBar;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.dialog.GoodsShareDialog;
import com.eldatia.b2b.dialog.TipDialog;
import com.eldatia.b2b.module.frame.activity.WholesalerActivity;
import com.eldatia.b2b.module.frame.interfaces.IWholesalerAction;
import com.eldatia.b2b.module.home.adapter.HomeCommodityAdapter;
import com.eldatia.b2b.module.home.presenter.HomeCommodityPresenter;
import com.eldatia.b2b.module.home.view.IHomeCommodityView;
import com.eldatia.b2b.module.home.widget.GoodsPopWindow;
import com.eldatia.b2b.module.image_select.MultiImageSelectorActivity;
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.utils.Utils;
import com.eldatia.b2b.wholesaler_module.home.widget.ChangeSalePriceDialog;
import com.eldatia.b2b.wholesaler_module.product.activity.CommodityEditActivity;
import com.eldatia.b2b.wholesaler_module.product.activity.CommodityReleaseActivity;
import com.eldatia.b2b.wholesaler_module.product.adapter.HomeCommoditySortAdapter;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.category_entity.CategoryBean;
import com.torsanix.model.category_entity.HomeCategoryListEntity;
import com.torsanix.model.common_entity.ShareInfoBean;
import com.torsanix.model.product_entity.HomeCommodityBean;
import com.torsanix.model.product_entity.ShopInfoBean;
import com.torsanix.model.wholesaler_entity.product_entity.ProductInfo;
import com.torsanix.utils.ImageUtil;
import com.torsanix.utils.ext.MyDisplayMetrics;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for HomeCommodityPresenter and as the listener for the list adapter, the
 * category adapter, load-more and the release pop window. Many methods cast getActivity() to
 * WholesalerActivity, so the fragment only works when attached to that activity.
 */
public class HomeCommodityFragment extends BasicFragment implements IHomeCommodityView, BaseQuickAdapter.RequestLoadMoreListener,
        HomeCommoditySortAdapter.OnChildItemClickListener, HomeCommodityAdapter.OnListener, GoodsPopWindow.OnGoodsPopWindowListener {
    /**
     * Map key shared by onActivityResult, which puts the compressed file under it, and
     * postImageSuccessResult, which reads the uploaded result back with it.
     */
    private static final String IMAGE_BATCH = "image_batch";
    /**
     * Request code for the image picker started in openPhoto and checked in onActivityResult.
     */
    private static final int UPLOAD_PHOTO = 1;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRvList;
    private FrameLayout mFlEmpty;
    private HomeCommodityPresenter mPresenter;
    private HomeCommodityAdapter mAdapter;
    /**
     * Listing-state flag that lineAnim flips on every call. It starts false, and the
     * lineAnim(false) call in initView makes it true before any request is sent. Every requestData
     * call and onStateListener read it.
     */
    private boolean isEnable;
    private View mLineView;
    /**
     * Last translationX given to the indicator line, used as the start value of the next lineAnim
     * animation so the line slides from where it is.
     */
    private int mLastX;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mTextView;
    /**
     * Item count from the last successful page response, decremented locally after a state change
     * or delete.
     */
    int total;
    private TitleBar mTitlebar;

    private Handler mHandler = new Handler();
    private HomeCommoditySortAdapter mExAdapter;
    private TextView mTvSort;
    private TextView mTvCurrentSort;
    private TextView mTvClearSort;
    private GoodsShareDialog.Builder mBuilder;
    private GoodsShareDialog promotionShareDialog;
    /**
     * Adapter position of the row whose image is being replaced; set in openPhoto and reset to -1
     * once updateImgSuccess has applied the new logo.
     */
    private int mCurrentClickUploadPosition;
    /**
     * Selected category group and child in the drawer; -1 means no child filter, and
     * childItemClick uses the pair to ignore a repeated click on the same child.
     */
    private int mGroupPostion = -1;
    private int mChildPosition = -1;
    private IWholesalerAction mListener;
    ChangeSalePriceDialog mChangeSalePriceDialog;

    public static HomeCommodityFragment newInstance() {
        return new HomeCommodityFragment();
    }

    @Override
    public void setListener() {

    }

    /**
     * Starts the category request before the adapter exists. The adapter wraps the presenter's own
     * mDatas list, so later page loads only need notify or setNewData calls here.
     */
    @Override
    public void bindData() {
        mPresenter.getCategoryData();

        mAdapter = new HomeCommodityAdapter(mPresenter.mDatas);
        mAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more is bound to mRvList, and scrolling to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRvList);
        mAdapter.setOnListener(this);
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Creates the presenter lazily and reuses it, so every later mPresenter access depends on this
     * having run before bindData.
     */
    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new HomeCommodityPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public View initView() {
        View root = View.inflate(getActivity(), R.layout.fragment_home_commodity, null);
        mRefresh = (SmartRefreshLayout) root.findViewById(R.id.refresh);
        mRvList = (RecyclerView) root.findViewById(R.id.rv_list);
        mFlEmpty = (FrameLayout) root.findViewById(R.id.rl_empty);
        mLineView = root.findViewById(R.id.view_line);
        root.findViewById(R.id.fl_search).setOnClickListener(this);
        mTvSort = (TextView) root.findViewById(R.id.tv_sort);
        mTvSort.setOnClickListener(this);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRvList.setLayoutManager(mLinearLayoutManager);
        mTextView = (TextView) root.findViewById(R.id.tv_title);

        mTitlebar = root.findViewById(R.id.titlebar);
        mTitlebar.setTitleText("商品管理");
        mTitlebar.setStatusBar();
        mTitlebar.setRightText("发布");
        mTitlebar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGoodsPopWindow();
            }
        });
        mTitlebar.setMarginRight(UIHelper.dip2px(16));
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads with the current isEnable state; every callback that
                // finishes a load calls finishRefresh to stop the spinner.
                mPresenter.requestData(isEnable, false, false);
            }
        });
        root.findViewById(R.id.tv_zs).setOnClickListener(this);
        root.findViewById(R.id.tv_xj).setOnClickListener(this);

        // With isEnable still false this places the line under the first third without animation
        // (duration 0) and flips isEnable to true, which is the state the first request uses.
        lineAnim(false);

        //初始化右侧menu列表

        ((WholesalerActivity) getActivity()).mExListRightMenu.setChildDivider(null);
        ((WholesalerActivity) getActivity()).mExListRightMenu.setGroupIndicator(null);

        //展开一个分组时收起其余分组，只保留一个打开
        ((WholesalerActivity) getActivity()).mExListRightMenu.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Walks every group index in the presenter's category list so that at most one
                // group stays expanded.
                for (int i = 0; i < mPresenter.mExDatas.size(); i++) {
                    if (i != groupPosition) {
                        ((WholesalerActivity) getActivity()).mExListRightMenu.collapseGroup(i);
                    }
                }
            }
        });

        ((WholesalerActivity) getActivity()).mExListRightMenu.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long id) {
                // A group click filters by the top-level category alone, so the child id is
                // cleared before the request is sent.
                mPresenter.mMiddleCategoryId = "";
                mPresenter.mBigCategoryId = mPresenter.mExDatas.get(i).getCategoryId();
                mPresenter.requestData(isEnable, false, true);

                mAdapter.setCategoryId(mPresenter.mBigCategoryId);
                mExAdapter.setPosition(i, -1);
                // Resetting the remembered child lets a later click on any child, even the one
                // chosen before, pass the repeat check in childItemClick.
                mGroupPostion = -1;
                mChildPosition = -1;

                mTvCurrentSort.setVisibility(View.VISIBLE);
                mTvCurrentSort.setText("当前分类：" + mPresenter.mExDatas.get(i).getCategoryName());
                mTvClearSort.setVisibility(View.VISIBLE);
                setSortLeftImage(R.drawable.ic_sort_focus);
                mTvSort.setTextColor(Color.parseColor("#f88210"));
                return false;//不能返回true，否则parent无法展开
            }
        });

        // The header is added to the activity's menu here in initView, before onGetCategoryData
        // sets that menu's adapter.
        View headView = View.inflate(getActivity(), R.layout.head_home_sort_view, null);
        mTvCurrentSort = (TextView) headView.findViewById(R.id.tv_current_sort);
        mTvClearSort = (TextView) headView.findViewById(R.id.tv_clear_sort);
        mTvClearSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing both ids drops the category filter; the request below then reloads with
                // only the isEnable state, and all groups are collapsed to match.
                mPresenter.mBigCategoryId = "";
                mPresenter.mMiddleCategoryId = "";
                mPresenter.requestData(isEnable, false, true);
                mAdapter.setCategoryId("");

                mExAdapter.setPosition(-1, -1);
                mGroupPostion = -1;
                mChildPosition = -1;

                for (int i = 0; i < mPresenter.mExDatas.size(); i++) {
                    ((WholesalerActivity) getActivity()).mExListRightMenu.collapseGroup(i);
                }

                mTvCurrentSort.setText("当前分类：全部分类");
                mTvClearSort.setVisibility(View.GONE);
                setSortLeftImage(R.drawable.ic_sort_normal);
                mTvSort.setTextColor(getResources().getColor(R.color.c_333333));
            }
        });
        ((WholesalerActivity) getActivity()).mExListRightMenu.addHeaderView(headView);

        // Registers for the tag_refresh_edit_product event handled by onEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        return root;
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from its
     * minimum size first; the 4dp padding separates the icon from the text.
     */
    public void setSortLeftImage (int id){
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvSort.setCompoundDrawablePadding(UIHelper.dip2px(4));
        mTvSort.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onResume() {
        // Supply type 1 hides the release button; onResume runs on every return to the fragment,
        // so the button follows the current user's type.
        if (UserOperation.getInstance().getSupplyType() == 1) {
            mTitlebar.setRightTextVisible(View.GONE);
        } else {
            mTitlebar.setRightTextVisible(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the right drawer that holds the category menu.
            case R.id.tv_sort:
                //弹出分类列表
                ((WholesalerActivity) getActivity()).mDrawLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_xj:
                //下架
                if (!isEnable) return;
                lineAnim(true);
                mPresenter.requestData(isEnable, false, true);
                break;
            case R.id.tv_zs:
                // Mirror of the case above: acts only when isEnable is false, moving the line back
                // to the first third and flipping isEnable to true.
                if (isEnable) return;//上架
                lineAnim(true);
                mPresenter.requestData(isEnable, false, true);
                break;
            case R.id.fl_search:
                //搜索商品
                GlobalSearchActivity.startWithSpecialApi(getActivity(), 3, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Ends load-more with no new page; in BaseQuickAdapter, passing false keeps the end-of-list
     * footer visible.
     */
    @Override
    public void viewEmptyLoadMore() {
        mAdapter.loadMoreEnd(false);
    }

    /**
     * Same end of paging, but also redraws the list because the presenter changed mDatas.
     */
    @Override
    public void viewSuccessEmptyLoadMore() {
        mAdapter.loadMoreEnd(false);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void viewSuccessLoadMore() {
        mAdapter.loadMoreComplete();
    }

    /**
     * Shows the empty view and stops the refresh spinner; the count text is left unchanged.
     */
    @Override
    public void viewEmpty() {
        mAdapter.notifyDataSetChanged();
        mFlEmpty.setVisibility(View.VISIBLE);
        mRefresh.finishRefresh();
    }

    /**
     * Used when a page arrived but no further pages are expected: it updates the count, ends
     * load-more and redraws in place.
     */
    @Override
    public void viewSuccessEmpty(HomeCommodityBean data) {
        total = data.data.total;
        mTextView.setText("共" + data.data.total + "款商品");
        mAdapter.loadMoreEnd(false);
        mAdapter.notifyDataSetChanged();
        mFlEmpty.setVisibility(View.GONE);
        mRefresh.finishRefresh();
    }

    /**
     * Resets the adapter onto the presenter's list, which restarts load-more state for a fresh
     * first page.
     */
    @Override
    public void viewSuccess(HomeCommodityBean data) {
        total = data.data.total;
        mTextView.setText("共" + data.data.total + "款商品");
        mAdapter.setNewData(mPresenter.mDatas);
        mFlEmpty.setVisibility(View.GONE);
        mRefresh.finishRefresh();
    }

    private void animTitle(final boolean show) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        params.setMargins(0, show ? -UIHelper.dip2px(45) : 0, 0, 0);
        final ValueAnimator animator = ValueAnimator.ofInt(show ? -45 : 0, show ? 0 : -45);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();//过程值
                params.setMargins(0, UIHelper.dip2px(value), 0, 0);
                mTextView.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (show) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animTitle(false);
                        }
                    }, 800);
                }
            }
        });
        animator.start();
    }


    /**
     * Category data is what triggers the first list request, so every getCategoryData call (bind,
     * empty after delete, edit event, network retry) also reloads the list. The drawer adapter is
     * created once and is only notified afterwards because it holds the shared mExDatas list.
     */
    @Override
    public void onGetCategoryData(HomeCategoryListEntity response) {
        mPresenter.requestData(isEnable, false, true);

        if (mExAdapter == null) {
            mExAdapter = new HomeCommoditySortAdapter(getActivity(), mPresenter.mExDatas);
            mExAdapter.setOnChildItemClickListener(this);
            ((WholesalerActivity) getActivity()).mExListRightMenu.setAdapter(mExAdapter);
        } else {
            mExAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after a row's state was changed. The presenter's list is expected to be without that
     * row by now, so the count drops by one and the empty view shows when nothing is left. total
     * itself keeps decrementing, and only the shown value is floored: with total 0 it becomes -1
     * and the text still reads 0.
     */
    @Override
    public void viewGoodsState(boolean result) {
        mTextView.setText("共" + (--total < 0 ? 0 : total) + "款商品");
        if (mPresenter.mDatas.size() == 0) {
            mFlEmpty.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Same count handling as viewGoodsState. An empty list here triggers a category reload, which
     * in turn requests the list again.
     */
    @Override
    public void viewDel() {
        mTextView.setText("共" + (--total < 0 ? 0 : total) + "款商品");
        mAdapter.notifyDataSetChanged();
        if (mPresenter.mDatas.size() == 0) {
            mPresenter.getCategoryData();
        }
    }

    //分享返回
    @Override
    public void shareInfo(final ShareInfoBean shareInfoBean, int gotoType) {
        mBuilder.setTitle(shareInfoBean.getStorageName()).
                setQrcode(shareInfoBean.getQrCodeUrl())
                .setIcon(B2bInterfaceValues.APP_LOGO)
                .setProductName(shareInfoBean.getSkuName())
                .setProductPic(shareInfoBean.getSkuLogo())
                .setPagePath(shareInfoBean.getSharePage())
                .setScene(shareInfoBean.getScene())
                .setDes(shareInfoBean.getSkuName()).setmShareInfoBean(shareInfoBean);

        if (gotoType == 0) {
            promotionShareDialog.share();
        } else if (gotoType == 1) {
            promotionShareDialog.sharePic();
        }

    }

    /**
     * Second step of a photo upload: the first step returned a map of uploaded values, and the
     * value under IMAGE_BATCH is tied to the sku of the row remembered in
     * mCurrentClickUploadPosition.
     */
    @Override
    public void postImageSuccessResult(Map<String, String> map) {
        HomeCommodityBean.ListBean data = mPresenter.mDatas.get(mCurrentClickUploadPosition);
        mPresenter.requestUploadImg(data.skuCode, map.get(IMAGE_BATCH));


    }

    /**
     * The -1 guard skips a result that arrives after the position was already consumed. Setting
     * change duration to 0 makes notifyItemChanged rebind the row without the default change
     * cross-fade.
     */
    @Override
    public void updateImgSuccess(String logo) {
        if (mCurrentClickUploadPosition == -1) {
            return;
        }
        mPresenter.mDatas.get(mCurrentClickUploadPosition).logo = logo;
        mPresenter.mDatas.get(mCurrentClickUploadPosition).hasLogo = 1;

        mRvList.getItemAnimator().setChangeDuration(0);
        mAdapter.notifyItemChanged(mCurrentClickUploadPosition);
        mCurrentClickUploadPosition = -1;
    }

    @Override
    public void setDataForView(ProductInfo dataBean) {
        CommodityReleaseActivity.startMe(getActivity(), dataBean.getData());
    }

    /**
     * Requests the next page with the current state; the second argument is true only here, where
     * paging continues.
     */
    @Override
    public void onLoadMoreRequested() {
        mPresenter.requestData(isEnable, true, false);
    }

    /**
     * Slides the indicator line under the first or second third of the screen, then flips
     * isEnable. With a 1080 px screen the third is 360; if dip2px(30) returns 90, the first
     * position is (360 − 90) / 2 = 135 and the second is 360 + 135 = 495. The line, being 30dp
     * wide, is then centred in its third.
     */
    private void lineAnim(boolean open) {
        // Animates over 300 ms for tab clicks; 0 makes the initial placement in initView instant.
        long useTime = open ? 300 : 0;
        if (isEnable) {//展开上架
            int screenWidth = MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3;
            int left = screenWidth + (screenWidth - UIHelper.dip2px(30)) / 2;

            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, left).setDuration(useTime).start();
            mLastX = left;
        } else {//合并下架
            int left = (MyDisplayMetrics.getDisPlayMetrics().widthPixels / 3 - UIHelper.dip2px(30)) / 2;
            ObjectAnimator.ofFloat(mLineView, "translationX", mLastX, left).setDuration(useTime).start();
            mLastX = left;
        }
        isEnable = !isEnable;
    }

    //点击分类 子产品
    @Override
    public void childItemClick(CategoryBean categoryBean, int groupPosition, int childPosition) {
        ((WholesalerActivity) getActivity()).mDrawLayout.closeDrawers();
        if (mGroupPostion == groupPosition && mChildPosition == childPosition) {
            return;
        }
        mGroupPostion = groupPosition;
        mChildPosition = childPosition;
        mExAdapter.setPosition(groupPosition, childPosition);
        CategoryBean middle = mPresenter.mExDatas.get(groupPosition).getNode().get(childPosition);
        // Only the child id is set; mBigCategoryId keeps the value from the last group click and
        // is sent with it.
        mPresenter.mMiddleCategoryId = categoryBean.getCategoryId();
        mPresenter.requestData(isEnable, false, true);

        mAdapter.setCategoryId(mPresenter.mMiddleCategoryId);

        mTvCurrentSort.setVisibility(View.VISIBLE);
        mTvCurrentSort.setText("当前分类：" + mPresenter.mExDatas.get(groupPosition).getNode().get(childPosition).getCategoryName());
        setSortLeftImage(R.drawable.ic_sort_focus);
        mTvSort.setTextColor(Color.parseColor("#f88210"));
    }

    /**
     * The action depends on the current listing state: with isEnable true the row goes through
     * setSoldOut, otherwise through setPutAway.
     */
    @Override
    public void onStateListener(Context mContext, HomeCommodityBean.ListBean data) {
        if (isEnable) {
            mPresenter.setSoldOut(data);
        } else {
            mPresenter.setPutAway(data);
        }
    }

    @Override
    public void onUndercarriageListener(Context mContext, HomeCommodityBean.ListBean data) {
        mPresenter.requestDel(data);
    }

    /**
     * A new builder and dialog are made for every share, and the callbacks capture this row's
     * data. shareInfo later fills and triggers the same dialog once the presenter returns the
     * share info.
     */
    @Override
    public void onShareListener(Context mContext, final HomeCommodityBean.ListBean data) {
        mBuilder = GoodsShareDialog.builder(getActivity());
        mBuilder.setOnLoadImageListener(new GoodsShareDialog.OnLoadImageListener() {
            @Override
            public void start() {
                showLoadingDialog();
            }

            @Override
            public void end() {
                hideLoadingDialog();
            }
        });
        mBuilder.setOnShareClickListener(new GoodsShareDialog.OnShareClickListener() {
            @Override
            public void onShareToFriend(boolean isProduct) {
                requestShare(data, 0);
            }

            @Override
            public void generateSharePic(boolean hasLogo) {
                requestShare(data, 1);
            }
        });
        promotionShareDialog = mBuilder.builder();
        promotionShareDialog.show();

    }

    /**
     * Remembers the row before opening the picker, since onActivityResult and the upload callbacks
     * carry no position of their own.
     */
    @Override
    public void openPhoto(int position) {
        mCurrentClickUploadPosition = position;
        Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, UPLOAD_PHOTO);
    }

    /**
     * Row and position for the price dialog, kept in fields because its listener is created only
     * once. Each startEdit call overwrites them, so the shared listener always acts on the latest
     * row.
     */
    HomeCommodityBean.ListBean item;
    int position;

    /**
     * Users of supply type 1 edit only the price in a dialog, while everyone else opens the full
     * edit screen by product id.
     */
    @Override
    public void startEdit(HomeCommodityBean.ListBean titem, int tposition) {
        this.item = titem;
        this.position = tposition;
        if (UserOperation.getInstance().getSupplyType() == 1) {
            if (mChangeSalePriceDialog == null) {
                mChangeSalePriceDialog = new ChangeSalePriceDialog();
                mChangeSalePriceDialog.setActionListener(new ChangeSalePriceDialog.ActionListener() {
                    @Override
                    public void onPrice(String s) {
                        // The new price goes to minUnitPrice when the row sells in its minimum
                        // unit and to sellUnitPrice otherwise. The row is then redrawn at its
                        // stored position.
                        if (item.sellUnit.equals(item.minUnit)) {
                            item.minUnitPrice = Utils.parseDouble(s);
                        } else {
                            item.sellUnitPrice = Utils.parseDouble(s);
                        }
                        mAdapter.notifyItemChanged(position);
                    }
                });
            }
            mChangeSalePriceDialog.showNow(getChildFragmentManager(), "changePrice", item);

        } else {
            CommodityEditActivity.startMe(getContext(), titem.productId);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result is ignored, including an empty picker result.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == UPLOAD_PHOTO) {
            List<String> result = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used; the picker was opened with select_count_mode
            // 0.
            if (result == null) return;
            String compressImagePath = ImageUtil.compressImage(result.get(0), ImageUtil.getSaveImgFilePath(), 20);
            // The Uri is built with FileProvider above API 23 and from the file directly below it.
            // Only its null check affects the flow, while the upload itself is sent as the
            // compressed File.
            Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? FileProvider.getUriForFile(getActivity(), "com.eldatia.b2b.file_provider", new File(compressImagePath)) : Uri.fromFile(new File(compressImagePath));
            if (uri == null) return;
            LinkedHashMap<String, File> map = new LinkedHashMap<>();
            map.put(IMAGE_BATCH, new File(compressImagePath));
            mPresenter.postImageList(map);
        }
    }

    /**
     * Fires on the tag_refresh_edit_product event and reloads categories, which also reloads the
     * list through onGetCategoryData.
     */
    @Subscriber(tag = "tag_refresh_edit_product")
    public void onEvent(String result) {
        mPresenter.getCategoryData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Forwards the pop window's choice to the listener given in setActionListener and does nothing
     * when none was set.
     */
    @Override
    public void onGoodsPopWindowSelect(int result) {
        if (mListener != null) {
            mListener.selectReleaseType(result);
        }
    }


    public void setActionListener(IWholesalerAction listener) {
        this.mListener = listener;
    }

    /**
     * Retrying after a network error restarts the full chain, with categories first and then the
     * list.
     */
    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.getCategoryData();
    }

    /**
     * The share request uses the current storage id and the row's sku; i passes the 0 or 1 through
     * to shareInfo as gotoType.
     */
    private void requestShare(HomeCommodityBean.ListBean data, int i) {
        String storageId = StorageOperation.getInstance().getStorageId();
        mPresenter.requestShareInfo(storageId, data.skuCode, "1", i);
    }

    /**
     * The release menu is not shown right away: the presenter first fetches shop info, and
     * onShopInfo decides what to show.
     */
    public void showGoodsPopWindow() {
        mPresenter.shopInfo(true);
    }

    /**
     * Status 0 opens the release pop window under the title bar. Any other status shows a blocking
     * tip with the contact number from the response, which closes only through its button.
     */
    @Override
    public void onShopInfo(ShopInfoBean shopInfoBean) {
        if (shopInfoBean.getData().getStatus() == 0) {//正常
            new GoodsPopWindow(getActivity(), this).showAsDropDown(mTitlebar, 0, 0, Gravity.RIGHT);
            return;
        }

        final TipDialog tipDialog = new TipDialog(getActivity());
        tipDialog.setMessage("您当前店铺已被禁用商品发布，详情请联系客服(" + shopInfoBean.getData().getPhone() + ")");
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
