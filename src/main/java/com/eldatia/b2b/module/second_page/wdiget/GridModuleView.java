/*
 * Builds a paged grid banner of ad tiles for one list row from an ActivityItemBean. The
 * constructors call initLayout only when the bean has ads. initLayout paints the background unless
 * the view is grouped, drops filtered ads, settles the column and row counts, splits the ads into
 * pages of col×row tiles and hands them to the parent banner with a SecondPageGrideHolderView per
 * page. The page count and row count then fix the view's height, which getTotalHeight exposes.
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
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 方格+背景的栏位
 */
public class GridModuleView extends BgConvenientBanner {
    /**
     * Changed during layout: its ads list loses the filtered entries, and its col and row are
     * rewritten to the values the pages use.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;
    /**
     * Pixel height given to the layout params; stays 0 when no page is built.
     */
    private int totalHeight;
    /**
     * When true, no background is drawn and each page holder gets setColAndMargin(4,22).
     */
    private boolean isGroup;

    public GridModuleView(Context context, ActivityBeanData.ActivityItemBean data) {
        super(context,null);
        this.mItemBean = data;
        if (data != null && !ListUtils.isEmpty(data.getAdsList())) {
            initLayout();
        }
    }

    public GridModuleView(Context context, ActivityBeanData.ActivityItemBean data,boolean isGroup) {
        super(context,null);
        this.mItemBean = data;
        // Set before initLayout because initLayout reads it; the two-argument constructor leaves
        // it false.
        this.isGroup = isGroup;
        if (data != null && !ListUtils.isEmpty(data.getAdsList())) {
            initLayout();
        }
    }

