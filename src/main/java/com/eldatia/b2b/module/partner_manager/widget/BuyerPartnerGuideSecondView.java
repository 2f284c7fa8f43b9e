/*
 * Draws the second guide step as a full-size overlay: a highlighted "合伙人" label placed with
 * setLocation and a tip line held below it by a RelativeLayout BELOW rule. Tapping the label
 * notifies the optional ActionListener and removes the overlay. Tapping anywhere else only removes
 * it. Both views are built in code, so both constructors go through init.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

/**
 * 买家"我的"页的第二步引导：半透明遮罩上在"合伙人"入口的位置放一个高亮的"合伙人"，下面是说明；
 * 点高亮处进入合伙人，点别处关闭。两种情况都会把自己从父布局移除。
 */
public class BuyerPartnerGuideSecondView extends RelativeLayout {

    private TextView tvPartner;
    private TextView tvTip;
    private ActionListener mListener;

    public BuyerPartnerGuideSecondView(Context context) {
        super(context);
        init();
    }

    public BuyerPartnerGuideSecondView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This is black at partial alpha, so the page below stays visible but dimmed.
        setBackgroundColor(0x99000000);
        tvPartner = new TextView(getContext());
        tvPartner.setText("合伙人");
        tvPartner.setTextColor(0xFFF88210);
        tvPartner.setBackgroundColor(Color.WHITE);
        tvPartner.setGravity(Gravity.CENTER);
        int padding = UIHelper.dip2px(8);
        tvPartner.setPadding(padding, padding, padding, padding);
        // The generated id is needed because the tip's BELOW rule refers to the label by id, and a
        // view created in code has none by default.
        tvPartner.setId(View.generateViewId());
        addView(tvPartner, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvTip = new TextView(getContext());
        tvTip.setText("成为合伙人，推广平台业务赚取提成");
        tvTip.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(BELOW, tvPartner.getId());
        tipParams.topMargin = UIHelper.dip2px(12);
        addView(tvTip, tipParams);

        tvPartner.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.clickPartner();
                // The label consumes its own click, so the overlay's click listener does not run
                // as well. The overlay is removed after the listener call.
                removeSelf();
            }
        });
        // 点遮罩其它位置关闭引导
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a click listener also makes the overlay clickable, so taps on the dimmed
                // area are taken here and do not reach the views underneath.
                removeSelf();
            }
        });
    }

    /**
     * 入口在窗口中的位置（左上角）
     */
    public void setLocation(int x, int y) {
        // The margins are measured from this layout's own top-left corner. x and y therefore match
        // window coordinates only when the overlay itself sits at the window origin.
        LayoutParams params = (LayoutParams) tvPartner.getLayoutParams();
        params.leftMargin = x;
        params.topMargin = y;
        tvPartner.setLayoutParams(params);
        // Only the horizontal margin is copied. Vertically, the tip follows the label through the
        // BELOW rule plus its fixed 12dp top margin.
        LayoutParams tipParams = (LayoutParams) tvTip.getLayoutParams();
        tipParams.leftMargin = x;
        tvTip.setLayoutParams(tipParams);
    }

    private void removeSelf() {
        // Does nothing if the overlay is not attached to a ViewGroup, so a second removal has no
        // effect.
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        /**
         * 点击合伙人
         */
        void clickPartner();
    }
}
