/*
 * A search-bar row for a RecyclerView, set up from an ActivityItemBean. A rounded background holds
 * a single-line TextView with a hint and a search icon, and the row height is the display width
 * times the item's height/width ratio. The row background is an image loaded through Fresco's
 * image pipeline if a URL is given, otherwise a parsed color string. A click on the text or on the
 * row goes through SecondPageListener when a jump type is set, and otherwise opens the global
 * search screen.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
import com.eldatia.b2b.module.search.activity.GlobalSearchActivity;
import com.eldatia.b2b.module.second_page.utils.ComponentUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.StringUtils;

/**
 * 自定义搜索框
 */

public class SearchView extends FrameLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Set only by the item constructor; initLayout and onClick both read it.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;

    public SearchView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        this.mContext = context;
        this.mItemBean = itemBean;
        initLayout();
    }



    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();

    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // For an item of 750x225 the ratio is 0.3, giving 324px on a 1080px display. A zero width
        // produces Infinity or NaN here rather than an exception, and the check below replaces
        // that with 0.3.
        float ratio = mItemBean.getHeight() / (float) mItemBean.getWidth();
        if (mItemBean.getHeight() == 0 || mItemBean.getWidth() == 0) {
            ratio = 0.3f;
        }
        int height = (int) (UIHelper.getDisplayWidth() * ratio);

        LinearLayout bgLinearLayout = new LinearLayout(mContext);
        TextView textView = new TextView(getContext());
        bgLinearLayout.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bgLinearLayout.setBackgroundResource(R.drawable.shape_search_linear_bg);
        bgLinearLayout.setGravity(Gravity.CENTER);
        addView(bgLinearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(13);
        textView.setTextColor(0xFF666666);
        textView.setHintTextColor(0xFF999999);
        Drawable searchDrawable = getResources().getDrawable(R.drawable.ic_search_v4);
        textView.setCompoundDrawablesWithIntrinsicBounds(searchDrawable, null, null, null);
        textView.setCompoundDrawablePadding(UIHelper.dip2px(5));
        int padding = 0;
        // An inner border of 0 falls back to 8dp; any other value is read as dp and used for both
        // the left and right padding.
        if (mItemBean.getInnerBorder() == 0) {
            padding = UIHelper.dip2px(8);
        } else {
            padding = UIHelper.dip2px(mItemBean.getInnerBorder());
        }
        textView.setPadding(padding, 0, padding, 0);
        // The TextView gets the same listener as the row, so a tap on the text and a tap on the
        // margins lead to the same place.
        textView.setOnClickListener(this);
        if (mItemBean.getSearchObj() != null) {
            textView.setHint(mItemBean.getSearchObj().getHint());
        }
        // An image URL takes precedence; the color string is used only when no URL is set.
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setBackgroundImgUrl(mItemBean.getBackgroundImgUrl());
        } else if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse; in
            // that case the background stays unchanged.
            try {
                setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, height);
        ComponentUtils.setViewPadding(SearchView.this, mItemBean);
        // The layout params are set only after setBackgroundImgUrl has been called above, so
        // during initLayout that method sees no params and requests the image without resize
        // options.
        setLayoutParams(layoutParams);
        setOnClickListener(this);
    }

    public void setBackgroundImgUrl(String url) {
        Uri uri = Uri.parse(url);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing is applied only when the params have a positive width and height, or a
        // MATCH_PARENT width (then the display width is used) and a positive height; otherwise the
        // image is decoded at full size.
        if (getLayoutParams() != null && getLayoutParams().width > 0 && getLayoutParams().height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(getLayoutParams().width, getLayoutParams().height));
        } else if (getLayoutParams() != null && getLayoutParams().width == LayoutParams.MATCH_PARENT && getLayoutParams().height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(UIHelper.getDisplayWidth(), getLayoutParams().height));
        }
        ImageRequest request = requestBuilder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // The subscriber runs on the UI thread through UiThreadImmediateExecutorService, so
        // setting the background drawable there is done on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                // A null or already recycled bitmap is skipped and the existing background is
                // kept.
                if (bitmap == null || bitmap.isRecycled()) return;
                setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.fromFresco(bitmap)));
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                //no-op
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void onClick(View view) {
        // A non-empty jump type routes the click through SecondPageListener with the item's
        // params; otherwise the global search activity opens.
        if (!TextUtils.isEmpty(mItemBean.getJumpType())) {
            new SecondPageListener(mContext, "", mItemBean.getJumpType(), mItemBean.getParams()).onClick(view);
        } else {
            GlobalSearchActivity.startMe(getContext());
        }
    }
}
