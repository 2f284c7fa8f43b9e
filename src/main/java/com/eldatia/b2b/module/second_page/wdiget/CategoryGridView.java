/*
 * Shows hot categories as a grid inside a banner, with size and style taken from an activity item.
 * Constructing the view with an item starts HotCategoryPresenter's fetch. setDataForview(), the
 * ICategoryView callback that receives the list, puts the whole list on one page, builds a
 * CategoryGrideHolderView grid for it, applies the background and indicator, and sets a height
 * computed by getViewHeight(). The ICategoryView status callbacks are empty, so loading, errors
 * and empty results show nothing here.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.module.second_page.presenter.HotCategoryPresenter;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.module.second_page.view.ICategoryView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.HotCategoryEntity;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridView extends BgConvenientBanner implements ICategoryView {

    private HotCategoryPresenter mPresenter;

    private ActivityBeanData.ActivityItemBean mItemBean;
    public CategoryGridView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context, false);
        this.mItemBean = itemBean;
        // With no item nothing is fetched, since setDataForview() and getViewHeight() read the
        // item throughout.
        if (itemBean != null) {
            initLayout();
        }
    }

    public CategoryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {

        mPresenter = new HotCategoryPresenter(getContext(), this);
        // Starts the fetch; the grid is built only when the list reaches setDataForview().
        mPresenter.getHotCategory();


    }


    @Override
    public void setDataForview(List<HotCategoryEntity.HotCategory> productList) {


        List<List<HotCategoryEntity.HotCategory>> viewPageList = new ArrayList<>();
        // Both branches only compute an unused local value. A getCol() of 0 is treated
        // as 4 columns, as in getViewHeight.
        int col = mItemBean.getCol() == 0 ? 4 : mItemBean.getCol();
        if (productList.size() % col > 0) {
            //多了一页
            int rowCount = productList.size() / col;
        } else {
            //刚刚好一页
            int rowCount = productList.size() / col;

        }
        // A subList over the full range gives one page holding every item, so the banner has a
        // single grid page.
        viewPageList.add(productList.subList(0, productList.size()));


        if (!ListUtils.isEmpty(viewPageList)) {
            setPages(new CBViewHolderCreator<CategoryGrideHolderView>() {

                @Override
                public CategoryGrideHolderView createHolder() {
                    // Each page holder gets the same item, which supplies its column count,
                    // spacing and cell styling.
                    return new CategoryGrideHolderView(mItemBean);
                }
            }, viewPageList);


            // A background image URL takes priority; the color is used only when no image URL is
            // set.
            if (!TextUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
                setImageUri(mItemBean.getBackgroundImgUrl());
            } else {
                if (!TextUtils.isEmpty(mItemBean.getBackgroundColor())) {

                    // A malformed color is skipped, but the indicator below is still set.
                    try {
                        setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
                    } catch (Exception e) {
                    }


                    // The indicator drawables are set only in this color branch, so an image
                    // background, or no background at all, leaves the banner's own indicator
                    // setup.
                    setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
                    setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                }

            }

            // The cast requires any existing params to be RecyclerView.LayoutParams; when none are
            // set yet, new ones are created with the computed height.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, getViewHeight());
            } else {
                layoutParams.height = getViewHeight();
                layoutParams.width = LayoutParams.MATCH_PARENT;
            }

            // Padding comes from the item through ComponentUtils before the new layout params are
            // applied.
            ComponentUtils.setViewPadding(this, mItemBean);

            setLayoutParams(layoutParams);


        }


    }

    private int getViewHeight() {

        int topBorder = 0;
        int leftBorder = 0;
        int rightBorder = 0;
        int bottomBorder = 0;
        // Four values are read as top, right, bottom and left at indices 0 to 3; any other
        // non-empty size uses getExternalBorderAll() for all four sides, and an empty list leaves
        // every border at 0.
        List<Integer> border = mItemBean.getExternalBorder();
        if (!ListUtils.isEmpty(border)) {
            if (border.size() == 4) {
                rightBorder = UIHelper.dip2px(border.get(1));
                leftBorder = UIHelper.dip2px(border.get(3));
                topBorder = UIHelper.dip2px(border.get(0));
                bottomBorder = UIHelper.dip2px(border.get(2));
            } else {
                leftBorder = UIHelper.dip2px(mItemBean.getExternalBorderAll());
                rightBorder = leftBorder;
                topBorder = leftBorder;
                bottomBorder = leftBorder;
            }
        }
        // Each row is one column width minus both side borders plus 25dp, times the row count,
        // plus innerBorder per row as given, plus the top and bottom borders. With a 1080px
        // display, 4 columns, no borders, innerBorder 10, 2 rows and 25dp as 75px: (270 + 75) * 2
        // + 10 * 2 = 710.
        return
                ((UIHelper.getDisplayWidth() / (mItemBean.getCol() == 0 ? 4 : mItemBean.getCol()) - (leftBorder + rightBorder))+UIHelper.dip2px(25)) *mItemBean.getRow() + (mItemBean.getInnerBorder() * mItemBean.getRow()) + topBorder + bottomBorder;
    }


    /**
     * Every ICategoryView status callback from here down is empty; the view reacts only to the
     * data callback.
     */
    @Override
    public void close() {

    }

    @Override
    public void hasContentWhenNetWorkError(boolean isContent) {

    }

    @Override
    public void hideLoadErrorView() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void hidePageLoadingView() {

    }

    @Override
    public void hideTopTipView() {

    }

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
    public void onServerError(int statuCode, String responseString) {

    }

    @Override
    public void showEmpty(String msg) {

    }

    @Override
    public void showErrorTextOnly(String resStr) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void showPageLoadingView() {

    }

    @Override
    public void showPageLoadingView(boolean isRefresh) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showTopTipView() {

    }
}
