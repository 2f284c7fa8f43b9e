/*
 * Renders one notice strip row. setNoticeData reads the item's announcement config and paints
 * either a background image or a parsed color. It then feeds the notice list into a
 * RelativeSwitcherView and wires taps on a notice, or on the optional more link, to
 * SecondPageListener navigation. The switcher reference is captured only in setNoticeData, so the
 * attach and detach hooks start and stop its animation only after data has been set; before that
 * they do nothing.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.RelativeSwitcherView;
import com.eldatia.b2b.module.home.widget.BgFrameLayout;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.interface_entity.INoticeBean;

public class NoticeView extends BgFrameLayout {
    RelativeSwitcherView switcherView;

    public NoticeView(Context context) {
        super(context);
        init();
    }

    public NoticeView(Context context, ActivityBeanData.ActivityItemBean bean) {
        super(context);
        init();
        setNoticeData(bean);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_second_page_notice, this);
        // Padding is 10dp on the left and right and 5dp on the top and bottom, converted to pixels
        // for the current density.
        setPadding(UIHelper.dip2px(10), UIHelper.dip2px(5), UIHelper.dip2px(10), UIHelper.dip2px(5));
    }

    public void setNoticeData(final ActivityBeanData.ActivityItemBean bean) {
        if (bean != null) {
            ActivityBeanData.AnnConfig annConfig = bean.getAnnConfig();
            if (annConfig == null) {
                return;
            }
            // The image is used only when the flag is exactly "1" and the URL is non-empty; any
            // other combination falls through to the color.
            if ("1".equals(annConfig.getUseImgFlag()) && !TextUtils.isEmpty(annConfig.getBackgroundImg())) {
                setImageUri(annConfig.getBackgroundImg());
            } else {
                // Color.parseColor throws on a null or malformed string, and the catch then paints
                // light gray 0xfff3f3f3 instead.
                try {
                    setBackgroundColor(Color.parseColor(bean.getBackgroundColor()));
                } catch (Exception e) {
                    setBackgroundColor(0xfff3f3f3);
                }
            }
            switcherView = (RelativeSwitcherView) findViewById(R.id.relative_switcher);
            // Any running cycle is stopped before the list is replaced, since setNoticeData can be
            // called again on the same view.
            switcherView.stopAnim();
            switcherView.setGonGaoList(annConfig.getNoticeList());
            switcherView.setOnNoticeClickListener(new RelativeSwitcherView.OnNoticeClickListener() {
                @Override
                public void clickWhich(INoticeBean mode) {
                    // Only Notice instances navigate; taps on any other INoticeBean type are
                    // ignored.
                    if(mode instanceof  ActivityBeanData.AnnConfig.Notice) {
                        ActivityBeanData.AnnConfig.Notice noticeBean = (ActivityBeanData.AnnConfig.Notice) mode;
                        // The notice's own title, jump type and params drive navigation, and null
                        // is passed as the clicked view.
                        new SecondPageListener(getContext(), noticeBean.getNoticeTitle(), noticeBean.getJumpType(), noticeBean.getParams()).onClick(null);
                    }
                }
            });
            // The row is given a fixed 44dp height using RecyclerView layout params, matching its
            // use as a RecyclerView item.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UIHelper.dip2px(44)));

            final TextView tvMore = (TextView) findViewById(R.id.tv_more);

            // Exactly "1" shows both the divider and the more link; any other value, including
            // null, hides both.
            if ("1".equals(bean.getIsShowMore())) {
                findViewById(R.id.v_linear).setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.v_linear).setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
            }
            // The listener is attached even when the link is hidden, and it navigates with the
            // item's jump type and params and an empty title.
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SecondPageListener(getContext(), "", bean.getJumpType(), bean.getParams()).onClick(tvMore);
                }
            });
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animation is stopped when the view leaves the window, so an off-screen switcher does
        // not keep cycling.
        if (switcherView != null)
            switcherView.stopAnim();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (switcherView != null)
            switcherView.stopAnim();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation restarts on reattach, which covers a recycled row coming back on screen.
        if (switcherView != null)
            switcherView.startAnim();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (switcherView != null)
            switcherView.startAnim();
    }
}
