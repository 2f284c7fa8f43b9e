/*
 * Builds GradientDrawable backgrounds for a bordered panel, an enabled button, a disabled button
 * and an edit field. Each factory throws IllegalArgumentException for a null context, including
 * the two that never read it. Each one passes PAFundVerify.main_bg_color as both gradient stops,
 * so the fill is a single solid color. That color is read at call time, so changing it affects
 * only drawables created afterwards.
 */
package com.pingan.bank.libs.fundverify.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

import com.pingan.bank.libs.fundverify.PAFundVerify;

public class BackgroundUtil {

	/**
	 * 创建带圆角和边框的背景
	 */
	public static GradientDrawable createCornerBackground(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Common BackgroundDrawable Context is null !!!");
		}

		GradientDrawable drawable = new GradientDrawable(Orientation.BOTTOM_TOP, new int[] { PAFundVerify.main_bg_color, PAFundVerify.main_bg_color });

		// The radius and the stroke width both come from DisplayUtil.dip2px, which needs the
		// context.
		float round = DisplayUtil.dip2px(context, 10.0F);

		drawable.setCornerRadius(round);
		// The stroke is #cccccc and is drawn dashed, with dashes and gaps of 1 pixel each.
		drawable.setStroke(DisplayUtil.dip2px(context, 1.0F), Color.parseColor("#cccccc"), 1.0F, 1.0F);
		return drawable;

	}

	/**
	 * 创建可用的按钮背景
	 */
	public static GradientDrawable createButtonActiveBackground(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Button Active BackgroundDrawable Context is null !!!");
		}
		GradientDrawable drawable = new GradientDrawable(Orientation.BOTTOM_TOP, new int[] { PAFundVerify.main_bg_color, PAFundVerify.main_bg_color });
		// This corner radius is the only difference from the disabled background.
		drawable.setCornerRadius(DisplayUtil.dip2px(context, 2.0F));
		return drawable;
	}

	/**
	 * 创建不可用的按钮背景
	 */
	public static GradientDrawable createButtonDisabledBackground(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Button Disable BackgroundDrawable Context is null !!!");
		}
		GradientDrawable drawable = new GradientDrawable(Orientation.BOTTOM_TOP, new int[] { PAFundVerify.main_bg_color, PAFundVerify.main_bg_color });
		return drawable;
	}

	/**
	 * 创建EditText的背景
	 */
	public static GradientDrawable createEditTextBackground(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("EidtText BackgroundDrawable Context is null !!!");
		}
		GradientDrawable drawable = new GradientDrawable(Orientation.BOTTOM_TOP, new int[] { PAFundVerify.main_bg_color, PAFundVerify.main_bg_color });
		return  drawable;
	}

}
