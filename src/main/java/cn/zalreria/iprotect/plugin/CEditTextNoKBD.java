/*
 * A plain EditText: it consumes every touch itself and forwards getDefaultEditable and focus
 * changes to JniLib1501127043. Only a Context constructor exists, so it is created in code rather
 * than inflated from layout XML, which needs an AttributeSet constructor.
 */
package cn.zalreria.iprotect.plugin;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.EditText;

import com.bangcle.andJni.JniLib1501127043;

public class CEditTextNoKBD extends EditText {
	private Context cContext = null;
	
	@SuppressWarnings("unused")
	public void setHighlightColor (int color)
	 {
	     super.setHighlightColor(color);
	 }


	public CEditTextNoKBD(Context context) {
		super(context);
		cContext = context;
	}
	
	@Override
	public boolean getDefaultEditable() {
		return JniLib1501127043.cZ(new Object[]{this, 48});
	}
	
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect rect) {
		JniLib1501127043.cV(new Object[]{this, focused, direction, rect, 49});
	}

	// Disable operation such as copy/paste, long click.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true without calling super, so touches never reach EditText's own handling,
		// including cursor placement and focus requested by touch.
		return true;
	}
};
