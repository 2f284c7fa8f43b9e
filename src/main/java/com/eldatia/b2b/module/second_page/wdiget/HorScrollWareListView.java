/*
 * Shows an item bean's products in a horizontally scrolling MoveRecyclerView filled by
 * WareProductAdapter, with sized divider gaps between cells. Tapping a cell opens the product
 * detail screen for the product at that position. The recycler's next action opens the bean's own
 * jump target through SecondPageListener. It uses the same "more" rule, background choice and
 * ComponentUtils padding as the ad list, but its height wraps its content instead of following an
 * aspect ratio.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.base_adapter.RecyclerItemClickListener;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.DividerItemWithSizeDecoration;
import com.eldatia.b2b.custom_widget.MoveRecyclerView;
import com.eldatia.b2b.module.product.activity.ProductDetailActivity;
import com.eldatia.b2b.module.second_page.adapter.WareProductAdapter;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.product_entity.ProductBean;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class HorScrollWareListView extends FrameLayout {
    /**
     * The click handler reads products from this list by adapter position, so it must stay in step
     * with the adapter's items.
     */
    private List<ProductBean> mWareProductList;
    private ActivityBeanData.ActivityItemBean mItemBean;
    WareProductAdapter adapter;


    public HorScrollWareListView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        initLayout();
    }

    public HorScrollWareListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HorScrollWareListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        mWareProductList = mItemBean.getWaresList();
        MoveRecyclerView recyclerView = new MoveRecyclerView(getContext());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The divider size is the bean's innerBorder converted from dp to pixels. The drawable
        // sets how the divider looks.
        DividerItemWithSizeDecoration divider = new DividerItemWithSizeDecoration(getContext(), 0,
                UIHelper.dip2px(mItemBean.getInnerBorder()), 0);
        divider.setDrawable(R.drawable.shape_purchase_recyclerview_divider);
        recyclerView.addItemDecoration(divider);

        adapter = new WareProductAdapter(getContext(), mWareProductList, mItemBean);
        // Uses the same "more" rule as HorScrollActListView: isShowMore must be "1" and the
        // product count at least maxShowNum, which must parse as a number; an empty or missing
        // maxShowNum sets no minimum.
        if("1".equals(mItemBean.getIsShowMore()) && mWareProductList.size() >= (StringUtils.isEmpty(mItemBean.getMaxShowNum()) ? 0 : Float.valueOf(mItemBean.getMaxShowNum()))){
            // Both branches give the recycler and the adapter the same flag, so the two always
            // agree on "more" mode.
            recyclerView.setmIsNeedMore(true);
            adapter.setmNeedMore(true);
        } else {
            recyclerView.setmIsNeedMore(false);
            adapter.setmNeedMore(false);
        }
        recyclerView.setAdapter(adapter);

        // The height is WRAP_CONTENT, so both resize branches in setBackgroundImgUrl, which need a
        // positive height, are skipped. The background image is then decoded at full size.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // A background image URL takes precedence over the color string. A color that cannot be
        // parsed is caught, and the background stays unchanged.
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setBackgroundImgUrl(mItemBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            try {
                int color = Color.parseColor(mItemBean.getBackgroundColor());
                setBackgroundColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ComponentUtils.setViewPadding(this, mItemBean);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the product list directly, and the product's id is
                // passed to ProductDetailActivity.startMe.
                ProductBean productBean = mWareProductList.get(position);
                ProductDetailActivity.startMe(getContext(), productBean.getProductId());
            }
        }));

        recyclerView.setOnActionNextListener(new MoveRecyclerView.OnActionNext() {
            @Override
            public void onNext() {
                // The next action jumps with an empty name and the bean's own jump type and
                // params, passing null as the view.
                new SecondPageListener(getContext(), "", mItemBean
                        .getJumpType(), mItemBean.getParams()).onClick(null);
            }
        });
    }

    /**
     * 设置背景图
     *
     * @param bgImgUrl
     */
    public void setBackgroundImgUrl(String bgImgUrl) {
        // This is public, so it can be called again once a fixed size is known. With a positive
        // width and height the decode is resized to them. A MATCH_PARENT width with a positive
        // height uses the display width instead.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(bgImgUrl));

        if (getLayoutParams() != null && getLayoutParams().width > 0
                && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(getLayoutParams().width,
                    getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == LayoutParams.MATCH_PARENT
                && getLayoutParams().height > 0) {
            builder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(),
                    getLayoutParams().height));

        }
        ImageRequest imageRequest = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco
                .getImagePipeline()
                .fetchDecodedImage(imageRequest, this);
        // The subscriber runs on the UI thread through UiThreadImmediateExecutorService. Null or
        // recycled bitmaps are ignored, and on failure the current background stays.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    setBackgroundDrawable(new BitmapDrawable(getResources(),
                            Utils.fromFresco(bitmap)));
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
