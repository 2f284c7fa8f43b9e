/*
 * Shows a non-looping, paged grid banner of recommended products, with left and right arrows.
 * Construction creates a PageConvPresenter and immediately asks it for products using the item
 * bean's api and max show count. The presenter answers through the IPageConView callbacks.
 * onBindData splits the products into pages of col × row items, applies the background, sizes the
 * view from the row count and turns on the arrows. Arrow visibility is then updated on every page
 * change, and an empty or failed result is passed on to the DataChangeListener.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.BgConvenientArrowBanner;
import com.eldatia.b2b.module.second_page.adapter.PageGridConvenBannerHolderView;
import com.eldatia.b2b.module.second_page.presenter.PageConvPresenter;
import com.eldatia.b2b.module.second_page.view.IPageConView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PageConvBannerViewWithArrow extends BgConvenientArrowBanner implements IPageConView {

    /**
     * Created in initLayout; it calls back into this view, so onBindData runs whenever the request
     * succeeds.
     */
    private PageConvPresenter mPresenter;
    /**
     * Pages shown by the banner, each holding at most col × row products; setPages is given this
     * same list instance.
     */
    private List<List<ProductBean>> mRecommendList = new ArrayList<>();
    ImageView mIvMaskLayer = null;
    /**
     * Only the item-bean constructor sets this field, and initLayout, onBindData and the holder
     * creator all read it.
     */
    private ActivityBeanData.ActivityItemBean mDataBean;

    /**
     * May be null; every call site checks for null before notifying.
     */
    private DataChangeListener mListener;

    public PageConvBannerViewWithArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PageConvBannerViewWithArrow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public PageConvBannerViewWithArrow(Context context, ActivityBeanData.ActivityItemBean data) {
        super(context, false);
        mDataBean = data;
        initLayout();
    }

    private void initLayout() {

        // The request starts here, during construction, so mDataBean must already be set before
        // initLayout runs.
        mPresenter = new PageConvPresenter(getContext(), this);
        // 发起请求拉数据
        mPresenter.getRecommendProducts(mDataBean.getApi(), mDataBean.getMaxShowNum());

        // Both arrows start hidden; onBindData shows the right arrow only once at least two pages
        // exist.
        leftImg.setVisibility(GONE);
        rightImg.setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any automatic page turning while the view is off the window.
        stopTurning();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach also stops turning, the same as a full detach.
        stopTurning();
    }

    /**
     * 确认左箭头和右箭头现实情况
     */
    private void handleVisibility() {
        // Runs on each page selection, so with two or more pages the left arrow hides on the first
        // page and the right arrow hides on the last.
        if (isFirstPage()) {
            leftImg.setVisibility(GONE);
        } else {
            leftImg.setVisibility(VISIBLE);
        }

        if (isLastPage()) {
            rightImg.setVisibility(GONE);
        } else {
            rightImg.setVisibility(VISIBLE);
        }
    }

    /**
     * Idempotent: once the mask ImageView exists, later calls return without adding a second one.
     */
    public void addMaskLayer() {
        if (mIvMaskLayer != null) {
            return;
        }
        mIvMaskLayer = new ImageView(getContext());
        // The mask fills the full width and is a fixed 44dp tall, with the drawable stretched by
        // FIT_XY.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44.0F));
        mIvMaskLayer.setImageResource(R.drawable.ic_home_top_bg);
        mIvMaskLayer.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvMaskLayer, layoutParams);
    }

    @Override
    public void onBindData(List<ProductBean> productBeanList) {
        // An empty or null list skips all paging and layout work and goes to the else branch,
        // which reports emptyData.
        if (!ListUtils.isEmpty(productBeanList)) {

            // Page capacity. For example, col 4 and row 2 give 8, so 19 products become pages of
            // 8, 8 and 3. If the product is 0, the size check never matches after an add, so every
            // product lands in one page, flushed at the last item.
            int pagerMax = mDataBean.getCol() * mDataBean.getRow();
            List<ProductBean> pagerBeanList = new ArrayList<>();
            for (int i = 0; i < productBeanList.size(); i++) {
                ProductBean productBean = productBeanList.get(i);
                pagerBeanList.add(productBean);
                // A page is flushed when it is full or when the last product is reached, so a
                // trailing partial page is kept. A copy is stored because pagerBeanList is cleared
                // and reused.
                if (pagerMax == pagerBeanList.size() || i == productBeanList.size() - 1) {
                    List<ProductBean> pager = new ArrayList<>();
                    pager.addAll(pagerBeanList);
                    mRecommendList.add(pager);
                    pagerBeanList.clear();
                }
            }

            // An image URL takes priority over a background colour; if both are empty, the
            // background is left as it is.
            if (!TextUtils.isEmpty(mDataBean.getBackgroundImgUrl())) {
                setImageUri(mDataBean.getBackgroundImgUrl());
            } else if (!TextUtils.isEmpty(mDataBean.getBackgroundColor())) {
                try {
                    // Color.parseColor throws on a malformed string; the exception is caught and
                    // printed, and the background stays unchanged.
                    setBackgroundColor(Color.parseColor(mDataBean.getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Each grid row takes 37/75 of the display width. With a width of 1080 and row 2, rate
            // = 74/75 and the height is (int) 1065.6 = 1065.
            float rate = mDataBean.getRow() * 37 / 75.0F;

            int height = (int) (UIHelper.getDisplayWidth() * rate);
            // Height of one grid item. For a width of 1080 this is (int) 532.8 = 532, matching one
            // row of the total height above.
            final int itemHeight = (int) (UIHelper.getDisplayWidth() * 37 / 75.0F);
            // Each holder renders a page as a grid with col columns, the shared item height and
            // the card flag from the item bean.
            setPages(new CBViewHolderCreator<PageGridConvenBannerHolderView>() {
                @Override
                public PageGridConvenBannerHolderView createHolder() {
                    PageGridConvenBannerHolderView pageGridConvenBannerHolderView = new PageGridConvenBannerHolderView();
                    pageGridConvenBannerHolderView.setNumColumns(mDataBean.getCol());
                    pageGridConvenBannerHolderView.setItemHeight(itemHeight);
                    pageGridConvenBannerHolderView.setIsShowCard(mDataBean.getIsShowCard());
                    return pageGridConvenBannerHolderView;
                }
            }, mRecommendList);
            // The banner does not wrap around and does not auto-turn, so the first and last pages
            // stay fixed for the arrow logic.
            setCanLoop(false);
            stopTurning();
            // The listener is added on every successful bind; only onPageSelected does anything,
            // and it refreshes the arrows.
            getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    handleVisibility();
                }
            });
            // The cast requires the parent to use LinearLayout.LayoutParams, or none at all; with
            // no params, new ones are created at full width and the computed height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
                params.width = LayoutParams.MATCH_PARENT;
            }

            // After the height is applied, the right arrow appears only when there are two or more
            // pages. For example, 8 products with capacity 8 make one page, so no right arrow.
            setLayoutParams(params);
            // 当所有数据少于两页时不需要显示右箭头
            if (mRecommendList.size() < 2) {
                rightImg.setVisibility(View.GONE);
            } else {
                rightImg.setVisibility(View.VISIBLE);
            }
        } else {
            // With no products only the left arrow is hidden here; the right arrow keeps whatever
            // state it had, which is GONE from initLayout.
            leftImg.setVisibility(GONE);
            if (mListener != null) {
                mListener.emptyData();
            }
        }

    }

    @Override
    public void onBindDataError() {
        // A bind error hides the right arrow and, like an empty result, tells the listener that
        // there is no data.
        rightImg.setVisibility(View.GONE);
        if (mListener != null) mListener.emptyData();
    }

    /**
     * This callback and the remaining view callbacks below are intentionally empty: load, network
     * and server errors, loading and tip views, toasts and close requests have no visible effect
     * on this banner.
     */
    @Override
    public void onLoadError() {

    }


    @Override
    public void onNetworkError() {

    }

    @Override
    public void onNetworkWithDataError() {

    }

    @Override
    public void onServerError(int errCode, String errMsg) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showTopTipView() {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean flag) {

    }

    @Override
    public void hideTopTipView() {

    }

    @Override
    public void hidePageLoadingView() {

    }

    @Override
    public void showErrorTextOnly(String errorMsg) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showPageLoadingView(boolean isBgClick) {

    }

    @Override
    public void showEmpty(String empty) {

    }

    @Override
    public void close() {

    }

    @Override
    public void showPageLoadingView() {

    }

    @Override
    public void hideLoadErrorView() {

    }

    /**
     * Holds a single listener; a new call replaces the previous one.
     */
    public void setDataChangeListener(DataChangeListener listener) {
        mListener = listener;
    }

    public interface DataChangeListener {
        void emptyData();
    }
}
