/*
 * Shows a grid advertising banner. The item's wares list is split into pages of up to six
 * products, and each page is rendered by PageGridConvenBannerHolderView inside the
 * ConvenientBanner pager. initLayout also applies the background, padding, indicator colors,
 * alignment and style, optional page-clip layouts, and an optional backdrop image that follows the
 * selected page's ad picture. Auto-turning starts when a temporary detach finishes and stops on
 * any detach.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.module.second_page.adapter.PageGridConvenBannerHolderView;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格类广告
 */

public class PageConvBannerView extends BgConvenientBanner {
    /**
     * Each inner list is one pager page holding at most six products, filled in order by
     * initLayout.
     */
    private List<List<ProductBean>> mRecommendList = new ArrayList<>();
    /**
     * Ad entries, indexed by pager position to pick the backdrop picture.
     */
    private List<ActivityBeanData.ActBean> mAdvertBeans;
    /**
     * Created lazily, at most once, by addMaskLayer.
     */
    ImageView mIvMaskLayer = null;
    private ActivityBeanData.ActivityItemBean mItemBean;

    public PageConvBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PageConvBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public PageConvBannerView(Context context, ActivityBeanData.ActivityItemBean bean) {
        super(context, true);
        mItemBean = bean;
        initLayout();
    }

    /**
     * Reads mItemBean throughout, so the item must be assigned before this runs, as the item
     * constructor does.
     */
    private void initLayout() {
        int size = mItemBean.getWaresList().size();
        // This is a ceiling division into pages of six. For example, 13 wares gives 13 % 6 = 1, so
        // 13 / 6 + 1 = 3 pages of 6, 6 and 1; 12 gives 2 pages, and 0 gives none.
        int listSize = size % 6 > 0 ?size / 6 + 1: size / 6;
        for (int i = 0; i < listSize; i++) {
            List<ProductBean> listBeans = new ArrayList<>();
            for (int n = 0; n < 6; n++) {
                // This break ends the last page early when fewer than six wares remain.
                if (i * 6 + n >= size) {
                    break;
                }
                listBeans.add(mItemBean.getWaresList().get(i * 6 + n));
            }
            mRecommendList.add(listBeans);
        }

        mAdvertBeans = mItemBean.getAdsList();

        // The two drawables are passed as the indicator's two page states.
        setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});

        // This is the default alignment; the indicator position check below may override it.
        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The height is set to the display width, so the banner is square when its parent spans
        // the screen width.
        layoutParams.height = UIHelper.getDisplayWidth();

        setLayoutParams(layoutParams);

        // This must follow the page-splitting loop because setPages receives mRecommendList.
        setListener();
        // A background image wins over a color; a color that fails to parse leaves the default
        // background.
        if(!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setImageUri(mItemBean.getBackgroundImgUrl());
        }else if(!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            try {
                setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ComponentUtils.setViewPadding(this,mItemBean);

        // Both colors must be present, and setPointColors receives the pressed color first and the
        // normal color second.
        if(!TextUtils.isEmpty(mItemBean.getIndicatorNormalColor()) &&!TextUtils.isEmpty(mItemBean.getIndicatorPressColor()) ){
            try {
                setPointColors(Color.parseColor(mItemBean.getIndicatorPressColor()),Color.parseColor(mItemBean.getIndicatorNormalColor()));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An unknown or null position keeps the right alignment set earlier.
        if ("bottom_center".equals(mItemBean.getIndicatorPosition())) {
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if ("bottom_right".equals(mItemBean.getIndicatorPosition())) {
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if ("bottom_left".equals(mItemBean.getIndicatorPosition())) {
            setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }

        // The backdrop is inserted at index 0, so it draws beneath the pager; it starts with the
        // first ad's picture when any ads exist.
        if ("1".equals(mItemBean.getChangeBgImg())) {
            final SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
            if (!ListUtils.isEmpty(mAdvertBeans)){
                Utils.handleGrayBitmap(draweeView, mAdvertBeans.get(0).getActPicUrl(), getContext());
            }
            addView(draweeView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int newPosition) {
                    // The ad is looked up by the pager's current item, so the ads list is expected
                    // to have an entry for every page position.
                    String url = mAdvertBeans.get(getViewPager().getCurrentItem()).getActPicUrl();
                    Utils.handleGrayBitmap(draweeView, url, getContext());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        // Theme "1" and theme "2" apply the two clip-padding layouts using the item's space and
        // width rate; any other value keeps the default layout.
        if ("1".equals(mItemBean.getThemeType()) ) {
            setPageClipPadding(mItemBean.getSpace(),mItemBean.getBannerWidthRate());
        } else if ("2".equals(mItemBean.getThemeType())) {
            setRightPageClipPadding(mItemBean.getSpace(),mItemBean.getBannerWidthRate());
        }

        // "1" switches to the numeric indicator; any other value keeps the point indicator.
        if ("1".equals(mItemBean.getIndicatorType())) {
            showNumIndicator();
        }
    }


    private void setListener() {
        UIHelper.getDisplayWidth();
        // Each page's product list goes to a fresh PageGridConvenBannerHolderView created by the
        // factory.
        setPages(new CBViewHolderCreator<PageGridConvenBannerHolderView>() {
            @Override
            public PageGridConvenBannerHolderView createHolder() {
                return new PageGridConvenBannerHolderView();
            }
        }, mRecommendList);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onAttachedToWindow();
        // Auto-turning resumes with a 5000 ms interval when a temporary detach finishes.
        startTurning(5000);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turning stops on detach so the pager does not keep flipping while off screen.
        stopTurning();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopTurning();
    }
    /**
     * A second call returns early, so the mask is added only once. It is added last, so it draws
     * above the pager as a 44dp strip stretched to full width.
     */
    public void addMaskLayer() {
        if (mIvMaskLayer != null) {
            return;
        }
        mIvMaskLayer = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44));
        mIvMaskLayer.setImageResource(R.drawable.ic_home_top_bg);
        mIvMaskLayer.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mIvMaskLayer, layoutParams);
    }
}
