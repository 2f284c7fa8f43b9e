/*
 * Title row inflated from layout_send_page_texttitle_v2 that sizes itself as a RecyclerView child
 * and shows a title and an optional subtitle from the bean's TitleInfo. Tapping the subtitle
 * builds a SecondPageListener from the title, jump type, params and whole item bean, then fires it
 * at once. The divider line is hidden by init and again by setOurBackGround.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.SecondPageListener;
import com.eldatia.b2b.utils.UIHelper;
import com.torsanix.model.common_entity.ActivityBeanData;

/**
 * 标题小控件
 */

public class TextTitleV2View extends RelativeLayout {
    /**
     * Container whose background setTitleData and setOurBackGround replace.
     */
    private RelativeLayout mRlTitle;
    private View mVLine;

    public TextTitleV2View(Context context) {
        super(context);
        init();
    }

    public TextTitleV2View(Context context, ActivityBeanData.ActivityItemBean itemBean) {
        super(context);
        init();
        setTitleData(itemBean);
    }

    public TextTitleV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextTitleV2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor runs this before anything else, so the fields exist before setTitleData
     * uses them.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_send_page_texttitle_v2, this);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mVLine = findViewById(R.id.v_line);
        mVLine.setVisibility(View.GONE);
    }

    /**
     * A null bean or a missing TitleInfo leaves the view unchanged. If either title dimension is
     * zero the ratio falls back to 0.2, giving 216 px on a 1080 px display.
     */
    public void setTitleData(final ActivityBeanData.ActivityItemBean itemBean) {
        if (itemBean != null && itemBean.getTitleInfo() != null) {
            final ActivityBeanData.TitleInfo titleInfo = itemBean.getTitleInfo();
            float rate = 0;
            if (titleInfo.getHeight() == 0 || titleInfo.getWidth() == 0) {
                rate = 0.2f;
            } else {
                rate = titleInfo.getHeight() / titleInfo.getWidth();
            }
            int height = (int) (UIHelper.getDisplayWidth() * rate);
            // A ratio that yields 0 px falls back to a fixed 44 dp row.
            if (height == 0) {
                height = UIHelper.dip2px(44);
            }
            // RecyclerView.LayoutParams is used because the row is sized as a RecyclerView child.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
            mRlTitle.setBackgroundResource(R.drawable.shape_title_bg);
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText(titleInfo.getTitle());

            TextView tv_title_content = (TextView) findViewById(R.id.tv_title_content);
            // The subtitle shows only when both the subtitle and the jump type are non-empty. The
            // click listener is attached in either case, but a GONE view receives no taps.
            if (!TextUtils.isEmpty(titleInfo.getSubTitle()) && !TextUtils.isEmpty(titleInfo.getJumpType())) {
                tv_title_content.setVisibility(VISIBLE);
            } else {
                tv_title_content.setVisibility(GONE);
            }
            tv_title_content.setText(titleInfo.getSubTitle());
            tv_title_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is built on each tap and run directly, with null passed as its
                    // view.
                    SecondPageListener listener = new SecondPageListener(getContext(), titleInfo.getTitle(), titleInfo.getJumpType(), titleInfo.getParams(), itemBean);
                    listener.onClick(null);
                }
            });
        }
    }

    /**
     * 设置背景图，标题行不要划线
     */
    public void setOurBackGround(int resId) {
        mVLine.setVisibility(GONE);
        mRlTitle.setBackgroundResource(resId);
    }


}