    private void initLayout() {
        setCanLoop(false);
        if(!isGroup){
            if (!TextUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
                this.setImageUri(mItemBean.getBackgroundImgUrl());
            } else if (!TextUtils.isEmpty(mItemBean.getBackgroundColor())) {
                // The colour background is a rounded rectangle; the eight radii are the x and y
                // radii of the four corners, all the same dip value converted to pixels.
                try {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setGradientType(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadii(new float[]{UIHelper.dip2px(mItemBean.getCornerRadius()),UIHelper.dip2px(mItemBean.getCornerRadius()), UIHelper.dip2px(mItemBean.getCornerRadius()),
                            UIHelper.dip2px(mItemBean.getCornerRadius()),UIHelper.dip2px(mItemBean.getCornerRadius()),UIHelper.dip2px(mItemBean.getCornerRadius()),
                            UIHelper.dip2px(mItemBean.getCornerRadius()),UIHelper.dip2px(mItemBean.getCornerRadius())});
                    gradientDrawable.setColor(Color.parseColor(mItemBean.getBackgroundColor()));
                    this.setBackground(gradientDrawable);
                } catch (Exception e) {
                    // Color.parseColor throws on a malformed string, so a bad colour falls back to
                    // light grey and the build goes on.
                    this.setBackgroundColor(0xfff3f3f3);
                }
            }
        }

        List<ActivityBeanData.ActBean> arrayList = mItemBean.getAdsList();
        // Ads are collected here and removed after the loop, because removing them inside the
        // for-each would throw ConcurrentModificationException.
        List<ActivityBeanData.ActBean> needRemove = new ArrayList<>();
        for (ActivityBeanData.ActBean actBean : arrayList) {
            // An ad is dropped when its jump type matches one of three codes and the matching
            // storage flag is "0", or when its status is false.
            if ("17".equals(actBean.getJumpType()) && "0".equals(StorageOperation.getInstance().getIsShowExpired())) {
                needRemove.add(actBean);
            } else if ("19".equals(actBean.getJumpType()) && "0".equals(StorageOperation.getInstance().getIsShowBooking())) {
                needRemove.add(actBean);
            } else if ("13".equals(actBean.getJumpType()) && "0".equals(StorageOperation.getInstance().getIsShowHot())) {
                needRemove.add(actBean);
            }else if(!actBean.isStatus()){
                needRemove.add(actBean);
            }
        }
        arrayList.removeAll(needRemove);
        // If every ad is filtered out, no pages, indicator, height or layout params are set.
        if(arrayList.size() <= 0){
            return;
        }
        // A col or row of zero or less defaults to 5 columns and 1 row.
        if (mItemBean.getCol() <= 0) {
            mItemBean.setCol(5);
        }
        if(mItemBean.getRow() <= 0){
            mItemBean.setRow(1);
        }

        // With no more ads than columns, the grid shrinks to one row with one column per ad; for
        // example, 3 ads with col 5 give col 3 and row 1.
        if(arrayList.size() <= mItemBean.getCol()){
            mItemBean.setCol(arrayList.size());
            mItemBean.setRow(1);
        }else{
            // Otherwise row is capped at the number of rows the ads can fill: 12 ads with col 5
            // give 12/5 = 2, plus 1 for the remainder, so at most 3 rows.
            int addRow = arrayList.size()%mItemBean.getCol() == 0 ? 0 : 1;
            int totalRow = arrayList.size()/mItemBean.getCol()+addRow;
            if(mItemBean.getRow() > totalRow){
                mItemBean.setRow(totalRow);
            }
        }

        List<List<ActivityBeanData.ActBean>> list = new ArrayList<>();
        // Tiles per page. With col 5 and row 1, 12 ads give the full pages [0,5) and [5,10) and a
        // remainder page [10,12).
        int currentIndex = mItemBean.getCol()*mItemBean.getRow();
        int size = arrayList.size()/currentIndex;
        for (int i = 0; i < size; i++) {
            // Each page is a subList view of arrayList, not a copy.
            list.add(arrayList.subList(i * currentIndex,(i + 1) * currentIndex));
        }
        if(arrayList.size()%currentIndex !=0 ){
            list.add(arrayList.subList(size*currentIndex, arrayList.size()));
        }

        if(!ListUtils.isEmpty(list)) {

            // Height as a fraction of screen width: 17 units per row over 75, plus 2 units only
            // when there are several pages. For example, 1 row and 3 pages on a 1080 px screen
            // give 19/75 × 1080 = 273 px.
            float temp = 0.0f;
            if (list.size() <= 1) {
                int a = 17 * mItemBean.getRow();
                temp = a / 75f;
            } else {
                int a = 17 * mItemBean.getRow() + 2;
                temp = a / 75f;
            }


            totalHeight = (int) (UIHelper.getDisplayWidth() * (temp));

            setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
            //设置指示器位置（左、中、右）
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            setPages(new CBViewHolderCreator<SecondPageGrideHolderView>() {

                @Override
                public SecondPageGrideHolderView createHolder() {
                    SecondPageGrideHolderView secondPageGrideHolderView = new SecondPageGrideHolderView(mItemBean);
                    if(isGroup){
                        secondPageGrideHolderView.setColAndMargin(4,22);
                    }
                    return secondPageGrideHolderView;
                }

            }, list);
            // Indicator type "2" gives a tinted background with primary-colour points, and "1"
            // gives a numeric indicator. Any other type uses custom point colours, but only when
            // both colours are set; a bad colour string is logged and the default points are kept.
            if ("2".equals(mItemBean.getIndicatorType())) {
                this.setPageIndicatorBg(0xffe1e1e1);
                this.setPointColorsStyleOne(getResources().getColor(R.color.colorPrimary), 0xffe1e1e1, UIHelper.dip2px(5));
            } else if ("1".equals(mItemBean.getIndicatorType())) {
                this.showNumIndicator();
            } else if (!TextUtils.isEmpty(mItemBean.getIndicatorNormalColor()) && !TextUtils.isEmpty(mItemBean.getIndicatorPressColor())) {
                try {
                    this.setPointColors(Color.parseColor(mItemBean.getIndicatorPressColor()), Color.parseColor(mItemBean.getIndicatorNormalColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Uses RecyclerView params, so the view is sized as a RecyclerView row: full width,
            // with the computed height.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, totalHeight));
        }
    }

    /**
     * Returns 0 when initLayout did not run or built no page.
     */
    public int getTotalHeight() {
        return totalHeight;
    }
}
