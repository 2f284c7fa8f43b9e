/*
 * Builds the views for a page made of configurable blocks. It picks a view class from each block
 * bean's template string, and returns null when the template is empty or not listed. Templates
 * starting with theme_ are built here as a RelativeLayout whose height follows the bean's
 * height-to-width ratio at display width, padded by the bean's external border and filled with
 * image tiles in fixed column and row fractions separated by the inner border. getCommonTheme
 * computes the content area and hands it to one private layout method per theme; each gets its
 * tiles from generateImageView and then adds RelativeLayout rules that refer to sibling ids. A
 * static helper applies the same external-border rules to any view.
 */
package com.eldatia.b2b.module.second_page.utils;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.product.widget.NewBanner;
import com.eldatia.b2b.module.second_page.wdiget.ActivityBannerView;
import com.eldatia.b2b.module.second_page.wdiget.AgentLayout;
import com.eldatia.b2b.module.second_page.wdiget.AreaGroupView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryActivityListView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGlobalScrollView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryGridView;
import com.eldatia.b2b.module.second_page.wdiget.CategoryRelativeLayoutView;
import com.eldatia.b2b.module.second_page.wdiget.FilterView;
import com.eldatia.b2b.module.second_page.wdiget.GridModuleV2View;
import com.eldatia.b2b.module.second_page.wdiget.GridModuleView;
import com.eldatia.b2b.module.second_page.wdiget.GroupFloorView;
import com.eldatia.b2b.module.second_page.wdiget.HighReturnListView;
import com.eldatia.b2b.module.second_page.wdiget.HomeMainFrameLayout;
import com.eldatia.b2b.module.second_page.wdiget.HomeMainV2FrameLayout;
import com.eldatia.b2b.module.second_page.wdiget.HorActListView;
import com.eldatia.b2b.module.second_page.wdiget.HorScrollActListView;
import com.eldatia.b2b.module.second_page.wdiget.HorScrollWareListView;
import com.eldatia.b2b.module.second_page.wdiget.NoticeView;
import com.eldatia.b2b.module.second_page.wdiget.PoolMerchantBannerView;
import com.eldatia.b2b.module.second_page.wdiget.ProductAreaV2View;
import com.eldatia.b2b.module.second_page.wdiget.ProductAreaView;
import com.eldatia.b2b.module.second_page.wdiget.ProductBaseBannerView;
import com.eldatia.b2b.module.second_page.wdiget.SearchView;
import com.eldatia.b2b.module.second_page.wdiget.SpaceView;
import com.eldatia.b2b.module.second_page.wdiget.TextTitleView;
import com.eldatia.b2b.module.second_page.wdiget.TitleImageView;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;

import java.util.List;

/**
 * Holds only the Context and a constant id base. Each call builds a fresh container and keeps no
 * per-block state, so one instance can build many blocks.
 */
public class ComponentUtils {
    /**
     * Base for the sibling ids set on tiles inside a theme container: tiles get BASE_ID + 1 up to
     * BASE_ID + 5 in list order, and rules such as BELOW and RIGHT_OF refer to these ids. The same
     * ids repeat in every container, which works because RelativeLayout rules only resolve against
     * siblings in the same parent.
     */
    private int BASE_ID = 0x1111;

    /**
     * Context used for every view built here, including the click handlers attached to tiles.
     */
    private Context mContext;

    public ComponentUtils(Context context) {
        mContext = context;

    }

