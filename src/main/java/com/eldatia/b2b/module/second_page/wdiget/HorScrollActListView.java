/*
 * Shows an item bean's ads in a horizontally scrolling MoveRecyclerView. WareActAdapter builds the
 * cells at a height taken from the bean's aspect ratio and the display width. isShowMore and
 * maxShowNum decide whether the list and the adapter run in "more" mode. The recycler's next
 * action opens the bean's own jump target through SecondPageListener. The background is an image
 * fetched with Fresco or a parsed color string, and ComponentUtils applies the padding.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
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
import com.eldatia.b2b.Utils;
import com.eldatia.b2b.custom_widget.MoveRecyclerView;
import com.eldatia.b2b.module.second_page.adapter.WareActAdapter;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.StringUtils;

import java.util.List;

public class HorScrollActListView extends FrameLayout {
    private List<ActivityBeanData.ActBean> mActList;
    private ActivityBeanData.ActivityItemBean mItemBean;
    WareActAdapter adapter;

    public HorScrollActListView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        initLayout();
    }

    public HorScrollActListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public HorScrollActListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // The int cast truncates the height. For example, a 750 x 300 bean on a 1080 px display
        // gives 0.4 x 1080 = 432 px. Both the adapter and this view's own height use it.
        float ratio = (float) mItemBean.getHeight() / (float) mItemBean.getWidth();
        int height = (int) (ratio * UIHelper.getDisplayWidth());


        mActList = mItemBean.getAdsList();
        MoveRecyclerView recyclerView = new MoveRecyclerView(getContext());
        // The recycler fills the whole frame, so the frame's height and padding set the list's
        // visible area.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the computed height for its cells.
        adapter = new WareActAdapter(getContext(), mItemBean, height);
        // "More" mode needs isShowMore equal to "1" and at least maxShowNum ads. maxShowNum must
        // be a numeric string for Float.valueOf, or empty or missing for no minimum. For example,
        // "6" with 6 ads turns it on, while 5 ads do not.
        if("1".equals(mItemBean.getIsShowMore()) && mActList.size() >= (StringUtils.isEmpty(mItemBean.getMaxShowNum()) ? 0 : Float.valueOf(mItemBean.getMaxShowNum()))){
            // Both branches give the recycler and the adapter the same flag, so the two always
            // agree on "more" mode.
            recyclerView.setmIsNeedMore(true);
            adapter.setmNeedMore(true);
        } else {
            recyclerView.setmIsNeedMore(false);
            adapter.setmNeedMore(false);
        }
        recyclerView.setAdapter(adapter);

        // The height is fixed to the computed value here, before setBackgroundImgUrl reads the
        // layout params to size the decode.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                height));

        // A background image URL takes precedence. The color string is read only when there is no
        // URL, and a color it cannot parse is caught and ignored.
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

        recyclerView.setOnActionNextListener(new MoveRecyclerView.OnActionNext() {
            @Override
            public void onNext() {
                // The next action jumps with an empty name and the bean's own jump type and
                // params. It passes null as the view.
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
        // This is public, so it can also be called later. The decode size uses the layout params
        // when both values are positive, or the display width for a MATCH_PARENT width with a
        // positive height. Otherwise it decodes at full size.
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
        // The subscriber runs on the UI thread and replaces the background only with a bitmap that
        // is present and not recycled.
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
