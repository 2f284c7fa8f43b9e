/*
 * Centres a TextView's text together with its left and right compound drawables by recomputing
 * equal horizontal padding whenever the view is resized.
 */
package com.torsanix.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableRealCenterTextView extends TextView{
	public DrawableRealCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableRealCenterTextView(Context context) {
		super(context);
	}

	public DrawableRealCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DrawableRealCenterTextView(Context context, AttributeSet attrs, int defStyle, int res) {
		super(context, attrs, defStyle, res);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// centre text and left/right drawables together by padding both sides equally
		Drawable drawables[] = getCompoundDrawables();
		// The content width is the text measured with the view's own paint, plus each side
		// drawable that is present and its gap; index 0 is the left drawable and index 2 the
		// right.
		float textWidth = getPaint().measureText(getText().toString());
		int drawablePadding = getCompoundDrawablePadding();
		if (drawables[0] != null) {
			textWidth += drawables[0].getIntrinsicWidth() + drawablePadding;
		}
		if (drawables[2] != null) {
			textWidth += drawables[2].getIntrinsicWidth() + drawablePadding;
		}
		// left and right padding
		int rightPadding = (int) ((w - textWidth) / 2.0f);
		// Example: for width 300, text 100 and a left drawable of 24 with padding 8, the content
		// is 132, giving 84 on each side; vertical padding is set to zero.
		setPadding(rightPadding, 0, rightPadding, 0);
	}
}
