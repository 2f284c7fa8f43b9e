/*
 * Builds a vertical section, hidden at first, holding a horizontal MoveRecyclerView of products
 * fed by a PurchaseV2Adapter, with a background image or colour from the item bean.
 * setHighReturnData fills it. It hides the section when there are no products. Otherwise it puts a
 * clickable title image above the list, refills the product list and starts a countdown to the
 * title's end time. When the countdown finishes, the listener registered through
 * setManagerViewListener gets onHighReturnFinish. The list's next action opens the first product.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.base_adapter.recyclerview.dirver.DividerItemDecoration;
import com.eldatia.b2b.custom_widget.MoveRecyclerView;
import com.eldatia.b2b.module.home.adapter.PurchaseV2Adapter;
import com.eldatia.b2b.utils.ActivityListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.home_entity.ActivityBean;
import com.torsanix.model.home_entity.HighReturnEntity;
import com.torsanix.model.home_entity.SquareActivityBigV2Bean;
import com.torsanix.model.home_entity.SquareGoodV2Bean;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 高返利--产品列表布局
 */

public class HighReturnListView extends LinearLayout {
    /**
     * Built over mProductList; setHighReturnData refills that list in place and then notifies this
     * adapter.
     */
    PurchaseV2Adapter mAdapter;
    private SimpleDraweeView mTitleView;
    private MoveRecyclerView recyclerView;
    /**
     * The same list instance for the life of the view; it is cleared and refilled, never replaced.
     */
    private List<SquareGoodV2Bean> mProductList;
    /**
     * Only the constructor taking a bean sets it; initLayout reads its background fields.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;

    public HighReturnListView(Context context, ActivityBeanData.ActivityItemBean bean) {
        super(context);
        mItemBean = bean;
        initLayout();
    }

    public HighReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HighReturnListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * The pending countdown from the last setHighReturnData call; it is cancelled at the start of
     * the next call, so only the latest end time fires.
     */
    private CountDownTimer countDownTimer;

    private void initLayout() {
        setOrientation(VERTICAL);
        // Hidden until setHighReturnData finds products.
        setVisibility(GONE);
        mProductList = new ArrayList<>();
        recyclerView = new MoveRecyclerView(getContext());
        // Padding of 10 dip with clipToPadding off lets items scroll into the padded edge instead
        // of being cut off at it.
        recyclerView.setPadding(UIHelper.dip2px(10), UIHelper.dip2px(10), UIHelper.dip2px(10), UIHelper.dip2px(10));
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(recyclerView, params);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL);

        dividerItemDecoration.setDrawable(R.drawable.shape_recyclerview_divider_5);
        recyclerView.addItemDecoration(dividerItemDecoration);
        mAdapter = new PurchaseV2Adapter(getContext(), mProductList);
        recyclerView.setAdapter(mAdapter);
        // Width is MATCH_PARENT and height is WRAP_CONTENT (-2), so setBackgroundImgUrl below
        // matches neither resize branch and the image decodes at full size.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // An image URL takes priority over a colour; a colour that cannot be parsed is logged and
        // the background is left unset.
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setBackgroundImgUrl(mItemBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            try {
                setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        recyclerView.setOnActionNextListener(new MoveRecyclerView.OnActionNext() {
            @Override
            public void onNext() {
                // Opens the first product, copying its name, URL and id onto an ActivityBean for
                // ActivityListener.
                SquareGoodV2Bean bean = mProductList.get(0);

                ActivityBean activityBean = new ActivityBean();
                activityBean.setActName(bean.getProductName());
                activityBean.setActUrl(bean.getActUrl());
                activityBean.setActId(bean.getProductId());

                new ActivityListener(getContext(), activityBean).onClick(null);
            }
        });
    }

    /**
     * Fetches the decoded image through Fresco's pipeline and sets it as the background when it
     * arrives; a failure leaves the current background.
     */
    public void setBackgroundImgUrl(String imgUrl) {
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgUrl));
        // Resizes to the layout size when both sides are fixed pixel sizes. With a MATCH_PARENT
        // (-1) width and a fixed height, the screen width stands in for the width. Any other case
        // decodes without resizing.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == -1 && getLayoutParams().height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }

