/*
 * Builds, in code, a vertical block for one activity item: a tappable title image, a row of
 * category tags, and a horizontal product list, filled from an area product list request. The view
 * starts hidden, and a request is sent only when the item has an API and the storage flag matching
 * its jump type is "1". When the presenter returns a non-empty product list, the view becomes
 * visible and appends its children. setVisibility is overridden so that hiding also shrinks the
 * layout params to zero.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.StorageOperation;
import com.eldatia.b2b.module.second_page.adapter.AreaRecyclerAdapter;
import com.eldatia.b2b.module.second_page.presenter.AreaProductListPresenter;
import com.eldatia.b2b.module.second_page.view.IAreaProductListView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.eldatia.b2b.wholesaler_module.product.layout_manager.SpaceItemDecoration;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.model.shop_entity.AreaDataBean;
import com.torsanix.utils.ext.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区展示view
 */

public class AreaGroupView extends LinearLayout {
    /**
     * Supplies the API, jump type and background URL; it is null when the view is built from XML,
     * which keeps the view hidden.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;

    public AreaGroupView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        this.mItemBean = itemBean;
        initLayout();
    }

    public AreaGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AreaGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // Without an item or an API the view stays hidden and no presenter is created.
        if (mItemBean == null || TextUtils.isEmpty(mItemBean.getApi())) {
            setVisibility(GONE);
            return;
        }
        // Hidden until results arrive, so an area with no products never appears.
        setVisibility(GONE);
        setOrientation(LinearLayout.VERTICAL);
        AreaProductListPresenter presenter = new AreaProductListPresenter(getContext(), new IAreaProductListView() {
            @Override
            public void getAreaProductListResult(AreaDataBean entity) {
                // A null result, null list wrapper or empty product list leaves the view hidden
                // and adds nothing. The storage id and the shop name go, in that order, into the
                // params that the title image's click uses.
                if (entity != null && entity.getList() != null && !ListUtils.isEmpty(entity.getList().getList())) {
                    setVisibility(VISIBLE);
                    List<String> list = new ArrayList<>();
                    list.add(entity.getStorageId());
                    list.add(entity.getShopName());
                    initViews(list, entity.getCategories(), entity.getList().getList());
                }
            }
        }, mItemBean.getApi());
        // Jump type 21 needs the shared flag and 20 the direct flag; with any other jump type
        // nothing loads and the view stays hidden.
        if (("1".equals(StorageOperation.getInstance().getIsShowShared()) && "21".equals(
                mItemBean.getJumpType()))
                || ("1".equals(StorageOperation.getInstance().getIsShowDirect()) && "20"
                .equals(mItemBean.getJumpType()))) {
            //加载商品列表
            presenter.getAreaProductList();
        }
    }

    private void initViews(List<String> params, List<AreaDataBean.Category> categoriesList, List<ProductBean> productBeanList) {
        //添加头部背景
        addTitleImage(params);
        //添加分类列表
        addCategoryLayout(categoriesList);
        //添加商品列表
        addRecyclerView(productBeanList);
    }

    private void addTitleImage(final List<String> params) {
        // With an empty background URL no title view is added, and the params go unused.
        if (!TextUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
            // Keeps an 80:750 height-to-width ratio against the screen width, e.g. 80*1080/750 =
            // 115.2 on a 1080 px screen, truncated to 115 px.
            int height = (int) ((80 * UIHelper.getDisplayWidth()) / 750F);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            simpleDraweeView.setLayoutParams(layoutParams);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrescoUtils.showThumb(mItemBean.getBackgroundImgUrl(), simpleDraweeView);
            addView(simpleDraweeView);
            simpleDraweeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a SecondPageListener from an empty first text, the item's jump type
                    // and the storage id and shop name, then fires it directly with a null view.
                    SecondPageListener listener = new SecondPageListener(getContext(), "",
                            mItemBean.getJumpType(), params);
                    listener.onClick(null);
                }
            });
        }
    }

    private void addCategoryLayout(List<AreaDataBean.Category> categoriesList) {
        // A null or empty category list adds no row.
        if (ListUtils.isEmpty(categoriesList)) {
            return;
        }
        LinearLayout linearLayout = new LinearLayout(getContext());
        // A 54 dp white row, 1 dp below the title, with 12 dp side padding, holding a fixed label
        // and then one bordered tag per category; every child has a 6 dp right margin and they all
        // stay on one line.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(54));
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(UIHelper.dip2px(12), 0, UIHelper.dip2px(12), 0);
        layoutParams.topMargin = UIHelper.dip2px(1);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        TextView textView = new TextView(getContext());
        textView.setTextColor(getContext().getResources().getColor(R.color.c_666666));
        textView.setTextSize(12F);
        textView.setText("主营分类");
        LayoutParams layoutParamsView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsView.rightMargin = UIHelper.dip2px(6);
        linearLayout.addView(textView, layoutParamsView);
        for (AreaDataBean.Category category : categoriesList) {
            TextView categoryView = new TextView(getContext());
            categoryView.setTextSize(10);
            categoryView.setTextColor(0xff71553d);
            categoryView.setBackgroundResource(R.drawable.shape_conner0_stroke_1_f88210);
            categoryView.setPadding(UIHelper.dip2px(4), UIHelper.dip2px(1), UIHelper.dip2px(4), UIHelper.dip2px(1));
            categoryView.setText(category.getCategoryName());
            LayoutParams layoutParamsCategoryView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParamsCategoryView.rightMargin = UIHelper.dip2px(6);
            linearLayout.addView(categoryView, layoutParamsCategoryView);
        }
        addView(linearLayout);
    }

    private void addRecyclerView(List<ProductBean> productBeanList) {
        // Products scroll horizontally with 12 dp left padding, and 6 dp is passed to
        // SpaceItemDecoration as its third spacing argument; the 6 dp bottom margin separates this
        // block from what follows.
        RecyclerView recyclerView = new RecyclerView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        recyclerView.setPadding(UIHelper.dip2px(12), 0, 0, 0);
        AreaRecyclerAdapter areaRecyclerAdapter = new AreaRecyclerAdapter(getContext(), productBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, UIHelper.dip2px(6), 0));
        recyclerView.setAdapter(areaRecyclerAdapter);
        recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        layoutParams.bottomMargin = UIHelper.dip2px(6);
        addView(recyclerView, layoutParams);
    }

    @Override
    public void setVisibility(int visibility) {
        // 8 is the value of View.GONE. Only GONE collapses the view, and VISIBLE or INVISIBLE both
        // end up VISIBLE with WRAP_CONTENT height and MATCH_PARENT width.
        boolean visibilityBoolean = (visibility == 8);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (visibilityBoolean) {
            super.setVisibility(GONE);
            // Layout params are null before the view is added to a parent, as during initLayout in
            // the constructor, so only the super call takes effect then.
            if (layoutParams != null) {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
        } else {
            if (layoutParams != null) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                layoutParams.width = LayoutParams.MATCH_PARENT;
            }
            super.setVisibility(VISIBLE);
        }
        if (layoutParams != null) {
            setLayoutParams(layoutParams);
        }
    }
}
