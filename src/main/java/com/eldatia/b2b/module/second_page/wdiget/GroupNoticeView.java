/*
 * Shows a notice bar: an inflated horizontal layout with a picture, a RelativeSwitcherView that
 * cycles notice titles, and an optional "more" link. setNoticeData finds the children, loads the
 * notice list and wires clicks to SecondPageListener. The window attach and detach callbacks then
 * start and stop the switcher's animation. Only the constructor taking a bean fills in data; the
 * others leave the view empty until setNoticeData is called.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldatia.b2b.R;
import com.eldatia.b2b.custom_widget.RelativeSwitcherView;
import com.eldatia.b2b.utils.FrescoUtils;
import com.eldatia.b2b.utils.SecondPageListener;
import com.torsanix.model.common_entity.ActivityBeanData;
import com.torsanix.model.interface_entity.INoticeBean;

/**
 * 公告View
 */

public class GroupNoticeView extends LinearLayout {

    /**
     * Both stay null until setNoticeData runs with an AnnConfig, so every lifecycle callback
     * checks for null.
     */
    SimpleDraweeView sdvAnnouncement;
    RelativeSwitcherView switcherView;

    public GroupNoticeView(Context context) {
        super(context);
        init();
    }

    /**
     * init must come first, because setNoticeData looks up views in the inflated layout.
     */
    public GroupNoticeView(Context context, ActivityBeanData.ActivityItemBean mItemBean) {
        super(context);
        init();
        setNoticeData(mItemBean);
    }

    public GroupNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates with this view as root, so the layout's children are added directly to this
        // LinearLayout.
        inflate(getContext(), R.layout.layout_second_page_notice, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

    }

    public void setNoticeData(final ActivityBeanData.ActivityItemBean bean) {
        if (bean != null) {
            ActivityBeanData.AnnConfig noticeConfig = bean.getAnnConfig();
            // A bean without an AnnConfig leaves the view as inflated, with no list and no
            // listeners.
            if (noticeConfig == null) {
                return;
            }
            sdvAnnouncement = (SimpleDraweeView) findViewById(R.id.iv_notice_propaganda);
            switcherView = (RelativeSwitcherView) findViewById(R.id.relative_switcher);
            // Stops any running animation before the list is replaced, since setNoticeData can be
            // called again on the same view.
            switcherView.stopAnim();
            switcherView.setGonGaoList(noticeConfig.getNoticeList());
            //公告监听
            switcherView.setOnNoticeClickListener(new RelativeSwitcherView.OnNoticeClickListener() {
                @Override
                public void clickWhich(INoticeBean bean) {
                    // Only Notice items open a page; other INoticeBean types are ignored.
                    if (bean instanceof ActivityBeanData.AnnConfig.Notice) {
                        ActivityBeanData.AnnConfig.Notice notice = (ActivityBeanData.AnnConfig.Notice) bean;
                        new SecondPageListener(getContext(), notice.getNoticeTitle(), notice.getJumpType(), notice.getParams(), notice).onClick(null);
                    }
                }
            });


            if (!TextUtils.isEmpty(noticeConfig.getPictureUrl())) {
                // The picture loads only when a URL is set.
                FrescoUtils.showThumbQiNiu(noticeConfig.getPictureUrl(), sdvAnnouncement, 41, 23);
            }
            TextView tvMore = (TextView) findViewById(R.id.tv_more);
            // The divider and the "more" text show only when isShowMore is "1"; the click listener
            // is set in either case.
            if ("1".equals(bean.getIsShowMore())) {
                findViewById(R.id.v_linear).setVisibility(VISIBLE);
                tvMore.setVisibility(VISIBLE);
            } else {
                findViewById(R.id.v_linear).setVisibility(GONE);
                tvMore.setVisibility(GONE);
            }
            tvMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item bean's own jump type and params, not those of any single
                    // notice.
                    new SecondPageListener(getContext(), "", bean.getJumpType(), bean.getParams()).onClick(tvMore);
                }
            });
        }
    }

    /**
     * The switcher stops on both full and temporary detach and restarts on the matching attach
     * callbacks, so it animates only while attached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (switcherView!=null){
            switcherView.stopAnim();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (switcherView!=null){
            switcherView.stopAnim();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (switcherView!=null){
            switcherView.startAnim();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (switcherView!=null){
            switcherView.startAnim();
        }
    }
}
