/*
 * An OnTouchListener tied to one CEditText; it forwards itself, the view and the event to
 * JniLib1501127043 and returns the result as the consumed flag.
 */
package cn.zalreria.iprotect.plugin;

import android.view.MotionEvent;
import android.view.View;

import com.bangcle.andJni.JniLib1501127043;

/**
 * Touch listener bound to a CEditText.
 * 
 * @see CEditText
 */
class CEditTextTouchListener implements View.OnTouchListener {
	/**
	 * Final and set once in the constructor, so each listener stays bound to one edit text.
	 */
	final CEditText editText;

	CEditTextTouchListener(CEditText editText) {
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return JniLib1501127043.cZ(new Object[]{this, v, event, 0});
	}
};
