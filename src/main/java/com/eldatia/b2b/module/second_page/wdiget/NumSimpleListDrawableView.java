/*
 * Layers a small red count badge over a SimpleListDrawableView icon inside a FrameLayout, sized as
 * an equal-weight cell for a horizontal LinearLayout. setImageUri forwards the normal and selected
 * image URLs to the icon, and setCartNum drives the badge text and visibility.
 */
package com.eldatia.b2b.module.second_page.wdiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatia.b2b.R;
import com.eldatia.b2b.databases.business.ThemeOperation;
import com.eldatia.b2b.module.home.widget.SimpleListDrawableView;
import com.eldatia.b2b.utils.UIHelper;

public class NumSimpleListDrawableView extends FrameLayout {
    private SimpleListDrawableView mSimpleListDrawableView;
    private TextView mTvNum;

    public NumSimpleListDrawableView(Context context) {
        super(context);
        initLayout();
    }

    public NumSimpleListDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public NumSimpleListDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // A width of 0 with weight 1 lets each sibling cell share the row width equally; the
        // weight only applies when the parent is a LinearLayout.
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layParams.weight = 1;
        setLayoutParams(layParams);
        mSimpleListDrawableView = new SimpleListDrawableView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // A 2dp top and bottom padding keeps the icon clear of the cell edges while it fills the
        // frame.
        mSimpleListDrawableView.setPadding(0,UIHelper.dip2px(2),0,UIHelper.dip2px(2));
        addView(mSimpleListDrawableView, layoutParams);
        mTvNum = new TextView(getContext());
        LayoutParams tipsLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_HORIZONTAL plus a 12dp left margin shifts the badge right of center, and the 2dp
        // top margin places it near the icon's upper edge.
        tipsLayoutParams.leftMargin = UIHelper.dip2px(12);
        tipsLayoutParams.topMargin =  UIHelper.dip2px(2);
        tipsLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mTvNum, tipsLayoutParams);

        mTvNum.setTextSize(8);
        mTvNum.setTextColor(0xffffffff);
        mTvNum.setBackgroundResource(R.drawable.oval_tips_c02525);
        mTvNum.setGravity(Gravity.CENTER);
        // The badge stays hidden until setCartNum receives a positive count.
        mTvNum.setVisibility(INVISIBLE);

        ThemeOperation.getInstance().hasTheme();
    }

    public void setImageUri(String normalUrl, String selectUrl) {
        mSimpleListDrawableView.setImageUri(normalUrl, selectUrl);
    }

    public void setCartNum(int gwcTips) {
        // Counts of zero or below hide the badge, 1 to 98 show the number, and 99 or more show
        // "99+". For example, 42 shows "42" and 99 shows "99+" because the test is strictly less
        // than 99.
        if (gwcTips <= 0) {
            mTvNum.setVisibility(INVISIBLE);
        } else {
            if (gwcTips < 99) {
                mTvNum.setVisibility(VISIBLE);
                mTvNum.setText(gwcTips + "");
            } else {
                mTvNum.setVisibility(VISIBLE);
                mTvNum.setText("99+");
            }
        }
    }
}
