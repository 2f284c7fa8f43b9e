/*
 * Horizontal title row, inflated from layout_send_page_texttitle, that setTitleData styles from an
 * item bean. The bean sets a uniform padding, a height in dp, a background image or color, a
 * square left icon and the title text. When the bean carries an api value, tapping the title opens
 * a product screen: "1" opens PromotionAreaActivity, and any other value opens
 * ActivityProductListActivity with that api and the title text.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.home.widget.BgLinearLayout;
import com.eldatia.b2b.module.product.activity.ActivityProductListActivity;
import com.eldatia.b2b.module.product.activity.PromotionAreaActivity;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.StringUtils;

/**
 * 文字标题控件
 */

public class TextTitleView extends BgLinearLayout {


    public TextTitleView(Context context) {
        super(context);
        init();
    }

    public TextTitleView(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        init();
        setTitleData(itemBean);
    }

    public TextTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Orientation and gravity are set before the layout is inflated, which attaches its contents
     * directly into this row.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.layout_send_page_texttitle, this);
    }

    /**
     * A null bean leaves the row as inflated.
     */
    public void setTitleData(final ActivityBeanData.ActivityItemBean itemBean) {
        if (itemBean != null) {
            // The same dp value pads all four sides, converted to pixels.
            float externalBorderAll = itemBean.getExternalBorderAll();
            setPadding(UIHelper.dip2px(externalBorderAll), UIHelper.dip2px(externalBorderAll),
                    UIHelper.dip2px(externalBorderAll), UIHelper.dip2px(externalBorderAll));

            // Unlike the ratio-based views, the height here is a plain dp value; 0 falls back to
            // 44 dp.
            int height = UIHelper.dip2px(itemBean.getHeight());
            if (height == 0) {
                height = UIHelper.dip2px(44);
            }
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
            // A background image URL takes precedence over the color.
            if (!TextUtils.isEmpty(itemBean.getBackgroundImgUrl())) {// 设置背景图片
                setImageUri(itemBean.getBackgroundImgUrl());
            } else {
                // A missing or malformed color makes parseColor throw, and the catch falls back to
                // opaque light grey 0xfff3f3f3.
                try {
                    setBackgroundColor(Color.parseColor(itemBean.getBackgroundColor()));// 设置背景样式
                } catch (Exception e) {
                    setBackgroundColor(0xfff3f3f3);
                }
            }
            SimpleDraweeView iv_title_icon = (SimpleDraweeView) findViewById(R.id.iv_title_icon);
            // Width and height both come from getLeftIconSize, so the icon stays square; a size of
            // 0 collapses it.
            iv_title_icon.getLayoutParams().width = UIHelper.dip2px(itemBean.getLeftIconSize());
            iv_title_icon.getLayoutParams().height = UIHelper.dip2px(itemBean.getLeftIconSize());
            // The icon image is requested only for a non-empty URL; otherwise the view keeps
            // whatever the layout gave it.
            if (!StringUtils.isEmpty(itemBean.getLeftIconUrl())) {
                FrescoUtils.showThumb(itemBean.getLeftIconUrl(), iv_title_icon);
            }
            TextView tv_title_content = (TextView) findViewById(R.id.tv_title_content);
            tv_title_content.setText(itemBean.getTitleText());
            // With no api the title has no compound drawables and no click listener.
            if (TextUtils.isEmpty(itemBean.getApi())) {
                tv_title_content.setCompoundDrawables(null, null, null, null);
            } else {
                tv_title_content.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The literal comes first in the comparison, so a null api simply takes
                        // the product-list branch.
                        if ("1".equals(itemBean.getApi())) {
                            PromotionAreaActivity.startMe(getContext());
                        } else {
                            ActivityProductListActivity.startMeWithApi(getContext(), itemBean.getApi(), itemBean.getTitleText());
                        }
                    }
                });

            }

        }
    }


}