        ImageRequest imageRequest = requestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        // Results are delivered through UiThreadImmediateExecutorService, so the background is set
        // on the UI thread. A null or recycled bitmap is skipped; otherwise it passes through
        // Utils.fromFresco before being wrapped.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    //设置高返利数据
    public void setHighReturnData(HighReturnEntity.HighReturnBean data) {
        // Cancelled even when the new data turns out empty, so hiding the section also stops the
        // old countdown's finish callback.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (data == null || data.getActProList() == null) {
            setVisibility(GONE);
            return;
        }
        // The list's own colour applies only when useBgFlag is "1", replacing the colour from the
        // item bean; bad strings are logged.
        if ("1".equals(data.getActProList().getUseBgFlag())) {
            try {
                setBackgroundColor(Color.parseColor(data.getActProList().getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<SquareGoodV2Bean> zData = data.getActProList().getzData();
        // Four or more products turn on the trailing "more" item in both the list and the adapter.
        // A null list turns the "more" item off and is then hidden by the empty check.
        if (zData != null && zData.size() >= 4) {
            recyclerView.setmIsNeedMore(true);
            mAdapter.setmNeedMore(true);
        } else {
            recyclerView.setmIsNeedMore(false);
            mAdapter.setmNeedMore(false);
        }
        if (ListUtils.isEmpty(zData)) {
            setVisibility(GONE);
        } else {
            // Removes the previous title, so repeated calls keep one title image at the top.
            if (mTitleView != null) {
                removeView(mTitleView);
            }
            mTitleView = addTitleViewAtPosition(data.getTitleInfo());
            //如果当前时间小于结束时间开启定时器
            long endTimeDifference = data.getTitleInfo().getEndTime() - data.getTitleInfo().getCurrentTime();
            if (endTimeDifference > 0) {
                countDownTimer = new CountDownTimer(endTimeDifference, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (mListener != null) {
                            mListener.onHighReturnFinish();
                        }
                    }
                }.start();
            }
            setVisibility(VISIBLE);
            mProductList.clear();
            mProductList.addAll(data.getActProList().getzData());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the title image at index 0, above the list. Its height comes from a 750-wide design:
     * type "2" gives 68 units and any other type 60, scaled to screen width. On a 1080 px screen
     * that is 97 or 86 px. Clicking it opens the title's more URL through ActivityListener.
     */
    private SimpleDraweeView addTitleViewAtPosition(final SquareActivityBigV2Bean.Title titleInfo) {
        int height;
        if ("2".equals(titleInfo.getTitleHeightType())) {
            height = 68;
        } else {
            //1 小标题头
            height = 60;
        }
        int realHeight = (int) (height * UIHelper.getDisplayWidth() / 750f);
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
        simpleDraweeView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, realHeight));
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        simpleDraweeView.setImageURI(Uri.parse(UrlUtil.wrapHttpURL(titleInfo.getTitleImg())));
        addView(simpleDraweeView,0);
        simpleDraweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityBean activityBean = new ActivityBean();
                activityBean.setActName("更多");
                activityBean.setActUrl(titleInfo.getMoreUrl());
                new ActivityListener(getContext(),activityBean).onClick(null);
            }
        });
        return simpleDraweeView;
    }

    /**
     * Set by the owner; while it is null, a finished countdown is ignored.
     */
    private ManagerViewListener mListener;

    public void setManagerViewListener(ManagerViewListener listener) {
        mListener = listener;
    }

    /**
     * Called when a started countdown reaches the title's end time.
     */
    public interface ManagerViewListener {
        void onHighReturnFinish();
    }
}
