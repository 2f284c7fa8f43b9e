/*
 * Builds an auto-turning carousel of activity adverts on top of BgConvenientBanner, configured
 * from an ActivityItemBean. Each bean-taking constructor stores its arguments and then calls
 * initLayout. initLayout reads the bean once to set the background, padding, height, margins,
 * indicator look and position, page clipping and click handling. Page turning runs every 5000 ms
 * while the view is attached and stops on any detach. The ad list chosen in initLayout is shared
 * by the page holders, the click handler and the gray-background page listener.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.utils.ActivityBannerHolderView;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.AppTools;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class ActivityBannerView extends BgConvenientBanner {
    /**
     * Adverts shown as pages, indexed by page position in the click and page-change handlers;
     * taken from getAdsList, or from getAdsList2 when isGroup is set.
     */
    private List<ActivityBeanData.ActBean> mAdvertBeans;
    /**
     * Optional indicator padding; when null, setPageIndicatorPadding is not called.
     */
    private int[] mPageIndicatorPadding = null;
    /**
     * Created once by addMaskLayer; a non-null value means the mask has already been added.
     */
    ImageView mIvMaskLayer = null;
    private ActivityBeanData.ActivityItemBean mItemBean;
    /**
     * Banner height in pixels, set in initLayout as the display width times the bean's
     * height/width ratio.
     */
    private int totalHeight;
    /**
     * When true, initLayout skips the background and padding setup and uses the second ad list.
     */
    private boolean isGroup;

    public ActivityBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ActivityBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();

    }

    public ActivityBannerView(Context context, ActivityBeanData.ActivityItemBean
            bean) {
        super(context, true);
        this.mItemBean = bean;
        initLayout();
    }

    public ActivityBannerView(Context context, ActivityBeanData.ActivityItemBean
            bean, boolean isGroup) {
        super(context, true);
        this.mItemBean = bean;
        // Must be set before initLayout, which branches on it.
        this.isGroup = isGroup;
        initLayout();
    }

    public ActivityBannerView(Context context, ActivityBeanData.ActivityItemBean
            bean, int[] pageIndicatorPadding) {
        super(context, true);
        this.mItemBean = bean;
        // Stored before initLayout so the padding is applied there.
        this.mPageIndicatorPadding = pageIndicatorPadding;
        initLayout();
    }

    /**
     * Applies the bean's settings in a fixed order; setListener runs only after totalHeight is
     * computed, because the holders it creates fall back to totalHeight when the bean's height is
     * 0.
     */
    private void initLayout() {
        mAdvertBeans = mItemBean.getAdsList();
        if (!isGroup) {
            // A background image takes precedence over a background color; a color string that
            // Color.parseColor rejects only prints a stack trace.
            if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
                this.setImageUri(mItemBean.getBackgroundImgUrl());
            } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
                try {
                    this.setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Padding from the bean is applied only when viewVersion is not 1.
            if (mItemBean.getViewVersion() != 1) {
                ComponentUtils.setViewPadding(this, mItemBean);
            }
        } else {
            mAdvertBeans = mItemBean.getAdsList2();
        }

        if (mPageIndicatorPadding != null)
            this.setPageIndicatorPadding(mPageIndicatorPadding);
        // Gray points mark unselected pages and red marks the selected one, right-aligned by
        // default; the position string below can override the alignment.
        this.setPageIndicator(new int[]{
                R.drawable.ic_indicator_gray_point,
                R.drawable.ic_indicator_red_point});
        this.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // 高度为图片的“高/宽比”，缺省时为0.3
        float height = 0.3f;
        // Float division, e.g. 300/750 gives 0.4; a zero width yields Infinity or NaN instead of
        // throwing, and the check below replaces that with 0.3.
        height = (float) mItemBean.getHeight() / mItemBean.getWidth();
        if (mItemBean.getHeight() == 0 || mItemBean.getWidth() == 0) {
            height = 0.3f;
        }
        // E.g. on a 1080 px wide display, a ratio of 0.4 gives a totalHeight of 432 px.
        totalHeight = (int) (UIHelper.getDisplayWidth() * height);

        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
            // ExternalBorder is read as top, right, bottom, left in dp (indices 0 to 3) and
            // converted to px; with fewer than four entries the margins stay zero.
            if (mItemBean.getExternalBorder() != null && mItemBean.getExternalBorder().size() >= 4) {
                params.leftMargin = UIHelper.dip2px(mItemBean.getExternalBorder().get(3));
                params.topMargin = UIHelper.dip2px(mItemBean.getExternalBorder().get(0));
                params.rightMargin = UIHelper.dip2px(mItemBean.getExternalBorder().get(1));
                params.bottomMargin = UIHelper.dip2px(mItemBean.getExternalBorder().get(2));
            }
            this.setLayoutParams(params);
        } catch (Exception e) {
            // If reading the margins throws, the banner still gets full width and totalHeight,
            // just without margins.
            this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight));
        }
        setListener();

        // Both colors must be present; setPointColors takes the press color first, then the normal
        // color.
        if (!TextUtils.isEmpty(mItemBean.getIndicatorNormalColor()) && !TextUtils.isEmpty(mItemBean.getIndicatorPressColor())) {
            try {
                this.setPointColors(Color.parseColor(mItemBean.getIndicatorPressColor()), Color.parseColor(mItemBean.getIndicatorNormalColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unknown or missing positions keep the right alignment set above.
        if ("bottom_center".equals(mItemBean.getIndicatorPosition())) {
            this.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if ("bottom_right".equals(mItemBean.getIndicatorPosition())) {
            this.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if ("bottom_left".equals(mItemBean.getIndicatorPosition())) {
            this.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }

        //背景跟随当前图片变灰显示
        if ("1".equals(mItemBean.getChangeBgImg())) {
            // A gray copy of the current ad picture sits behind the pager at child index 0; it
            // starts with the first ad and is refreshed on each page selection.
            final SimpleDraweeView draweeView = new SimpleDraweeView(getContext());

            if (!ListUtils.isEmpty(mAdvertBeans)) {
                Utils.handleGrayBitmap(draweeView, mAdvertBeans.get(0).getActPicUrl(), getContext());
            }

            this.addView(draweeView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            this.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The index comes from the pager's getCurrentItem, not from the callback
                    // argument.
                    String picUrl = mAdvertBeans.get(getViewPager().getCurrentItem()).getActPicUrl();
                    Utils.handleGrayBitmap(draweeView, picUrl, getContext());
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }

        //图片之间边距
        if ("1".equals(mItemBean.getThemeType())) {
            // Theme types 1 and 2 pass the bean's space and width rate to two different
            // clip-padding setups; any other value calls neither.
            setPageClipPadding(mItemBean.getSpace(), mItemBean.getBannerWidthRate());
        } else if ("2".equals(mItemBean.getThemeType())) {
            setRightPageClipPadding(mItemBean.getSpace(), mItemBean.getBannerWidthRate());
        }

        //显示1/6指示器
        if ("1".equals(mItemBean.getIndicatorType())) {
            // The point indicator settings above are still applied before this call.
            showNumIndicator();
        }
    }


    /**
     * Registers the holder factory for mAdvertBeans and a click handler that passes the clicked
     * ad's name, jump type and params to SecondPageListener.
     */
    private void setListener() {
        this.setPages(new CBViewHolderCreator<ActivityBannerHolderView>() {
            @Override
            public ActivityBannerHolderView createHolder() {
                ActivityBannerHolderView view = new ActivityBannerHolderView();
                // A positive bean height is taken as dp and converted to px; otherwise the holder
                // uses totalHeight.
                view.setHeight(mItemBean.getHeight() > 0 ? UIHelper.dip2px(mItemBean.getHeight()) : totalHeight);
                view.setStyle(mItemBean.getThemeType());
                view.setPadding(mItemBean.getImagePadding());
                // The corner radius applies only when roundCorner is "1"; any other value sets 0.
                if ("1".equals(mItemBean.getRoundCorner())) {
                    view.setCornerRadius(UIHelper.dip2px(mItemBean.getCornerRadius()));
                } else {
                    view.setCornerRadius(0);
                }
                return view;
            }
        }, mAdvertBeans);
        //设置点击事件
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (!ListUtils.isEmpty(mAdvertBeans)) {
                    // The position indexes mAdvertBeans directly; an empty or null list ignores
                    // the click.
                    ActivityBeanData.ActBean bean = mAdvertBeans.get(position);
                    // onClick receives null as its view; only the constructor arguments are
                    // passed.
                    new SecondPageListener(getContext(), bean.getActName(), bean.getJumpType(), bean.getParams()).onClick(null);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-turning runs every 5000 ms while the view is attached; the detach overrides below
        // stop it.
        startTurning(5000);
    }

    @Override
    public void onFinishTemporaryDetach() {
        // Restarts turning when a temporary detach ends, pairing with onStartTemporaryDetach.
        super.onAttachedToWindow();
        startTurning(5000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTurning();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopTurning();
    }

    /**
     * 添加状态栏遮罩
     */
    public void addMaskLayer() {
        // A repeat call returns here, so the mask is added at most once.
        if (mIvMaskLayer != null) {
            return;
        }
        mIvMaskLayer = new ImageView(getContext());
        // E.g. at density 3, 44 dp is 132 px, and a 72 px status bar would make the mask 204 px
        // tall.
        int titleHeight = UIHelper.dip2px(44);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The cast requires the view's context to be an Activity.
            titleHeight += AppTools.getStatusHeight((Activity) getContext());
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, titleHeight);
        mIvMaskLayer.setImageResource(R.drawable.ic_home_top_bg);
        mIvMaskLayer.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the existing children, so it is drawn over them at the top of the banner.
        addView(mIvMaskLayer, params);
    }

    /**
     * Pixel height computed during construction, the same value used for the layout params.
     */
    public int getTotalHeight() {
        return totalHeight;
    }

}
