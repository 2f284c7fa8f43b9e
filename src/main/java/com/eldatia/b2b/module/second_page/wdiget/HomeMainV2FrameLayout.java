/*
 * Builds a home-page block as a plain FrameLayout, with a banner at the top and a rounded white
 * card pinned to the bottom. The card holds a module grid and, only when the bean has announcement
 * notices, a 44 dp notice bar. The notice bar's presence decides the card's divider, the card's
 * height and the block's total height. The block's height is set for a RecyclerView parent, and
 * the banner and card overlap by 20 dp. It implements IDestroyView.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMainV2FrameLayout extends FrameLayout implements IDestroyView {
    ActivityBannerView bannerView;
    /**
     * Filled by init with one picture URL per ad, in the ads' order.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ActivityBeanData.ActivityItemBean mItemBean;
    private int[] clolrs;
    GradientDrawable backViewShape;
    public HomeMainV2FrameLayout(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        init();
    }

    private void init() {

        List<ActivityBeanData.ActBean> list = mItemBean.getAdsList();
        // When the bean has no ads, the URL list stays empty.
        if (!ListUtils.isEmpty(list)) {
            for (ActivityBeanData.ActBean actBean : list) {
                imageUrls.add(actBean.getActPicUrl());
            }
        }

        bannerView = new ActivityBannerView(getContext(),
                mItemBean, true);
        bannerView.setPageIndicatorBg(0xffe1e1e1);
        bannerView.setPointColorsStyleOne(getResources().getColor(R.color.colorPrimary), 0xffe1e1e1,
                UIHelper.dip2px(32));
        // The banner gets an explicit height equal to its total height and no top margin, so it
        // sits at the top of the frame.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, bannerView.getTotalHeight());
        params.topMargin = 0;
        bannerView.setLayoutParams(params);
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addView(bannerView);

        GridModuleView gridModuleView = new GridModuleView(getContext(), mItemBean, true);
        gridModuleView.setPageIndicatorBg(0xffe1e1e1);
        // The grid's indicator uses the same colors as the banner's, but with a 10 dp size instead
        // of 32 dp.
        gridModuleView.setPointColorsStyleOne(getResources().getColor(R.color.colorPrimary), 0xffe1e1e1, UIHelper.dip2px(10));
        gridModuleView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        gridModuleView.getTotalHeight()));

        GroupNoticeView groupNoticeView = null;
        // The notice bar is built only when an announcement config exists and has notices.
        // Otherwise groupNoticeView stays null, and every later step skips it or counts zero
        // height for it.
        if (mItemBean.getAnnConfig() != null && !ListUtils.isEmpty(mItemBean.getAnnConfig().getNoticeList())) {
            groupNoticeView = new GroupNoticeView(getContext(), mItemBean);
            groupNoticeView.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            UIHelper.dip2px(44)));
        }


        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The middle divider is drawn only between children, so it is set only when the card will
        // hold both the grid and the notice bar.
        if (groupNoticeView != null) {
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            layout.setDividerDrawable(getResources().getDrawable(R.drawable.shape_home_main_line));
        }

        layout.addView(gridModuleView);
        if (groupNoticeView != null) {
            layout.addView(groupNoticeView);
        }
        layout.setBackground(getResources().getDrawable(R.drawable.ic_corner_12_fff));
        // The card's height is the grid's height plus 44 dp when the notice bar is present. With
        // no notices it matches the grid alone.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                gridModuleView.getTotalHeight() + (groupNoticeView == null ? 0 : UIHelper.dip2px(44)));
        layoutParams.leftMargin = layoutParams.rightMargin = UIHelper.dip2px(12);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(layout, layoutParams);


        // The total is the card height plus the banner height, minus 20 dp of overlap. For
        // example, at a density where 44 dp is 132 px and 20 dp is 60 px, with a 300 px grid and a
        // 600 px banner: 300 + 132 + 600 - 60 = 972 px, or 840 px with no notices.
        int totalHeight = gridModuleView.getTotalHeight() + (groupNoticeView != null ? UIHelper.dip2px(44) : 0);
        int bannerTotalHeight = bannerView.getTotalHeight();
        totalHeight += bannerTotalHeight - UIHelper.dip2px(20);


        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, totalHeight));
    }

    /**
     * The IDestroyView hook has an empty body here.
     */
    @Override
    public void onDestroy() {
    }
}