    /**
     * Maps the bean's template string to a newly built view. Returns null when the template is
     * null or empty and also when it matches no case, so callers must handle null. The bean itself
     * must be non-null, since its template is read first.
     */
    public View getComponentView(ActivityBeanData.ActivityItemBean actBean) {
        View view = null;
        String template = actBean.getTemplate();
        // TextUtils.isEmpty covers both null and "", and the early return is needed because a
        // switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(template)) {
            return view;
        }
        switch (template) {
            case "home_main":
                view = new HomeMainFrameLayout(mContext, actBean);
                break;
            case "search_bar":
                view = new SearchView(mContext, actBean);
                break;

            case "banner":
                // Only a viewVersion of exactly 1 selects NewBanner; any other value, including 0,
                // falls back to ActivityBannerView.
                if (actBean.getViewVersion()==1){
                    view = new NewBanner(mContext, actBean);
                }else{
                    view = new ActivityBannerView(mContext, actBean);
                }
                break;
            case "notice":
                view = new NoticeView(mContext, actBean);
                break;
            case "horizontal_title":
                view = new CategoryRelativeLayoutView(mContext, actBean);
                break;
            case "horizontal_act":
                view = new HorActListView(mContext, actBean);
                break;
            case "scroll_act":
                view = new HorScrollActListView(mContext, actBean);
                break;
            case "area":
                view = new AreaGroupView(mContext, actBean);
                break;
            case "space":
                view = new SpaceView(mContext, actBean);
                break;
            case "high_return":
                view = new HighReturnListView(mContext, actBean);
                break;
            case "hot_category":
                view = new CategoryGridView(mContext, actBean);
                break;
            case "act_title":
                view = new TitleImageView(mContext, actBean);
                break;
            case "text_title":
                // The api field is blanked on the caller's bean before the title view is built, so
                // the view sees an empty api, and the bean keeps that empty value after this call.
                actBean.setApi("");
                view = new TextTitleView(mContext, actBean);
                break;
            case "horizontal_product":
                view = new HorScrollWareListView(mContext, actBean);
                break;
            case "module":
                view = new GridModuleView(mContext, actBean);
                break;
            case "grid_products":
                view = new GroupFloorView(mContext, actBean);
                break;
            case "share_area":
                view = new AgentLayout(mContext, actBean);
                break;
            case "action_product":
                view = new ProductAreaView(mContext, actBean);
                break;
            case "filter_product":
                // Only the context is passed here, so none of the bean's settings reach this view.
                view = new FilterView(mContext);
                break;
            case "poolMerchant":
                view = new PoolMerchantBannerView(mContext, actBean);
                break;
            case "product_base":
                view = new ProductBaseBannerView(mContext, actBean);
                break;
            case "stick_product_list":
                view = new CategoryActivityListView(mContext, actBean);
                break;
            case "global_scroll_title":
                view = new CategoryGlobalScrollView(mContext, actBean);
                break;
            case "union_head":
                view = new HomeMainV2FrameLayout(mContext, actBean);
                break;
            case "shop_list":
                view = new GridModuleV2View(mContext, actBean);
                break;
            case "action_product_v2":
                view = new ProductAreaV2View(mContext, actBean);
                break;
            // Every theme_ template goes to the shared builder, and the template string is passed
            // on so getCommonTheme can choose the tile arrangement.
            case "theme_lt1_lb1_r1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_lt1_lb2_r1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_lt2_lb1_r1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_lt2_lb2_r1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_l1_rt1_rb1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_l1_rt2_rb1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_l1_rt1_rb2":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_l1_rt2_rb2":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_1b1_l1_rt1_rb1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_1b1_l1_rt1_rb2":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
            case "theme_1b4_lt1_lb1_rt1_rb1":
                view = getCommonTheme(actBean.getTemplate(), actBean);
                break;
        }
        // An unmatched template leaves view at null.
        return view;
    }

    /**
     * Builds a theme block: a RelativeLayout at full display width whose height keeps the bean's
     * aspect ratio, padded by the external border, colored by the bean's background and filled
     * with tiles by the layout method matching template. A null bean yields a plain empty View,
     * and too few ads yield the container with no tiles.
     */
    public View getCommonTheme(String template, ActivityBeanData.ActivityItemBean actBean) {

        if (actBean == null) {
            // Returning a bare View instead of null keeps callers from having to check; it has no
            // size rules and no content.
            return new View(mContext);
        }

        // The cast to float before dividing keeps the fraction. For a bean of width 750 and height
        // 300 on a 1080 px display the ratio is 0.4 and height is 432 px. With a width of 0 the
        // division gives Infinity or NaN, which the int cast below turns into Integer.MAX_VALUE or
        // 0.
        float ratio = (float) actBean.getHeight() / actBean.getWidth();
        int height = (int) (UIHelper.getDisplayWidth() * ratio);


        List<Integer> paddings = actBean.getExternalBorder();

        int paddingLeft = 0;
        int paddingTop = 0;

        int paddingRight = 0;
        int paddingBottom = 0;
        // Border values are in dp and converted with UIHelper.dip2px. Any non-empty list whose
        // size is not four uses only its first value for every side, so [8] and [8, 4] both give 8
        // dp all round. A null or empty list leaves all padding at 0.
        if (!ListUtils.isEmpty(paddings)) {
            // four values are given as top, right, bottom, left
            if (paddings.size() == 4) {
                paddingTop = UIHelper.dip2px(paddings.get(0));
                paddingRight = UIHelper.dip2px(paddings.get(1));
                paddingBottom = UIHelper.dip2px(paddings.get(2));
                paddingLeft = UIHelper.dip2px(paddings.get(3));
            } else {
                paddingLeft = UIHelper.dip2px(paddings.get(0));
                paddingTop = paddingLeft;
                paddingRight = paddingLeft;
                paddingBottom = paddingLeft;
            }
        }

        // The inner border is the gap between neighbouring tiles; the layout methods split it so
        // that two adjacent tiles together give up one full gap.
        int paddingInner = UIHelper.dip2px(actBean.getInnerBorder());


        // The content area is the container minus its padding, in px, and the layout methods
        // divide this rather than the full size. With a 1080 px display, a height of 432 and 30 px
        // padding on every side, contentWidth is 1020 and contentHeight is 372; these numbers,
        // with a paddingInner of 12, are used in the examples below.
        float contentWidth = UIHelper.getDisplayWidth() - (paddingLeft + paddingRight);
        float contentHeight = height - (paddingTop + paddingBottom);


        RelativeLayout container = new RelativeLayout(mContext);
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        // RecyclerView.LayoutParams suit a container placed directly in a RecyclerView; the width
        // fills the parent while the height is the fixed value derived above.
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(w, height);
        container.setLayoutParams(lp);
        // Padding on the container insets all tiles at once, and RelativeLayout measures
        // ALIGN_PARENT rules from the padded edges, so tiles pinned right or bottom stay inside
        // the border.
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);


        try {

            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names; any other
            // string throws.
            container.setBackgroundColor(Color.parseColor(actBean.getBackgroundColor()));
        }catch (Exception e){
            // an invalid or missing color keeps the default background
        }

        // Each ad takes the block's roundCorner and cornerRadius. This must happen before the
        // layout switch, because generateImageView reads these fields from the ad when building
        // its tile. The ad beans are changed in place.
        List<ActivityBeanData.ActBean> adsList = actBean.getAdsList();
        if (adsList != null) {
            for (ActivityBeanData.ActBean actBeanItem : adsList) {
                actBeanItem.setRoundCorner(actBean.getRoundCorner());
                actBeanItem.setCornerRadius(actBean.getCornerRadius());
            }
        }
        // Each case checks the minimum number of ads its layout reads by index; extra ads are
        // ignored. With fewer ads, or a template not listed here, the container is returned with
        // only its padding and background.
        switch (template) {
            case "theme_l1_rt1_rb1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 3) {
                    generateTheme_l1_rt1_rb1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_l1_rt2_rb1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 4) {
                    generateTheme_l1_rt2_rb1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_l1_rt1_rb2":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 4) {
                    generateTheme_l1_rt1_rb2(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_l1_rt2_rb2":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 5) {
                    generateTheme_l1_rt2_rb2(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_lt1_lb1_r1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 3) {
                    generateTheme_lt1_lb1_r1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_lt1_lb2_r1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 4) {
                    generateTheme_lt1_lb2_r1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_lt2_lb1_r1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 4) {
                    generateTheme_lt2_lb1_r1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_lt2_lb2_r1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 5) {
                    generateTheme_lt2_lb2_r1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_1b1_l1_rt1_rb1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 3) {
                    generateTheme_1b1_l1_rt1_rb1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_1b1_l1_rt1_rb2":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 4) {
                    generateTheme_1b1_l1_rt1_rb2(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
            case "theme_1b4_lt1_lb1_rt1_rb1":
                if (!ListUtils.isEmpty(adsList) && adsList.size() >= 4) {
                    // This template is built by generateTheme_1b1_lt1_lb1_rt1_rt1, which reads
                    // four ads.
                    generateTheme_1b1_lt1_lb1_rt1_rt1(paddingInner, contentWidth, contentHeight, container, adsList);
                }
                break;
        }
        return container;
    }

    /**
     * Lays out four tiles in two half-width columns with staggered rows: on the left a
     * quarter-height tile above a three-quarter-height one, on the right the reverse. With the
     * example numbers each tile is 510 - 6 = 504 px wide; short tiles are 93 - 6 = 87 px and tall
     * ones 279 - 6 = 273 px, so each column's tiles total 360 px and leave a 12 px gap between
     * them. The right tiles are pinned right, starting at 516, which leaves the 12 px column gap.
     */
    private void generateTheme_1b1_lt1_lb1_rt1_rt1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {

        // Half the gap is taken from each tile that borders it, so two neighbours leave one full
        // paddingInner. Integer division drops an odd pixel: a paddingInner of 5 gives an inner of
        // 2, and two such tiles leave a 4 px gap.
        int inner = paddingInner / 2;

        ActivityBeanData.ActBean item1 = adsList.get(0);
        int width = (int) (contentWidth / 2) - inner;
        int height = (int) (contentHeight / 4) - inner;
        SimpleDraweeView img1 = generateImageView(item1, width, height);
        img1.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth / 2) - inner;
        height = (int) (contentHeight * 3 / 4) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth / 2) - inner;
        height = (int) (contentHeight * 3 / 4) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth / 2) - inner;
        height = (int) (contentHeight / 4) - inner;
        SimpleDraweeView img4 = generateImageView(item4, width, height);
        img4.setId(BASE_ID + 4);


        // img1 takes the default top-left position, and img2 is pinned both under img1 and to the
        // bottom edge of the content area.
        container.addView(img1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.addRule(RelativeLayout.BELOW, img1.getId());
        container.addView(img2);

        // Right-column tiles are pinned to the right edge; img3 stays at the top by default and
        // img4 takes the bottom-right corner.
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img4);

    }

    /**
     * Lays out a half-width, full-height tile on the left and, on the right, a half-width tile on
     * top over two quarter-width tiles at the bottom. With the example numbers img1 is 504 wide;
     * img3 starts at 516 after its margin and is 255 - 12 = 243 wide, ending at 759; img4 is 249
     * wide and pinned right, starting at 771, so the small tiles are also 12 px apart.
     */
    private void generateTheme_1b1_l1_rt1_rb2(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;

        ActivityBeanData.ActBean item1 = adsList.get(0);
        int width = (int) (contentWidth / 2) - inner;
        int height = (int) (contentHeight);
        SimpleDraweeView img1 = generateImageView(item1, width, height);
        img1.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth / 2) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        // This tile borders a gap on both sides, so it gives up a full paddingInner. Its
        // leftMargin is counted from img1's edge, which already stops half a gap short of the slot
        // boundary.
        width = (int) (contentWidth * 1 / 4) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 1 / 4) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img4 = generateImageView(item4, width, height);
        img4.setId(BASE_ID + 4);


        container.addView(img1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        // img2 is pinned right and stays at the top by default.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // img3 follows img1 plus the full gap and sits on the bottom edge, while img4 takes the
        // bottom-right corner.
        lp3.addRule(RelativeLayout.RIGHT_OF, img1.getId());
        lp3.leftMargin = paddingInner;
        container.addView(img3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img4);
    }

    /**
     * Lays out two stacked two-thirds-width tiles on the left and one full-height third-width tile
     * on the right. With the example numbers the left tiles are 674 x 180 and the right tile 334 x
     * 372. The right tile, pinned right, starts at 686, leaving a 12 px gap, and img2's topMargin
     * of 12 places it from 192 to 372.
     */
    private void generateTheme_lt1_lb1_r1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;
        int width;
        int height;

        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView = generateImageView(item1, width, height);
        imageView.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView2 = generateImageView(item2, width, height);
        imageView2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 1 / 3) - inner;
        // A full-height tile touches only a vertical gap, so only its width loses half a gap.
        height = (int) (contentHeight);
        SimpleDraweeView imageView3 = generateImageView(item3, width, height);
        imageView3.setId(BASE_ID + 3);


        container.addView(imageView);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        lp2.addRule(RelativeLayout.BELOW, imageView.getId());
        lp2.topMargin = paddingInner;
        container.addView(imageView2);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(imageView3);
    }

    /**
     * Mirrors generateTheme_lt1_lb1_r1: a full-height third-width tile on the left and two stacked
     * two-thirds-width tiles on the right. With the example numbers img1 is 334 wide and img2 runs
     * from 346 to 1020 after its margin. img3 is pinned to the bottom-right corner, so the two 180
     * px tiles leave a 12 px gap from 180 to 192.
     */
    private void generateTheme_l1_rt1_rb1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;
        int width;
        int height;


        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView imageView = generateImageView(item1, width, height);
        imageView.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView2 = generateImageView(item2, width, height);
        imageView2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView3 = generateImageView(item3, width, height);
        imageView3.setId(BASE_ID + 3);


        container.addView(imageView);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        // img2 stays at the top and gets its horizontal position from img1 plus the margin; img3
        // only needs the corner rules.
        lp2.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        lp2.leftMargin = paddingInner;
        container.addView(imageView2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(imageView3);

    }

    /**
     * Lays out a full-height third-width tile on the left, a two-thirds-width tile at the top
     * right and two third-width tiles beneath it. With the example numbers img1 spans 0–334 and
     * img2 346–1020. img3 spans 346–674, being 340 - 12 = 328 wide, and img4 is 334 wide pinned
     * right from 686, so every gap is 12 px.
     */
    private void generateTheme_l1_rt1_rb2(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;
        int width;
        int height;


        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView imageView = generateImageView(item1, width, height);
        imageView.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView2 = generateImageView(item2, width, height);
        imageView2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        // Same double-sided gap rule as the small left tile in generateTheme_1b1_l1_rt1_rb2.
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView3 = generateImageView(item3, width, height);
        imageView3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView4 = generateImageView(item4, width, height);
        imageView4.setId(BASE_ID + 4);


        container.addView(imageView);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(imageView2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        lp3.leftMargin = paddingInner;
        container.addView(imageView3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(imageView4);
    }

    /**
     * Lays out a full-height tile on the left, two third-width tiles across the top right and one
     * two-thirds-width tile across the bottom right, swapping the row roles of
     * generateTheme_l1_rt1_rb2. With the example numbers img2 spans 346–674, img3 686–1020 and
     * img4 346–1020.
     */
    private void generateTheme_l1_rt2_rb1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {

        int inner = paddingInner / 2;
        int width;
        int height;


        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView imageView = generateImageView(item1, width, height);
        imageView.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView2 = generateImageView(item2, width, height);
        imageView2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView3 = generateImageView(item3, width, height);
        imageView3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView imageView4 = generateImageView(item4, width, height);
        imageView4.setId(BASE_ID + 4);


        container.addView(imageView);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imageView2.getLayoutParams();
        // ALIGN_PARENT_TOP here and on img3 states the default top position explicitly.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp2.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        lp2.leftMargin = paddingInner;
        container.addView(imageView2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) imageView3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(imageView3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) imageView4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(imageView4);

    }

    /**
     * Lays out a full-height tile on the left and a two-by-two grid of third-width, half-height
     * tiles on the right, which needs five ads. Tiles next to img1 (img2 and img4) use RIGHT_OF
     * plus the full margin, and the outer tiles (img3 and img5) are pinned right. With the example
     * numbers the grid columns run 346–674 and 686–1020, and its rows 0–180 and 192–372.
     */
    private void generateTheme_l1_rt2_rb2(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {

        int inner = paddingInner / 2;
        int width;
        int height;


        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView img1 = generateImageView(item1, width, height);
        img1.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img4 = generateImageView(item4, width, height);
        img4.setId(BASE_ID + 4);


        ActivityBeanData.ActBean item5 = adsList.get(4);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img5 = generateImageView(item5, width, height);
        img5.setId(BASE_ID + 5);


        container.addView(img1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.addRule(RelativeLayout.RIGHT_OF, img1.getId());
        lp2.leftMargin = paddingInner;
        container.addView(img2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.RIGHT_OF, img1.getId());
        lp4.leftMargin = paddingInner;
        container.addView(img4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) img5.getLayoutParams();
        lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img5);
    }

    /**
     * Mirrors generateTheme_l1_rt2_rb2: a two-by-two grid of third-width tiles on the left and a
     * full-height tile on the right. The outer grid column sits at the left edge by default, with
     * img3 pinned to the bottom. The inner column follows it by RIGHT_OF and a margin, and img5 is
     * pinned right. With the example numbers the columns are 0–334, 346–674 and 686–1020.
     */
    private void generateTheme_lt2_lb2_r1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;
        int width;
        int height;


        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img1 = generateImageView(item1, width, height);
        img1.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img4 = generateImageView(item4, width, height);
        img4.setId(BASE_ID + 4);

        ActivityBeanData.ActBean item5 = adsList.get(4);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView img5 = generateImageView(item5, width, height);
        img5.setId(BASE_ID + 5);


        container.addView(img1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.addRule(RelativeLayout.RIGHT_OF, img1.getId());
        lp2.leftMargin = paddingInner;
        container.addView(img2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        // img3 has no horizontal rule, so it sits at the left edge; img4 then lines up beside it
        // on the bottom row.
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(img3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp4.addRule(RelativeLayout.RIGHT_OF, img3.getId());
        lp4.leftMargin = paddingInner;
        container.addView(img4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams) img5.getLayoutParams();
        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img5);
    }

    /**
     * Lays out two third-width tiles across the top left, one two-thirds-width tile across the
     * bottom left and a full-height tile on the right. img2 uses ALIGN_TOP on img1 to share its
     * top edge, img3 goes under img1 with a full-gap topMargin, and img4 is pinned right. With the
     * example numbers img3 spans 0–674 horizontally and 192–372 vertically.
     */
    private void generateTheme_lt2_lb1_r1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;
        int width;
        int height;


        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img = generateImageView(item1, width, height);
        img.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView img4 = generateImageView(item4, width, height);
        img4.setId(BASE_ID + 4);

        container.addView(img);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.addRule(RelativeLayout.RIGHT_OF, img.getId());
        lp2.addRule(RelativeLayout.ALIGN_TOP, img.getId());
        lp2.leftMargin = paddingInner;
        container.addView(img2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp3.addRule(RelativeLayout.BELOW, img.getId());
        lp3.topMargin = paddingInner;
        container.addView(img3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img4);
    }

    /**
     * Lays out a two-thirds-width tile at the top left, two third-width tiles under it and a
     * full-height tile on the right. img3 needs BELOW img1 and RIGHT_OF img2, each with its own
     * margin, so that it shares img2's row and keeps the column gap. With the example numbers the
     * bottom row runs 0–334 and 346–674, and img4 starts at 686.
     */
    private void generateTheme_lt1_lb2_r1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {
        int inner = paddingInner / 2;
        int width;
        int height;

        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 2 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img1 = generateImageView(item1, width, height);
        img1.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 1 / 3) - paddingInner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        ActivityBeanData.ActBean item4 = adsList.get(3);
        width = (int) (contentWidth * 1 / 3) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView img4 = generateImageView(item4, width, height);
        img4.setId(BASE_ID + 4);


        container.addView(img1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.addRule(RelativeLayout.BELOW, img1.getId());
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.topMargin = paddingInner;
        container.addView(img2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.addRule(RelativeLayout.BELOW, img1.getId());
        lp3.addRule(RelativeLayout.RIGHT_OF, img2.getId());
        lp3.leftMargin = paddingInner;
        lp3.topMargin = paddingInner;
        container.addView(img3);

        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams) img4.getLayoutParams();
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        container.addView(img4);
    }

    /**
     * Lays out two half-width columns: a full-height tile on the left and two stacked half-height
     * tiles on the right. With the example numbers each tile is 504 wide. img2 starts at 516 after
     * its margin, and img3, pinned to the bottom-right corner, also starts at 1020 - 504 = 516, so
     * the right column lines up.
     */
    private void generateTheme_1b1_l1_rt1_rb1(int paddingInner, float contentWidth, float contentHeight, RelativeLayout container, List<ActivityBeanData.ActBean> adsList) {

        int inner = paddingInner / 2;
        int width;
        int height;

        ActivityBeanData.ActBean item1 = adsList.get(0);
        width = (int) (contentWidth * 1 / 2) - inner;
        height = (int) (contentHeight);
        SimpleDraweeView img1 = generateImageView(item1, width, height);
        img1.setId(BASE_ID + 1);


        ActivityBeanData.ActBean item2 = adsList.get(1);
        width = (int) (contentWidth * 1 / 2) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img2 = generateImageView(item2, width, height);
        img2.setId(BASE_ID + 2);


        ActivityBeanData.ActBean item3 = adsList.get(2);
        width = (int) (contentWidth * 1 / 2) - inner;
        height = (int) (contentHeight / 2) - inner;
        SimpleDraweeView img3 = generateImageView(item3, width, height);
        img3.setId(BASE_ID + 3);


        container.addView(img1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) img2.getLayoutParams();
        lp2.addRule(RelativeLayout.RIGHT_OF, img1.getId());
        lp2.leftMargin = paddingInner;
        container.addView(img2);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) img3.getLayoutParams();
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(img3);
    }


    /**
     * Builds one ad tile with a placeholder drawable, FIT_XY scaling, optional rounding, a click
     * handler and RelativeLayout params of the given size. FIT_XY stretches the image to the exact
     * tile size whatever its own aspect. The layout methods rely on these params being
     * RelativeLayout.LayoutParams, since they cast getLayoutParams() to add their rules.
     */
    private SimpleDraweeView generateImageView(final ActivityBeanData.ActBean adBean, int width, int height) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        // Rounding applies only when roundCorner is exactly the string "1"; putting the constant
        // first means a null value simply gets no rounding. The radius is given in dp and
        // converted to px.
        if ("1".equals(adBean.getRoundCorner())) {
            RoundingParams rounding = RoundingParams.fromCornersRadius(UIHelper.dip2px(adBean.getCornerRadius()));
            hierarchy.setRoundingParams(rounding);
        }

        // On each click a new SecondPageListener is built from the ad's name, jump type and params
        // and handed the clicked view. The getters are read at click time, so later changes to the
        // ad bean affect later clicks.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SecondPageListener(mContext, adBean.getActName(), adBean.getJumpType(), adBean.getParams()).onClick(v);
            }
        });

        // Fresco shows the placeholder until the image from the ad's URL has loaded.
        imageView.setImageURI(Uri.parse(adBean.getActPicUrl()));

        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Public variant for a TopFloor bean with the same placeholder, scaling, click handling and
     * sizing as the ad tile. It applies no rounding and passes an empty name to
     * SecondPageListener.
     */
    public SimpleDraweeView generateImageView(final ActivityBeanData.TopFloor activityContent, int width, int height) {
        SimpleDraweeView imageView = new SimpleDraweeView(mContext);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SecondPageListener(mContext, "", activityContent.getJumpType(), activityContent.getParams()).onClick(v);
            }
        });

        imageView.setImageURI(Uri.parse(activityContent.getActPicUrl()));

        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Applies a bean's external-border padding to any view, using the same list rules as
     * getCommonTheme. For example, [6] gives 6 dp on every side, while [0, 12, 0, 12] gives
     * horizontal padding only.
     */
    public static void setViewPadding(View view, ActivityBeanData.ActivityItemBean actBean) {

        int paddingLeft = 0;
        int paddingTop = 0;

        int paddingRight = 0;
        int paddingBottom = 0;


        List<Integer> borders = actBean.getExternalBorder();
        if (!ListUtils.isEmpty(borders)) {
            // four values are given as top, right, bottom, left
            if (borders.size() == 4) {
                paddingTop = UIHelper.dip2px(borders.get(0));
                paddingRight = UIHelper.dip2px(borders.get(1));
                paddingBottom = UIHelper.dip2px(borders.get(2));
                paddingLeft = UIHelper.dip2px(borders.get(3));
            } else {
                paddingLeft = UIHelper.dip2px(borders.get(0));
                paddingTop = paddingLeft;
                paddingRight = paddingLeft;
                paddingBottom = paddingLeft;
            }

        }

        // All four sides are set at once, so any padding the view already had is replaced, with
        // zeros when the list is empty.
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

    }
}
