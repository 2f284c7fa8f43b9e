/*
 * Builds one activity banner block from an ActivityItemBean: an optional 10dp grey spacer and an
 * ActivityBannerView set up from the bean's border, background and indicator fields. All the work
 * happens once in the constructor; the bean is read there and is not watched for later changes.
 */
package com.eldatia.b2b.module.product.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.eldatia.b2b.R;
import com.eldatia.b2b.module.second_page.wdiget.ActivityBannerView;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.utils.ext.ListUtils;
import com.torsanix.utils.ext.StringUtils;

public class NewBanner extends LinearLayout {
    private ActivityBeanData.ActivityItemBean mItemBean;

    public NewBanner(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        mItemBean = itemBean;
        intView(context);
    }

    /**
     * The banner is added at index 0 at the end of this method, so it sits above the spacer even
     * though the spacer is added first.
     */
    private void intView(Context context) {
        if (mItemBean.isShowSpace()) {
            View spaceView = new View(context);
            spaceView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, UIHelper.dip2px(10)));
            spaceView.setBackgroundColor(0xfff3f3f3);
            addView(spaceView);
        }
        ActivityBannerView mBanner = new ActivityBannerView(context, mItemBean, new int[]{0, 0, 0, 0});
        // Only a third border entry above zero removes the indicator's bottom margin; a shorter or
        // empty border list leaves the margin as it is.
        if (!ListUtils.isEmpty(mItemBean.getExternalBorder()) && mItemBean.getExternalBorder().size
                () >= 3 && mItemBean.getExternalBorder().get(2)>0) {
            mBanner.setIndicatorBottomMargin(0);
        }
        // A background image URL wins; the color field is read only when there is no image.
        if (!StringUtils.isEmpty(mItemBean.getBackgroundImgUrl())) {
            mBanner.setImageUri(mItemBean.getBackgroundImgUrl());
        } else {
            if (!StringUtils.isEmpty(mItemBean.getBackgroundColor())) {
                // Color.parseColor throws on a string it cannot parse. In that case only the
                // banner falls back to the grey 0xfff3f3f3, and this container keeps its default
                // background.
                try {
                    mBanner.setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
                    setBackgroundColor(Color.parseColor(mItemBean.getBackgroundColor()));
                } catch (Exception e) {
                    mBanner.setBackgroundColor(0xfff3f3f3);
                }
            } else {
                mBanner.setBackgroundColor(0xfff3f3f3);
            }
        }
        // Any other position value, including null, leaves the banner's default indicator
        // alignment.
        if ("bottom_center".equals(mItemBean.getIndicatorPosition())) {
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else if ("bottom_right".equals(mItemBean.getIndicatorPosition())) {
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else if ("bottom_left".equals(mItemBean.getIndicatorPosition())) {
            mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
        }
        // Type "2" uses fixed grey and primary colors, and "1" uses a numeric indicator. Any other
        // type applies custom point colors only when both colors are set and parse; otherwise the
        // default indicator is kept.
        if ("2".equals(mItemBean.getIndicatorType())) {
            mBanner.setPageIndicatorBg(0xffe1e1e1);
            mBanner.setPointColorsStyleOne(getResources().getColor(R.color.colorPrimary), 0xffe1e1e1,
                    0);
        } else if ("1".equals(mItemBean.getIndicatorType())) {
            mBanner.showNumIndicator();
        } else {
            if (!TextUtils.isEmpty(mItemBean.getIndicatorNormalColor()) && !TextUtils.isEmpty(mItemBean
                    .getIndicatorPressColor())) {
                try {
                    mBanner.setPointColors(Color.parseColor(mItemBean
                            .getIndicatorPressColor()), Color.parseColor(mItemBean.getIndicatorNormalColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        addView(mBanner, 0);
    }

}
