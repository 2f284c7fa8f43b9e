/*
 * A vertical row for a RecyclerView that shows a paged banner of pool merchants; it starts hidden
 * and fetches merchant data through a presenter only when the stored union type is 2. The
 * presenter callback refills the same list the banner was bound to in setListener. If the list is
 * not empty, it inserts a title view at index 0 and shows the row; if it is empty, it hides the
 * row and notifies the DataListener. A click on a page opens the merchant activity for the entity
 * at that position. onDestroy only sets a flag that stops the empty-data notification.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.home.widget.BgConvenientBanner;
import com.eldatia.b2b.module.second_page.presenter.DynamicPoolMerchantPresenter;
import com.eldatia.b2b.module.second_page.view.IDynamicPoolMerchantView;
import com.eldatia.b2b.module.shop.activity.PoolMerchantActivity;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.shop_entity.PoolMerchantBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品基准线模块
 */

public class ProductBaseBannerView extends LinearLayout implements IDestroyView {
    private BgConvenientBanner mBgBanner;
    private ActivityBeanData.ActivityItemBean mItemBean;
    private DynamicPoolMerchantPresenter mPresenter;
    private List<PoolMerchantBean.PoolMerchantEntity> mAdvertBeans;
    private DataListener mListener;
    /**
     * Set by onDestroy; while true the empty-data listener is skipped, but the rest of the
     * presenter callback still runs.
     */
    private boolean isDestroy;

    /**
     * Only this constructor sets mItemBean; the AttributeSet constructors leave it null, and that
     * value is what addTitle passes to TextTitleV2View.
     */
    public ProductBaseBannerView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        initLayout();
    }

    public ProductBaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public ProductBaseBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        mBgBanner = new BgConvenientBanner(getContext(), false);
        mBgBanner.setPageMargin(14);
        // The banner height is 80% of the display width, so a 1080px-wide display gives an 864px
        // banner.
        int height = (int) (UIHelper.getDisplayWidth() * 0.8f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        params.bottomMargin = UIHelper.dip2px(22);
        params.topMargin = UIHelper.dip2px(5);
        params.rightMargin = UIHelper.dip2px(14);
        params.leftMargin = UIHelper.dip2px(14);
        addView(mBgBanner, params);
        mAdvertBeans = new ArrayList<>();
        mBgBanner.setPageIndicator(new int[]{R.drawable.ic_indicator_gray_point, R.drawable.ic_indicator_red_point});
        mBgBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mBgBanner.setPointViewVisible(false);
        mBgBanner.setClipChildren(false);
        mBgBanner.setViewPagerToPadding(false);
        mBgBanner.setBackgroundResource(R.drawable.bg_shadow);

        // The overridden setVisibility casts getLayoutParams() to RecyclerView.LayoutParams and
        // writes into it, so these params must be set before the setVisibility(GONE) call below.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // This must run after mAdvertBeans is created, because the banner keeps this exact list
        // instance and later updates change it in place.
        setListener();
        setBackgroundColor(Color.WHITE);
        setVisibility(GONE);
        mPresenter = new DynamicPoolMerchantPresenter(getContext(), new IDynamicPoolMerchantView() {
            @Override
            public void onGetProductList(List<PoolMerchantBean.PoolMerchantEntity> advertBeans) {
                // Clearing first means an empty response also empties what the banner shows.
                mAdvertBeans.clear();
                if (ListUtils.isEmpty(advertBeans)) {
                    setVisibility(GONE);
                    if (!isDestroy && mListener != null) {
                        mListener.emptyData();
                    }
                } else {
                    if (getContext() == null) {
                        return;
                    }
                    // Index 0 places the title above the banner, which was added first.
                    addTitle();
                    setVisibility(VISIBLE);
                    mAdvertBeans.addAll(advertBeans);
                    mBgBanner.notifyDataSetChanged();
                }
            }
        });

        // For any other union type no request is made, so the row stays GONE and the DataListener
        // is never called.
        if (StorageOperation.getInstance().getUnionType() == 2) {
            mPresenter.getDynamicProductData();
        }
    }

    private void addTitle() {
        TextTitleV2View textTitleV2View = new TextTitleV2View(getContext(), mItemBean);
        textTitleV2View.setOurBackGround(R.drawable.shape_title_bg);
        addView(textTitleV2View, 0);
    }

    private void setListener() {
        mBgBanner.setPages(new CBViewHolderCreator<ProductBaseHolderView>() {
            @Override
            public ProductBaseHolderView createHolder() {
                // The total is captured when the holder is created and is used for the "n/total"
                // indicator on each page.
                ProductBaseHolderView holder = new ProductBaseHolderView();
                holder.setTotalNum(mAdvertBeans.size());
                return holder;
            }
        }, mAdvertBeans);
        mBgBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A click on an empty list is ignored; otherwise the position indexes directly
                // into the shared list.
                if (!ListUtils.isEmpty(mAdvertBeans)) {
                PoolMerchantBean.PoolMerchantEntity merchantEntity= mAdvertBeans.get(position);
                PoolMerchantActivity.startMe(getContext(),merchantEntity.getStorageId(),merchantEntity.getStorageName());
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than GONE, INVISIBLE included, ends as VISIBLE with WRAP_CONTENT height;
        // GONE also shrinks the params to 0x0 so the RecyclerView row takes no space.
        boolean hide = visibility == View.GONE;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) getLayoutParams();

        if (!hide) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            super.setVisibility(View.VISIBLE);
        } else {
            super.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        setLayoutParams(params);
    }

    @Override
    public void onDestroy() {
        // Only raises the flag; the presenter and banner are left as they are.
        isDestroy = true;
    }

    public void setDataListener(DataListener listener) {
        mListener = listener;
    }

    /**
     * Called from the presenter callback when it returns no merchants, as long as onDestroy has
     * not run.
     */
    public interface DataListener {
        /**
         * 无可展示的数据
         */
        public void emptyData();
    }
}
