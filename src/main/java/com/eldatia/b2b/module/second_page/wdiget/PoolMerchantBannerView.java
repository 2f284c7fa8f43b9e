/*
 * Shows a list of pool merchants as a page banner with a title image, inside a RecyclerView row.
 * initLayout builds the banner, binds it to the shared mAdvertBeans list and applies the
 * background and indicator style from the item bean. It then starts the hidden view and requests
 * merchants only when the storage flag isShowUnionShop is "1". A non-empty result fills
 * mAdvertBeans, adds the title and shows the view, and tapping a page opens PoolMerchantActivity
 * for that merchant. The overridden setVisibility collapses the row to 0×0 when it is GONE.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.module.second_page.presenter.DynamicPoolMerchantPresenter;
import com.eldatia.b2b.module.second_page.view.IDynamicPoolMerchantView;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.utils.PoolMerchantHolderView;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.shop_entity.PoolMerchantBean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PoolMerchantBannerView extends LinearLayout {

    /**
     * The banner's height is fixed at 0.8 of the display width; for a width of 1080 that is 864.
     */
    private BgConvenientBanner mBgBanner;
    /**
     * setPages receives this exact list, so the presenter callback clears and refills it in place
     * and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<PoolMerchantBean.PoolMerchantEntity> mAdvertBeans;
    private DynamicPoolMerchantPresenter mPresenter;
    /**
     * Only the item-bean constructor sets this field, and initLayout reads it for the background
     * and indicator settings.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;

    public PoolMerchantBannerView(Context context, ActivityBeanData.ActivityItemBean data) {
        super(context);
        mItemBean = data;
        initLayout();
    }

    public PoolMerchantBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PoolMerchantBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }


    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);

        mBgBanner = new BgConvenientBanner(getContext(), false);
        int height = (int) (UIHelper.getDisplayWidth() * 0.8f);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);

        addView(mBgBanner, layoutParams);

        mAdvertBeans = new ArrayList<>();
        mBgBanner.setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
        mBgBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        // These RecyclerView layout params have to be set before the first setVisibility call,
        // because the override casts getLayoutParams() to RecyclerView.LayoutParams and writes to
        // its fields.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setListener();

        // A background image URL takes priority; otherwise a valid colour string is parsed and a
        // malformed one is caught and printed.
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            mBgBanner.setImageUri(mItemBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            try {
                setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both colours must be present. Note the argument order: the press colour goes first and
        // the normal colour second.
        if (!TextUtils.isEmpty(mItemBean.getIndicatorNormalColor()) && !TextUtils.isEmpty(mItemBean.getIndicatorPressColor())) {
            try {
                mBgBanner.setPointColors(Color.parseColor(mItemBean.getIndicatorPressColor()), Color.parseColor(mItemBean.getIndicatorNormalColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This centred alignment replaces the right alignment set earlier, so any
        // indicatorPosition other than bottom_right or bottom_left ends up centred.
        mBgBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        if ("bottom_center".equals(mItemBean.getIndicatorPosition())) {
            mBgBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if ("bottom_right".equals(mItemBean.getIndicatorPosition())) {
            mBgBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if ("bottom_left".equals(mItemBean.getIndicatorPosition())) {
            mBgBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }
        // Only the type string "1" switches to the number indicator; any other value keeps the
        // point indicator.
        if ("1".equals(mItemBean.getIndicatorType())) {
            mBgBanner.showNumIndicator();
        }
        // The view stays collapsed until merchants arrive. If the union-shop flag is not "1" no
        // request is made and it stays hidden.
        setVisibility(View.GONE);
        //初始化商家列表
        mPresenter = new DynamicPoolMerchantPresenter(getContext(), new IDynamicPoolMerchantView() {
            @Override
            public void onGetProductList(List<PoolMerchantBean.PoolMerchantEntity> beanList) {
                // The list is cleared before every result, so an empty response both hides the
                // view and drops the merchants shown earlier.
                mAdvertBeans.clear();
                if (ListUtils.isEmpty(beanList)) {
                    setVisibility(GONE);
                } else {
                    // The title is inserted at index 0 above the banner each time a non-empty
                    // result arrives.
                    addTitle();
                    setVisibility(VISIBLE);
                    mAdvertBeans.addAll(beanList);
                    mBgBanner.notifyDataSetChanged();
                }
            }
        });
        if ("1".equals(StorageOperation.getInstance().isShowUnionShop())) {
            mPresenter.getDynamicProductData();
        }
    }

    private void addTitle() {
        // The title height is 80/750 of the display width; for a width of 1080 it is (int) 115.2 =
        // 115.
        int height = (int) ((UIHelper.getDisplayWidth() * 80) / 750f);
        SimpleDraweeView drawableView = new SimpleDraweeView(getContext());
        drawableView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        drawableView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        drawableView.setImageURI("res://" + getContext().getPackageName() + "/" + R.drawable.ic_pool_merchant_title);
        addView(drawableView, 0);
        drawableView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the title is handed to a newly created SecondPageListener with the
                // fixed arguments shown, triggered directly through its onClick.
                new SecondPageListener(getContext(), "", "18", null).onClick(null);
            }
        });
    }

    private void setListener() {
        mBgBanner.setPages(new CBViewHolderCreator<PoolMerchantHolderView>() {
            @Override
            public PoolMerchantHolderView createHolder() {
                return new PoolMerchantHolderView();
            }
        }, mAdvertBeans);
        mBgBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The position is used as an index into mAdvertBeans, so it must be less than the
                // list size.
                if (!ListUtils.isEmpty(mAdvertBeans)) {
                    PoolMerchantBean.PoolMerchantEntity entity = mAdvertBeans.get(position);
                    PoolMerchantActivity.startMe(getContext(), entity.getStorageId(), entity.getStorageName());
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than GONE, including INVISIBLE, is treated as visible and shown as
        // VISIBLE.
        boolean isVisible = visibility != View.GONE;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();

        if (isVisible) {
            super.setVisibility(View.VISIBLE);
            params.height = LayoutParams.WRAP_CONTENT;
            params.width = LayoutParams.MATCH_PARENT;
        } else {
            super.setVisibility(View.GONE);
            // Zero size, together with GONE, makes the row take up no space in the RecyclerView;
            // showing it again restores full width and wrap-content height.
            params.height = 0;
            params.width = 0;
        }
        setLayoutParams(params);
    }
}
