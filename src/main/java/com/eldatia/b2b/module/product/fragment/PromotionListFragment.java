/*
 * Shows a paged, pull-to-refresh list of promotion products for one activity, with an optional
 * auto-turning image banner in a non-selectable list header built from adverts passed in the
 * fragment arguments. getIntentData reads the arguments and calls mPresenter.setActivityId, so
 * getPresenter must already have created the presenter; bindData then builds the adapter and
 * banner from the lists that getIntentData filled. The presenter reports back through
 * bindPreSellData, onNoMoreData, onEmptyWarehouse and onLoadError, which all work on the shared
 * mPresellProducts list behind the adapter and on the refresh footer. Row cart and buy actions are
 * forwarded to an outside CartAction set with setCartAction.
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
import com.eldatia.b2b.module.product.presenter.PromotionFrgPresenter;
import com.eldatia.b2b.module.product.view.IPromotionListView;
import com.eldatia.b2b.utils.BannerImageV2HolderView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.product_entity.ProductDetailInfoBean;
import com.torsanix.model.product_entity.PromotionAreaCategoryBean;
import com.torsanix.model.product_entity.PromotionAreaListBean;
import com.torsanix.utils.ext.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PromotionListFragment extends BasicFragment
        implements PullToRefreshBase.OnRefreshListener<ListView> , AbsListView.OnScrollListener ,IPromotionListView{

    /**
     * Empty-state view: onEmptyWarehouse shows it, and bindPreSellData hides it again as soon as a
     * page with items arrives.
     */
    View mEmtypView;
    int tabPosition;
    View mViewEmptyTv;
    /**
     * Argument keys written by newInstance and read back in getIntentData; both sides must use the
     * same keys.
     */
    private static final String EXTRA_ID = "activityId";
    private static final String EXTRA_BANNER = "bannerlist";
    private ImageView mScrollToTopImg;
    private PullToRefreshListView mRefreshView;
    private ListView mListView;
    /**
     * Receiver of every cart and purchase action from list rows; the adapter callbacks call it
     * without a null check, so setCartAction must be called before any row action can fire.
     */
    private CartAction cartAction;

    /**
     * Backing list handed to the adapter in bindData. Pages are appended to it and it is cleared
     * in place, never replaced, so the adapter keeps seeing the same list object.
     */
    private List<ProductBean> mPresellProducts = new ArrayList<>();

    private PromotionAreaAdapter mAdapter;
    private PromotionFrgPresenter mPresenter;
    private String mActivityId;

    private ConvenientBanner mBannerView;
    private View viewBanner;
    private View mHeaderView;
    /**
     * Kept alongside mBannerList because banner clicks read the jump type and params from this
     * list at the same position as the clicked page.
     */
    List<PromotionAreaCategoryBean.DataBean.AdvertsBean> mAdvertsList = new ArrayList<>();
    /**
     * One ActivityBean per advert, in advert order, carrying only the picture URL; these are the
     * banner's pages.
     */
    private List<ActivityBean> mBannerList = new ArrayList<>();

    public CartAction getCartAction() {
        return cartAction;
    }

    public void setCartAction(CartAction cartAction) {
        this.cartAction = cartAction;
    }

    @Override
    public View initView() {
        View contentView = View.inflate(getActivity() , R.layout.fragment_presell_list , null);
        mRefreshView = (PullToRefreshListView) contentView.findViewById(R.id.list_warehouse);
        mRefreshView.setScrollLoadEnabled(true);
        mListView = mRefreshView.getRefreshableView();
        mListView.setDividerHeight(1);
        mListView.setSelector(R.color.transparent);
        mListView.setHorizontalScrollBarEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        mScrollToTopImg = (ImageView) contentView.findViewById(R.id.iv_scroll_top);
        mEmtypView =  contentView.findViewById(R.id.empty_view);
        mViewEmptyTv =  contentView.findViewById(R.id.tv_sub_tips);
        mViewEmptyTv.setVisibility(View.GONE);
        mHeaderView=View.inflate(getActivity() , R.layout.item_promotion_head , null);
        mBannerView = (ConvenientBanner) mHeaderView.findViewById(R.id.banner);
        viewBanner=mHeaderView.findViewById(R.id.view_banner);
        // The header is added as non-selectable with null data, so it sits at list position 0 and
        // does not produce item clicks.
        mListView.addHeaderView(mHeaderView,null,false);
        return contentView;
    }

    @Override
    public void getIntentData(Intent intent) {
       // Reads the fragment arguments set in newInstance; the Intent parameter is not used.
       Bundle extras=getArguments();
        if (extras != null) {
            mActivityId = extras.getString(EXTRA_ID);
            // getSerializable returns null when no list was stored, and the cast is unchecked.
            mAdvertsList = (List<PromotionAreaCategoryBean.DataBean.AdvertsBean>) extras
                    .getSerializable(EXTRA_BANNER);
            if (!ListUtils.Companion.isEmpty(mAdvertsList)) {
                for (int i = 0; i < mAdvertsList.size(); i++) {
                    ActivityBean dataBean = new ActivityBean();
                    dataBean.setActPicUrl(mAdvertsList.get(i).getPicUrl());
                    mBannerList.add(dataBean);
                }
            }
        }
        // Runs even without arguments, in which case the presenter receives a null id.
        mPresenter.setActivityId(mActivityId);
    }

    /**
     * activityId is stored with putSerializable but read with getString, which works because
     * String is Serializable. bannerList is cast to Serializable, so the list passed in must be a
     * serializable implementation or the cast throws.
     */
    public static PromotionListFragment newInstance(String activityId, List<PromotionAreaCategoryBean.DataBean.AdvertsBean> bannerList){
        final PromotionListFragment fragment = new PromotionListFragment();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_ID, activityId);
        args.putSerializable(EXTRA_BANNER, (Serializable) bannerList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindData() {
        // The adapter shares mPresellProducts. A quick add sends quantity "1" for the row's SKU,
        // and the dialog actions are passed through unchanged.
        mAdapter=new PromotionAreaAdapter(getContext(),mPresellProducts, R.layout.item_promotion_list, new PromotionAreaAdapter.AddShoppingCarClick() {
            @Override
            public void onAddClick(ProductBean bean) {
                cartAction.queryAdd("1",bean.getSkuCode());
            }

            @Override
            public void onBuyNow(List<ProductDetailInfoBean.SkuListBean> data, ProductBuyNewDialog mDialog) {
                cartAction.onBuyNow(data,mDialog);
            }

            @Override
            public void onAddToCart(List<ProductDetailInfoBean.SkuListBean> data, ProductBuyNewDialog mDialog) {
                cartAction.onAddToCart(data, mDialog);

            }
        });
        // The boolean flag is ignored; every quantity change only plays the cart animation from
        // the row's image.
        mAdapter.setOnNumChangeListener(new PromotionAreaAdapter.OnNumChangeListener() {
            @Override
            public void onProduct(ProductBean productBean, boolean type, ImageView imageView) {
                cartAction.addCartAnimation(productBean,imageView);
            }
        });
        mListView.setAdapter(mAdapter);
        // The list stays hidden until the first page arrives; bindPreSellData makes it visible
        // again.
        mRefreshView.setVisibility(View.GONE);
        mPresenter.loadFirstPage(true);
       // 设置指示器
        mBannerView.setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
        mBannerView.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Banner height follows the screen width. For a width of 1080 px, 1080*32/70 = 34560/70 =
        // 493 with integer division. Multiplying first keeps precision, whereas 1080/70*32 would
        // give 480.
        final int titleHeight = UIHelper.getDisplayWidth()*32/70;
        // Pages are created on mBannerList, so this relies on getIntentData having filled it
        // before bindData runs.
        mBannerView.setPages(
                new CBViewHolderCreator<BannerImageV2HolderView>() {
                    @Override
                    public BannerImageV2HolderView createHolder() {
                        BannerImageV2HolderView holderView = new BannerImageV2HolderView();
                        holderView.setHeight(titleHeight);
                        holderView.setAspectRatio(2.8846154f);
                        return holderView;
                    }
                }, mBannerList)
        ;
        mBannerView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position,View view) {
                // The guard checks mBannerList but indexes mAdvertsList; the two lists have equal
                // sizes because getIntentData builds one entry per advert.
                if (!ListUtils.Companion.isEmpty(mBannerList)) {
                    new SecondPageListener(getContext(),"" , mAdvertsList.get(position).getJumpType(), mAdvertsList.get(position).getParams()).onClick(view);
                }
            }
        });
        // The banner and its spacer view are shown, and the banner turns every 5000 ms, only when
        // there is at least one advert.
        if (!ListUtils.Companion.isEmpty(mBannerList)) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.notifyDataSetChanged();
            mBannerView.startTurning(5000);
            viewBanner.setVisibility(View.VISIBLE);
        } else {
            mBannerView.setVisibility(View.GONE);
            viewBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        mRefreshView.setOnRefreshListener(this);
        // The fragment itself handles the click; onClick forwards to super, then handles the
        // scroll-to-top button.
        mScrollToTopImg.setOnClickListener(this);
        mRefreshView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition works through the header-wrapping adapter, so no header offset
                // is needed here. Only product rows reach this listener because the header is
                // non-selectable.
                ProductBean productBean = (ProductBean) parent.getItemAtPosition(position);
                ProductDetailActivity.startMe(getContext() ,productBean.getProductId() , productBean.getStorageId());
            }
        });
    }

    @Override
    public BasePresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new PromotionFrgPresenter(getActivity(), this);
        }
        return mPresenter;
    }

    @Override
    public void finishRefresh() {
        // Ends both the pull-down and the pull-up state, so whichever load was running is closed.
        mRefreshView.onPullDownRefreshComplete();
        mRefreshView.onPullUpRefreshComplete();
    }

    @Override
    public void bindPreSellData(final PromotionAreaListBean.DataBean presellBean, boolean clearFlag) {
        mRefreshView.setVisibility(View.VISIBLE);
        // On a first page or a refresh, the list jumps to the top and the old items are dropped
        // before the new ones are added.
        if (clearFlag) {
            scrollToTop();
            mPresellProducts.clear();
        }

        if (!ListUtils.Companion.isEmpty(presellBean.getList())){
            if (mEmtypView.getVisibility()==View.VISIBLE) {
                mEmtypView.setVisibility(View.GONE);
            }
            mPresellProducts.addAll(presellBean.getList());
            mAdapter.notifyDataSetChanged();
            // Page size is 10. A page of 7 items marks the end at once, while a page of exactly 10
            // leaves paging on; if the next page then comes back empty, the else branch calls
            // onNoMoreData.
            if (presellBean.getList().size() < 10){ //10为每页数量 不足说明没有更多数据
                onNoMoreData();
            }
        } else {
            // An empty page shows the empty state only when nothing was loaded before; otherwise
            // the earlier items stay and only the footer changes.
            if (ListUtils.Companion.isEmpty(mPresellProducts)) {
                onEmptyWarehouse();
            } else {
                onNoMoreData();
            }
        }
    }

    @Override
    public void onEmptyWarehouse() {
        mPresellProducts.clear();
        mAdapter.notifyDataSetChanged();
        mEmtypView.setVisibility(View.VISIBLE);
        mRefreshView.setHasMoreData(false, "");
    }

    @Override
    public void onNoMoreData() {
        mRefreshView.setHasMoreData(false, "暂无更多商品");
    }

    @Override
    public void onCleanView() {
        mRefreshView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to page 1 and re-enables more data before reloading, so an earlier "no more"
        // state does not block paging after the refresh.
        mPresenter.setCurrentPage(1);
        mRefreshView.setHasMoreData(true, "");
        mPresenter.actionLoadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPresenter.loadMoreData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_scroll_top:
                scrollToTop();
                break;
            default:
                break;
        }
    }

    public void scrollToTop() {
        // The synthetic ACTION_CANCEL ends any touch gesture the list is tracking after the jump
        // to row 0.
        mListView.setSelection(0);
        mListView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        mScrollToTopImg.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 快速滑动时暂停加载图片，其余状态恢复
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                FrescoUtils.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                FrescoUtils.pause();
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the header, so the button appears once index 3 (the third
        // product) is the top row, and hides again at index 2 or less.
        if (firstVisibleItem > 2) {
            mScrollToTopImg.setVisibility(View.VISIBLE);

        } else {
            mScrollToTopImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadDataIfNetworkError() {
        mPresenter.loadFirstPage(true);
    }

    @Override
    public void onLoadError() {
        finishRefresh();
        // The network-error view appears only when nothing has been loaded; otherwise the loaded
        // items stay visible and only the refresh state is closed.
        if (mAdapter.getCount() == 0) {
            onNetworkError();
        }
    }

    /**
     * Implemented by the host that owns this fragment; each method receives one row action
     * forwarded from the adapter.
     */
    public interface CartAction {
        void queryAdd(String count, String skuCode);
        void addCartAnimation(ProductBean productBean, ImageView imageView);
        void onBuyNow(List<ProductDetailInfoBean.SkuListBean> data, ProductBuyNewDialog mDialog);
        void onAddToCart(List<ProductDetailInfoBean.SkuListBean> data, ProductBuyNewDialog mDialog);
    }

}
