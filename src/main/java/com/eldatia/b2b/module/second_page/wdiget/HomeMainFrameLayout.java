/*
 * Builds a home-page block that a RecyclerView shows: an optional background image from the item
 * bean, a banner at the top, and a rounded white card at the bottom. The card stacks a module grid
 * above a 44 dp notice bar. The constructor stores the bean before init runs, because every step
 * of init reads it. The card overlaps the banner, so the block's height is less than the sum of
 * its parts.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.BgFrameLayout;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.StringUtils;

public class HomeMainFrameLayout extends BgFrameLayout {
    ActivityBannerView bannerView;
    private ActivityBeanData.ActivityItemBean mItemBean;
    public HomeMainFrameLayout(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        init();
    }



    public HomeMainFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    private void init() {
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setImageUri(mItemBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {

        }
        bannerView = new ActivityBannerView(getContext(),
                mItemBean, true);
        // Gives the banner's indicator the primary color, a light grey and a size of 32 dp
        // converted to pixels.
        bannerView.setPointColorsStyleOne(getResources().getColor(R.color.colorPrimary), 0xffe1e1e1,
                UIHelper.dip2px(32));
        addView(bannerView);

        GroupNoticeView groupNoticeView = new GroupNoticeView(getContext(), mItemBean);
        groupNoticeView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        UIHelper.dip2px(44)));


        GridModuleView gridModuleView = new GridModuleView(getContext(), mItemBean, true);
        gridModuleView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        gridModuleView.getTotalHeight()));


        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // With SHOW_DIVIDER_MIDDLE the divider is drawn only between children, here between the
        // grid and the notice bar.
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.addView(gridModuleView);
        // The divider drawable is set only when the grid has a positive height, so an empty grid
        // leaves no line above the notice bar.
        if (gridModuleView.getTotalHeight() > 0) {
            layout.setDividerDrawable(getResources().getDrawable(R.drawable.shape_home_main_line));
        }
        layout.addView(groupNoticeView);

        layout.setBackground(getResources().getDrawable(R.drawable.ic_corner_12_fff));

        // The card is exactly as tall as its two fixed-height children: the grid height plus the
        // 44 dp notice bar.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                gridModuleView.getTotalHeight() + UIHelper.dip2px(44));
        layoutParams.leftMargin = layoutParams.rightMargin = UIHelper.dip2px(12);
        // Bottom gravity pins the card to the lower edge of the frame, over the lower part of the
        // banner.
        layoutParams.gravity = Gravity.BOTTOM;
        addView(layout, layoutParams);




        // The block height is the card plus 20 dp, plus three quarters of the banner height, since
        // >> 2 takes a quarter rounded down. For example, take a density where 44 dp is 132 px and
        // 20 dp is 60 px, with a 300 px grid and a 600 px banner: 492 + 600 - 150 = 942 px.
        int totalHeight = gridModuleView.getTotalHeight() + UIHelper.dip2px(44);
        totalHeight += UIHelper.dip2px(20);
        int bannerTotalHeight = bannerView.getTotalHeight();

        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                totalHeight + bannerTotalHeight - (bannerTotalHeight >> 2)));
    }

    /**
     * Forwards to the banner, and does nothing if the banner has not been created.
     */
    public void addMaskLayer(){
        if(bannerView != null){
            bannerView.addMaskLayer();
        }
    }

}
