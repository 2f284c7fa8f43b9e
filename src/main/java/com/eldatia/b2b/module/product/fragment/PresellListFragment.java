/*
 * Shows a paged list of presale products under an optional banner of adverts, inside a
 * pull-to-refresh list. newInstance packs an activity id and advert list into arguments,
 * getIntentData turns the adverts into banner entries and hands the id to the presenter, and
 * bindData wires the adapter, requests the first page and starts the banner. The presenter reports
 * back through bindPreSellData, onEmptyWarehouse, onNoMoreData and onLoadError, while pull
 * gestures call into the presenter for page one or the next page. Cart events from list rows are
 * forwarded to the CartAction the host sets, so it must be set before rows are used.
 */
package com.eldatia.b2b.module.product.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.basic_mvp.BasePresenter;
import com.eldatia.b2b.basic_mvp.BasicFragment;
import com.eldatia.b2b.dialog.ProductBuyNewDialog;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.product.adapter.PromotionAreaAdapter;
import com.eldatia.b2b.module.product.presenter.PresellFrgPresenter;
import com.eldatia.b2b.module.product.view.IPresellListView;
import com.eldatia.b2b.utils.BannerImageV2HolderView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.model.product_entity.PresellProductData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.PromotionAreaBean;
import com.torsanix.utils.ext.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PresellListFragment extends BasicFragment implements IPresellListView, PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener {
    View mEmtypView;
    View mViewEmptyTv;
    private View mHeaderView;
    private ConvenientBanner mBannerView;
    private static final String EXTRA_ID = "activityId";
    private static final String EXTRA_BANNER = "bannerlist";
    private String mActivityId;
    private ImageView mScrollToTopImg;
    int tabPosition;
    private View viewBanner;
    /**
     * Receives every cart and buy event from list rows; the adapter callbacks in bindData
     * dereference it directly, so a row action before setCartAction throws NullPointerException.
     */
    private CartAction cartAction;

    public CartAction getCartAction() {
        return cartAction;
    }
    public void setCartAction(CartAction cartAction) {
        this.cartAction = cartAction;
    }




    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    private PresellFrgPresenter mPresenter;
    /**
     * Shared with the adapter by reference; bindPreSellData and onEmptyWarehouse change it in
     * place and then notify the adapter, so it must not be reassigned.
     */
    private List<ProductBean> mPresellProducts = new ArrayList<>();
    private PromotionAreaAdapter mAdapter;
    /**
     * Kept alongside mBannerList because banner clicks read jump type and params from this list at
     * the clicked banner position.
     */
    List<PromotionAreaBean.ProductInfoBean.AdvertsBean> mAdvertsList = new ArrayList<>();

    /**
     * One ActivityBean per advert, carrying only the picture URL, in the same order as
     * mAdvertsList.
     */
    private List<ActivityBean> mBannerList = new ArrayList<>();

    @Override
    public View initView() {

        View view = View.inflate(getActivity(), R.layout.fragment_presell_list, null);
        mRefreshView = (PullToRefreshListView) view.findViewById(R.id.list_warehouse);
        // Enables pull-up loading at the list end, which calls onPullUpToRefresh.
        mRefreshView.setScrollLoadEnabled(true);
        mListView = mRefreshView.getRefreshableView();
        mListView.setDividerHeight(1);
        mListView.setSelector(R.color.transparent);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);

        mScrollToTopImg = (ImageView) view.findViewById(R.id.iv_scroll_top);

        mEmtypView = view.findViewById(R.id.empty_view);
        mViewEmptyTv = view.findViewById(R.id.tv_sub_tips);
        mViewEmptyTv.setVisibility(View.GONE);
        mHeaderView = View.inflate(getActivity(), R.layout.item_promotion_head, null);
        mBannerView = (ConvenientBanner) mHeaderView.findViewById(R.id.banner);
        viewBanner = mHeaderView.findViewById(R.id.view_banner);
        // Added before the adapter is set in bindData and marked not selectable; it takes list
        // position 0, so product rows start at position 1 for getItemAtPosition and onScroll.
        mListView.addHeaderView(mHeaderView, null, false);
        return view;
    }


    @Override
    public void getIntentData(Intent intent) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mActivityId = bundle.getString(EXTRA_ID);
            // Each advert becomes a banner entry below; mBannerList is appended to rather than
            // cleared here.
            mAdvertsList = (List<PromotionAreaBean.ProductInfoBean.AdvertsBean>) bundle.getSerializable(EXTRA_BANNER);
            if (!ListUtils.isEmpty(mAdvertsList)) {
                for (int i = 0; i < mAdvertsList.size(); i++) {
                    ActivityBean ac = new ActivityBean();
                    ac.setActPicUrl(mAdvertsList.get(i).getPicUrl());
                    mBannerList.add(ac);
                }
            }
        }
        // Runs even without arguments, passing a null id, and relies on mPresenter already having
        // been created through getPresenter.
        mPresenter.setActivityId(mActivityId);
    }

    public static PresellListFragment newInstance(String id, List<PromotionAreaBean.ProductInfoBean.AdvertsBean> advertsList) {
        PresellListFragment presellListFragment = new PresellListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ID, id);
        bundle.putSerializable(EXTRA_BANNER, (Serializable) advertsList);
        presellListFragment.setArguments(bundle);
        return presellListFragment;
    }

    @Override
    public void bindData() {
        // Row callbacks only forward to cartAction; the fragment holds no cart state itself.
        mAdapter = new PromotionAreaAdapter(getContext(), mPresellProducts, R.layout.item_promotion_list, new PromotionAreaAdapter.AddShoppingCarClick() {
            @Override
            public void onAddClick(ProductBean data) {
                // A quick add from a row always requests a quantity of "1".
                cartAction.queryAdd("1", data);
            }
            @Override
            public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog) {
                cartAction.onBuyNow(skuList,dialog);
            }
            @Override
            public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog) {
                cartAction.onAddToCart(skuList,dialog);
            }
        });
        mAdapter.setOnNumChangeListener(new PromotionAreaAdapter.OnNumChangeListener() {
            @Override
            public void onProduct(ProductBean ProductBean, boolean b, ImageView iv) {
                cartAction.addCartAnimation(ProductBean,iv);
            }
        });
        mListView.setAdapter(mAdapter);

        // The list stays hidden until the first page arrives; bindPreSellData makes it visible
        // again.
        mRefreshView.setVisibility(View.GONE);
        mPresenter.loadFirstPage(true);

        mBannerView.setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
        mBannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Pages are bound to mBannerList, which getIntentData has already filled, so no later
        // refresh of the banner data happens in this class.
        mBannerView.setPages(new CBViewHolderCreator<BannerImageV2HolderView>() {
            @Override
            public BannerImageV2HolderView createHolder() {
                BannerImageV2HolderView view = new BannerImageV2HolderView();
                view.setAspectRatio(2.8846153846153846153846153846154f);
                return view;
            }
        }, mBannerList);
        mBannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Guards taps when no banner entries exist.
                if (ListUtils.isEmpty(mBannerList)) {
                    return;
                }

                // The banner position indexes mAdvertsList directly, which works because
                // mBannerList was built from it one entry per advert in the same order.
                new SecondPageListener(getContext(), "", mAdvertsList.get(position).getJumpType(), mAdvertsList.get(position).getParams()).onClick(view);
            }
        });
        // Both the banner and its surrounding view_banner container are hidden together so no
        // empty space remains above the list.
        if (ListUtils.isEmpty(mBannerList)) {
            mBannerView.setVisibility(View.GONE);

            viewBanner.setVisibility(View.GONE);
        } else {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.notifyDataSetChanged();
            // Auto-advances the banner every 5000 ms.
            mBannerView.startTurning(5000L);

            viewBanner.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setListener() {
        mRefreshView.setOnRefreshListener(this);
        // The fragment itself is the click listener; onClick below calls super first and then
        // handles the scroll-to-top id.
        mScrollToTopImg.setOnClickListener(this);
        mRefreshView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //商品页
                ProductBean item = (ProductBean) (parent.getItemAtPosition(position));
                // The header was added as not selectable, so clicks arrive only for product rows;
                // getItemAtPosition goes through the list's header-aware adapter and returns the
                // ProductBean for that row.
                ProductDetailActivity.startMe(getContext(), item.getProductId(), item.getStorageId());
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on first request and then reused, so every caller shares one presenter.
        if (mPresenter == null) {
            mPresenter = new PresellFrgPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public void finishRefresh() {
        // Both directions are completed because the same call ends either a pull-down refresh or a
        // pull-up page load.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void bindPreSellData(PresellProductData.PresellDataBean presellBean, boolean isRefresh) {
        //显示控件
        mRefreshView.setVisibility(View.VISIBLE);
        mEmtypView.setVisibility(View.GONE);

        //需要清除列表
        if (isRefresh) {
            //滚动到首项
            scrollToTop();
            // A refresh replaces the list, so old rows are dropped and paging is re-enabled before
            // the new page is added.
            mPresellProducts.clear();
            mRefreshView.setHasMoreData(true, "");
        }
        //正常情况
        if (!ListUtils.isEmpty(presellBean.getList())) {
            // Pages are appended; for example a page of 20 keeps pull-up loading enabled, while a
            // page of 13 is below 20 and calls onNoMoreData so no further page is requested.
            mPresellProducts.addAll(presellBean.getList());
            mAdapter.notifyDataSetChanged();
            //一页不够  认为不再请求下一页
            if (presellBean.getList().size() < 20)
                onNoMoreData();
            return;
        }
        //本次没有商品：集合为空则显示空视图，否则到最后一页
        if (ListUtils.isEmpty(mPresellProducts)) {
            onEmptyWarehouse();
        } else {
            onNoMoreData();
        }
    }

    @Override
    public void onEmptyWarehouse() {
        // Clears any rows left from earlier pages so the empty view is shown alone, hides the
        // banner and turns off pull-up loading.
        mPresellProducts.clear();
        mAdapter.notifyDataSetChanged();
        mEmtypView.setVisibility(View.VISIBLE);
        mBannerView.setVisibility(View.GONE);
        mRefreshView.setHasMoreData(false, "");

    }

    @Override
    public void onNoMoreData() {
        // Turns off pull-up loading and shows the given text as the list footer message.
        mRefreshView.setHasMoreData(false, "暂无更多商品");
    }

    @Override
    public void onCleanView() {
        // INVISIBLE hides the list but keeps its layout space, unlike the GONE used in bindData.
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the presenter to page 1 before reloading, so the reload starts from the first
        // page.
        mPresenter.setCurrentPage(1);
        mPresenter.actionLoadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.loadMoreData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_scroll_top) {
            scrollToTop();
        }
    }

    public void scrollToTop() {
        // Position 0 is the banner header, so this shows the very top of the list.
        mListView.setSelection(0);
        //取消正在进行的滑动
        mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));

        // Hidden immediately; onScroll shows it again once the list moves far enough down.
        mScrollToTopImg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 停止滚动或手指拖动
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Image loading continues while idle or finger-dragging and pauses only during a
                // fling.
                FrescoUtils.resume();
                break;
            // 正在滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                //停止Fresco加载
                FrescoUtils.pause();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the header as 0, so the button appears once the header and the
        // first two product rows have scrolled off, for example at firstVisibleItem 3.
        if (firstVisibleItem > 2) {
            mScrollToTopImg.setVisibility(View.VISIBLE);
        } else {
            mScrollToTopImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        // Retries from page one after a network error view.
        mPresenter.loadFirstPage(true);
    }

    /**
     * Implemented by the host screen to handle cart additions, the add-to-cart animation and the
     * buy-now and add-to-cart dialog actions raised by list rows.
     */
    public interface CartAction{
        void queryAdd(String num,ProductBean productBean);
        void addCartAnimation(ProductBean ProductBean,ImageView iv);
        void onBuyNow(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog);
        void onAddToCart(List<ProductDetailInfoBean.SkuListBean> skuList, ProductBuyNewDialog dialog);
    }

    @Override
    public void onLoadError() {

        finishRefresh();

        // The adapter counts only product rows, so the full network error view appears only when
        // nothing is listed; with products already showing, a failed page just ends the refresh
        // indicators.
        if (mAdapter.getCount() == 0) {
            onNetworkError();
        }

    }


}
