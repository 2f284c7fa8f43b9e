/*
 * Provides TextView styling helpers and price formatting through one lazily created instance.
 * getInstance builds it on the first call and returns the same object afterwards, and its single
 * DecimalFormat is reused by every handlePrice call. The paint helpers OR a flag into the existing
 * paint flags, so strike-through and underline can stay set together.
 */
package com.eldatia.b2b.utils;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

public class TextViewUtils {
	private static TextViewUtils instance;
	private DecimalFormat mFormat = new DecimalFormat("#0.00");

	public static TextViewUtils getInstance() {
		if (instance == null) {
			synchronized (TextViewUtils.class) {
				instance = new TextViewUtils();
			}
		}
		return instance;
	}

	
	public void setStrikethrough(TextView textView) {
		if (textView != null)
			textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	
	public void setUnderLine(TextView textView) {
		if (textView != null) {
			TextPaint tp = textView.getPaint();
			tp.setAntiAlias(true);
			tp.setFlags(tp.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
	}

	
	/**
	 * Formats to two decimals, so 3.456 gives "3.46"; a null price makes format throw, and the
	 * fallback returns "null".
	 */
	public String handlePrice(Double price) {
		try {
			if (mFormat == null) {
				mFormat = new DecimalFormat("#0.00");
			}
			return mFormat.format(price);
		} catch (Exception e) {
			return "" + price;
		}
	}

	
	/**
	 * start_link and end_link must lie within str. LinkMovementMethod lets the span receive taps,
	 * and an empty str leaves the view unchanged.
	 */
	public void setLink(String str, TextView textView, ClickableSpan click, int start_link, int end_link) {
		if (TextUtils.isEmpty(str)) {
			return;
		}
		SpannableString string = new SpannableString(str);
		string.setSpan(click, start_link, end_link, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(string);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
