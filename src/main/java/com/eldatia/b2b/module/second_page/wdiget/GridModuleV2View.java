/*
 * A non-looping banner that lays out an activity item's ads as a paged grid of col × row cells.
 * The constructor stores the item and runs initLayout only when the item has ads. initLayout
 * styles the background, clamps the column and row counts to the number of ads, and slices the ad
 * list into pages. It then hands the pages to the banner, with SecondPageGrideHolderV2View as the
 * page holder, and fixes its own height from the cell size. getTotalHeight returns a separate
 * height computed from the row count and the screen width.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class GridModuleV2View extends BgConvenientBanner {

    /**
     * This is the caller's bean itself, so the column and row values clamped in initLayout are
     * written back onto it.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;
    /**
     * Margins in dp above and below the page indicator; they are also added to the height when
     * there is more than one page.
     */
    private int pageIndicatorTopMarginValue = 5, pageIndicatorBottomMarginValue = 5;
    private boolean isGroup;


    /**
     * With a null item or an empty ad list no layout is done: no pages are set and totalHeight
     * stays 0.
     */
    public GridModuleV2View(Context context, ActivityBeanData.ActivityItemBean bean) {
        super(context, null);
        mItemBean = bean;
        if (null != mItemBean && !ListUtils.isEmpty(mItemBean.getAdsList())) {
            initLayout();
        }
    }

    private int totalHeight;

    private void initLayout() {
        setCanLoop(false);
        if (!isGroup) {
            // A background image takes priority; the colour path runs only when the image URL is
            // empty.
            if (!TextUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
                setImageUri(mItemBean.getBackgroundImgUrl());

            } else if (!TextUtils.isEmpty(mItemBean.getBackgroundColor())) {
                // Color.parseColor throws on an unparsable string; the catch leaves the background
                // unchanged. When roundCorner is "1", the colour is drawn as a rectangle with
                // radius dip2px(cornerRadius).
                try {
                    if ("1".equalsIgnoreCase(mItemBean.getRoundCorner())) {//是否需要圆角
                        GradientDrawable grad = new GradientDrawable();
                        grad.setShape(GradientDrawable.RECTANGLE);
                        grad.setGradientType(GradientDrawable.RECTANGLE);
                        grad.setCornerRadius(UIHelper.dip2px(mItemBean.getCornerRadius()));
                        grad.setColor(Color.parseColor(mItemBean.getBackgroundColor()));
                        setBackground(grad);

                    } else {
                        setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
                    }
                } catch (Exception ignore) {
                }

            }
        }
        List<ActivityBeanData.ActBean> oldListData = mItemBean.getAdsList();
        if (oldListData.size() <= 0)
            return;
        List<ActivityBeanData.ActBean> removeListData = oldListData;
        // Unset or non-positive values fall back to 5 columns and 1 row.
        if (mItemBean.getCol() <= 0) {//未配置时使用默认列数
            mItemBean.setCol(5);
        }
        if (mItemBean.getRow() <= 0) {//未配置时使用默认行数
            mItemBean.setRow(1);
        }
        // Clamping example: 3 ads with col 5 become col 3, row 1. With 12 ads, col 5 and row 4,
        // the ads need 12/5 + 1 = 3 rows, so row drops to 3.
        if (removeListData.size() <= mItemBean.getCol()) {
            mItemBean.setCol(removeListData.size());
            mItemBean.setRow(1);
        } else {
            int oldValue = removeListData.size() / mItemBean.getCol() + (removeListData.size() % mItemBean.getCol() == 0 ? 0 : 1);
            if (mItemBean.getRow() > oldValue) {
                mItemBean.setRow(oldValue);
            }
        }
        List<List<ActivityBeanData.ActBean>> tempCacheData = new ArrayList<>();
        // Each page holds col × row ads. For example, 12 ads with col 5 and row 2 give temp 10 and
        // itemCount 1: one full page [0, 10), then a remainder page [10, 12), so 2 pages.
        int temp = mItemBean.getCol() * mItemBean.getRow();
        int itemCount = removeListData.size() / temp;
        for (int i = 0; i < itemCount; i++) {//每页 col*row 个分组
            tempCacheData.add(removeListData.subList(i * temp, (i + 1) * temp));
        }

        if (removeListData.size() % temp != 0)//是否有余数
            tempCacheData.add(removeListData.subList(itemCount * temp, removeListData.size()));

        if (ListUtils.isEmpty(tempCacheData)) {
            return;
        }
        int size = tempCacheData.size();
        int cValue = 17;
        // heightUnits is a float, so the division below is not truncated. With row 2 and 2 pages
        // it is 2 * 17 + 2 = 36, and totalHeight = 36 / 75 * displayWidth.
        float heightUnits = mItemBean.getRow() * cValue + (size > 1 ? 2 : 0);

        totalHeight = (int) ((heightUnits / 75f) * UIHelper.getDisplayWidth());


        setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        setPageIndicatorMargin(new int[]{0, UIHelper.dip2px(pageIndicatorTopMarginValue), 0, UIHelper.dip2px(pageIndicatorBottomMarginValue)});
        // Every page holder is built with the same item bean.
        setPages(new CBViewHolderCreator<SecondPageGrideHolderV2View>() {
            @Override
            public SecondPageGrideHolderV2View createHolder() {
                return new SecondPageGrideHolderV2View(mItemBean);
            }
        }, tempCacheData);

        if (null != mItemBean) {
            List<Integer> mSpace = mItemBean.getExternalBorder();
            if (mSpace.size() >= 4) {
                int left = mSpace.get(0);
                int right = mSpace.get(2);
            }
        }
        // For example, a display 1080 wide with col 5 gives r = 216, and cellWidth = (int)(216 /
        // 1.8666…) = 115.
        double r = UIHelper.getDisplayWidth() / mItemBean.getCol();
        int cellWidth = (int) (r / 1.86666666666666667);
        // Space for the indicator margins is added only when there is more than one page, the case
        // where indicator margins are included in the height.
        int itemHeightSize = tempCacheData.size() > 1 ? UIHelper.dip2px(pageIndicatorTopMarginValue) + UIHelper.dip2px(pageIndicatorBottomMarginValue) : 0;

        // The height is cellWidth per row, plus a fixed 10dp, plus 20dp and 18dp per row, plus the
        // indicator space. For example, cellWidth 115 with 1 row and 1 page gives 115 + dip2px(10)
        // + dip2px(20) + dip2px(18).
        int resultHeight = (cellWidth) * mItemBean.getRow() + UIHelper.dip2px(10) + UIHelper.dip2px(20) * mItemBean.getRow() + UIHelper.dip2px(18) * mItemBean.getRow() + itemHeightSize;

        // The params are typed for a RecyclerView parent: width matches the parent and height is
        // resultHeight.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, resultHeight));
    }

    /**
     * Returns 0 when initLayout did not run, or returned before computing it; the value differs
     * from the height set in the layout params.
     */
    public int getTotalHeight() {
        return totalHeight;
    }
}
