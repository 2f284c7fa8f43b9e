/*
 * Draws a dimmed overlay with one white tip text placed by setLocation, and removes itself from
 * its parent on a tap, so it must sit in a ViewGroup to be dismissible.
 */
package com.eldatia.b2b.module.partner_manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatia.b2b.utils.UIHelper;

/**
 * 批发商首页的结算引导：半透明遮罩，在结算入口的位置下方显示说明，点任意处关闭并移除自己。
 */
public class SettlementGuideView extends RelativeLayout {

    private TextView tvTip;

    public SettlementGuideView(Context context) {
        super(context);
        init();
    }

    public SettlementGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The 0x99 alpha over black lets the screen behind show through.
        setBackgroundColor(0x99000000);
        tvTip = new TextView(getContext());
        tvTip.setTextColor(Color.WHITE);
        addView(tvTip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewParent parent = getParent();
                // Removal needs a ViewGroup parent; otherwise the tap leaves the overlay in place.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(SettlementGuideView.this);
                }
            }
        });
    }

    /**
     * @param x,y          结算入口在窗口中的位置
     * @param canUseWallet 货款是否可以直接进钱包提现
     */
    public void setLocation(int x, int y, boolean canUseWallet) {
        tvTip.setText(canUseWallet
                ? "已结算的货款会进入钱包，可在钱包中提现\n点击任意处关闭"
                : "订单完成后在这里申请结算，结算后货款打到结算银行卡\n点击任意处关闭");
        // The cast holds because tvTip was added with this RelativeLayout's LayoutParams in init.
        LayoutParams params = (LayoutParams) tvTip.getLayoutParams();
        params.leftMargin = x;
        // Margins are measured from this overlay's top-left, so x and y match the window position
        // only when the overlay starts at the window origin; the extra 24 puts the tip below the
        // entry.
        params.topMargin = y + UIHelper.dip2px(24);
        tvTip.setLayoutParams(params);
    }
}
