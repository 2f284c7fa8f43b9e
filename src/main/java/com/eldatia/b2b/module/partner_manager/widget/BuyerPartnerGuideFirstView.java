/*
 * Shows a translucent black overlay as a guide step that points at a bottom tab icon. init
 * inflates the layout, binds views, and gives the overlay an empty click listener so taps on it do
 * not reach views underneath. setTabNum moves the icon horizontally by setting its right margin
 * from the screen width and tab count. Tapping the icon or the skip text removes the overlay from
 * its parent and reports to the optional ActionListener.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldatia.b2b.R;
import com.eldatia.b2b.utils.UIHelper;

public class BuyerPartnerGuideFirstView extends RelativeLayout {
    @BindView(R.id.iv_partner_icon)
    ImageView ivPartnerIcon;
    @BindView(R.id.tv_jump_over)
    TextView tvJumpOver;

    public BuyerPartnerGuideFirstView(Context context) {
        super(context);
        init();
    }

    public BuyerPartnerGuideFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BuyerPartnerGuideFirstView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BuyerPartnerGuideFirstView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_buyer_partner_guide1, this);
        ButterKnife.bind(this);
        // ARGB colour: translucent black over the screen behind the guide.
        setBackgroundColor(0x99000000);
        // Having a listener makes the overlay clickable, so it consumes taps even though the
        // handler does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Margin is (display width / tabs - icon width) / 2 in integer maths; with width 1080, 4 tabs
     * and a 100 px icon: 1080 / 4 = 270, 270 - 100 = 170, / 2 = 85.
     */
    public void setTabNum(int num) {

        ViewGroup.LayoutParams layoutParams = ivPartnerIcon.getLayoutParams();

        // A count of zero or less is treated as one tab, which also avoids dividing by zero.
        int shownum = num < 1 ? 1 : num;//底部tab数量
        int width = getResources().getDrawable(R.drawable.ic_guide_my).getIntrinsicWidth();
        int shiftw = (UIHelper.getDisplayWidth() / shownum - width) / 2;
        // The margin is set only when the icon's params are RelativeLayout params; other params
        // are left as they are.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rp = (LayoutParams) layoutParams;
            rp.rightMargin = shiftw;
        }


    }

    @OnClick({R.id.iv_partner_icon, R.id.tv_jump_over})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_partner_icon:
                // clickMy runs while the overlay is still attached, before it removes itself.
                if (mListener != null) mListener.clickMy();
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(this);
                }
                break;
            case R.id.tv_jump_over:
                // Here the overlay is removed first and jumpOver is reported afterwards, the
                // reverse of the icon branch.
                ViewParent p = getParent();
                if (p instanceof ViewGroup) {
                    ((ViewGroup) p).removeView(this);
                }
                if (mListener != null) mListener.jumpOver();
                break;
        }
    }

    /**
     * Optional callback; both click branches check it for null before calling it.
     */
    private ActionListener mListener;

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        /**
         * 点击我的图标
         */
        void clickMy();

        /**
         * 跳过
         */
        void jumpOver();
    }
}
