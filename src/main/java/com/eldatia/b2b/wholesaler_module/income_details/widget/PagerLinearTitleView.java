/*
 * Draws one tab title for a pager indicator as a vertical stack: a 14sp label centred above a 12sp
 * amount, with an 8dp gap between them. Every constructor funnels into init(), which builds both
 * TextViews in code, so no layout XML is involved. Callers fill the text through setData. The
 * indicator then toggles the look through onSelected and onDeselected.
 */
package com.eldatia.b2b.wholesaler_module.income_details.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

import java.util.Locale;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class PagerLinearTitleView extends LinearLayout implements IPagerTitleView {

    /**
     * Label line on top; set only by the two-argument setData, so the one-argument form leaves it
     * unchanged.
     */
    private TextView mTvLabe;
    private TextView mTvNum;

    public PagerLinearTitleView(Context context) {
        super(context);
        init();
    }

    public PagerLinearTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerLinearTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PagerLinearTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Starts both lines white and fake-bold, which is the same look onSelected applies.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        mTvLabe = new TextView(getContext());
        mTvLabe.setTextSize(14);
        mTvLabe.setTextColor(Color.WHITE);
        mTvLabe.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams paramsLabel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsLabel.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mTvLabe, paramsLabel);

        mTvNum = new TextView(getContext());
        mTvNum.setTextColor(Color.WHITE);
        mTvNum.setTextSize(12);
        mTvNum.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams paramsNum = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsNum.gravity = Gravity.CENTER_HORIZONTAL;
        paramsNum.topMargin = UIHelper.dip2px(8);
        addView(mTvNum, paramsNum);
    }

    /**
     * Formats with two decimals under Locale.CHINA, which uses '.' as the separator; for example
     * 1234.5 becomes "1234.50元".
     */
    public void setData(String label, double money) {
        mTvLabe.setText(label);
        mTvNum.setText(String.format(Locale.CHINA, "%.2f元", money));
    }

    public void setData(double money) {
        mTvNum.setText(String.format(Locale.CHINA, "%.2f元", money));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTvLabe.getPaint().setFakeBoldText(true);
        mTvNum.getPaint().setFakeBoldText(true);
        mTvLabe.setTextColor(Color.WHITE);
        mTvNum.setTextColor(Color.WHITE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Deselected titles drop the bold and switch to a light tint, 0xFFFFE4DF, instead of
        // white.
        mTvLabe.getPaint().setFakeBoldText(false);
        mTvNum.getPaint().setFakeBoldText(false);
        mTvLabe.setTextColor(0xFFFFE4DF);
        mTvNum.setTextColor(0xFFFFE4DF);

    }

    /**
     * Left empty, so nothing is animated during a swipe; the look changes only when onSelected or
     * onDeselected fires.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
