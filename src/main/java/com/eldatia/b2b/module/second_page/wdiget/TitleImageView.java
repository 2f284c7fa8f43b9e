/*
 * Image banner that takes full display width and a height from the bean's height-to-width ratio.
 * It shows the first ad's picture, or else the bean's background image, scaled with FIT_XY over a
 * placeholder. A tap routes through SecondPageListener with the first ad's name, jump type and
 * params; with no ads it uses the bean's own jump type and params and an empty name. Only the
 * two-argument constructor sets the bean before initLayout reads it.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.UrlUtil;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

/**
 * 图片标题控件
 */

public class TitleImageView extends SimpleDraweeView {
    /**
     * Bean supplying the size, the images and the tap target; only the two-argument constructor
     * assigns it.
     */
    private ActivityBeanData.ActivityItemBean mItemBean;
    public TitleImageView(Context context, ActivityBeanData.ActivityItemBean itemBean){
        super(context);
        mItemBean = itemBean;
        initLayout();
    }
    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public TitleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }
    /**
     * For height 375 and width 750 the ratio is 0.5, giving 540 px on a 1080 px display; a zero
     * dimension uses 0.3, giving 324 px. Unlike SpaceView, a zero height does not stop the setup
     * here.
     */
    private void initLayout() {
        float rate = 0;
        if (mItemBean.getHeight() == 0 || mItemBean.getWidth() == 0) {
            rate = 0.3f;
        } else {
            rate = (float) mItemBean.getHeight() / mItemBean.getWidth();
        }
        int height = (int) (UIHelper.getDisplayWidth() * rate);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
        GenericDraweeHierarchy hierarchy = getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.ic_small_default);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        // A color that fails to parse is printed and leaves the background unchanged.
        if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
            try {
                setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The click listener is attached even when no image URL is available.
        setListener();
        // The first ad's picture wins, but only if it has a non-empty URL; both URLs go through
        // UrlUtil.wrapHttpURL before being parsed.
        if (!ListUtils.isEmpty(mItemBean.getAdsList()) && !StringUtils.isEmpty(mItemBean.getAdsList().get(0).getActPicUrl())) {
            setImageURI(Uri.parse(UrlUtil.wrapHttpURL(mItemBean.getAdsList().get(0).getActPicUrl())));
        } else if (!TextUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            setImageURI(Uri.parse(UrlUtil.wrapHttpURL(mItemBean.getBackgroundImgUrl())));
        }
    }
    private void setListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad list is read again at tap time, so the route follows the bean's current
                // ads.
                if (!ListUtils.isEmpty(mItemBean.getAdsList())) {
                    ActivityBeanData.ActBean actBean = mItemBean.getAdsList().get(0);
                    SecondPageListener listener = new SecondPageListener(getContext(), actBean.getActName(), actBean.getJumpType(), actBean.getParams());
                    listener.onClick(null);
                } else {
                    SecondPageListener listener = new SecondPageListener(getContext(), "", mItemBean.getJumpType(), mItemBean.getParams());
                    listener.onClick(null);
                }
            }
        });
    }
}
